/*
 * Exercises the course editor in two modes chosen by the start intent. With a courseId it loads
 * the course from the detail endpoint and saves through course_update. Without one it creates a
 * course and must refuse to post to addcourse until a lecturer is set. openCourseEdit queues the
 * detail answer and waits for the loaded name, so each edit test starts from a filled form.
 * Results are checked through the recorded body, the toast and the picture grid's adapter.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/** An owner edits a course's settings; a new course needs a lecturer first. */
@RunWith(RobolectricTestRunner.class)
public class CreateCourseActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Test
    public void editingSendsTheChangedSettingsAndKeepsThePictures() throws Exception {
        // answer is given the whole reply, code and msg included; code 1 with its msg is expected
        // to show as the success toast and close the screen.
        backend.answer("/api/course/course_update", "{\"code\":1,\"msg\":\"修改成功\",\"data\":{}}");
        // One loaded picture p1 is expected back as detail_cover_id=p1, so pictures already on the
        // server stay attached through an edit.
        CreateCourseActivity activity = openCourseEdit("[{\"img_id\":\"p1\",\"img_url\":\"http://127.0.0.1/p1.png\"}]");
        EditText name = activity.findViewById(R.id.et_community_name);

        name.setText("Python 进阶");
        tap(activity.findViewById(R.id.tv_sure));
        // The screen finishing marks a successful save; the request list is read only after that.
        waitFor(activity::isFinishing);

        String body = URLDecoder.decode(backend.requests("/api/course/course_update").get(0).getBody().readUtf8(), "UTF-8");
        // lecturer_id 3 and the lecturer nickname come from the loaded detail, not from anything
        // typed, and must be kept on the update.
        assertTrue(body, body.contains("course_id=12") && body.contains("group_id=7") && body.contains("coursename=Python 进阶")
                && body.contains("detail_cover_id=p1") && body.contains("lecturer_id=3") && body.contains("lecturer_nickname=李老师"));
        assertTrue(ShadowToast.showedToast("修改成功"));
    }

    @Test
    public void aNewCourseWithoutALecturerIsRefused() throws Exception {
        // Without a courseId the screen is in create mode, and no lecturer has been set.
        CreateCourseActivity activity = session.start(CreateCourseActivity.class, new Intent().putExtra("group_id", "7").putExtra("type", 1));
        ((EditText) activity.findViewById(R.id.et_community_name)).setText("Python 入门");
        tap(activity.findViewById(R.id.tv_sure));
        // Runs the tap's pending main-thread work so the refusal toast is posted before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请先邀请讲师", ShadowToast.getTextOfLatestToast());
        // Zero addcourse requests confirms the lecturer check runs before any post.
        assertEquals(0, backend.requests("/api/course/addcourse").size());
    }

    @Test
    public void aFailedSaveKeepsTheAddPictureTile() throws Exception {
        // A code 0 reply carries the failure message that should appear as the toast.
        backend.answer("/api/course/course_update", "{\"code\":0,\"msg\":\"保存失败\"}");
        CreateCourseActivity activity = openCourseEdit("[]");

        tap(activity.findViewById(R.id.tv_sure));
        waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // With no pictures loaded, the grid holds one cell, the add-picture tile. A failed save
        // must leave it there, or there would be nothing to tap to add a picture.
        assertEquals(1, ((GridView) activity.findViewById(R.id.gv_course_picture)).getAdapter().getCount());
    }

    /** Opens course 12 of group 7 for editing, its server answer holding these pictures. */
    private CreateCourseActivity openCourseEdit(String pictures) throws InterruptedException {
        // The pictures JSON is spliced in raw, so callers pass a JSON array, "[]" for none.
        backend.answerData("/api/course/detailcourse", "{\"coursename\":\"Python 入门\",\"introduction\":\"从零开始\",\"lecturer_id\":\"3\","
                + "\"lecturer_nickname\":\"李老师\",\"piclist\":" + pictures + "}");
        // courseId 12 and group_id 7 are the ids the edit test expects in the update body.
        CreateCourseActivity activity = session.start(CreateCourseActivity.class, new Intent().putExtra("courseId", "12").putExtra("group_id", "7"));
        EditText name = activity.findViewById(R.id.et_community_name);
        waitFor(() -> name.getText().length() > 0);
        return activity;
    }
}
