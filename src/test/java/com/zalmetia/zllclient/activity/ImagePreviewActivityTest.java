/*
 * Builds the preview screen twice from intents. The first intent carries three picture URLs from
 * the stub server and a current index; the second carries no extras. The test checks the pager's
 * count, position and attached pages, and that a tap on a page finishes the screen.
 */
package com.zalmetia.zllclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bm.library.PhotoView;
import com.zalmetia.zllclient.ServerTest;
import com.zalmetia.zllclient.base.ZLLApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

public class ImagePreviewActivityTest extends ServerTest {

    @Test
    public void pagerOfPicturesAndTapCloses() {
        // As a lot's banner opens it: the pictures at 600 px wide and the tapped index.
        ArrayList<String> images = new ArrayList<>(Arrays.asList(server.url() + "/img/lot305.jpg@600w",
                server.url() + "/img/lot305b.jpg@600w", server.url() + "/img/lot306.jpg@600w"));
        Intent intent = new Intent(ZLLApplication.getInstance(), ImagePreviewActivity.class)
                .putExtra("currentItem", 1).putStringArrayListExtra("images", images);
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        assertEquals(3, preview.viewPager.getAdapter().getCount());
        assertEquals(1, preview.viewPager.getCurrentItem());
        // All three pages are attached because the pager keeps one page on each side of the
        // current one, and index 1 has both neighbours.
        assertEquals(3, preview.viewPager.getChildCount());
        // Any attached page closes the screen on tap. Child 0 is just the first attached view, not
        // necessarily the current page.
        PhotoView page = (PhotoView) preview.viewPager.getChildAt(0);
        page.performClick();
        assertTrue(preview.isFinishing());

        // Without pictures (or index) the pager is empty and starts at 0.
        preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                new Intent(ZLLApplication.getInstance(), ImagePreviewActivity.class)).setup().get();
        assertEquals(0, preview.viewPager.getAdapter().getCount());
        assertEquals(0, preview.viewPager.getCurrentItem());
    }
}
