/*
 * Drives MainActivity through its tab bar and back key. clickTab clicks the n-th child of the tab
 * layout's first child and idles the looper. The tests then check which activity was started and
 * which page the pager shows. One test logs in through ServerTest partway through, so the same
 * screen is seen first without a member and then with one.
 */
package com.zalmetia.zllclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.ServerTest;
import com.zalmetia.zllclient.activity.member.LoginActivity;
import com.zalmetia.zllclient.base.ZLLApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ServerTest {

    private static void clickTab(MainActivity main, int position) {
        ((ViewGroup) main.mTabLayout.getChildAt(0)).getChildAt(position).performClick();
        // Idling runs whatever the click posted before the caller inspects the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsOtherThanHomeAskForLoginFirst() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(4, main.mViewPager.getAdapter().getCount());
        for (int tab = 1; tab <= 3; tab++) {
            clickTab(main, tab);
            // getNextStartedActivity also removes the intent it returns, so each pass sees only
            // the intent from its own click.
            Intent login = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertTrue(login.getBooleanExtra("isNeedBack", false));
            // Tab and pager both stay on home, so a refused tab never shows its page.
            assertEquals(0, main.mTabLayout.getCurrentTab());
            assertEquals(0, main.mViewPager.getCurrentItem());
        }

        login();
        for (int tab = 1; tab <= 3; tab++) {
            clickTab(main, tab);
            // Null proves that, after login, a tab click starts no further activity.
            assertNull(shadowOf(main).getNextStartedActivity());
            assertEquals(tab, main.mViewPager.getCurrentItem());
            assertEquals(tab, main.mTabLayout.getCurrentTab());
        }
        clickTab(main, 0);
        assertEquals(0, main.mViewPager.getCurrentItem());

        // Back on a member tab without a member (e.g. the session is gone): onResume asks for login again.
        clickTab(main, 3);
        ZLLApplication.getInstance().setCurrentMember(null);
        // Pausing and then resuming runs onResume again while tab 3 is showing and no member is
        // set.
        controller.pause().resume();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
        // A second screen is opened first so the test can see that leaving the app finishes other
        // screens as well.
        GuideActivity other = Robolectric.buildActivity(GuideActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String tip = main.getString(R.string.exit_tips);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // A second press after more than 2 s (the code reads the wall clock) only shows the tip again.
        Thread.sleep(2100);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        // The count stays at 2 because a press within two seconds of the previous one finishes the
        // screen instead of showing the tip.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }
}
