/*
 * Exercises the order list screen, which is opened for one state through the "href" extra
 * ("refund", "pay", "confirm", "send") or for all orders without it. Tests cover the titles,
 * paging, refresh and the buttons each row offers. Each test prepares orders through the server
 * calls in OrderScreens (create, confirm, mark paid, ship, refund) and opens the list. It then
 * finds the order's row by or_id in the activity's orderList and clicks a button. Where a dialog
 * appears, it answers by button label. Finally it checks the toast, the list and the server's
 * orders table. RefundTest also reuses open, orderRow and position.
 */
package com.zalmetia.zllclient.activity.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.ImagePreviewActivity;
import com.zalmetia.zllclient.activity.cart.PayOrderActivity;
import com.zalmetia.zllclient.activity.cart.SubmitCertificateActivity;
import com.zalmetia.zllclient.activity.sale.SaleDetailActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.model.Order;
import com.zalmetia.zllclient.model.ProductItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class OrderListTest extends OrderScreens {

    /** The order list as the member page opens it: extra href for a state, none for all orders. */
    static OrderListActivity open(String href) {
        // Builds the intent from the application context with an explicit component, so only the
        // optional extra differs between states.
        Intent intent = new Intent(ZLLApplication.getInstance(), OrderListActivity.class);
        if (href != null) {
            intent.putExtra("href", href);
        }
        // setup() runs the activity from create through resume, so the list starts loading from
        // the server straight away.
        return Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
    }

    /** The row of an order, once the list shows it. */
    static View orderRow(OrderListActivity list, String orId) throws Exception {
        // orderList fills asynchronously, so this polls until the order appears in it.
        waitFor("order " + orId, () -> position(list, orId) >= 0);
        int at = position(list, orId);
        // Passing orderList.size() as the count makes row() also wait until the adapter matches
        // the data before it scrolls to the order's position.
        return row(list, R.id.rv_order_list, list.orderList.size(), at);
    }

    static int position(OrderListActivity list, String orId) {
        for (int i = 0; i < list.orderList.size(); i++) {
            // Rows are raw maps parsed from the server's JSON; orId must not be null, since equals
            // is called on it.
            if (orId.equals(((Map) list.orderList.get(i)).get("or_id"))) {
                return i;
            }
        }
        return -1;
    }

    static boolean shown(View row, int id) {
        // isShown is true only when the view and every ancestor are visible, so a button inside a
        // hidden container counts as not shown.
        return row.findViewById(id).isShown();
    }

    /** Lists by state, paging by 10, pull to refresh, and an item opening its product. */
    @Test
    public void listsOrdersByStateWithPaging() throws Exception {
        loginAs("13700000000");
        OrderListActivity refund = open("refund");
        assertEquals("退款/售后", refund.getTitle().toString());
        // This account has no order in refund, so the list shows its empty hint instead of rows.
        waitFor("empty hint", () -> refund.findViewById(R.id.tv_order_empty).getVisibility() == View.VISIBLE);

        // Eleven transfer recharges of member 1003 create eleven orders, one more than a page of
        // ten.
        for (int i = 0; i < 11; i++) {
            call("/Home/Order/rechargePost", "app_mid", "1003", "amt", "10", "payType", "TRANSFER");
        }
        OrderListActivity all = open(null);
        assertEquals("全部订单", all.getTitle().toString());
        RecyclerView rows = all.findViewById(R.id.rv_order_list);
        waitFor("first page", () -> rows.getAdapter().getItemCount() == 10);
        // Scrolling to the tenth row loads page 2, bringing the count to 11.
        rows.smoothScrollToPosition(9);
        waitFor("second page", () -> rows.getAdapter().getItemCount() == 11);
        // Pull-to-refresh reloads from page 1 and drops the second page, so the count falls back
        // to 10.
        pull(all.refreshLayout, true);
        waitFor("refreshed to page 1", () -> rows.getAdapter().getItemCount() == 10);
        assertEquals("待付款", open("pay").getTitle().toString());

        loginAs("13800000000");
        OrderListActivity confirm = open("confirm");
        assertEquals("待收货", confirm.getTitle().toString());
        // A seeded order of this account that is waiting for the buyer to confirm receipt.
        View row = orderRow(confirm, "202401011000000001");
        assertEquals("202401011000000001", text(row, R.id.tv_order_no));
        assertEquals("等待买家确认收货", text(row, R.id.tv_trade_status_desc));
        assertTrue(shown(row, R.id.btn_confirm_receive));
        ((ViewGroup) row.findViewById(R.id.layout_order_items)).getChildAt(0).performClick();
        Intent detail = next(confirm, SaleDetailActivity.class);
        assertEquals("901", ((ProductItem) detail.getParcelableExtra("item")).getId());
        assertEquals("OrderListActivity", detail.getStringExtra("from"));
    }

    /** An unconfirmed order chooses its pay style; an unpaid one continues paying or takes another method. */
    @Test
    public void payUnpaidOrders() throws Exception {
        login();
        // A new order is still unconfirmed, so its row under "pay" offers the pay-style button
        // rather than the pay button.
        String orId = newOrder("901");
        OrderListActivity list = open("pay");
        orderRow(list, orId).findViewById(R.id.btn_pay_style).performClick();
        Intent payStyle = next(list, PayOrderActivity.class);
        assertEquals(orId, ((Order) payStyle.getSerializableExtra("order")).getOrderId());

        // After the order is confirmed with the WXPAY pay type, its row offers btn_pay. The
        // recharge is a second unpaid order, paid by transfer.
        call("/Home/Order/orderConfirm", "orId", orId, "payType", "WXPAY");
        String recharge = call("/Home/Order/rechargePost", "app_mid", "1001", "amt", "100", "payType", "TRANSFER")
                .getJSONObject("data").getString("orId");
        // A fresh list is opened so that both orders load in their new states.
        list = open("pay");
        View row = orderRow(list, orId);
        // The amount due is shown with two decimals.
        assertEquals("399.00", text(row, R.id.tv_order_should_pay));
        row.findViewById(R.id.btn_pay).performClick();
        // Continuing with WeChat Pay makes the app request a prepay from the server, which shows
        // up as a non-empty prepay_id on the stored order.
        clickText(list, "继续付款");
        waitFor("WeChat prepay", () -> !order(orId).getString("prepay_id").isEmpty());
        row.findViewById(R.id.btn_pay).performClick();
        // Choosing another method returns to PayOrderActivity with the same order.
        clickText(list, "其他支付方式");
        assertEquals(orId, ((Order) next(list, PayOrderActivity.class).getSerializableExtra("order")).getOrderId());

        View rechargeRow = orderRow(list, recharge);
        rechargeRow.findViewById(R.id.btn_pay).performClick();
        clickText(list, "继续付款");
        // Continuing a transfer recharge leads to uploading a certificate, with the price passed
        // as a two-decimal string.
        Intent upload = next(list, SubmitCertificateActivity.class);
        assertEquals("100.00", upload.getStringExtra("orderPrice"));
        rechargeRow.findViewById(R.id.btn_pay).performClick();
        clickText(list, "其他支付方式");
        // For a recharge, another method reopens RechargeActivity with the order id and amount
        // rather than PayOrderActivity.
        Intent again = next(list, RechargeActivity.class);
        assertEquals(recharge, again.getStringExtra("order_id"));
        assertEquals("100.00", again.getStringExtra("amt"));
    }

    /** An order paid by transfer shows its payment info; the certificate opens full size. */
    @Test
    public void paymentInfo() throws Exception {
        login();
        String orId = call("/Home/Order/rechargePost", "app_mid", "1001", "amt", "50", "payType", "TRANSFER")
                .getJSONObject("data").getString("orId");
        // Submits a transfer certificate on the server, so the order waits for the seller to
        // confirm payment; the image value is only payload.
        call("/Home/Order/transferpayAction", "or_id", orId, "image", "/9j/4AAQSkZJRg==");
        OrderListActivity list = open("pay");
        View row = orderRow(list, orId);
        // Once a certificate has been sent, the pay button is hidden and the payment-info button
        // takes its place.
        assertFalse(shown(row, R.id.btn_pay));
        row.findViewById(R.id.btn_pay_info).performClick();
        // next() only returns the started intent, so the info screen is built from that intent
        // here.
        PayInfoActivity info = Robolectric.buildActivity(PayInfoActivity.class, next(list, PayInfoActivity.class)).setup().get();
        assertEquals("等待卖家确认付款", text(info.getWindow().getDecorView(), R.id.tv_trade_status_desc));
        assertEquals(orId, text(info.getWindow().getDecorView(), R.id.tv_order_no));
        info.findViewById(R.id.img_transfer_pic).performClick();
        // The preview receives the order's stored transfer_pic as its first image.
        assertEquals(order(orId).getString("transfer_pic"),
                next(info, ImagePreviewActivity.class).getStringArrayListExtra("images").get(0));
    }

    /** Closing an unpaid order with a reason; the stock comes back. */
    @Test
    public void closeOrder() throws Exception {
        login();
        String orId = newOrder("902");
        // Stock is read after the order took its unit, so stock + 1 below shows that closing
        // returns exactly that unit.
        int stock = server.db().find("goods", "902").getIntValue("number");
        OrderListActivity list = open("pay");
        orderRow(list, orId).findViewById(R.id.btn_order_close).performClick();
        // etContent is the reason box of the close dialog; its text is saved on the order as
        // close_reason.
        type(list, R.id.etContent, "不想要了");
        clickText(list, "关闭订单");
        waitForToast("订单已关闭");
        // The closed order leaves the pay list without a refresh.
        assertEquals(-1, position(list, orId));
        assertEquals("TRADE_CLOSED", order(orId).getString("trade_status"));
        assertEquals("不想要了", order(orId).getString("close_reason"));
        assertEquals(stock + 1, server.db().find("goods", "902").getIntValue("number"));
    }

    /** Reminding the seller to ship; a second reminder within the hour is refused. */
    @Test
    public void remindShipping() throws Exception {
        login();
        // A paid order waits for shipping, so it is listed under "send".
        String orId = paidOrder("901");
        OrderListActivity list = open("send");
        assertEquals("待发货", list.getTitle().toString());
        View row = orderRow(list, orId);
        row.findViewById(R.id.btn_notice_send).performClick();
        waitForToast("已提醒卖家发货");
        // A second reminder straight after the first is refused by the server with a different
        // toast, which lets the wait tell the two apart.
        row.findViewById(R.id.btn_notice_send).performClick();
        waitForToast("已提醒过卖家，请稍后再试");
    }

    /** Confirming receipt finishes a shipped order and awards points; a row reused from a finished order shows it. */
    @Test
    public void confirmReceipt() throws Exception {
        login();
        String finished = paidOrder("901");
        // The order is shipped and confirmed through the server before the list opens, so it
        // arrives already finished.
        server.orders().ship(finished, "SF", "SF2024000001");
        call("/Home/Order/confirmPost", "or_id", finished);
        OrderListActivity list = open(null);
        View row = orderRow(list, finished);
        // A finished order offers logistics but not confirm-receipt. Its row view may be recycled
        // for the next order, so each row's button visibility must be set on every bind.
        assertTrue(shown(row, R.id.btn_check_logistics));
        assertFalse(shown(row, R.id.btn_confirm_receive));

        String orId = paidOrder("901");
        server.orders().ship(orId, "YTO", "YT2024000001");
        // Points are read before confirming, so the award can be measured as a difference.
        int points = server.db().member("1001").getIntValue("int_curr");
        pull(list.refreshLayout, true);
        // The newer order sorts first after the refresh, at position 0.
        waitFor("shipped order on top", () -> position(list, orId) == 0);
        row = orderRow(list, orId);
        assertTrue(shown(row, R.id.btn_wait_confirm_apply_refund));
        assertTrue(shown(row, R.id.btn_confirm_receive));
        row.findViewById(R.id.btn_confirm_receive).performClick();
        clickText(list, "确定");
        waitForToast("已确认收货");
        assertEquals(-1, position(list, orId));
        assertEquals("TRADE_FINISHED", order(orId).getString("trade_status"));
        // Confirming this order of goods 901 adds 399 points to the member.
        assertEquals(points + 399, server.db().member("1001").getIntValue("int_curr"));
    }

    /** Closing a refund puts the order back in its earlier state. */
    @Test
    public void closeRefund() throws Exception {
        login();
        String orId = paidOrder("902");
        // The row's reason line below comes from the order's tips field, not from the content sent
        // with this request.
        call("/Home/Order/refundAction", "app_mid", "1001", "or_id", orId, "amt_refund", "99", "code", "R01", "content", "拍错了");
        OrderListActivity list = open("refund");
        View row = orderRow(list, orId);
        assertEquals("退款中\n等待卖家同意退款\n理由：不想要了", text(row, R.id.tv_trade_status_desc));
        // The return-goods button stays hidden until the seller agrees to a return.
        assertFalse(shown(row, R.id.btn_refund_goods));
        row.findViewById(R.id.btn_close_refund).performClick();
        clickText(list, "确定");
        waitForToast("已关闭退款");
        assertEquals(-1, position(list, orId));
        // Closing the refund restores WAIT_SELLER_SEND_GOODS, the state the order had before the
        // refund, and records REFUND_CLOSED.
        assertEquals("WAIT_SELLER_SEND_GOODS", order(orId).getString("trade_status"));
        assertEquals("REFUND_CLOSED", order(orId).getString("refund_status"));
    }

    /** A refund the order has no reason for shows no reason line. */
    @Test
    public void refundWithoutReason() throws Exception {
        login();
        String orId = paidOrder("902");
        call("/Home/Order/refundAction", "app_mid", "1001", "or_id", orId, "amt_refund", "99", "code", "R01", "content", "拍错了");
        // Removing tips from the stored order makes the description end after its second line.
        order(orId).remove("tips");
        assertEquals("退款中\n等待卖家同意退款", text(orderRow(open("refund"), orId), R.id.tv_trade_status_desc));
    }

    /** A shipped order's logistics, titled with the firm (C026) and number, latest step first. */
    @Test
    public void orderLogistics() throws Exception {
        login();
        // The logistics title looks up the firm name in the C026 code values, so those must be
        // loaded first.
        waitForCodes();
        OrderListActivity list = open("confirm");
        orderRow(list, "202401011000000001").findViewById(R.id.btn_check_logistics).performClick();
        LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class, next(list, LogisticsActivity.class)).setup().get();
        assertEquals("顺丰速运  SF1234567890", text(logistics.getWindow().getDecorView(), R.id.tv_logistics_title));
        // Two tracking steps are shown, and position 0 holds the latest.
        View latest = row(logistics, R.id.rv_logistics_list, 2, 0);
        assertEquals("快件已到达杭州转运中心", text(latest, R.id.tv_logistics_context));
    }
}
