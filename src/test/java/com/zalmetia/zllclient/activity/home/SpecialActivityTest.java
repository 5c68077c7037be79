/*
 * Tests the room-list screen with special_type 0, 1 and 2: auction rooms in three tabs, sale
 * rooms, and tomorrow's rooms in two tabs. Helpers reach each ViewPager page through the fragment
 * manager's list in tab order and count the items in its RecyclerView's adapter. To tap a room,
 * they lay the list out so view holders exist, then read the intent the tap started. Tests that
 * change room end times on the server or the server URL restore them in finally blocks.
 */
package com.zalmetia.zllclient.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.ServerTest;
import com.zalmetia.zllclient.activity.auction.AuctionSpecialActivity;
import com.zalmetia.zllclient.activity.sale.SaleSpecialActivity;
import com.zalmetia.zllclient.base.ThemeColors;
import com.zalmetia.zllclient.model.SpecialItem;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SpecialActivityTest extends ServerTest {

    /** The room lists as the home menu opens them (special_type = RoomType ordinal). */
    private static SpecialActivity open(int type) {
        // special_type is an int extra, and each value chooses the screen title and its set of
        // tabs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialActivity.class).putExtra("special_type", type);
        return Robolectric.buildActivity(SpecialActivity.class, intent).setup().get();
    }

    /**
     * Takes the fragment at the given index of getFragments(), so positions here follow the order
     * in which the pages' fragments are listed.
     */
    private static View page(SpecialActivity screen, int position) {
        Fragment page = screen.getSupportFragmentManager().getFragments().get(position);
        return page.getView();
    }

    private static int rooms(SpecialActivity screen, int position) {
        RecyclerView list = find(page(screen, position), RecyclerView.class);
        // Returns -1 when the page's list or its adapter does not exist yet, which keeps a page
        // that was never loaded apart from an empty one (0).
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static SpecialItem tapRoom(SpecialActivity screen, int position, Class<?> opens) {
        RecyclerView list = find(page(screen, position), RecyclerView.class);
        // measure(0, 0) uses unspecified specs, and layout at 600×2000 makes the RecyclerView bind
        // its first cards. Without layout, findViewHolderForAdapterPosition would have no holder
        // to return.
        list.measure(0, 0);
        list.layout(0, 0, 600, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent room = shadowOf(screen).getNextStartedActivity();
        assertEquals(opens.getName(), room.getComponent().getClassName());
        return room.getParcelableExtra("special_item");
    }

    /** The colour of a room card's time badge, as the list laid it out. */
    private static int timeColour(SpecialActivity screen, int position) {
        // Reads the fill colour of the card's time-badge GradientDrawable. It depends on the list
        // already being laid out, which the preceding tapRoom call does.
        View card = find(page(screen, 0), RecyclerView.class).findViewHolderForAdapterPosition(position).itemView;
        return ((GradientDrawable) card.findViewById(R.id.timeContainer).getBackground()).getColor().getDefaultColor();
    }

    /**
     * The tabs are the children of the tab layout's first child, and clicking one must move the
     * pager to the same index.
     */
    private static void tapTab(SpecialActivity screen, int tab) {
        ((ViewGroup) screen.mSlidingTabLayout.getChildAt(0)).getChildAt(tab).performClick();
        assertEquals(tab, screen.mViewPager.getCurrentItem());
    }

    /** Auction rooms now and to come in tabs; a pull reloads; a tap opens the room. */
    @Test
    public void auctionRoomsInTabsRefreshAndOpen() throws Exception {
        SpecialActivity screen = open(0);
        assertEquals(screen.getString(R.string.special_auction_type), screen.getTitle().toString());
        // The auction type gets three pager pages, and page 0 lists the two running rooms, 12 and
        // 13.
        assertEquals(3, screen.mViewPager.getAdapter().getCount());
        waitFor("running rooms", () -> rooms(screen, 0) == 2);
        SpecialItem room = tapRoom(screen, 0, AuctionSpecialActivity.class);
        assertEquals("12", room.getId());
        assertEquals("春季拍卖专场", room.getTitle());
        // Each card keeps its own badge colour: grey with days left, tan for room 13 ending within the day.
        assertEquals(ThemeColors.COLOR_GRAY, timeColour(screen, 0));
        assertEquals(ThemeColors.COLOR_TAN, timeColour(screen, 1));

        // A room that has ended drops out on the next pull.
        JSONObject ended = server.db().find("auctionRooms", "13");
        String end = ended.getString("time_e");
        // Setting an end time in the past stands for a room that has ended. The first pull must
        // then leave only room 12.
        ended.put("time_e", "2000-01-01 00:00:00");
        JSONObject last = server.db().find("auctionRooms", "12");
        String lastEnd = last.getString("time_e");
        try {
            PtrFrameLayout frame = find(page(screen, 0), PtrFrameLayout.class);
            pull(frame, true);
            Frames.waitFor("reload", frame, () -> rooms(screen, 0) == 1);
            // Once no room is left, no card stays on the list to be tapped.
            last.put("time_e", "2000-01-01 00:00:00");
            pull(frame, true);
            RecyclerView list = find(page(screen, 0), RecyclerView.class);
            // The check needs both a zero adapter count and no child views, so a card left laid
            // out from the last load would fail it. The tip must be visible as well.
            Frames.waitFor("no rooms", frame, () -> rooms(screen, 0) == 0 && list.getChildCount() == 0);
            assertEquals(View.VISIBLE, page(screen, 0).findViewById(R.id.tvTips).getVisibility());
        } finally {
            ended.put("time_e", end);
            last.put("time_e", lastEnd);
        }

        // Tab 2 has not been visited, so its list is not ready yet (-1). Selecting it loads one
        // room to come, room 14.
        assertEquals(-1, rooms(screen, 2));
        tapTab(screen, 2);
        waitFor("rooms to come", () -> rooms(screen, 2) == 1);
        assertEquals("14", tapRoom(screen, 2, AuctionSpecialActivity.class).getId());
    }

    /** A failed load shows the empty tip. */
    @Test
    public void failedLoadShowsTheTip() throws Exception {
        // With the server unreachable from the start, page 0 shows the tip and its adapter holds 0
        // rooms rather than -1.
        String url = System.getProperty("zll.server.url");
        System.setProperty("zll.server.url", "http://127.0.0.1:1");
        try {
            SpecialActivity screen = open(0);
            waitFor("tip", () -> page(screen, 0).findViewById(R.id.tvTips).getVisibility() == View.VISIBLE);
            assertEquals(0, rooms(screen, 0));
        } finally {
            System.setProperty("zll.server.url", url);
        }
    }

    /** Sale rooms (none ending today shows the tip) and tomorrow's auction and sale rooms. */
    @Test
    public void saleAndTomorrowRooms() throws Exception {
        // Type 1 is sale rooms: the first tab has room 7, and the second shows the tip because no
        // sale room ends today.
        SpecialActivity sale = open(1);
        assertEquals(sale.getString(R.string.special_sale_type), sale.getTitle().toString());
        waitFor("sale rooms", () -> rooms(sale, 0) == 1);
        assertEquals("7", tapRoom(sale, 0, SaleSpecialActivity.class).getId());
        tapTab(sale, 1);
        waitFor("no room ends today", () -> page(sale, 1).findViewById(R.id.tvTips).getVisibility() == View.VISIBLE);
        assertEquals(0, rooms(sale, 1));

        // Type 2 has only two pages. Its auction tab shows room 14, the same room as the auction
        // screen's rooms to come, and its sale room 8 arrives marked as a preview.
        SpecialActivity tomorrow = open(2);
        assertEquals(tomorrow.getString(R.string.special_preview_type), tomorrow.getTitle().toString());
        assertEquals(2, tomorrow.mViewPager.getAdapter().getCount());
        waitFor("auction rooms tomorrow", () -> rooms(tomorrow, 0) == 1);
        assertEquals("14", tapRoom(tomorrow, 0, AuctionSpecialActivity.class).getId());
        tapTab(tomorrow, 1);
        waitFor("sale rooms tomorrow", () -> rooms(tomorrow, 1) == 1);
        SpecialItem room = tapRoom(tomorrow, 1, SaleSpecialActivity.class);
        assertEquals("8", room.getId());
        assertEquals(true, room.isPreview());
    }
}
