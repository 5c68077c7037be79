/*
 * Tests the two refund screens reached from order rows: the refund application form, and the
 * logistics form for returned goods, which also shows tracking once submitted. Orders are prepared
 * on the server and the list button's intent is captured with next. The screen is built from that
 * intent, and each validation toast is checked in order before a valid submit. Result codes, 1 for
 * the application and 3 for the logistics form, are fed back to the list with receiveResult to
 * check that it drops or reloads the order.
 */
package com.zalmetia.zllclient.activity.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.zalmetia.zllclient.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RefundTest extends OrderScreens {

    /** Picks the wheel row of the screen's option picker (opened from tvOptions) and confirms it. */
    static void pick(Activity a, int index) {
        // Opening tvOptions shows a dialog with a NumberPicker; its value is the chosen row index,
        // and button1 is the dialog's positive button.
        a.findViewById(R.id.tvOptions).performClick();
        find(a.getWindow().getDecorView(), NumberPicker.class).setValue(index);
        a.findViewById(android.R.id.button1).performClick();
    }

    static void submit(Activity a, int button, String toast) {
        a.findViewById(button).performClick();
        // Reads the toast right after the click, so it suits checks the form makes locally;
        // replies from the server go through waitForToast instead.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** A refund from a paid order: amount up to the order less its coupon, a C014 reason, a description. */
    @Test
    public void applyRefund() throws Exception {
        login();
        waitForCodes();
        String orId = newOrder("901");
        // Coupon 32 is applied at confirm. The refund limit is the 399.00 order less the coupon's
        // 39.90, which gives 359.1.
        call("/Home/Order/orderConfirm", "orId", orId, "coId", "32", "payType", "WXPAY");
        server.orders().markPaid(orId);
        OrderListActivity list = OrderListTest.open("send");
        OrderListTest.orderRow(list, orId).findViewById(R.id.btn_wait_send_apply_refund).performClick();
        Intent intent = next(list, RefundApplyActivity.class);
        RefundApplyActivity apply = Robolectric.buildActivity(RefundApplyActivity.class, intent).setup().get();
        // The hint shows the limit without a trailing zero, as 359.1.
        assertEquals("退款金额不超过￥359.1", ((EditText) apply.findViewById(R.id.edit_refund_amt)).getHint().toString());

        submit(apply, R.id.btn_apply_refund, "请填写退款金额");
        // A lone "." counts as no amount.
        type(apply, R.id.edit_refund_amt, ".");
        submit(apply, R.id.btn_apply_refund, "请填写退款金额");
        type(apply, R.id.edit_refund_amt, "360");
        // 360 is over the limit of 359.1, so it is refused before the reason is checked.
        submit(apply, R.id.btn_apply_refund, "退款金额不能超过359.1");
        type(apply, R.id.edit_refund_amt, "100");
        submit(apply, R.id.btn_apply_refund, "请选择退款原因");
        // Row 1 of the C014 reasons is shown by its label and stored as code R02.
        pick(apply, 1);
        assertEquals("商品与描述不符", text(apply.getWindow().getDecorView(), R.id.tvOptions));
        submit(apply, R.id.btn_apply_refund, "请填写退款说明");
        type(apply, R.id.edit_refund_desc, "颜色不对");
        apply.findViewById(R.id.btn_apply_refund).performClick();
        waitForToast("退款申请已提交");
        assertTrue(apply.isFinishing());
        assertEquals(1, shadowOf(apply).getResultCode());
        assertEquals("REFUND", order(orId).getString("trade_status"));
        // The refunded amount is stored with two decimals.
        assertEquals("100.00", order(orId).getString("amt_refund"));
        assertEquals("R02", order(orId).getString("refund_code"));

        int rows = list.orderList.size();
        // Result code 1 makes the list drop the refunded order from orderList without reloading.
        shadowOf(list).receiveResult(intent, 1, shadowOf(apply).getResultIntent());
        assertEquals(rows - 1, list.orderList.size());

        // The same intent again: the order is already in REFUND, so the server refuses and the
        // form stays open.
        RefundApplyActivity twice = Robolectric.buildActivity(RefundApplyActivity.class, intent).setup().get();
        type(twice, R.id.edit_refund_amt, "10");
        pick(twice, 0);
        type(twice, R.id.edit_refund_desc, "再次申请");
        twice.findViewById(R.id.btn_apply_refund).performClick();
        waitForToast("订单当前状态不能申请退款");
        assertFalse(twice.isFinishing());
    }

    /** Once the seller agrees to a return, the goods go back with a firm (C026) and a number; then the same button shows its tracking. */
    @Test
    public void returnGoodsThenViewReturnLogistics() throws Exception {
        login();
        waitForCodes();
        String orId = paidOrder("902");
        call("/Home/Order/refundAction", "app_mid", "1001", "or_id", orId, "amt_refund", "99", "code", "R03", "content", "有裂纹");
        // The seller agrees to a refund with return, which makes the return-goods button act.
        server.orders().refundAgree(orId, true);
        OrderListActivity list = OrderListTest.open("refund");
        OrderListTest.orderRow(list, orId).findViewById(R.id.btn_refund_goods).performClick();
        Intent intent = next(list, RefundLogisticsActivity.class);
        // "1" opens the form for sending goods back; after submission the same button passes "0"
        // and opens tracking instead.
        assertEquals("1", intent.getStringExtra("refundreturn"));
        RefundLogisticsActivity form = Robolectric.buildActivity(RefundLogisticsActivity.class, intent).setup().get();
        assertEquals("广东省广州市天河区体育西路9号   02066660000   陈店长", text(form.getWindow().getDecorView(), R.id.tv_refund_info_addr));

        // The firm must be chosen before the number is checked.
        submit(form, R.id.btn_refund_info_action, "请选择物流公司");
        pick(form, 1);
        // A short number passes the form's own check, but the server rejects it.
        type(form, R.id.edit_logistics_no, "12");
        form.findViewById(R.id.btn_refund_info_action).performClick();
        waitForToast("提交失败");
        type(form, R.id.edit_logistics_no, "YT2024000002");
        form.findViewById(R.id.btn_refund_info_action).performClick();
        waitForToast("提交成功");
        // Result code 3 tells the list to reload.
        assertEquals(3, shadowOf(form).getResultCode());
        // Row 1 of the C026 firms is stored as the code YTO, and the refund moves on to waiting
        // for the seller.
        assertEquals("YTO", order(orId).getString("refund_logistics_name"));
        assertEquals("WAIT_SELLER_CONFIRM_GOODS", order(orId).getString("refund_status"));

        // The reload is asynchronous, so the test waits for the row's status text to change.
        shadowOf(list).receiveResult(intent, 3, null);
        waitFor("list reloaded", () -> text(OrderListTest.orderRow(list, orId), R.id.tv_trade_status_desc).contains("等待卖家确认收货"));
        OrderListTest.orderRow(list, orId).findViewById(R.id.btn_refund_goods).performClick();
        Intent track = next(list, RefundLogisticsActivity.class);
        assertEquals("0", track.getStringExtra("refundreturn"));
        RefundLogisticsActivity view = Robolectric.buildActivity(RefundLogisticsActivity.class, track).setup().get();
        // The tracking view fetches the firm name and steps from the server, so the firm is
        // awaited before the other fields are read.
        waitFor("return logistics", () -> "圆通速递".equals(text(view.getWindow().getDecorView(), R.id.tv_logistics_firm)));
        assertEquals("YT2024000002", text(view.getWindow().getDecorView(), R.id.tv_logistics_no));
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.rv_logistics_list)).getAdapter().getItemCount());
    }
}
