/*
 * Follows one share of course 12 from end to end. The detail page's share button opens a
 * ShareDialog, the link option copies share_url to the clipboard, and the picture option starts
 * CourseShareActivity, which the test launches itself from the recorded intent. The poster screen
 * loads share_img, renders a chosen theme with the course and community names, and saves the image
 * through a long-press menu.
 */
package com.study.ansteroid.activity.course;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.ui.ShareDialog;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a course from its detail page as a link or as a poster. */
@RunWith(RobolectricTestRunner.class)
public class CourseShareActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Test
    public void theLinkIsCopiedAndAThemedPosterShowsTheCourse() throws Exception {
        // The detail reply carries the share_url that the link option must copy. The share_img
        // reply supplies the poster's name, its community and an empty image list.
        backend.answerData("/api/course/detailcourse", "{\"coursename\":\"Python 入门\",\"gtype_id\":2,\"role_type\":0,"
                + "\"course_upstatus\":\"1\",\"share_url\":\"http://share.example/c/12\"}");
        backend.answerData("/api/group/share_img", "{\"name\":\"Python 入门\",\"share_url\":\"http://share.example/c/12\","
                + "\"group_name\":\"Python 社区\",\"course_detailimg_list\":[]}");
        CourseDetailActivity detail = session.start(CourseDetailActivity.class, new Intent().putExtra("courseId", "12"));
        TextView name = detail.findViewById(R.id.tv_course_name);
        // The course name appears only after the detail load, so the share button is not tapped
        // before then.
        waitFor(() -> name.getText().length() > 0);

        tap(detail.findViewById(R.id.right_first_img));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog);
        tap(share.findViewById(R.id.ll_link));
        assertEquals("http://share.example/c/12", ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // The toast is checked only after the main looper has run, so a toast that is posted
        // rather than shown at once still counts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已复制链接", ShadowToast.getTextOfLatestToast());

        tap(detail.findViewById(R.id.right_first_img)); // copying the link closed the sheet
        // The earlier share reference is reused, so the test expects the sheet reopened by the
        // previous tap to be the same dialog object.
        tap(share.findViewById(R.id.ll_pic));
        Intent poster = shadowOf(detail).getNextStartedActivity();
        assertEquals(CourseShareActivity.class.getName(), poster.getComponent().getClassName());

        // Robolectric only records a started intent, so the poster screen is launched by hand with
        // it.
        CourseShareActivity activity = session.start(CourseShareActivity.class, poster);
        RecyclerView themes = activity.findViewById(R.id.recyclerView);
        // Child 1 is the second theme; waiting for more than one child makes sure it exists before
        // the tap.
        waitFor(() -> themes.getChildCount() > 1);
        tap(themes.getChildAt(1));
        waitFor(() -> activity.findViewById(R.id.tv_course_name) != null
                && "Python 入门".equals(((TextView) activity.findViewById(R.id.tv_course_name)).getText().toString()));
        // The community name from share_img is framed as shown, and the share_img request must
        // carry course_id=12, passed along in the intent.
        assertEquals("在[Python 社区]社群", ((TextView) activity.findViewById(R.id.tv_group_name)).getText().toString());
        assertTrue(backend.requests("/api/group/share_img").get(0).getBody().readUtf8().contains("course_id=12"));

        // saving the poster: only the shown theme's page takes it, the other pages keep still
        activity.findViewById(R.id.save_image).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("保存"));
    }
}
