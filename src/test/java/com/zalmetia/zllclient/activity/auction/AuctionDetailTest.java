/*
 * Exercises the auction lot page and its bid record screen against the test server's tables. It
 * covers how a lot's fields are shown, lots before the sale and after it, a lot ending while open,
 * retry after a failed load, bidding and the bid panel's step rules, the login and margin
 * redirects, supplier subscription, local reminders, sharing, the chat permission flow and the
 * full list of bids. The static helpers open a lot the way the home list does, reach into the
 * panel that slides up, and run the looper after each tap. Started intents are read from the
 * application's shadow, so starts from any activity land in one queue, and nextStarted takes one
 * per call. Tests that change server rows put them back in finally blocks, because later tests
 * read the same rows.
 */
package com.zalmetia.zllclient.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.ServerTest;
import com.zalmetia.zllclient.activity.member.LoginActivity;
import com.zalmetia.zllclient.activity.member.RechargeActivity;
import com.zalmetia.zllclient.model.ProductItem;
import com.zalmetia.zllclient.utils.SpUtils;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class AuctionDetailTest extends ServerTest {

    /** Opens a lot as the home hot list does (extra "item" = the lot's card) and waits for the first fill. */
    static AuctionDetailActivity open(String id, String name) throws Exception {
        // The card gives only the id and name; open then waits until the page has loaded the lot
        // from the server.
        Intent intent = new Intent().putExtra("item", new ProductItem(true, id, name, "/img/lot" + id + ".jpg@200w", 0f, 0));
        final AuctionDetailActivity a = Robolectric.buildActivity(AuctionDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        // A set tabLayout is the sign the tests use that the first fill is done; the 500 ms of
        // fake time before it lets delayed start-up work run.
        waitFor("lot " + id, () -> a.tabLayout != null);
        return a;
    }

    /** A view of the bid panel the page slides up (the last child of its slide layout). */
    static View panel(AuctionDetailActivity a, int id) {
        // Searching inside that one child avoids the page's own views that share the same ids.
        return a.slideLayout.getChildAt(a.slideLayout.getChildCount() - 1).findViewById(id);
    }

    /** A tap, then the main looper runs: ButterKnife's click listeners take no second tap before it has. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's own bid button (the panel repeats its id). */
    static void clickBid(AuctionDetailActivity a) {
        // The title's parent is the page's button itself; looking the button up by its id could
        // find the panel's copy instead.
        tap((View) a.bidTitleTextView.getParent());
    }

    static Intent nextStarted() {
        // Uses the application's shadow, so starts made by any activity in the test are found
        // here; each call removes the intent it returns and gives null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void lotDetailShowsServerLot() throws Exception {
        // The expected texts follow lot 305's server row: the price is shown whole with the
        // currency sign both at the top and in the bid area, the three bids appear in both the
        // count and the record label, and there are two gallery images.
        AuctionDetailActivity a = open("305", "寿山石印章");
        assertEquals("￥700", a.tvPrice.getText().toString());
        assertEquals("寿山石印章", a.titleTextView.getText().toString());
        assertEquals("(共3次出价)", a.tvBidCount.getText().toString());
        assertEquals("出价记录(3)", a.tvRecord.getText().toString());
        assertEquals("￥700", a.tvPrice1.getText().toString());
        assertEquals("机构：宝藏拍卖行", a.tvProvider.getText().toString());
        assertEquals("距结束仅剩", a.tvTimeSpan.getText().toString());
        assertEquals(2, a.imageUrls.size());

        // Third tab: the same-room lots; a tap opens that lot.
        ((ViewGroup) a.tabLayout.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(View.VISIBLE, a.gridView.getVisibility());
        // The detail view turns INVISIBLE, not GONE, while the grid shows.
        assertEquals(View.INVISIBLE, a.auctionDetailView.getVisibility());
        assertEquals(2, a.gridAdapter.getCount());
        // Grid position 1 opens the second same-room lot, and the test matches it by id.
        a.gridView.performItemClick(null, 1, 1);
        assertEquals(a.productList.get(1).getId(), ((ProductItem) nextStarted().getParcelableExtra("item")).getId());
    }

    @Test
    public void lotStatesBeforeAndAfterTheSale() throws Exception {
        // Lot 308 has not started yet, so the countdown counts to the start and the record tips
        // are shown.
        AuctionDetailActivity preview = open("308", "翡翠挂件");
        assertEquals("距开始仅剩", preview.tvTimeSpan.getText().toString());
        assertEquals(View.VISIBLE, preview.recordTipsLayout.getVisibility());

        // Lot 309 has been sold: the ended tip shows, and bidding neither opens the panel nor
        // starts any screen.
        AuctionDetailActivity sold = open("309", "寿山石雕件");
        assertEquals(View.VISIBLE, sold.tipsLayout.getVisibility());
        assertEquals("已结束", sold.tvTips.getText().toString());
        clickBid(sold);
        assertFalse(sold.slideLayout.isSlideOpen());
        assertNull(nextStarted());
    }

    @Test
    public void lotEndingWhileOpenTurnsToEnded() throws Exception {
        // A lot like 307 that ends three minutes from now.
        JSONObject lot = (JSONObject) server.db().find("lots", "307").clone();
        // The copy of lot 307 gets the new id 3070 and an end time 180000 ms (three minutes) past
        // the server's clock, so it is still open when loaded.
        lot.put("id", "3070");
        lot.put("time_e", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(server.db().now() + 180000)));
        server.db().table("lots").add(lot);
        try {
            final AuctionDetailActivity a = open("3070", "和田玉牌");
            assertEquals(View.VISIBLE, a.countDownView.getVisibility());
            // Within its last five minutes the page asks the server again every ten seconds.
            server.db().clockOffset = 10 * 60 * 1000L;
            // Up to three waits run, since one can time out before the ten-second refresh comes;
            // the loop stops as soon as the tips are visible.
            for (int i = 0; a.tipsLayout.getVisibility() != View.VISIBLE && i < 3; i++) {
                try {
                    waitFor("ended", () -> a.tipsLayout.getVisibility() == View.VISIBLE);
                } catch (AssertionError e) {
                    // the next refresh comes up to ten seconds later
                }
            }
            assertEquals("已结束", a.tvTips.getText().toString());
            assertEquals(View.GONE, a.countDownView.getVisibility());
        } finally {
            // The clock and the table are restored even if an assertion fails, because other tests
            // read the same rows.
            server.db().clockOffset = 0;
            server.db().table("lots").remove(lot);
        }
    }

    @Test
    public void failedLoadOffersRetry() throws Exception {
        // Lot 999 has no server row yet, so the first load fails and the retry button appears.
        Intent intent = new Intent().putExtra("item", new ProductItem(true, "999", "新拍品", "", 0f, 0));
        final AuctionDetailActivity a = Robolectric.buildActivity(AuctionDetailActivity.class, intent).setup().get();
        waitFor("retry offered", () -> a.findViewById(R.id.btnRetry) != null && a.findViewById(R.id.btnRetry).isShown());
        // A copy of lot 306 is added under id 999, so the retry succeeds and the title shown is
        // 306's name.
        JSONObject lot = (JSONObject) server.db().find("lots", "306").clone();
        lot.put("id", "999");
        server.db().table("lots").add(lot);
        try {
            tap(a.findViewById(R.id.btnRetry));
            waitFor("filled", () -> a.tabLayout != null);
        } finally {
            server.db().table("lots").remove(lot);
        }
        assertEquals(server.db().find("lots", "306").getString("name"), a.titleTextView.getText().toString());
    }

    @Test
    public void bidRaisesServerPrice() throws Exception {
        // Bidding needs a logged-in member; guestBidAndSubscribeAskForLogin covers the case
        // without one.
        login();
        final AuctionDetailActivity a = open("306", "翡翠手镯");
        // canBid is polled because it only turns true after the page's own loading.
        waitFor("bidding open", () -> a.canBid);
        clickBid(a);
        assertTrue(a.slideLayout.isSlideOpen());
        // The panel opens at 800 and one plus step makes it 850; the server then stores 850.00,
        // and the page's refreshed price and record count follow it.
        assertEquals("800", a.bidPriceView.getText().toString());
        panel(a, R.id.tvBidAdd).performClick();
        assertEquals("850", a.bidPriceView.getText().toString());
        panel(a, R.id.btnBid).performClick();
        waitFor("bid reply", () -> "出价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("850.00", server.db().find("lots", "306").getString("price_cur"));
        waitFor("refresh", () -> "￥850".equals(a.tvPrice.getText().toString()));
        assertEquals("出价记录(1)", a.tvRecord.getText().toString());
    }

    @Test
    public void bidPanelStepFloorAgentAndRefusal() throws Exception {
        login();
        final AuctionDetailActivity a = open("310", "田黄石摆件");
        waitFor("bidding open", () -> a.canBid);
        clickBid(a);
        // No bid yet: the offer starts at the current price and may not go below it.
        assertEquals("3000", a.bidPriceView.getText().toString());
        panel(a, R.id.tvBidMinus).performClick();
        assertEquals("3000", a.bidPriceView.getText().toString());
        panel(a, R.id.tvBidAdd).performClick();
        panel(a, R.id.tvBidAdd).performClick();
        panel(a, R.id.tvBidMinus).performClick();
        assertEquals("3200", a.bidPriceView.getText().toString());

        // Agent mode shows its tips; the agent bid of 3200 leaves the server price at 3000, while
        // the page shows 3200 as the agent price.
        panel(a, R.id.btnAgent).performClick();
        assertEquals(View.VISIBLE, a.agentTipsView.getVisibility());
        panel(a, R.id.btnBid).performClick();
        waitFor("agent bid", () -> "出价成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("agent price shown", () -> a.agentPriceView.getVisibility() == View.VISIBLE);
        assertEquals("您当前设置的代理价为3200", a.agentPriceView.getText().toString());
        assertEquals("3000.00", server.db().find("lots", "310").getString("price_cur"));

        // The leader bidding again without the agent: the server refuses and its message is shown.
        panel(a, R.id.btnAgent).performClick();
        panel(a, R.id.btnBid).performClick();
        waitFor("refusal", () -> "您已是最高出价者".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void guestBidAndSubscribeAskForLogin() throws Exception {
        final AuctionDetailActivity a = open("305", "寿山石印章");
        waitFor("bidding open", () -> a.canBid);
        // A guest who bids is sent to LoginActivity with isNeedBack false; the default given is
        // true, so the extra must be present and false. The panel stays closed.
        clickBid(a);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), target(login));
        assertFalse(login.getBooleanExtra("isNeedBack", true));
        assertFalse(a.slideLayout.isSlideOpen());
        tap(a.btnSubscribe);
        assertEquals(LoginActivity.class.getName(), target(nextStarted()));
    }

    @Test
    public void marginOwedLeadsToRecharge() throws Exception {
        login();
        // Lowering member 1001's usable balance to 100.00 forces a margin shortfall: the button
        // shows the margin label with 400 owed, and bidding goes to RechargeActivity with
        // margin_amt 400 instead of opening the panel.
        JSONObject member = server.db().member("1001");
        String usable = member.getString("amt_usable");
        member.put("amt_usable", "100.00");
        try {
            final AuctionDetailActivity a = open("305", "寿山石印章");
            assertEquals("提交保证金", a.bidTitleTextView.getText().toString());
            assertEquals("(您需缴纳￥400)", a.bidSubTitleTextView.getText().toString());
            waitFor("bidding open", () -> a.canBid);
            clickBid(a);
            Intent recharge = nextStarted();
            assertEquals(RechargeActivity.class.getName(), target(recharge));
            assertEquals(400, recharge.getIntExtra("margin_amt", 0));
            assertFalse(a.slideLayout.isSlideOpen());
        } finally {
            // Restores the balance saved above, even if an assertion failed.
            member.put("amt_usable", usable);
        }
    }

    @Test
    public void subscribeAndUnsubscribeSupplier() throws Exception {
        login();
        AuctionDetailActivity a = open("305", "寿山石印章");
        // The starting state is read from the server's subscription rows for member 1001 and
        // supplier 88, so the test works whichever way they start; two toggles must bring both the
        // row and the button text back.
        boolean was = server.db().where("subscriptions", "me_id", "1001", "su_id", "88").size() > 0;
        assertEquals(was ? "取消订阅" : "订阅", a.btnSubscribe.getText().toString());
        tap(a.btnSubscribe);
        waitFor("first toggle", () -> (was ? "取消订阅成功" : "订阅成功").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(!was, server.db().where("subscriptions", "me_id", "1001", "su_id", "88").size() > 0);
        tap(a.btnSubscribe);
        waitFor("second toggle", () -> (was ? "订阅成功" : "取消订阅成功").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(was, server.db().where("subscriptions", "me_id", "1001", "su_id", "88").size() > 0);
        assertEquals(was ? "取消订阅" : "订阅", a.btnSubscribe.getText().toString());
    }

    @Test
    public void remindSetAndCancel() throws Exception {
        // Reminders need no login; they are kept locally under remind_ followed by the lot id.
        AuctionDetailActivity a = open("305", "寿山石印章");
        tap(a.remindLayout);
        assertEquals("取消提醒", a.tvRemind.getText().toString());
        assertEquals("提醒设置成功", ShadowToast.getTextOfLatestToast());
        // Setting stores true, while cancelling removes the key instead of storing false, which is
        // why contains is checked below.
        assertEquals(true, SpUtils.get(a, "remind_305", false));

        // A second page for the same lot reads the stored mark when it starts.
        AuctionDetailActivity again = open("305", "寿山石印章");
        assertEquals("取消提醒", again.tvRemind.getText().toString());
        tap(again.remindLayout);
        assertEquals("设置提醒", again.tvRemind.getText().toString());
        assertEquals("已取消提醒", ShadowToast.getTextOfLatestToast());
        assertFalse(SpUtils.contains(a, "remind_305"));
    }

    @Test
    public void shareOpensChooserWithLotLink() throws Exception {
        AuctionDetailActivity a = open("305", "寿山石印章");
        // Sharing goes through a system chooser that wraps the send intent; its text holds the
        // share line with the lot name and the lot's page path with its id.
        tap(a.findViewById(R.id.ibShare));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("拍卖分享：寿山石印章"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/Home/Auction/detail.html?no=305"));
    }

    @Test
    public void chatAsksPermissionsThenOpens() throws Exception {
        login();
        AuctionDetailActivity a = open("305", "寿山石印章");
        // Opening chat first asks for permissions with request code 1; Robolectric also records
        // the request as a started REQUEST_PERMISSIONS intent, and the chat itself has not started
        // yet.
        tap(a.findViewById(R.id.kefuLayout));
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        assertNull(nextStarted());

        // The grant is made in the shadow and the result is then delivered by calling
        // onRequestPermissionsResult directly.
        shadowOf(a.getApplication()).grantPermissions(request.requestedPermissions);
        a.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent chat = nextStarted();
        assertEquals(MQConversationActivity.class.getName(), target(chat));
        // The chat intent carries a clientInfo map with the lot name and the member's phone.
        HashMap info = (HashMap) chat.getSerializableExtra("clientInfo");
        assertEquals("寿山石印章", info.get("拍品名称"));
        assertEquals("13800000000", info.get("tel"));
    }

    @Test
    public void chatPermissionDeniedShowsTip() throws Exception {
        AuctionDetailActivity a = open("305", "寿山石印章");
        tap(a.findViewById(R.id.kefuLayout));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        // One denied permission out of two is enough for the denial toast and for no chat to
        // start.
        a.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("权限被拒绝", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void allBidsOfTheLot() throws Exception {
        AuctionDetailActivity a = open("305", "寿山石印章");
        tap(a.findViewById(R.id.recordLayout));
        Intent intent = nextStarted();
        // The record link passes the lot id as detailID; the record list must hold exactly the
        // server's bid rows for that lot.
        assertEquals("305", intent.getStringExtra("detailID"));
        final AuctionRecordActivity records = Robolectric.buildActivity(AuctionRecordActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        waitFor("records", () -> records.loadingBar.getVisibility() == View.GONE);
        int bids = server.db().where("bids", "au_id", "305").size();
        assertEquals(bids, records.adapter.getItemCount());
        assertEquals(View.VISIBLE, records.listView.getVisibility());

        // Lot 999 has no row, so the load fails: the loading bar hides and the tips text shows.
        Intent none = new Intent().putExtra("detailID", "999");
        final AuctionRecordActivity missing = Robolectric.buildActivity(AuctionRecordActivity.class, none).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        waitFor("failure", () -> missing.loadingBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, missing.tipsTextView.getVisibility());
    }
}
