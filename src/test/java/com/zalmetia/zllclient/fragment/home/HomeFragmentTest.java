/*
 * Tests MainActivity's home tab against the test server without logging in. openHome builds the
 * screen, takes fragment 0 and waits until the loading mask has left the view tree, which marks
 * the first load as done. Helpers lay the banner pager and the room list out at fixed sizes so
 * their children exist, then click or read those children. Started activities are taken from the
 * activity's shadow one at a time. Tests that change the server's ads or lots restore them in
 * finally blocks, and pulls on the refresh layout reload the page from the changed data.
 */
package com.zalmetia.zllclient.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.ServerTest;
import com.zalmetia.zllclient.activity.MainActivity;
import com.zalmetia.zllclient.activity.auction.AuctionDetailActivity;
import com.zalmetia.zllclient.activity.auction.AuctionSpecialActivity;
import com.zalmetia.zllclient.activity.home.CategoryActivity;
import com.zalmetia.zllclient.activity.home.Frames;
import com.zalmetia.zllclient.activity.home.SearchActivity;
import com.zalmetia.zllclient.activity.home.SpecialActivity;
import com.zalmetia.zllclient.activity.home.WebActivity;
import com.zalmetia.zllclient.activity.member.LoginActivity;
import com.zalmetia.zllclient.activity.sale.SaleSpecialActivity;
import com.zalmetia.zllclient.base.ThemeColors;
import com.zalmetia.zllclient.model.ProductItem;
import com.zalmetia.zllclient.model.SpecialItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class HomeFragmentTest extends ServerTest {

    private MainActivity main;
    private HomeFragment home;

    /** The app's main screen with its home tab (page 0) loaded from the server. */
    private void openHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The mask leaves its parent once loading ends, whether the load succeeded or not, and the
        // failed-load test relies on this.
        waitFor("home data", () -> home.loadingMask.getParent() == null);
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps the banner page on screen after moving to the given ad. */
    private void tapAd(int ad) {
        ViewPager pager = find(home.getView(), ViewPager.class);
        int count = pager.getAdapter().getCount();
        // The banner spreads its ads over many pages. Starting from the even index at or just
        // below the middle keeps the index's parity equal to ad, so when two ads alternate, 0 and
        // 1 pick the first and the second. For example, 1000 pages give 500 - 0 + 1 = 501 for ad
        // 1, and 998 pages give 499 - 1 + 0 = 498 for ad 0.
        pager.setCurrentItem(count / 2 - (count / 2) % 2 + ad, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 600, 300);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // After layout, the page whose left edge equals the pager's scroll position is the one
            // on screen, and only that page is clicked.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
    }

    /** The colour of a room card's time badge, as the list laid it out. */
    private static int timeColour(ListView rooms, int position) {
        // An adapter position becomes a child index by subtracting the first visible position.
        // This only works once the list has been laid out.
        View card = rooms.getChildAt(position - rooms.getFirstVisiblePosition());
        return ((GradientDrawable) card.findViewById(R.id.timeContainer).getBackground()).getColor().getDefaultColor();
    }

    /** The home page lists hot lots and the auction and sale rooms; tapping one opens it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeListsHotLotsAndRoomsAndOpensThem() throws Exception {
        openHome();
        RecyclerView hot = home.getView().findViewById(R.id.hotRecyclerView);
        assertEquals(4, hot.getAdapter().getItemCount());
        ListView rooms = home.mSpecialListView;
        // header + (marker, rooms 12, 13) + (marker, room 7) + footer
        assertEquals(7, rooms.getAdapter().getCount());
        // Each card keeps its own badge colour: room 13, ending within the day, tan between grey ones.
        rooms.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        // A height of 5000 lets all seven rows be laid out, so each one has a child to read.
        rooms.layout(0, 0, 600, 5000);
        // Positions 2, 3 and 5 are rooms 12, 13 and 7.
        assertEquals(ThemeColors.COLOR_GRAY, timeColour(rooms, 2));
        assertEquals(ThemeColors.COLOR_TAN, timeColour(rooms, 3));
        assertEquals(ThemeColors.COLOR_GRAY, timeColour(rooms, 5));

        // Measuring and laying out creates the view holders; before that,
        // findViewHolderForAdapterPosition has nothing to return.
        hot.measure(0, 0);
        hot.layout(0, 0, 1000, 300);
        // The first hot lot shows the server's picture, the replacement server's one-colour placeholder.
        View picture = hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgView);
        // draw needs the native graphics mode set on this test. The wait lasts until the picture
        // has arrived and shows the expected colour at its centre.
        waitFor("hot lot picture", () -> draw(picture).getPixel(picture.getWidth() / 2, picture.getHeight() / 2) == 0xffb0bec5);
        hot.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent lot = next();
        assertEquals(AuctionDetailActivity.class.getName(), lot.getComponent().getClassName());
        assertEquals("305", ((ProductItem) lot.getParcelableExtra("item")).getId());

        // Position 1 is a section marker and 6 is the footer; neither opens anything, so next()
        // returns null.
        rooms.performItemClick(null, 1, 0);
        assertNull(next());
        rooms.performItemClick(null, 2, 0);
        Intent room = next();
        assertEquals(AuctionSpecialActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("春季拍卖专场", ((SpecialItem) room.getParcelableExtra("special_item")).getTitle());
        rooms.performItemClick(null, 5, 0);
        room = next();
        assertEquals(SaleSpecialActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("7", ((SpecialItem) room.getParcelableExtra("special_item")).getId());
        rooms.performItemClick(null, 6, 0);
        assertNull(next());
    }

    /** A banner ad opens the room its link names, or the web page; a pull reloads the ads. */
    @Test
    public void bannerAdsOpenRoomsOrTheWebPage() throws Exception {
        openHome();
        tapAd(0);
        Intent room = next();
        assertEquals(AuctionSpecialActivity.class.getName(), room.getComponent().getClassName());
        SpecialItem item = room.getParcelableExtra("special_item");
        assertEquals("12", item.getId());
        assertEquals("春季拍卖专场", item.getTitle());
        tapAd(1);
        room = next();
        assertEquals(SaleSpecialActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("7", ((SpecialItem) room.getParcelableExtra("special_item")).getId());

        // The ad now links a web page, with no url_mobile at all.
        JSONObject ad = server.db().find("ads", "2");
        String url = ad.getString("url");
        Object mobile = ad.remove("url_mobile");
        ad.put("url", "http://127.0.0.1/news.html");
        try {
            pull(home.mPtrFrameLayout, false);
            Frames.waitFor("pull", () -> home.mPtrFrameLayout.isRefreshing());
            Frames.waitFor("reload", home.mPtrFrameLayout, () -> true);
            tapAd(1);
        } finally {
            ad.put("url", url);
            ad.put("url_mobile", mobile);
        }
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news.html", web.getStringExtra("urlString"));

        // The web page loads the address passed as urlString; opened without that extra, it loads
        // nothing.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("http://127.0.0.1/news.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page = Robolectric.buildActivity(WebActivity.class, new Intent(main, WebActivity.class)).setup().get();
        assertNull(shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** A pull that brings no ads and no hot lots leaves nothing on the banner to tap; the next one shows both again. */
    @Test
    public void pullWithoutAdsOrHotLotsThenWithThem() throws Exception {
        openHome();
        List<JSONObject> ads = new ArrayList<JSONObject>(server.db().table("ads"));
        List<JSONObject> lots = new ArrayList<JSONObject>();
        // Lots with no state are marked PASSED so none of them counts as hot. The list keeps only
        // those lots, so the restore removes state from just them.
        for (JSONObject lot : server.db().table("lots")) {
            if (lot.getString("state") == null) {
                lot.put("state", "PASSED");
                lots.add(lot);
            }
        }
        server.db().table("ads").clear();
        View hot = home.getView().findViewById(R.id.hotContainer);
        try {
            pull(home.mPtrFrameLayout, false);
            Frames.waitFor("pull", () -> home.mPtrFrameLayout.isRefreshing());
            // The hot section hides when the reply lists no hot lots.
            Frames.waitFor("reload", home.mPtrFrameLayout, () -> hot.getVisibility() == View.GONE);
            ViewPager pager = find(home.getView(), ViewPager.class);
            // Every page the banner still has is clicked; with no ads, none of them starts an
            // activity.
            for (int i = 0; i < pager.getChildCount(); i++) {
                pager.getChildAt(i).performClick();
            }
            assertNull(next());
        } finally {
            server.db().table("ads").addAll(ads);
            for (JSONObject lot : lots) {
                lot.remove("state");
            }
        }
        // With the data restored, the next pull shows the hot section with its four lots and the
        // banner's first ad again.
        pull(home.mPtrFrameLayout, false);
        Frames.waitFor("pull", () -> home.mPtrFrameLayout.isRefreshing());
        Frames.waitFor("reload", home.mPtrFrameLayout, () -> hot.getVisibility() == View.VISIBLE);
        assertEquals(4, ((RecyclerView) hot.findViewById(R.id.hotRecyclerView)).getAdapter().getItemCount());
        tapAd(0);
        assertEquals(AuctionSpecialActivity.class.getName(), next().getComponent().getClassName());
    }

    /** With the server out of reach the loading mask still goes and nothing is listed; a pull then loads the page. */
    @Test
    public void failedLoadLeavesAnEmptyPageUntilAPull() throws Exception {
        String url = System.getProperty("zll.server.url");
        // Only openHome runs with the out-of-reach port. The property is restored before the pull,
        // which then reaches the server.
        System.setProperty("zll.server.url", "http://127.0.0.1:1");
        try {
            openHome();
        } finally {
            System.setProperty("zll.server.url", url);
        }
        // The list has 2 rows here against 7 after a good load, so none of the five room and
        // marker rows is listed.
        assertEquals(2, home.mSpecialListView.getAdapter().getCount());
        pull(home.mPtrFrameLayout, false);
        Frames.waitFor("reload", home.mPtrFrameLayout, () -> home.mSpecialListView.getAdapter().getCount() == 7);
    }

    /** The home tab's bound views are let go half a second after the main screen closes. */
    @Test
    public void boundViewsReleasedAfterTheScreenCloses() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment tab = (HomeFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        waitFor("home data", () -> tab.loadingMask.getParent() == null);
        // The release comes half a second after destroy, so the looper is run that far before the
        // check.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(tab.mSpecialListView);
    }

    /** The header menu opens the room lists by type, search and categories; coupons ask for login. */
    @Test
    public void menuOpensRoomListsSearchAndCategories() throws Exception {
        openHome();
        int[] menus = {R.id.auctionLayout, R.id.saleLayout, R.id.tomorrowLayout};
        // auctionLayout, saleLayout and tomorrowLayout open SpecialActivity with special_type 0, 1
        // and 2, in that order.
        for (int type = 0; type < 3; type++) {
            home.getView().findViewById(menus[type]).performClick();
            Intent special = next();
            assertEquals(SpecialActivity.class.getName(), special.getComponent().getClassName());
            assertEquals(type, special.getIntExtra("special_type", -1));
        }
        Frames.click(home.getView().findViewById(R.id.searchBar));
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
        Frames.click(home.getView().findViewById(R.id.categoryLayout));
        assertEquals(CategoryActivity.class.getName(), next().getComponent().getClassName());

        // openHome does not log in, and the gift entry opens LoginActivity with isNeedBack false.
        home.getView().findViewById(R.id.giftLayout).performClick();
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(login.getBooleanExtra("isNeedBack", true));
    }
}
