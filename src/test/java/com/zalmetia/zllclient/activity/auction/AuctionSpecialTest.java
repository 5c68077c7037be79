/*
 * Covers the auction room screen: its lot list, the price sort, the grid and list layouts, the
 * in-progress, preview, ended and closing states, the local room reminder, sharing from the menu,
 * and pull-to-refresh. open builds the room the way the home room list does and waits until
 * startTime is set, which the tests treat as the first load being done. Started intents are read
 * from the application's shadow, one per nextStarted call.
 */
package com.zalmetia.zllclient.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.RoomConstants;
import com.zalmetia.zllclient.ServerTest;
import com.zalmetia.zllclient.model.ProductItem;
import com.zalmetia.zllclient.model.SpecialItem;
import com.zalmetia.zllclient.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class AuctionSpecialTest extends ServerTest {

    /** Opens a room as the home room list does: extra "special_item" with the room's card. */
    static AuctionSpecialActivity open(String id, String title) throws Exception {
        SpecialItem item = new SpecialItem(RoomConstants.RoomType.AUCTION, true);
        item.setId(id);
        item.setTitle(title);
        final AuctionSpecialActivity a = Robolectric.buildActivity(AuctionSpecialActivity.class,
                new Intent().putExtra("special_item", item)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        waitFor("room " + id, () -> a.startTime != null);
        return a;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void roomListsLotsSortsAndOpensOne() throws Exception {
        final AuctionSpecialActivity a = open("12", "春季拍卖专场");
        // Room 12 holds three lots on the server and is in progress, so the countdown is to the
        // end and the option row is shown.
        assertEquals(3, a.productItems.size());
        assertEquals("共3件拍品", a.productCountTextView.getText().toString());
        assertEquals("距离拍卖结束", a.timePrefixTextView.getText().toString());
        assertEquals(View.VISIBLE, a.optionLayout.getVisibility());

        a.findViewById(R.id.sortPriceLayout).performClick();
        // The room opens in this order too: the reply is waited for, so that it cannot come after the next one.
        waitFor("ascending", () -> requestsDone() && "305".equals(a.productItems.get(0).getId()));
        // A second tap flips the sort to descending, which puts lot 310 first.
        a.findViewById(R.id.sortPriceLayout).performClick();
        waitFor("descending", () -> "310".equals(a.productItems.get(0).getId()));

        // Grid: two columns, the header row takes positions 0 and 1.
        a.mGridView.performItemClick(null, 2, 0);
        // With the header at positions 0 and 1, position 2 is the first lot, which is 310 after
        // the descending sort.
        assertEquals("310", ((ProductItem) nextStarted().getParcelableExtra("item")).getId());
        // List: one column, the header takes position 0.
        a.findViewById(R.id.btnLayout).performClick();
        // The looper runs so that the layout switch takes effect before the column count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.mGridView.getNumColumns());
        // In one column, position 2 is the second lot, index 1 of productItems.
        a.mGridView.performItemClick(null, 2, 0);
        assertEquals(a.productItems.get(1).getId(), ((ProductItem) nextStarted().getParcelableExtra("item")).getId());
    }

    @Test
    public void roomStates() throws Exception {
        // Room 14 has not started yet and room 15 is over.
        assertEquals("距离拍卖开始", open("14", "秋季预展专场").timePrefixTextView.getText().toString());
        assertEquals(View.VISIBLE, open("15", "冬季专场").overTipsTextView.getVisibility());
        // Within 30 minutes of the end the reminder option is hidden.
        final AuctionSpecialActivity closing = open("13", "精品夜场");
        // Room 13's option row is hidden by a later update, so each poll runs the looper first.
        waitFor("option hidden", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return closing.optionLayout.getVisibility() == View.GONE;
        });
    }

    @Test
    public void roomReminderSetAndCancel() throws Exception {
        AuctionSpecialActivity a = open("12", "春季拍卖专场");
        // Room reminders are stored under remind_room_ followed by the room id; cancelling removes
        // the key.
        a.remindButton.performClick();
        assertEquals("取消提醒", a.remindButton.getText().toString());
        assertEquals("提醒设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(true, SpUtils.get(a, "remind_room_12", false));

        AuctionSpecialActivity again = open("12", "春季拍卖专场");
        assertEquals("取消提醒", again.remindButton.getText().toString());
        again.remindButton.performClick();
        assertEquals("设置提醒", again.remindButton.getText().toString());
        assertFalse(SpUtils.contains(a, "remind_room_12"));
    }

    @Test
    public void shareRoomFromMenu() throws Exception {
        AuctionSpecialActivity a = open("12", "春季拍卖专场");
        // Here sharing comes from the options menu instead of a button.
        shadowOf(a).clickMenuItem(R.id.action_share);
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("拍卖分享：春季拍卖专场"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/Home/Auction/room.html?no=12"));
    }

    @Test
    public void pullRefreshShowsNewPrice() throws Exception {
        final AuctionSpecialActivity a = open("12", "春季拍卖专场");
        // Lot 306's server row is changed directly, so only a reload can show the new price of
        // 950.
        server.db().find("lots", "306").put("price_cur", "950.00");
        pull(a.ptrFrameLayout, true);
        // The extra 1500 ms of fake time lets the refresh started by the pull run.
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        waitFor("refreshed", () -> {
            for (ProductItem p : a.productItems) {
                if ("306".equals(p.getId())) {
                    return p.getPrice() == 950f;
                }
            }
            return false;
        });
    }
}
