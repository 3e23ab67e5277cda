/*
 * Drives the course recording screen through four tests: a typed text entry, a recorded video, an
 * insert that is started and then cancelled, and leaving a new course through the back key. Each
 * test queues canned replies on the session's backend before opening the screen. It then reads
 * back the requests the screen sent to check their form fields. Video tests first need the upload
 * token and storage permissions from allowVideoUploads. They then feed a generated clip back
 * through recordVideo as the camera's result, and read multipart fields with field.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.Screen;
import com.study.ansteroid.activity.mine.DraftListActivity;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A lecturer records a new course's text and video and publishes it, or leaves it as a draft. */
@RunWith(RobolectricTestRunner.class)
public class RecordCourseActivityTest {
    /**
     * Each test gets a fresh session whose backend records every request by path.
     */
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    /**
     * Every test opens the same course, so each request checked below must carry course_id=12.
     */
    private RecordCourseActivity open() {
        return session.start(RecordCourseActivity.class, new Intent().putExtra("courseId", "12").putExtra("courseName", "Python 入门"));
    }

    @Test
    public void aTypedTextIsRecordedAndTheCoursePublished() throws Exception {
        // The reply's message becomes the text shown in the list row, so it matches what is typed
        // below.
        backend.answerData("/api/course/courserecording", "{\"cm_id\":\"m1\",\"cm_type\":1,\"message\":\"第一课：变量\",\"member_username\":\"李老师\"}");
        backend.answer("/api/course/keep_course", "{\"code\":1,\"msg\":\"成功\"}");
        RecordCourseActivity activity = open();
        // The text panel has to be opened before its input and send button are used.
        tap(activity.findViewById(R.id.ll_text));
        ((EditText) activity.findViewById(R.id.et_sendmessage)).setText("第一课：变量");
        tap(activity.findViewById(R.id.tv_send));
        RecyclerView list = activity.findViewById(R.id.rv_course_content);
        // The row comes from the server's reply, so the test waits for it rather than checking
        // right after the tap.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("第一课：变量", ((TextView) list.getChildAt(0).findViewById(R.id.msg_content)).getText().toString());
        // The body is form-encoded, so the Chinese text arrives percent-encoded and has to be
        // decoded before the substring checks.
        String body = URLDecoder.decode(backend.requests("/api/course/courserecording").get(0).getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("course_id=12") && body.contains("type=1") && body.contains("textmsg=第一课：变量"));

        // The list button opens a popup window rather than a dialog, so its complete entry is
        // reached through the application's latest popup.
        tap(activity.findViewById(R.id.ll_list));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_complete));
        waitFor(activity::isFinishing);
        // Publishing sends only the course id, so the whole body is compared and not just a
        // substring.
        assertEquals("course_id=12", backend.requests("/api/course/keep_course").get(0).getBody().readUtf8());
    }

    @Test
    public void aRecordedVideoIsUploadedAndRecordedUnderItsKey() throws Exception {
        // Type 4 in the reply marks the recorded item as a video.
        backend.answerData("/api/course/courserecording", "{\"cm_id\":\"m2\",\"cm_type\":4,\"member_username\":\"李老师\"}");
        allowVideoUploads();
        RecordCourseActivity activity = open();
        recordVideo(activity, "第一段录像");

        // The recording request is only sent after the upload finishes, so once it exists the
        // upload request can be read too.
        waitFor(() -> backend.requests("/api/course/courserecording").size() == 1);
        // Uploads go to the backend's root path, and the body holds the encoded clip, whose first
        // frame carries the given text.
        String upload = backend.requests("/").get(0).getBody().readUtf8();
        assertTrue(upload, upload.contains("第一段录像"));
        String recording = backend.requests("/api/course/courserecording").get(0).getBody().readUtf8();
        // The key chosen for the upload must come back as the video message of the recording,
        // which ties the stored file to the course item.
        assertEquals(field(upload, "key"), field(recording, "videomsg"));
        assertEquals("4", field(recording, "type"));
    }

    @Test
    public void aCancelledInsertLeavesTheNextVideoAsANewItem() throws Exception {
        backend.answerData("/api/course/courserecording", "{\"cm_id\":\"m1\",\"cm_type\":1,\"message\":\"第一课\",\"member_username\":\"李老师\"}");
        allowVideoUploads();
        RecordCourseActivity activity = open();
        tap(activity.findViewById(R.id.ll_text));
        ((EditText) activity.findViewById(R.id.et_sendmessage)).setText("第一课");
        tap(activity.findViewById(R.id.tv_send));
        RecyclerView list = activity.findViewById(R.id.rv_course_content);
        waitFor(() -> list.getChildCount() == 1);
        // A long press on the text row opens its item menu in a popup.
        list.getChildAt(0).findViewById(R.id.rl_content).performLongClick();
        tap(((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(4)); // 插入条目
        // Inserting adds a pending row, so the list grows from 1 to 2 children.
        waitFor(() -> list.getChildCount() == 2);
        tap(list.getChildAt(0).findViewById(R.id.tv_cancel)); // the insert is called off
        waitFor(() -> list.getChildCount() == 1);

        recordVideo(activity, "第二段录像");
        // The wait ends on whichever request comes first. A video that wrongly filled the
        // cancelled slot would show up as an update, and a new item shows up as a second
        // recording.
        waitFor(() -> backend.requests("/api/course/courserecording").size() == 2 || backend.requests("/api/course/update_course_message").size() > 0);
        // No update request may be sent, and the second recording must be a video (type 4), which
        // proves the cancelled insert left no slot behind.
        assertEquals(0, backend.requests("/api/course/update_course_message").size());
        assertEquals("4", field(backend.requests("/api/course/courserecording").get(1).getBody().readUtf8(), "type"));
    }

    /** A Qiniu upload token for the video bucket, and the storage permissions the recorder asks for. */
    private static void allowVideoUploads() {
        // The token is three colon-separated parts, and the last is a URL-safe, unwrapped Base64
        // JSON policy whose scope names the videos bucket.
        AsteroidApplication.setQiNiuToken("ak:sign:" + Base64.encodeToString(
                "{\"scope\":\"videos\",\"deadline\":2000000000}".getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP));
        // Without these grants the recorder would ask for permission instead of opening the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The video button opens the camera, which records a video whose first frame becomes the cover. */
    private static void recordVideo(RecordCourseActivity activity, String frameText) throws Exception {
        // Tapping the video button starts the camera for a result, and the pending intent is
        // collected below.
        tap(activity.findViewById(R.id.ll_video));
        // The clip is written before the result is delivered, so the screen finds the file when it
        // handles the result.
        File video = Screen.video(new File(activity.getCacheDir(), "recorded.mp4"), frameText);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The result carries the clip's file URI as its data, as a camera would return it.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    }

    /** A field's value in a multipart form. */
    private static String field(String form, String name) {
        // The regex matches the part header naming the field, any further header lines, the blank
        // line, then captures the value line. For example, name="type"\r\n followed by one header
        // line, a blank line and 4\r\n yields "4".
        Matcher value = Pattern.compile("name=\"" + name + "\"\r\n(?:.+\r\n)*\r\n(.*)\r\n").matcher(form);
        // A missing field fails the test with the whole form in the message, instead of throwing
        // on group(1).
        assertTrue(name + " in " + form, value.find());
        return value.group(1);
    }

    @Test
    public void backOnANewCourseOffersTheDrafts() {
        RecordCourseActivity activity = open();
        // The back key is sent straight to onKeyDown so the activity's own handling shows the
        // dialog.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_to_draft));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DraftListActivity.class.getName(), next.getComponent().getClassName());
        // The draft list is opened with type 1 and the recording screen finishes behind it.
        assertEquals(1, next.getIntExtra("type", 0));
        assertTrue(activity.isFinishing());
    }
}
