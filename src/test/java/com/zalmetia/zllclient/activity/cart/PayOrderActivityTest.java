/*
 * Tests the pay screen against the test server. Each test creates an order for member 1001 through
 * the same crtorder request the confirm screen sends, opens PayOrderActivity with that order in
 * its intent, and waits until the order id and payable have been filled in. It then drives the
 * checkboxes, fields and confirm button. Results are checked both on screen and in the server's
 * stored order rows, files and member balance. Every test logs in before creating its order, and
 * all helpers read and change the one database behind the inherited server field.
 */
package com.zalmetia.zllclient.activity.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.ServerTest;
import com.zalmetia.zllclient.activity.MainActivity;
import com.zalmetia.zllclient.model.Order;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;

import javax.imageio.ImageIO;

public class PayOrderActivityTest extends ServerTest {

    /** A new order of the goods from the member's cart, made on the server as the confirm screen makes it. */
    private static String newOrder(String goodsId, int number) throws Exception {
        login();
        // The goods row's number is set to 5 before the cart row is added, so the order is always
        // placed from the same starting row.
        server.db().find("goods", goodsId).put("number", "5");
        // Removes every cart row of member 1001, so the row added next (id 5501) is the only one
        // the order can draw from.
        server.db().table("carts").removeIf(row -> "1001".equals(row.getString("me_id")));
        server.db().table("carts").add(new JSONObject().fluentPut("id", "5501").fluentPut("me_id", "1001")
                .fluentPut("go_id", goodsId).fluentPut("su_id", "89").fluentPut("number", "" + number).fluentPut("buy", "0"));
        // The ids value "5501-" names that cart row and goes into the ids query parameter
        // unchanged.
        return create("5501-", "BA");
    }

    private static String create(String ids, String busiType) throws Exception {
        // Orders for member 1001 with address 15; ids and busiType are appended without URL
        // encoding, so they must be plain URL-safe text.
        InputStream in = new URL(server.url() + "/Home/Order/crtorder?app_mid=1001&me_ad_id=15&ids=" + ids + "&busi_type=" + busiType).openStream();
        JSONObject reply = JSON.parseObject(new String(readAll(in), "UTF-8"));
        // A reply without a data object makes this line throw NullPointerException and fails the
        // calling test.
        return reply.getJSONObject("data").getString("orid");
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads 4096-byte chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        // The stream is closed only after a full read; an exception while reading skips the close.
        in.close();
        return out.toByteArray();
    }

    /** The pay screen as the confirm screen opens it, after the pay details arrived. */
    private static PayOrderActivity open(String orId) throws Exception {
        // BA is the business type of an ordinary goods order; auction orders pass AU through the
        // two-argument form.
        return open(orId, "BA");
    }

    private static PayOrderActivity open(String orId, String busiType) throws Exception {
        Order order = new Order();
        order.setOrderId(orId);
        order.setBusiType(busiType);
        // The extras from, currentItem and prev_activity describe where the screen returns after
        // paying. The first test checks that the back intent names MainActivity with currentItem
        // 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class).putExtra("order", order)
                .putExtra("from", "MainActivity").putExtra("currentItem", 1)
                .putExtra("prev_activity", ConfirmOrderActivity.class.getName());
        // setup() runs the activity through create, start and resume, so the request for pay
        // details is already under way when it returns.
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        // The order id and the payable arrive from the server asynchronously. Waiting for both
        // avoids reading an empty price label.
        waitFor("pay details", () -> text(pay, R.id.tv_order_id).equals("订单号：" + orId) && !text(pay, R.id.tv_price).isEmpty());
        return pay;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JSONObject order(String orId) {
        return server.db().find("orders", orId);
    }

    private static BigDecimal balance() {
        // The balance is parsed as a BigDecimal, so subtraction is exact. setScale(2) at the label
        // check turns a balance such as 1000 into 1000.00.
        return new BigDecimal(server.db().member("1001").getString("amt_usable"));
    }

    /** The balance covers the order: no channel is asked for; confirming completes it and goes back to the opener. */
    @Test
    public void payingInFullFromBalanceCompletesTheOrder() throws Exception {
        String orId = newOrder("902", 1);
        BigDecimal before = balance();
        PayOrderActivity pay = open(orId);
        // The balance covers the whole 99.00 order, so the balance field takes all of it and
        // nothing is left to pay.
        assertEquals("0", text(pay, R.id.tv_price));
        assertEquals("99.00", text(pay, R.id.et_use_money));
        assertEquals("共" + before.setScale(2) + "元可用", text(pay, R.id.tv_money));
        // With nothing left to pay, the pay-type row is hidden. The margin row is hidden because
        // this is a BA order.
        assertEquals(View.GONE, pay.findViewById(R.id.ll_pay_type).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.ll_pay_use_margin).getVisibility());

        pay.findViewById(R.id.btn_confirm).performClick();
        // Confirming goes through the server first, so the test waits until the screen has started
        // its next activity.
        waitFor("back where the pay screen was opened", () -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("WAIT_SELLER_SEND_GOODS", order(orId).getString("trade_status"));
        // The balance drops by exactly the 99 order total.
        assertEquals(before.subtract(new BigDecimal("99")), balance());
        Intent back = shadowOf(pay).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("currentItem", 0));
    }

    /** An auction order takes its margin, then the balance; the margin box changes the payable. */
    @Test
    public void auctionOrderPaidFromMarginAndBalance() throws Exception {
        login();
        String orId = create("7001-", "AU");
        BigDecimal before = balance();
        PayOrderActivity pay = open(orId, "AU");
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_pay_use_margin).getVisibility());
        // Worked numbers: 500 margin plus 800 balance cover the order, so 500 + 800 leaves 0 to
        // pay.
        assertEquals("共500.00元可用", text(pay, R.id.tv_use_margin));
        assertEquals("500.00", text(pay, R.id.et_use_margin));
        assertEquals("800.00", text(pay, R.id.et_use_money));
        CheckBox margin = pay.findViewById(R.id.cb_use_margin);
        // Unchecking the margin leaves its 500 to pay, and the pay-type row appears because
        // something is payable.
        margin.setChecked(false);
        assertEquals("500.0", text(pay, R.id.tv_price));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_pay_type).getVisibility());
        margin.setChecked(true);
        assertEquals("0.0", text(pay, R.id.tv_price));

        pay.findViewById(R.id.btn_confirm).performClick();
        waitFor("order paid", () -> "WAIT_SELLER_SEND_GOODS".equals(order(orId).getString("trade_status")));
        assertEquals("500.00", order(orId).getString("margin_used"));
        // Only the 800 balance part leaves the member's balance; the 500 is recorded as
        // margin_used on the order.
        assertEquals(before.subtract(new BigDecimal("800")), balance());
    }

    /** Pay rules: a margin or balance typed above what is left to pay is cut to it when its box is checked. */
    @Test
    public void checkedMarginOrBalanceIsCutToWhatIsLeft() throws Exception {
        login();
        server.db().find("auctionCarts", "7001").put("state", "OPEN");
        PayOrderActivity pay = open(create("7001-", "AU"), "AU");
        CheckBox moneyBox = pay.findViewById(R.id.cb_use_money), marginBox = pay.findViewById(R.id.cb_use_margin);
        EditText money = pay.findViewById(R.id.et_use_money), margin = pay.findViewById(R.id.et_use_margin);
        // With both boxes off, the whole 1300 is payable. Typing 800 and checking the balance
        // leaves 1300 - 800 = 500.
        marginBox.setChecked(false);
        moneyBox.setChecked(false);
        money.setText("800");
        moneyBox.setChecked(true);
        assertEquals("500.0", text(pay, R.id.tv_price));

        // 600 is more than the 500 left, so checking the margin cuts the field to 500.0. The
        // balance field keeps the 800 it already had.
        margin.setText("600");
        marginBox.setChecked(true);
        assertEquals("500.0", margin.getText().toString());
        assertEquals("800", money.getText().toString());
        // Unchecking the balance leaves 1300 - 500 margin = 800 to pay, so the typed 900 is cut to
        // 800.0 and the payable becomes 0.0.
        moneyBox.setChecked(false);
        money.setText("900");
        moneyBox.setChecked(true);
        assertEquals("800.0", money.getText().toString());
        assertEquals("0.0", text(pay, R.id.tv_price));
    }

    /** Pay rules: coupons, balance on/off and channels change the payable; the server refusing shows a toast. */
    @Test
    public void couponBalanceAndChannelRules() throws Exception {
        // Two of goods 901 come to 798, the payable seen once the balance is turned off.
        String orId = newOrder("901", 2);
        PayOrderActivity pay = open(orId);
        ViewGroup coupons = pay.findViewById(R.id.ll_coupon_item);
        // The order offers exactly two coupons. They are told apart by their price label below:
        // the currency prefix plus 50.00, or 9.0折. If neither label matches, cash or discount
        // stays null and a later setChecked throws.
        assertEquals(2, coupons.getChildCount());
        CheckBox cash = null, discount = null;
        for (int i = 0; i < coupons.getChildCount(); i++) {
            View c = coupons.getChildAt(i);
            String price = ((TextView) c.findViewById(R.id.tv_price)).getText().toString();
            if ((pay.getString(R.string.tv_price) + "50.00").equals(price)) {
                cash = c.findViewById(R.id.cb_coupon);
            } else if ("9.0折".equals(price)) {
                discount = c.findViewById(R.id.cb_coupon);
            }
        }
        cash.setChecked(true);
        // The 50 coupon leaves 798 - 50 = 748, which the balance covers in full.
        assertEquals("0.0", text(pay, R.id.tv_price));
        assertEquals("748.0", text(pay, R.id.et_use_money));
        ((CheckBox) pay.findViewById(R.id.cb_no_use_coupon)).setChecked(true);
        assertTrue(!cash.isChecked());
        assertEquals("50.0", text(pay, R.id.tv_price));

        ((CheckBox) pay.findViewById(R.id.cb_use_money)).setChecked(false);
        assertEquals("798.0", text(pay, R.id.tv_price));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_pay_type).getVisibility());
        discount.setChecked(true);
        // The 9.0折 coupon takes 798 × 0.9 = 718.2.
        assertEquals("718.2", text(pay, R.id.tv_price));
        ((CheckBox) pay.findViewById(R.id.cb_bank)).setChecked(true);
        assertTrue(!((CheckBox) pay.findViewById(R.id.cb_weixin)).isChecked());
        ((CheckBox) pay.findViewById(R.id.cb_weixin)).setChecked(true);
        assertTrue(!((CheckBox) pay.findViewById(R.id.cb_bank)).isChecked());

        // Changing coupon row 32's sts on the server is what makes this confirm fail. The order
        // must stay in WAIT_BUYER_CONFIRM.
        server.db().find("coupons", "32").put("sts", "2");
        pay.findViewById(R.id.btn_confirm).performClick();
        waitFor("refusal", () -> "确认订单失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("WAIT_BUYER_CONFIRM", order(orId).getString("trade_status"));
        // Sets the coupon row back to sts 1. This line is not reached if an assertion above fails.
        server.db().find("coupons", "32").put("sts", "1");
    }

    /** Paying by WeChat asks the server for a prepay id and hands the request to the WeChat SDK. */
    @Test
    public void wechatPayRequestsPrepayIdAndCallsTheSdk() throws Exception {
        String orId = newOrder("902", 1);
        PayOrderActivity pay = open(orId);
        ((CheckBox) pay.findViewById(R.id.cb_use_money)).setChecked(false);
        // With the balance off, the whole 99 order is payable by the checked channel.
        assertEquals("99.0", text(pay, R.id.tv_price));
        pay.findViewById(R.id.btn_confirm).performClick();
        // The prepay id is stored on the order once the server has answered the WeChat request.
        waitFor("prepay id", () -> !order(orId).getString("prepay_id").isEmpty());
        assertEquals("WAIT_BUYER_PAY", order(orId).getString("trade_status"));
        assertEquals("WXPAY", order(orId).getString("pay_type"));
        // Checks the logs under the WeChat SDK's tag until a line starting with sendReq shows the
        // request was handed over.
        waitFor("WeChat SDK called", () -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq")));
    }

    /** Bank transfer opens the certificate screen; a picture from the album is uploaded to the order. */
    @Test
    public void bankTransferUploadsTheCertificate() throws Exception {
        String orId = newOrder("902", 1);
        PayOrderActivity pay = open(orId);
        ((CheckBox) pay.findViewById(R.id.cb_use_money)).setChecked(false);
        ((CheckBox) pay.findViewById(R.id.cb_bank)).setChecked(true);
        pay.findViewById(R.id.btn_confirm).performClick();
        // Bank transfer starts the certificate screen for a result, passing the payable as the
        // string extra orderPrice.
        ShadowActivity.IntentForResult next = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(SubmitCertificateActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("99.0", next.intent.getStringExtra("orderPrice"));

        // The certificate screen is built from the very intent the pay screen sent.
        SubmitCertificateActivity cert = Robolectric.buildActivity(SubmitCertificateActivity.class, next.intent).setup().get();
        assertEquals(orId, text(cert, R.id.submit_order_id));
        assertEquals(cert.getString(R.string.tv_price) + "99.0", text(cert, R.id.submit_order_amt));
        // Confirming before a picture is chosen offers the picture sources; the album entry is
        // found by its text in the window's view tree.
        cert.findViewById(R.id.submit_confirm_btn).performClick();
        View album = findText(cert.getWindow().getDecorView(), "从相册中选择");
        album.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(cert).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());

        File image = new File(cert.getCacheDir(), "receipt.png");
        // Writes a blank 40×30 PNG into the cache directory with the JVM's ImageIO. It is then
        // delivered as the album picker's result through a file Uri.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", image);
        shadowOf(cert).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals("凭证已选择完毕，请提交凭证", ShadowToast.getTextOfLatestToast());
        cert.findViewById(R.id.submit_confirm_btn).performClick();
        waitFor("uploaded", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("WAIT_SELLER_CONFIRM_PAY", order(orId).getString("trade_status"));
        assertEquals("TRANSFER", order(orId).getString("pay_type"));
        // The upload is stored under a .jpg name derived from the order id, although the picked
        // file is a PNG.
        assertTrue(server.db().files.containsKey("/upload/transfer_" + orId + ".jpg"));
        assertEquals(MainActivity.class.getName(), shadowOf(cert).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search from v. Returns the first TextView whose text equals the given text
     * exactly, or null if none does.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
