package com.study.ansteroid;

import android.app.Activity;
import android.content.Intent;

import com.qiniu.android.common.FixedZone;
import com.study.ansteroid.helper.QiniuUpload;
import com.study.backend.Backend;
import com.study.networklirary.host.UrlContainer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A test's backend stand-in, with UrlContainer.ServiceUrl and the Qiniu uploads pointed at it, and the screens the test
 * started; after the test the screens are closed (they would hear later tests on the static event
 * bus) and the backend is shut.
 */
public final class Session extends ExternalResource {
    public final Backend backend;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * The backend starts here rather than in before(), so tests can read session.backend in their
     * own field initialisers; a checked IOException can't leave a field initialiser, so it is
     * rethrown unchecked.
     */
    public Session() {
        try {
            backend = new Backend();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    protected void before() {
        // These are static, so each test points them at its own backend before anything starts.
        UrlContainer.ServiceUrl = backend.url();
        QiniuUpload.zone = new FixedZone(new String[]{backend.host()});
        // Uploads reach the backend's host over plain HTTP.
        QiniuUpload.useHttps = false;
    }

    @Override
    protected void after() {
        // Screens are closed first, while the backend still answers, and only then is the backend
        // shut.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        try {
            backend.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts a screen with the given intent, as Android would, and closes it after the test. */
    public <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume, and makes it visible.
        return keep(Robolectric.buildActivity(type, intent).setup()).get();
    }

    /** Closes a screen the test started itself after the test. */
    public <T extends Activity> ActivityController<T> keep(ActivityController<T> screen) {
        // Returns the same controller, so a call can be chained.
        screens.add(screen);
        return screen;
    }
}
