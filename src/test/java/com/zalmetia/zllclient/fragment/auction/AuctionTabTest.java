/*
 * Drives the main screen's auction tab against the test server in Robolectric. Each test logs in,
 * builds MainActivity, clicks tab 2 and waits until the won-lots page lists suppliers from the
 * server. Helpers find the tab's child fragments, bind a supplier's rows through the page's
 * adapter and take started intents from the application's shadow, which hands each one out only
 * once. Tests that add rows to the server's tables remove them in finally blocks, so the shared
 * data stays as the other tests expect.
 */
package com.zalmetia.zllclient.fragment.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.ServerTest;
import com.zalmetia.zllclient.activity.MainActivity;
import com.zalmetia.zllclient.activity.auction.AuctionDetailActivity;
import com.zalmetia.zllclient.activity.cart.ConfirmOrderActivity;
import com.zalmetia.zllclient.activity.member.OrderListActivity;
import com.zalmetia.zllclient.model.Order;
import com.zalmetia.zllclient.model.ProductItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class AuctionTabTest extends ServerTest {

    /**
     * Kept so a test can recreate the activity. recreate puts a new activity behind the
     * controller, so main must be read from it again afterwards.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** Logs in, opens the main screen and taps its auction tab (tab 2). */
    private void openAuctionTab() throws Exception {
        login();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        tab(2);
    }

    private void tab(int index) {
        // The tab bar's first child holds one view per tab: index 2 is the auction tab and 0 the
        // first. Idling the main looper runs the fragment work the click posts before any page is
        // looked up.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The auction tab's page of the given type (the tab's pages are its own child fragments). */
    private <T extends Fragment> T fragment(Class<T> type) {
        // The auction pages sit in AuctionFragment's child manager, not the activity's, so the
        // search goes one level down. It returns null until the page exists, which is why wonLots
        // polls for it.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof AuctionFragment) {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(f)) {
                        return type.cast(f);
                    }
                }
            }
        }
        return null;
    }

    /** The won-lots list once filled from the server. */
    private BidAuctionFragment wonLots() throws Exception {
        waitFor("won lots", () -> fragment(BidAuctionFragment.class) != null
                && fragment(BidAuctionFragment.class).suppList.size() > 0);
        BidAuctionFragment f = fragment(BidAuctionFragment.class);
        f.getRootView().measure(0, 0);
        return f;
    }

    /** The row of the first supplier's lot, as the list draws it. */
    private View lotRow(BidAuctionFragment f, String auId) {
        // Each call binds a new view for supplier 0, so the row shows the page's current state. A
        // row's index in ll_bid_item is its lot's index in that supplier's aucList, and the method
        // returns null when no lot has the id.
        View supplier = f.adapter.getView(0, null, null);
        for (int i = 0; i < f.suppList.get(0).getAucList().size(); i++) {
            if (auId.equals(f.suppList.get(0).getAucList().get(i).getAu_id())) {
                return ((ViewGroup) supplier.findViewById(R.id.ll_bid_item)).getChildAt(i);
            }
        }
        return null;
    }

    /** Clicks the view showing the given text (the dialog's buttons). */
    private static boolean clickText(View view, String text) {
        // The search is depth first and clicks the first clickable TextView whose text matches
        // exactly. It returns false when none matches, and the caller asserts against that.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isClickable()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so the next call gives the
        // following intent or null. The waits use peekNextStartedActivity, which leaves the intent
        // in place for this method to take.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void wonLotSelectedAndCheckedOut() throws Exception {
        openAuctionTab();
        BidAuctionFragment f = wonLots();
        assertEquals("宝藏拍卖行", f.suppList.get(0).getName());
        ((CheckBox) lotRow(f, "309").findViewById(R.id.cb_item)).setChecked(true);
        assertEquals("￥1300.0", f.totalPriceView.getText().toString());

        f.getRootView().findViewById(R.id.btnBuy).performClick();
        // The buy goes through the server first, so the test polls with peek until the order
        // screen has been started.
        waitFor("confirm order", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent confirm = nextStarted();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        Order order = (Order) confirm.getSerializableExtra("order");
        assertEquals("AU", order.getBusiType());
        // The order carries the checked cart row's id 7001 followed by a dash, not the lot id 309.
        // currentItem carries the auction tab's index, 2.
        assertEquals("7001-", order.getIds());
        assertEquals(2, confirm.getIntExtra("currentItem", 0));
    }

    /** The screen recreated on the auction tab (as on turning the device) shows the won lots in the tab's pager again. */
    @Test
    public void wonLotsBackAfterTheScreenIsRecreated() throws Exception {
        openAuctionTab();
        wonLots();
        // recreate builds a new activity. wonLots then polls the restored page until it lists
        // suppliers again, and the assert checks that the page's view was put back into the new
        // activity's pager.
        controller.recreate();
        main = controller.get();
        BidAuctionFragment f = wonLots();
        assertSame(main.findViewById(R.id.viewPager), f.getView().getParent());

        // Recreated while another tab shows, the tab's pages are back in its pager when it is opened again.
        tab(0);
        controller.recreate();
        main = controller.get();
        tab(2);
        f = wonLots();
        assertSame(main.findViewById(R.id.viewPager), f.getView().getParent());
    }

    @Test
    public void checkoutNeedsASelectionAndLotOpens() throws Exception {
        openAuctionTab();
        BidAuctionFragment f = wonLots();
        f.getRootView().findViewById(R.id.btnBuy).performClick();
        assertEquals("请选择拍品", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // A click on the row itself, not on its box, opens the lot's detail with a ProductItem
        // whose id is the lot id.
        lotRow(f, "309").performClick();
        Intent detail = nextStarted();
        assertEquals(AuctionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("309", ((ProductItem) detail.getParcelableExtra("item")).getId());
    }

    @Test
    public void expiredLotDeleted() throws Exception {
        // An OPEN cart row for lot 307 whose valid-until time is long past, so the page shows it
        // as expired, with a delete button in place of its check box.
        JSONObject expired = new JSONObject();
        expired.put("id", "7002");
        expired.put("me_id", "1001");
        expired.put("au_id", "307");
        expired.put("su_id", "88");
        expired.put("price", "300.00");
        expired.put("time_valid", "2020-01-01 00:00:00");
        expired.put("crt_timestamp", "2019-12-29 00:00:00");
        expired.put("state", "OPEN");
        // The row is added before the tab opens, so the first load already lists it. It is removed
        // in finally even when an assert fails.
        server.db().table("auctionCarts").add(expired);
        try {
            deleteExpired(expired);
        } finally {
            server.db().table("auctionCarts").remove(expired);
        }
    }

    private void deleteExpired(final JSONObject expired) throws Exception {
        openAuctionTab();
        BidAuctionFragment f = wonLots();
        assertEquals(2, f.suppList.get(0).getAucList().size());
        View row = lotRow(f, "307");
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_delete).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.cb_item).getVisibility());
        // A touch on the supplier box checks its lots still open to pay; the expired one stays out of the total.
        CheckBox supplier = (CheckBox) f.adapter.getView(0, null, null).findViewById(R.id.supp_checkbox);
        supplier.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        supplier.setChecked(true);
        assertTrue(f.suppList.get(0).isChecked());
        // The total stays 1300: only 309's price counts, and the expired row's 300 is not added.
        assertEquals("￥1300.0", f.totalPriceView.getText().toString());

        row.findViewById(R.id.btn_delete).performClick();
        // The confirm dialog: its first button confirms.
        assertTrue(clickText(main.getWindow().getDecorView(), "确定"));
        // expired is the same object the server's table holds, so its state turning DELETED shows
        // the server handled the delete request. Afterwards the page drops the row, leaving one
        // lot for the supplier.
        waitFor("deleted", () -> "DELETED".equals(expired.getString("state")));
        waitFor("toast", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, f.suppList.get(0).getAucList().size());
    }

    @Test
    public void unpaidOrdersBannerOpensOrderList() throws Exception {
        // An unpaid auction order (busi_type AU, WAIT_BUYER_PAY) for member 1001. The banner's
        // count of 1 comes from this order.
        JSONObject order = new JSONObject();
        order.put("id", "20990101000000001");
        order.put("me_id", "1001");
        order.put("busi_type", "AU");
        order.put("trade_status", "WAIT_BUYER_PAY");
        server.db().table("orders").add(order);
        try {
            openAuctionTab();
            final BidAuctionFragment f = wonLots();
            waitFor("banner", () -> f.orderListLayout.getVisibility() == View.VISIBLE);
            assertEquals("您有1个中标拍品的订单未付款", f.orderListView.getText().toString());
            f.orderListView.performClick();
            Intent list = nextStarted();
            assertEquals(OrderListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals("pay", list.getStringExtra("href"));
        } finally {
            server.db().table("orders").remove(order);
        }
    }

    @Test
    public void bidRecordsListedAndOpened() throws Exception {
        openAuctionTab();
        ViewPager pager = main.findViewById(R.id.viewPager);
        ViewGroup subTabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.segment)).getChildAt(0);
        // Child 1 of the segment control is the bid-records page. The pager moves to it at once,
        // and idling 500 ms lets the page start its load.
        subTabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        waitFor("records", () -> fragment(AuctionRecordFragment.class).records.size() > 0);
        final AuctionRecordFragment f = fragment(AuctionRecordFragment.class);
        assertEquals(1, f.records.size());
        assertEquals("309", f.records.get(0).getAu_id());
        assertEquals("中标", f.records.get(0).getDeal_str());

        // A new bid elsewhere shows after a pull to refresh.
        JSONObject bid = new JSONObject();
        bid.put("id", "99");
        bid.put("au_id", "305");
        bid.put("me_id", "1001");
        bid.put("bid", "800");
        bid.put("agent", "0");
        bid.put("time", "2026-01-01 00:00:00");
        server.db().table("bids").add(bid);
        try {
            // The bid is removed right after the refresh. The page keeps its own records list, so
            // the asserts below still see the bid.
            pull(f.refreshLayout, true);
            waitFor("refreshed", () -> f.records.size() == 2);
        } finally {
            server.db().table("bids").remove(bid);
        }
        // Records come newest first: the new bid on 305 is at 0 and leading, and the won 309 moves
        // to 1.
        assertEquals("305", f.records.get(0).getAu_id());
        assertEquals("领先", f.records.get(0).getMySts());

        // Position 1 is now the older record, so the detail that opens is lot 309's.
        f.listView.performItemClick(null, 1, 1);
        Intent detail = nextStarted();
        assertEquals(AuctionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("309", ((ProductItem) detail.getParcelableExtra("item")).getId());
    }
}
