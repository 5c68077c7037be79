/*
 * Drives the wallet screens in Robolectric against the test server's in-memory tables. Each test
 * logs in, opens WalletAmtActivity on a tab, builds each follow-on activity from the intent it
 * started, taps through it, and checks both the shown text and the server rows that changed.
 * Intents are taken with next(), which consumes the shadow's started-activity queue, so each
 * launched screen must be taken in launch order. List checks go through row() or restingRow(),
 * which wait for the adapter to reach a row count before reading a laid-out row. Dialog buttons
 * are reached by their text, and server replies are awaited by toast text.
 */
package com.zalmetia.zllclient.activity.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.ServerTest;
import com.zalmetia.zllclient.activity.cart.SubmitCertificateActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.c.MemberSession;
import com.zalmetia.zllclient.utils.SpUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WalletTest extends ServerTest {

    /**
     * Stores the account and a fixed password in preferences, then autoLogin reads them. The wait
     * ends only when the application holds a current member, so later screens see a logged-in
     * user.
     */
    private static void loginAs(String acct) throws Exception {
        SpUtils.put(ZLLApplication.getInstance(), "acct", acct);
        SpUtils.put(ZLLApplication.getInstance(), "pwd", "123456");
        new MemberSession(ZLLApplication.getInstance()).autoLogin();
        waitFor("login", () -> ZLLApplication.getInstance().getCurrentMember() != null);
    }

    /**
     * The segment's first child holds one view per tab: 0 is balance and statement, 1 is withdraw
     * records and 2 is withdraw accounts, as the tests below read them.
     */
    private static WalletAmtActivity walletOnTab(int tab) {
        WalletAmtActivity wallet = Robolectric.buildActivity(WalletAmtActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) wallet.findViewById(R.id.segment)).getChildAt(0);
        tabs.getChildAt(tab).performClick();
        return wallet;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so a second call for the same
     * launch gets the next one instead. With nothing started the intent is null and getComponent
     * throws.
     */
    private static Intent next(Activity a, Class<?> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The laid-out row of a list once the list holds the given number of rows. */
    private static View row(Activity a, int listId, int count, int position) throws Exception {
        RecyclerView list = a.findViewById(listId);
        waitFor("list of " + count, () -> list.getAdapter().getItemCount() == count);
        // The adapter can hold the rows before the RecyclerView has laid them out, so the main
        // looper is idled for 50 ms before reading. findViewByPosition still returns null for a
        // position outside the laid-out window.
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Waits until the list's pull-to-refresh header is back at rest, as it is before a user's next tap. */
    private static View restingRow(Activity a, int listId, int count, int position) throws Exception {
        // The list sits directly inside the PtrFrameLayout. At rest means no refresh is running
        // and the content view's top is back at the frame's top padding, so the row is read where
        // a user would tap it.
        PtrFrameLayout ptr = (PtrFrameLayout) a.findViewById(listId).getParent();
        waitFor("refresh at rest", () -> !ptr.isRefreshing() && ptr.getContentView().getTop() == ptr.getPaddingTop());
        return row(a, listId, count, position);
    }

    /** Clicks the view with the given text (an AlertView or picker button). */
    private static void clickText(Activity a, String label) {
        List<View> found = new java.util.ArrayList<>();
        // findViewsWithText collects every view whose text matches, and the last match in
        // traversal order is clicked. No match makes get(-1) throw IndexOutOfBoundsException.
        a.getWindow().getDecorView().findViewsWithText((java.util.ArrayList<View>) found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
    }

    private static void waitForToast(String text) throws Exception {
        // Only the latest toast is compared, so an earlier toast with the same text would end the
        // wait at once.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static JSONObject card(String meId) {
        // Takes the member's last card row, the newest one added. A member with no cards makes
        // get(-1) throw.
        List<JSONObject> cards = server.db().where("cards", "me_id", meId);
        return cards.get(cards.size() - 1);
    }

    /** The wallet's tabs show balance, statement, withdraw records and accounts from the server. */
    @Test
    public void walletTabs() throws Exception {
        login();
        WalletAmtActivity wallet = walletOnTab(0);
        // A balance of 5000.00 splits into 4500.00 usable plus 500.00 frozen. Waiting on the
        // balance first lets the account reply arrive before the other two fields are read.
        waitFor("balance", () -> "5000.00".equals(text(wallet.getWindow().getDecorView(), R.id.tv_account_balance)));
        assertEquals("4500.00", text(wallet.getWindow().getDecorView(), R.id.tv_account_amt_usable));
        assertEquals("500.00", text(wallet.getWindow().getDecorView(), R.id.tv_account_amt_freeze));
        // The statement list holds three rows for member 1001, and the first one is a deposit
        // payment entry.
        View flow = row(wallet, R.id.rv_account_detail_list, 3, 0);
        assertTrue(text(flow, R.id.tv_account_info).startsWith("缴纳保证金"));

        ((ViewGroup) ((ViewGroup) wallet.findViewById(R.id.segment)).getChildAt(0)).getChildAt(1).performClick();
        // The record count comes from the server table, so the check holds for however many draws
        // the data holds. The last row must read as paid, with 0.00 still withdrawing.
        int draws = server.db().where("draws", "me_id", "1001").size();
        View draw = row(wallet, R.id.rv_withdraw_detail_list, draws, draws - 1);
        assertEquals("已打款", text(draw, R.id.tv_withdraw_sts));
        assertEquals("0.00", text(wallet.getWindow().getDecorView(), R.id.tv_withdrawing_amt));

        ((ViewGroup) ((ViewGroup) wallet.findViewById(R.id.segment)).getChildAt(0)).getChildAt(2).performClick();
        // The accounts tab shows the member's single card, marked default and normal.
        View account = row(wallet, R.id.rv_withdraw_account_list, 1, 0);
        assertEquals("6222021202004567890", text(account, R.id.tv_account_acct));
        assertEquals("默认 | 正常", text(account, R.id.tv_account_default_show));
    }

    /** Recharge from the wallet's menu; the server holds the recharge order (WeChat reports nothing). */
    @Test
    public void recharge() throws Exception {
        login();
        // Built directly rather than through walletOnTab, since only the options menu is used.
        WalletAmtActivity wallet = Robolectric.buildActivity(WalletAmtActivity.class).setup().get();
        shadowOf(wallet).clickMenuItem(R.id.menu_item_wallet_recharge);
        Intent rechargeIntent = next(wallet, RechargeActivity.class);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, rechargeIntent).setup().get();
        // Real time passes before each confirm tap so taps are spaced as a user's would be. An
        // empty amount is refused with the empty-amount toast, and 0 with the not-above-zero
        // toast.
        Thread.sleep(550);
        recharge.findViewById(R.id.btn_confirm_recharge).performClick();
        assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
        type(recharge, R.id.et_recharge_amt, "0");
        Thread.sleep(550);
        recharge.findViewById(R.id.btn_confirm_recharge).performClick();
        assertEquals("金额不能小于或等于0", ShadowToast.getTextOfLatestToast());

        // Transfer with 100 makes the server create a recharge order and the app open the
        // certificate screen with that order. The order's row then reads busi_type RE, pay_type
        // TRANSFER and amt_pay 100.00.
        recharge.findViewById(R.id.rb_tran_checked).performClick();
        type(recharge, R.id.et_recharge_amt, "100");
        Thread.sleep(550);
        recharge.findViewById(R.id.btn_confirm_recharge).performClick();
        waitFor("certificate screen", () -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent certificate = next(recharge, SubmitCertificateActivity.class);
        String orderId = ((com.zalmetia.zllclient.model.Order) certificate.getSerializableExtra("order")).getOrderId();
        JSONObject order = server.db().find("orders", orderId);
        assertEquals("RE", order.getString("busi_type"));
        assertEquals("TRANSFER", order.getString("pay_type"));
        assertEquals("100.00", order.getString("amt_pay"));


        // the unpaid recharge order paid later from the order list (order_id, amt), by WeChat
        Intent payIntent = new Intent(ZLLApplication.getInstance(), RechargeActivity.class)
                .putExtra("order_id", orderId).putExtra("amt", "100.00").putExtra("from", "OrderListActivity");
        // Paying the same order later from the order list passes order_id, amt and from, and the
        // screen shows the fixed amount 100.00.
        RechargeActivity pay = Robolectric.buildActivity(RechargeActivity.class, payIntent).setup().get();
        assertEquals("100.00", text(pay.getWindow().getDecorView(), R.id.tv_recharge_amt));
        // Tapping transfer and then WeChat leaves WeChat selected, which adds a 0.6 fee to 100.
        // After confirming, the server row holds WXPAY and 100 + 0.6 = 100.60.
        pay.findViewById(R.id.rb_tran_checked).performClick();
        pay.findViewById(R.id.rb_wx_checked).performClick();
        assertEquals("+手续费0.6元", text(pay.getWindow().getDecorView(), R.id.tv_poundage));
        Thread.sleep(550);
        pay.findViewById(R.id.btn_confirm_recharge).performClick();
        // order is the row object the server holds, so the poll sees the prepay id once the server
        // writes it. String.valueOf turns a missing id into "null" instead of throwing.
        waitFor("prepay", () -> String.valueOf(order.getString("prepay_id")).startsWith("wx"));
        assertEquals("WXPAY", order.getString("pay_type"));
        assertEquals("100.60", order.getString("amt_pay"));
        // The progress HUD must be gone before the next tap, so that the hidden state checked
        // after the refusal comes from that refusal.
        waitFor("prepay reply", () -> !pay.progressHud.isShowing());
        // the order closed meanwhile: a second try is refused, and the loading goes with the message
        order.put("trade_status", "TRADE_CLOSED");
        Thread.sleep(550);
        pay.findViewById(R.id.btn_confirm_recharge).performClick();
        waitForToast("订单状态不允许支付");
        assertFalse(pay.progressHud.isShowing());

        // a deposit short of balance: the amount comes filled in
        RechargeActivity margin = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(ZLLApplication.getInstance(), RechargeActivity.class).putExtra("margin_amt", 501)).setup().get();
        assertEquals("501", ((EditText) margin.findViewById(R.id.et_recharge_amt)).getText().toString());
    }

    /** Apply for a withdrawal with an account picked, then cancel the request. */
    @Test
    public void withdrawApplyAndCancel() throws Exception {
        login();
        WalletAmtActivity wallet = walletOnTab(1);
        // The withdraw tab shows usable as 4500.0 with one decimal, while the balance tab shows
        // 4500.00.
        waitFor("usable", () -> "4500.0".equals(text(wallet.getWindow().getDecorView(), R.id.tv_withdraw_amt_usable)));
        wallet.findViewById(R.id.btn_apply_withdraw).performClick();
        Intent applyIntent = next(wallet, WithdrawApplyActivity.class);
        WithdrawApplyActivity apply = Robolectric.buildActivity(WithdrawApplyActivity.class, applyIntent).setup().get();
        assertEquals("4500.0", text(apply.getWindow().getDecorView(), R.id.tv_withdraw_usable));

        // The picker row sets result code 2 with the chosen account. That result is handed back to
        // the apply screen by hand, because the two activities are built separately. The holder
        // name and number then fill the account field.
        apply.findViewById(R.id.layout_withdraw_account).performClick();
        Intent pickIntent = next(apply, AccountListActivity.class);
        AccountListActivity pick = Robolectric.buildActivity(AccountListActivity.class, pickIntent).setup().get();
        row(pick, R.id.rv_account_list, 1, 0).performClick();
        assertEquals(2, shadowOf(pick).getResultCode());
        shadowOf(apply).receiveResult(pickIntent, 2, shadowOf(pick).getResultIntent());
        assertEquals("张三  6222021202004567890", text(apply.getWindow().getDecorView(), R.id.tv_withdraw_account));

        Thread.sleep(550);
        apply.findViewById(R.id.btn_withdraw_submit).performClick();
        assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
        // 99999 is above the usable 4500.0 and is refused with the insufficient-amount toast. 300
        // is accepted: the apply screen finishes and the server records a draw with draw_sts 1.
        type(apply, R.id.et_withdraw_amt, "99999");
        Thread.sleep(550);
        apply.findViewById(R.id.btn_withdraw_submit).performClick();
        waitForToast("可提现金额不足");
        type(apply, R.id.et_withdraw_amt, "300");
        Thread.sleep(550);
        apply.findViewById(R.id.btn_withdraw_submit).performClick();
        waitFor("applied", apply::isFinishing);
        List<JSONObject> draws = server.db().where("draws", "me_id", "1001", "draw_sts", "1");
        assertEquals("300.00", draws.get(0).getString("amt"));
        // The wallet, still open behind the apply screen, reloads and shows 300.00 withdrawing.
        waitFor("withdrawing", () -> "300.00".equals(text(wallet.getWindow().getDecorView(), R.id.tv_withdrawing_amt)));

        // The row at position 0 is the pending draw with a close button. Closing it asks for
        // confirmation, then sets draw_sts to 3 and brings the member's amt_drawing back to 0.00.
        int count = server.db().where("draws", "me_id", "1001").size();
        restingRow(wallet, R.id.rv_withdraw_detail_list, count, 0).findViewById(R.id.btn_close_withdraw).performClick();
        clickText(wallet, "确定");
        waitForToast("关闭成功");
        // draws.get(0) is the server's row object, read again after the close.
        assertEquals("3", draws.get(0).getString("draw_sts"));
        assertEquals("0.00", server.db().member("1001").getString("amt_drawing"));
    }

    /** In the account picker only the default account reads 默认, also on rows reused as the list scrolls. */
    @Test
    public void accountPickerDefaultLabel() throws Exception {
        loginAs("13700000000");
        // Member 1003 gets twelve transfer cards with only the first marked default, so rows are
        // reused as the list scrolls.
        for (int i = 0; i < 12; i++) {
            server.db().table("cards").add(new JSONObject().fluentPut("id", String.valueOf(900 + i)).fluentPut("me_id", "1003")
                    .fluentPut("type", "TRANSFER").fluentPut("bank", "ICBC").fluentPut("bank_branch", "").fluentPut("acct", "62220" + i)
                    .fluentPut("name", "王五").fluentPut("time_apply", "2024-01-01 10:00:00").fluentPut("status", "1")
                    .fluentPut("is_default", i == 0 ? "1" : "0").fluentPut("deleted", "0"));
        }
        WalletAmtActivity wallet = walletOnTab(1);
        waitFor("usable", () -> "200.0".equals(text(wallet.getWindow().getDecorView(), R.id.tv_withdraw_amt_usable)));
        wallet.findViewById(R.id.btn_apply_withdraw).performClick();
        WithdrawApplyActivity apply = Robolectric.buildActivity(WithdrawApplyActivity.class, next(wallet, WithdrawApplyActivity.class)).setup().get();
        apply.findViewById(R.id.layout_withdraw_account).performClick();
        AccountListActivity pick = Robolectric.buildActivity(AccountListActivity.class, next(apply, AccountListActivity.class)).setup().get();
        View first = row(pick, R.id.rv_account_list, 12, 0);
        assertEquals("默认", text(first, R.id.tv_account_default_show));
        RecyclerView list = pick.findViewById(R.id.rv_account_list);
        for (int step = 0; step < 11; step++) {
            // Each of eleven steps scrolls by one row's height, and every attached child is
            // checked by its adapter position. Only position 0 may read the default label, so a
            // reused holder that kept the label from an earlier bind fails the check.
            list.scrollBy(0, first.getHeight());
            for (int i = 0; i < list.getChildCount(); i++) {
                View shown = list.getChildAt(i);
                assertEquals(list.getChildAdapterPosition(shown) == 0 ? "默认" : "", text(shown, R.id.tv_account_default_show));
            }
        }
    }

    /** Add a transfer account, then stop, recover, set default and delete it. */
    @Test
    public void withdrawAccounts() throws Exception {
        // This member starts with no withdraw accounts, so the empty view must show.
        loginAs("13900000000");
        // Waits until the codeValues preference is non-empty before any wallet screen opens.
        waitFor("code values", () -> !"".equals(SpUtils.get(ZLLApplication.getInstance(), "codeValues", "")));
        WalletAmtActivity wallet = walletOnTab(2);
        waitFor("empty accounts", () -> wallet.findViewById(R.id.tv_withdraw_account_empty).getVisibility() == View.VISIBLE);
        wallet.findViewById(R.id.btn_withdraw_account_add).performClick();
        AddWithdrawAccountActivity add = Robolectric.buildActivity(AddWithdrawAccountActivity.class,
                next(wallet, AddWithdrawAccountActivity.class)).setup().get();
        // Each tap of add checks one more field, in the order bank, branch, account number, holder
        // name. Those four refusals show at once, while the account-format refusal for "12ab" is
        // awaited.
        add.findViewById(R.id.btn_draw_account_add).performClick();
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.tv_option_bank).performClick();
        // The bank field opens a NumberPicker. Index 3 plus the dialog's positive button fills the
        // field, and the saved card stores the matching bank code.
        NumberPicker wheel = find(add.getWindow().getDecorView(), NumberPicker.class);
        wheel.setValue(3);
        add.findViewById(android.R.id.button1).performClick();
        assertEquals("中国建设银行", text(add.getWindow().getDecorView(), R.id.tv_option_bank));
        add.findViewById(R.id.btn_draw_account_add).performClick();
        assertEquals("请填写开户行", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_account_bank_branch, "北京西单支行");
        add.findViewById(R.id.btn_draw_account_add).performClick();
        assertEquals("请填写银行账户", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_account_bank_acct, "12ab");
        add.findViewById(R.id.btn_draw_account_add).performClick();
        assertEquals("请填写户名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_account_bank_name, "李四");
        add.findViewById(R.id.btn_draw_account_add).performClick();
        waitForToast("账号格式错误");
        type(add, R.id.et_account_bank_acct, "6217000010001234567");
        add.findViewById(R.id.btn_draw_account_add).performClick();
        waitFor("added", add::isFinishing);
        // The new card is the member's first, so it is saved as the default.
        JSONObject card = card("1002");
        assertEquals("CCB", card.getString("bank"));
        assertEquals("1", card.getString("is_default"));

        // Stop, recover, set default and delete each act on the single row after the refresh
        // header settles. Stop, recover and delete ask for confirmation first; set default does
        // not.
        restingRow(wallet, R.id.rv_withdraw_account_list, 1, 0).findViewById(R.id.tv_account_stop).performClick();
        clickText(wallet, "确定");
        waitForToast("停用成功");
        assertEquals("0", card.getString("status"));
        // The row is looked up again on each poll, because the status label changes only after the
        // list reloads.
        waitFor("stopped row", () -> "停用".equals(text(row(wallet, R.id.rv_withdraw_account_list, 1, 0), R.id.tv_account_default_show)));

        restingRow(wallet, R.id.rv_withdraw_account_list, 1, 0).findViewById(R.id.tv_account_recover).performClick();
        clickText(wallet, "确定");
        waitForToast("恢复成功");
        waitFor("recovered row", () -> "正常".equals(text(row(wallet, R.id.rv_withdraw_account_list, 1, 0), R.id.tv_account_default_show)));

        restingRow(wallet, R.id.rv_withdraw_account_list, 1, 0).findViewById(R.id.tv_account_default).performClick();
        waitForToast("设置成功");
        assertEquals("1", card.getString("is_default"));

        restingRow(wallet, R.id.rv_withdraw_account_list, 1, 0).findViewById(R.id.tv_account_delete).performClick();
        clickText(wallet, "确定");
        waitForToast("删除成功");
        assertEquals("1", card.getString("deleted"));
    }
}
