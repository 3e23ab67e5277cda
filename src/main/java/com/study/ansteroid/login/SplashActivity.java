/*
 * Routes the launch. A non-empty stored token opens MainActivity at once. Otherwise the guide
 * response is fetched and passed to GuideActivity, and a failed fetch falls back to
 * LoginNewActivity. Each branch finishes the splash, so back does not return to it.
 */
package com.study.ansteroid.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.MainActivity;
import com.study.apilibrary.LoginApi;
import com.study.entitylibrary.login.GuideResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.utilslibrary.StringUtil;

/**
 * The launcher: a stored login goes straight to the main screen, otherwise the guide pages are
 * fetched and shown before the login entry.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!StringUtil.isEmpty(AsteroidApplication.getToken())) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // Without this return, the guide request would still run after the main screen opened.
            return;
        }
        LoginApi.getGuideImage(new BaseCallback<GuideResponse>() {
            @Override
            public void onSuccess(GuideResponse response) {
                startActivity(new Intent(SplashActivity.this, GuideActivity.class).putExtra("response", response));
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                startActivity(new Intent(SplashActivity.this, LoginNewActivity.class));
                finish();
            }
        });
    }
}
