/*
 * Robolectric test of the main screen's version check. The session's backend answers the check
 * endpoint with a type 2 version, which the test name treats as mandatory. The test polls until a
 * BaseDialog is shown, then checks its title and message, that back leaves it open, and that the
 * request body was type=1.
 */
package com.study.ansteroid;

import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.study.ansteroid.ui.BaseDialog;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen checks for a new version at start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final Session session = new Session();
    /**
     * Declared after the rule field, so field order guarantees the session already exists here.
     */
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the main screen always starts with a token set.
        AsteroidApplication.setToken("t");
    }

    @Test
    public void aMandatoryNewVersionShowsAnUpdateDialogThatCannotBeDismissed() throws Exception {
        backend.answerData("/api/login/che_size", "{\"version_id\":5,\"type\":2,\"low_level\":0,\"title\":\"新版本 2.0\",\"content\":\"修复若干问题\",\"apk_url\":\"" + backend.url() + "/app.apk\"}");
        session.start(MainActivity.class, new Intent());
        // The answer arrives asynchronously, so the test polls the main looper until the dialog
        // shows.
        waitFor(() -> updateDialog() != null);

        Dialog dialog = updateDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新版本 2.0", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("修复若干问题", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        // A back press must leave the dialog showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // The check request's form body must be exactly type=1.
        assertEquals("type=1", backend.requests("/api/login/che_size").get(0).getBody().readUtf8());
    }

    /**
     * First shown dialog that is a BaseDialog, or null if none has shown yet; other dialog types
     * are ignored.
     */
    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof BaseDialog) return dialog;
        }
        return null;
    }
}
