/*
 * Exercises SelectInterestingActivity with two tags from showlist, shown as CheckBox children of
 * fl_tags. open starts the screen and waits until both tag views exist, and tag fetches one by
 * index. Sign-up mode (no extras) saves and moves on to MainActivity. Edit mode (hobbiesList plus
 * editType 1) pre-checks the listed tids and finishes without starting a screen. An empty choice
 * is refused with a toast and no request.
 */
package com.study.ansteroid.login;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.study.ansteroid.MainActivity;
import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Interests at the end of sign-up, and editing the hobbies from the profile. */
@RunWith(RobolectricTestRunner.class)
public class SelectInterestingActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // Tag 编程 with tid 1 lands at index 0 and tag 设计 with tid 2 at index 1; the tests below
        // rely on this order.
        backend.answerData("/api/tag/showlist", "[{\"tid\":\"1\",\"tname\":\"编程\"},{\"tid\":\"2\",\"tname\":\"设计\"}]");
        backend.answerData("/api/user/addinterest", "null");
    }

    private SelectInterestingActivity open(Intent intent) throws InterruptedException {
        SelectInterestingActivity activity = session.start(SelectInterestingActivity.class, intent);
        ViewGroup tags = activity.findViewById(R.id.fl_tags);
        // The tags come from a request, so the screen is returned only once both views exist.
        waitFor(() -> tags.getChildCount() == 2);
        return activity;
    }

    private static CheckBox tag(SelectInterestingActivity activity, int index) {
        // Assumes every child of fl_tags is a CheckBox, in the order of the showlist reply.
        return (CheckBox) ((ViewGroup) activity.findViewById(R.id.fl_tags)).getChildAt(index);
    }

    @Test
    public void signUpSavesTheChosenInterestsAndOpensTheMainScreen() throws Exception {
        SelectInterestingActivity activity = open(new Intent());
        // Index 1 is tid 2, so the saved body must read tag_id=2.
        tap(tag(activity, 1));
        tap(activity.findViewById(R.id.tv_complete));
        waitFor(activity::isFinishing);

        assertEquals("tag_id=2", backend.requests("/api/user/addinterest").get(0).getBody().readUtf8());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editingKeepsTheCurrentHobbiesChecked() throws Exception {
        // hobbiesList holds tid 1, the tag at index 0, and editType 1 selects edit mode.
        SelectInterestingActivity activity = open(new Intent()
                .putStringArrayListExtra("hobbiesList", new ArrayList<>(Arrays.asList("1"))).putExtra("editType", 1));
        assertTrue(tag(activity, 0).isChecked());
        tap(activity.findViewById(R.id.tv_complete));
        waitFor(activity::isFinishing);

        // No tag was tapped, so the pre-checked tid 1 alone is saved.
        assertEquals("tag_id=1", backend.requests("/api/user/addinterest").get(0).getBody().readUtf8());
        // Edit mode finishes without opening MainActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nothingChosenIsRefused() throws Exception {
        SelectInterestingActivity activity = open(new Intent());
        tap(activity.findViewById(R.id.tv_complete));
        // One idle suffices because the refusal needs no backend reply.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请选择兴趣", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.requests("/api/user/addinterest").size());
    }
}
