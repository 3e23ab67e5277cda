package com.study.ansteroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.qiniu.android.common.FixedZone;
import com.study.ansteroid.helper.QiniuUpload;
import com.study.backend.Backend;
import com.study.networklirary.host.UrlContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Start the program": the manifest's Application, then its launcher intent, against the backend
 * stand-in (answers from stubs/backend/answers; the Qiniu uploads go to it too); follows the
 * screens the app opens until it settles, prints what the screen shows and writes
 * target/screenshots/launch.png.
 * Not a *Test, so `mvn test` skips it; run it with:  mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        try (Backend backend = new Backend()) {
            // The API base URL and the Qiniu upload host both point at the local backend, over
            // plain HTTP.
            UrlContainer.ServiceUrl = backend.url();
            QiniuUpload.zone = new FixedZone(new String[]{backend.host()});
            QiniuUpload.useHttps = false;
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = null;
            // Follows each screen the previous one starts, and the last one that starts nothing is
            // the one dumped. Every intent must name its component, because getComponent() is
            // dereferenced.
            while (intent != null) {
                Class<? extends Activity> screen =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("screen: " + screen.getName());
                activity = Robolectric.buildActivity(screen, intent).setup().get();
                // Up to 5 s per screen.
                intent = settle(activity, 5000);
            }
            View decor = activity.getWindow().getDecorView();
            System.out.println(Screen.dump(decor));
            // The screen is 360x640dp at xhdpi (density 2), so the screenshot is 720x1280px.
            System.out.println("screenshot: " + Screen.png(decor, "launch").getAbsolutePath());
        }
    }

    /** Runs the main looper until the activity opens another screen (returned) or the time is up. */
    private static Intent settle(Activity activity, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        // Sleeps 20ms between passes so answers from background threads can reach the main looper.
        // A started screen is returned at once, and the earlier one is left as it is.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }
}
