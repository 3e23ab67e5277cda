/*
 * Opens the agreement screen with a plain Robolectric controller, taps its privacy policy row, and
 * checks that the page screen is started with the URL that UrlContainer gives for the policy.
 */
package com.study.ansteroid.activity.mine;

import static com.study.ansteroid.Screen.tap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.LoadHtmlActivity;
import com.study.networklirary.host.UrlContainer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The agreement rows open their pages. */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {
    private ActivityController<AgreementActivity> controller;

    @After
    public void tearDown() {
        // This class has no session rule, so the controller is wound down by hand; the null check
        // covers a test that failed before the controller was built.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void privacyPolicyRowOpensThePolicyPage() {
        controller = Robolectric.buildActivity(AgreementActivity.class).setup();
        AgreementActivity activity = controller.get();
        tap(activity.findViewById(R.id.ll_privacy_policy));
        Intent next = shadowOf(activity).getNextStartedActivity();

        assertEquals(LoadHtmlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UrlContainer.privacyPolicyUrl(), next.getStringExtra("url"));
    }
}
