/*
 * Tests VoiceCourseActivity with a real FloatMonkService. openVoiceCourse primes course_two,
 * creates the service and registers its binder so the activity's bind reaches it, then starts the
 * screen for course 12. ShadowMediaPlayer reports every source as 90 seconds long. One test plays
 * for three seconds, destroys the service and checks the reported heard seconds and the cached
 * position; the other checks that the server's heard seconds set the start position.
 */
package com.study.ansteroid.activity.course;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.floatWindonsService.service.FloatMonkService;
import com.study.ansteroid.Session;
import com.study.backend.Backend;
import com.study.utilslibrary.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Listening to a voice course, played by FloatMonkService. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCourseActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;
    /**
     * Holds the service built in each test; tearDown destroys it unless the test already did so
     * and set it to null.
     */
    private ServiceController<FloatMonkService> service;

    @Before
    public void setUp() throws Exception {
        // Every source is reported as 90000 ms long with no prepare delay. The screen shows this
        // as 00:01:30 and uses it as the seek bar's maximum.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90000, 0));
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) service.destroy();
    }

    @Test
    public void theVoiceIsPlayedAndTheHeardPlaceReported() throws Exception {
        VoiceCourseActivity activity = openVoiceCourse(0);
        TextView length = activity.findViewById(R.id.tv_voice_length);
        // The wait covers both the length text and an enabled play button before either is
        // checked.
        waitFor(() -> length.getText().length() > 0 && activity.findViewById(R.id.tv_play).isEnabled());
        assertEquals("00:01:30", length.getText().toString());
        assertEquals(90000, ((SeekBar) activity.findViewById(R.id.sb_progress)).getMax());

        tap(activity.findViewById(R.id.tv_play));
        // Three seconds of main-looper time play the voice. Destroying the service must then
        // report second=3 and cache 3000 ms under the mobile number plus _12; nulling the field
        // keeps tearDown from destroying it twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        service.destroy();
        service = null;
        waitFor(() -> backend.requests("/api/course/record_user_hear").size() == 1);
        String body = backend.requests("/api/course/record_user_hear").get(0).getBody().readUtf8();
        assertTrue(body, body.contains("course_id=12") && body.contains("second=3"));
        assertEquals(3000, PreferenceUtils.getInstance("cache_config").getInt(AsteroidApplication.getMobile() + "_12", 0));
    }

    @Test
    public void theServersHeardSecondsAreWhereTheVoiceGoesOn() throws Exception {
        VoiceCourseActivity activity = openVoiceCourse(30);
        SeekBar progress = activity.findViewById(R.id.sb_progress);
        // An already value of 30 seconds becomes a seek position of 30000 ms.
        waitFor(() -> activity.findViewById(R.id.tv_play).isEnabled() && progress.getProgress() > 0);
        assertEquals(30000, progress.getProgress());
    }

    /** Opens course 12 with the service bound; the server says alreadyHeard seconds were heard. */
    private VoiceCourseActivity openVoiceCourse(int alreadyHeard) {
        // The audio and cover URLs point at the test backend, and this_length is 90 seconds,
        // matching the media length.
        backend.answerData("/api/course/course_two", "{\"course_name\":\"Python 入门\",\"audio\":\"" + backend.url()
                + "/a.mp3\",\"course_cover\":\"" + backend.url() + "/c.png\",\"this_length\":\"90\",\"is_collection\":0,\"already\":" + alreadyHeard + "}");
        service = Robolectric.buildService(FloatMonkService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FloatMonkService.class), service.get().onBind(new Intent()));
        return session.start(VoiceCourseActivity.class, new Intent().putExtra("courseId", "12").putExtra("courseName", "Python 入门"));
    }
}
