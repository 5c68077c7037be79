/*
 * Checks the loading overlay that every BaseActivity reaches through its loading manager, using a
 * GuideActivity: progress, retry without and with a callback, then back to content. assertShown
 * requires the given view to be visible and the other three of content, loading, retry and empty
 * to be gone.
 */
package com.zalmetia.zllclient.base;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.ServerTest;
import com.zalmetia.zllclient.activity.GuideActivity;
import com.zalmetia.zllclient.custom.LoadingAndRetryLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BaseActivityTest extends ServerTest {

    private static void assertShown(LoadingAndRetryLayout layout, View shown) {
        for (View v : new View[] {layout.getContentView(), layout.getLoadingView(), layout.getRetryView(), layout.getEmptyView()}) {
            assertEquals(v == shown ? View.VISIBLE : View.GONE, v.getVisibility());
        }
    }

    @Test
    public void loadingAndRetryOverlay() {
        BaseActivity screen = Robolectric.buildActivity(GuideActivity.class).setup().get();
        screen.showProgress();
        LoadingAndRetryLayout layout = screen.getLoadingManager().layout;
        assertShown(layout, layout.getLoadingView());

        // Retry with no callback bound: the button only asks for one.
        screen.showRetry(null);
        assertShown(layout, layout.getRetryView());
        screen.findViewById(R.id.btnRetry).performClick();
        assertEquals("请绑定重试事件", ShadowToast.getTextOfLatestToast());

        // A one-element array lets the anonymous listener count its calls.
        final int[] retries = {0};
        screen.showRetry(new BaseActivity.OnRetryListener() {
            @Override
            public void onRetry() {
                retries[0]++;
            }
        });
        screen.findViewById(R.id.btnRetry).performClick();
        // One tap runs the bound listener exactly once.
        assertEquals(1, retries[0]);

        // hideProgress hides the overlay and leaves only the content view showing.
        screen.hideProgress();
        assertShown(layout, layout.getContentView());
    }
}
