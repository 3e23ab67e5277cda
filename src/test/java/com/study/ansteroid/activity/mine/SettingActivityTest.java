package com.study.ansteroid.activity.mine;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.backend.Backend;
import com.study.networklirary.host.UrlContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Job 8: the manual version check in the settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        UrlContainer.ServiceUrl = backend.url();
        AsteroidApplication.setToken("t");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void theInstalledVersionIsReportedAsLatest() throws Exception {
        backend.answerData("/api/login/che_size", "{\"version_id\":1,\"type\":1,\"title\":\"1.0\",\"content\":\"\",\"apk_url\":\"\"}");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.ll_update_version_number).performClick();
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(ShadowDialog.getLatestDialog());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
