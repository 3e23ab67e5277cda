/*
 * Tests the topic creation screen, whose save sends a multipart upload that includes the cover
 * file. open fills the name and content, so each test varies only the cover. The cover comes from
 * answering the screen's picker request with the file URI of a temp file.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The owner creates a topic discussion group with a cover picture. */
@RunWith(RobolectricTestRunner.class)
public class CreateTopicActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    /**
     * Starts the screen for group 7 and types a name and content, leaving the cover empty.
     */
    private CreateTopicActivity open() {
        CreateTopicActivity activity = session.start(CreateTopicActivity.class, new Intent().putExtra("group_id", "7"));
        ((EditText) activity.findViewById(R.id.et_community_name)).setText("Python 小组");
        ((EditText) activity.findViewById(R.id.et_content)).setText("每周一题");
        return activity;
    }

    @Test
    public void createsATopicWithThePickedCover() throws Exception {
        backend.answerData("/api/topic/add_topic", "null");
        CreateTopicActivity activity = open();
        tap(activity.findViewById(R.id.iv_community_logo));
        // The logo tap opens a menu dialog, and its second item starts a picker for a result.
        tap(ShadowDialog.getLatestDialog().findViewById(com.study.viewlibrary.R.id.menuTwo));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Three bytes are enough, because only the filename is checked in the upload.
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        // Feeding the result back through the shadow runs the screen's result handling with the
        // temp file as the chosen picture.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));

        tap(activity.findViewById(R.id.tv_sure_create));
        waitFor(activity::isFinishing);

        // The body is multipart, so it is read raw. The cover shows as a topic_img part named
        // after the temp file, and the text fields show as named parts.
        String body = backend.requests("/api/topic/add_topic").get(0).getBody().readUtf8();
        assertTrue(body, body.contains("name=\"topic_img\"; filename=\"" + cover.getName() + "\"")
                && body.contains("name=\"group_id\"") && body.contains("Python 小组"));
        assertEquals("新建讨论组成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewTopicNeedsACover() throws Exception {
        CreateTopicActivity activity = open();
        // Saving with a name and content but no cover must be refused.
        tap(activity.findViewById(R.id.tv_sure_create));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请添加讨论组封面图片", ShadowToast.getTextOfLatestToast());
        // Summing the add and update counts shows that neither endpoint was called.
        assertEquals(0, backend.requests("/api/topic/add_topic").size() + backend.requests("/api/topic/update_topic").size());
    }
}
