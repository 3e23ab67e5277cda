package com.study.ansteroid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Test helpers: what a screen shows, as text and as a PNG, and waiting for it; a user's taps and drags. */
public final class Screen {
    private Screen() {}

    /** One line per visible view: class, id, text. */
    public static String dump(View root) {
        StringBuilder out = new StringBuilder();
        dump(root, 0, out);
        return out.toString();
    }

    /**
     * Skips views that are INVISIBLE or GONE, together with all their children. Each level indents
     * by two spaces, e.g. `  TextView #tv_title "Hi" [200x48]`.
     */
    private static void dump(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        for (int i = 0; i < depth; i++) out.append("  ");
        out.append(v.getClass().getSimpleName());
        // Views without an id (NO_ID is -1) get no name.
        if (v.getId() > 0) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // id without a name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        out.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append("]\n");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, out);
        }
    }

    /** Draws the view (use the decor view for the whole window) into a PNG. Needs NATIVE graphics. */
    public static File png(View view, String name) throws IOException {
        // The view must be laid out, because a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The system property screenshot.dir overrides the directory.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (OutputStream os = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return file;
    }

    /**
     * Taps a control as a user would: refuses one that is not shown or has no width or height; a
     * disabled one takes the touch and does nothing.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle(); // the screen is drawn before a user taps
        assertTrue(name(view) + " is not shown", view.isShown());
        assertTrue(name(view) + " has no size: " + view.getWidth() + "x" + view.getHeight(),
                view.getWidth() > 0 && view.getHeight() > 0);
        if (view.isEnabled()) view.performClick();
        // the screen reacts before the test goes on (ButterKnife's click listeners re-arm on a post,
        // which Robolectric would otherwise drop at the end of a test)
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drags the list up from its end, as a user asks for more. */
    public static void pullUp(View refresh) {
        assertTrue(refresh.isShown());
        long t = SystemClock.uptimeMillis();
        // Raw coordinates equal x and y here, since the events go straight to the view.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        // 25 moves of 20px, 500px up from the down point in all. PullToRefreshView moves at 0.3 of
        // the finger, so it travels about 150px, more than a 50dp footer at density 2 (100px).
        for (int y = 580; y >= 100; y -= 20) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** The view of the screen's page (fragment) of this type, or null while it has none. */
    public static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        // The first fragment of the type wins. Its view is null before the fragment creates one.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        return null;
    }

    /** A video as the camera or the picker hands it over: the file, 64x64, 2 s, and its first frame for the cover. */
    public static File video(File file, String content) throws IOException {
        // The file holds only the given text. The metadata below is keyed by this path, so readers
        // must open the same path.
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The frame sits at 1_000_000 µs, 1 s into the 2000 ms duration.
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1_000_000, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        return file;
    }

    private static String name(View view) {
        try {
            // Throws for NO_ID and for ids with no entry name, hence the fallback to the class
            // name.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            return view.getClass().getSimpleName();
        }
    }

    /** Runs the main looper until the condition holds (an okhttp answer may still be on its way). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 passes of 20ms, about 5 s. The condition is checked once more after the
        // loop, so one that turns true on the last pass still passes.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
