package com.study.ansteroid.activity.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.Screen;
import com.study.backend.Backend;
import com.study.networklirary.host.UrlContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 65: my questions are listed. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseAskAndAnswerActivityTest {
    private Backend backend;
    private ActivityController<MyCourseAskAndAnswerActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        UrlContainer.ServiceUrl = backend.url();
        AsteroidApplication.setToken("t");
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        backend.close();
    }

    @Test
    public void myQuestionsAreShown() throws Exception {
        backend.answerData("/api/Coursecomments/quiz", "{\"count\":1,\"page\":1,\"list\":[{\"comment_id\":7,"
                + "\"member_nickname\":\"jobsi\",\"comment_praise\":0,\"comment_content\":\"提问jobsi\",\"img_list\":[],\"reply_list\":[]}]}");
        controller = Robolectric.buildActivity(MyCourseAskAndAnswerActivity.class,
                new Intent().putExtra("type", false)).setup();
        for (int i = 0; i < 250 && !Screen.dump(controller.get().getWindow().getDecorView()).contains("提问jobsi"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(Screen.dump(controller.get().getWindow().getDecorView()).contains("提问jobsi"));
        assertTrue(backend.requests("/api/Coursecomments/quiz").stream().anyMatch(r -> r.getBody().readUtf8().contains("type=1")));
    }
}
