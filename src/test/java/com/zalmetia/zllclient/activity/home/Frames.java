/*
 * Holds static helpers for Robolectric tests of the home screens. There is a frame-stepping
 * waitFor, a variant that also waits for a pull-to-refresh frame to settle, and a click that
 * re-enables ButterKnife's debouncing flag on both sides of the click.
 */
package com.zalmetia.zllclient.activity.home;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Like ServerTest.waitFor, but runs the main looper in 16 ms frames with the clock moving on between them: the
 * pull-to-refresh frame animates its header by re-posting itself until the clock passes the animation's end, which
 * never happens inside one idleFor.
 */
public final class Frames {

    /**
     * Private constructor; the class only has static members.
     */
    private Frames() {
    }

    /** Waits for the condition and for the pull-to-refresh frame to be back at rest (else an idle() never ends). */
    public static void waitFor(String what, final PtrFrameLayout frame, final Callable<Boolean> condition) throws Exception {
        waitFor(what, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // A content top of 0 means the pulled header has been fully hidden again.
                return condition.call() && !frame.isRefreshing() && frame.getContentView().getTop() == 0;
            }
        });
    }

    /**
     * Clicks a view bound by ButterKnife. Its debouncing listener takes no click until a runnable it posts has run;
     * a test that ends before that leaves every later bound click dropped, so the flag is set back here.
     */
    public static void click(View view) throws Exception {
        // Enabled before the click so it is taken, and again after, so the pending re-enable
        // runnable never blocks the next test's click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The deadline is 10 seconds of real time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // Each pass moves the clock one 16 ms frame.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            // At most 200 tasks run per frame, so a task that keeps re-posting itself cannot hold
            // the loop; the rest run in later frames.
            for (int i = 0; i < 200 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // The short real sleep gives background threads, such as server replies, time to post
            // their results.
            Thread.sleep(5);
        }
    }
}
