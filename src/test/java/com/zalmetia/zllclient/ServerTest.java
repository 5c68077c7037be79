/*
 * Each test class gets one stub server for its lifetime. Every test runs between freshStatics and
 * finishRequests, which reset shared static state and drain outstanding requests. waitFor is the
 * common way to run the paused main looper until a condition holds, and finishRequests, login and
 * subclasses all use it. find and draw help tests inspect screens, while pull and login act as a
 * user would.
 */
package com.zalmetia.zllclient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.animation.AnimationUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalmetia.zllclient.base.AppManager;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.c.MemberSession;
import com.zalmetia.zllclient.utils.SpUtils;

import butterknife.internal.DebouncingOnClickListener;

import com.zhy.http.okhttp.OkHttpUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Base of the tests: the replacement server on a free local port, with the app's server setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ServerTest.RealTimeAnimationClock.class, ShadowNativeMemoryChunk.class})
public abstract class ServerTest {

    /**
     * Animations by Scroller (pull-to-refresh headers) re-post themselves until their time has passed; the paused
     * looper's clock stands still while it runs them, so they get the real time, as on a device.
     */
    @Implements(AnimationUtils.class)
    public static class RealTimeAnimationClock {
        @Implementation
        protected static long currentAnimationTimeMillis() {
            // Dividing nanoTime by a million gives milliseconds from an arbitrary origin, which is
            // enough because animations work with differences between readings.
            return System.nanoTime() / 1000000L;
        }
    }

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        // The property is set once per class, before any test builds a screen.
        System.setProperty("zll.server.url", server.url());
    }

    /**
     * Statics live on between tests as in one long process: ButterKnife drops clicks until a task it posts after each
     * click has run.
     */
    @Before
    public void freshStatics() throws Exception {
        // Screens are used by touch, as on a device: no button takes focus, so no list scrolls by itself to show one.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Setting the field back to true re-enables clicks in case the previous test ended before
        // the posted task ran.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Replies still on their way would land in the next test's main looper: let them land in this one. */
    @After
    public void finishRequests() throws Exception {
        // The wait runs with the looper turning, so replies are delivered in this test. The extra
        // idle then runs whatever those replies posted.
        waitFor("requests to finish", ServerTest::requestsDone);
        shadowOf(Looper.getMainLooper()).idle();
        // Screens left open are destroyed, so that their countdown timers stop before the next test starts.
        List<Activity> stack = ReflectionHelpers.getField(AppManager.getInstance(), "activityStack");
        // The loop goes over a copy so that screens leaving the stack while being destroyed do not
        // disturb it.
        for (Activity a : new ArrayList<Activity>(stack)) {
            if (!a.isDestroyed()) {
                // performDestroy runs the destroy callbacks directly, without going through
                // finish.
                ReflectionHelpers.callInstanceMethod(a, "performDestroy");
            }
        }
    }

    /** No request on its way: each reply has been handed to the main looper, in the order the requests were sent. */
    protected static boolean requestsDone() {
        // Zero running calls on the okhttp client that OkHttpUtils shares means every request it
        // started has completed.
        return OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, its clock going with real time, until the condition holds: server replies arrive on it
     * from okhttp's threads, and screens post their first loads with a delay.
     */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each pass moves the looper clock 20 ms and runs what is due, then sleeps 10 ms of
            // real time for the background threads. The condition is checked before the 10 s
            // wall-clock limit fails the test.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    /**
     * Pulls the frame to refresh once it has settled, as a user would: a load that the frame shows finishes no sooner
     * than 500 ms (its loading min time) after its refresh began, even for a next page, and a pull before that is lost.
     */
    protected static void pull(PtrFrameLayout frame, boolean atOnce) {
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        frame.autoRefresh(atOnce);
    }

    /** The first view of the given type in a view tree, depth first. */
    protected static <T extends View> T find(View view, Class<T> type) {
        // The root is checked before its children, so a matching group is returned rather than a
        // match inside it.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The view drawn into a bitmap. Nothing but the tests draws here, and a drawee view fades a newly loaded picture in
     * over 300 ms of the looper's clock from the first draw after it came: a second draw 300 ms on shows it.
     */
    protected static Bitmap draw(View view) {
        // Math.max keeps a 1x1 minimum because createBitmap throws for a zero width or height, as
        // a view not yet laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Logs the sample member in the way the app does at start: a saved account, then auto-login. */
    protected static void login() throws Exception {
        final ZLLApplication app = ZLLApplication.getInstance();
        // These keys are written through SpUtils into the app's preference file, where the
        // auto-login reads the saved account.
        SpUtils.put(app, "acct", "13800000000");
        SpUtils.put(app, "pwd", "123456");
        new MemberSession(app).autoLogin();
        // login returns only once the application holds a current member, or fails at waitFor's 10
        // s limit.
        waitFor("login", () -> app.getCurrentMember() != null);
    }
}
