package com.zalmetia.zllclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.zalmetia.zllclient.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

public class StartTest extends ServerTest {

    private Intent splashThenNext() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void guideOnFirstStartThenMain() {
        Intent next = splashThenNext();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = find(guide.getWindow().getDecorView(), ViewPager.class);
        assertEquals(5, pager.getAdapter().getCount());
        pager.beginFakeDrag();
        assertEquals(null, shadowOf(guide).peekNextStartedActivity());
        pager.endFakeDrag();
        pager.setCurrentItem(4, false);
        pager.beginFakeDrag();
        pager.fakeDragBy(-30);
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        assertEquals(MainActivity.class.getName(), splashThenNext().getComponent().getClassName());
    }
}
