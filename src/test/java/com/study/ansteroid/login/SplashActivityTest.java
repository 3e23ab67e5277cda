/*
 * Covers the three ways out of SplashActivity. With no token it fetches guide images and opens
 * GuideActivity. With a stored token it goes straight to MainActivity without asking for guides.
 * When the guide request fails it opens LoginNewActivity. next polls the main looper up to 250
 * times with 20 ms pauses, returns the first started intent, and fails the test if none appears.
 */
package com.study.ansteroid.login;

import static com.study.ansteroid.Screen.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.MainActivity;
import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;
import com.study.viewlibrary.viewpager.MZBannerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Entering the app, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Test
    public void firstRunShowsTheGuidePagesThenTheLoginEntry() throws Exception {
        // Two guide entries, so the guide pager is expected to hold two pages.
        backend.answerData("/index/index/guidediagram", "[{\"id\":1,\"img\":\"\"},{\"id\":2,\"img\":\"\"}]");
        Activity splash = session.start(SplashActivity.class, new Intent());
        Intent guide = next(splash);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity activity = session.start(GuideActivity.class, guide);
        MZBannerView banner = activity.findViewById(R.id.banner_normal);
        assertEquals(2, banner.getViewPager().getAdapter().getCount());
        ViewPager pager = banner.getViewPager();
        pager.setCurrentItem(1, true); // the user goes on to the last page, where the enter button shows
        Canvas screen = new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888));
        // Each frame moves the main looper clock on 16 ms and draws the window into a 360 by 640
        // bitmap, so the smooth scroll advances. The loop stops once scrollX reaches one page
        // width (page 1 at offset 1 × width) or after 60 frames, about 0.96 s.
        for (int frame = 0; frame < 60 && pager.getScrollX() < pager.getWidth(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(screen); // the frames that settle the page
        }
        // The enter button is tapped only after the scroll settles on the last page.
        tap(activity.findViewById(R.id.tv_into));
        assertEquals(LoginNewActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void aStoredLoginOpensTheMainScreen() throws Exception {
        // Set before the splash starts, so it reads a stored login on its first check.
        AsteroidApplication.setToken("token-1");
        Activity splash = session.start(SplashActivity.class, new Intent());
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        // With a token the guide request is never sent.
        assertEquals(0, backend.requests("/index/index/guidediagram").size());
    }

    @Test
    public void aFailedGuideRequestLeadsToTheLoginEntry() throws Exception {
        // A whole body with code 0 counts as a failed guide request.
        backend.answer("/index/index/guidediagram", "{\"code\":0,\"msg\":\"失败\"}");
        Activity splash = session.start(SplashActivity.class, new Intent());
        assertEquals(LoginNewActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    private static Intent next(Activity activity) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        // assertNotNull on null always fails, with the message; the return after it only satisfies
        // the compiler.
        assertNotNull("no screen opened", null);
        return null;
    }
}
