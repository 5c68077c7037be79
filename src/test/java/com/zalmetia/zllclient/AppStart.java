/*
 * A launcher intent builds the splash screen. Each pass of the loop then settles the looper, saves
 * a picture, performs the screen's action and builds the activity that was started next. The stub
 * server starts in a static field and its URL becomes a system property before the test body runs,
 * and the test stops the server at the end. ServerTest's helpers find and draw the views.
 */
package com.zalmetia.zllclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.zalmetia.zllclient.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The start: the app as Android starts it (application class and launcher activity from the manifest) under
 * Robolectric, against the replacement server on this machine. Lets the splash delay pass, follows each screen
 * the app opens, drags past the guide's last page as a user would, opens the main screen's first hot lot, and saves a
 * PNG of each screen (and of each guide page) under target/screens. Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowNativeMemoryChunk.class)
public class AppStart {

    private static final StubServer SERVER = StubServer.start(0);

    static {
        // This runs in a static initializer so the property exists before any activity is built.
        System.setProperty("zll.server.url", SERVER.url());
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Six passes bound the walk, and it ends early as soon as a screen starts no other
        // activity.
        for (int screen = 0; screen < 6 && activity != null; screen++) {
            settle(3500);
            save(activity, "");
            if (activity.getClass().getSimpleName().equals("GuideActivity")) {
                ViewPager pager = ServerTest.find(activity.getWindow().getDecorView(), ViewPager.class);
                // Page 0 was already saved by the save above, so the loop starts at 1 and names
                // files from -2 on: page 1 becomes GuideActivity-2.png.
                for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                    pager.setCurrentItem(page, false);
                    settle(0);
                    save(activity, "-" + (page + 1));
                }
                // A negative offset moves the content left, the direction of a swipe toward a next
                // page. beginFakeDrag and endFakeDrag must bracket the drag.
                pager.beginFakeDrag();
                pager.fakeDragBy(-40);
                pager.endFakeDrag();
            }
            if (activity.getClass().getSimpleName().equals("MainActivity")) {
                RecyclerView hot = activity.findViewById(R.id.hotRecyclerView);
                // findViewHolderForAdapterPosition gives null until row 0 is laid out, so this
                // needs the settle above to have let the hot list load.
                hot.findViewHolderForAdapterPosition(0).itemView.performClick();
            }
            // Activities started from the application context are recorded on the application's
            // shadow, and those started from the screen on the activity's shadow, so both are
            // asked.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        SERVER.stop();
    }

    private static void settle(long millis) throws InterruptedException {
        // Moves the looper clock ahead by millis at once. Then, for 1.5 s of wall time, it runs
        // whatever is due every 50 ms so replies from background threads get handled.
        long end = System.currentTimeMillis() + 1500;
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void save(Activity activity, String suffix) throws Exception {
        Bitmap bitmap = ServerTest.draw(activity.getWindow().getDecorView());
        File dir = new File("target/screens");
        dir.mkdirs();
        // A screen visited twice overwrites its earlier picture, since the name is only the simple
        // class name plus the suffix.
        File file = new File(dir, activity.getClass().getSimpleName() + suffix + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getName() + " -> " + file);
    }
}
