/*
 * Tests the order confirmation screen reached from the cart. The screen shows the receiver and the
 * total, lets the buyer pick a receive time and an address through screens started for a result,
 * and on submit the server makes the order and the pay screen opens. fromCart resets member 1001's
 * cart and addresses on the server to one known line and one address, and builds the intent the
 * cart's checkout would send, so each test starts from the same rows. Results from the picker
 * screens are handed back with receiveResult, because Robolectric does not return one activity's
 * result to another by itself.
 */
package com.zalmetia.zllclient.activity.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.ServerTest;
import com.zalmetia.zllclient.activity.MainActivity;
import com.zalmetia.zllclient.activity.member.AddressAddActivity;
import com.zalmetia.zllclient.model.Address;
import com.zalmetia.zllclient.model.Auction;
import com.zalmetia.zllclient.model.Order;
import com.zalmetia.zllclient.model.ProductItem;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class ConfirmOrderActivityTest extends ServerTest {

    /**
     * Address 15 as first read from the server, copied once and kept, because fromCart deletes the
     * member's addresses before adding a copy back, and addressChecksAndServerRefusal removes them
     * all, so reading it again later could find nothing.
     */
    private static JSONObject address15;

    /** The intent the cart's checkout gives: cart line 5501 (goods 902) with the server's settlement. */
    private static Intent fromCart(String amt, String curAddrId) throws Exception {
        login();
        server.db().table("carts").removeIf(row -> "1001".equals(row.getString("me_id")));
        server.db().table("carts").add(new JSONObject().fluentPut("id", "5501").fluentPut("me_id", "1001")
                .fluentPut("go_id", "902").fluentPut("su_id", "89").fluentPut("number", "1").fluentPut("buy", "0"));
        if (address15 == null) {
            address15 = (JSONObject) server.db().find("addresses", "15").clone();
        }
        server.db().table("addresses").removeIf(row -> "1001".equals(row.getString("me_id")));
        server.db().table("addresses").add((JSONObject) address15.clone());
        // The order copies the cart's settlement: the amount, the current address id (null when
        // there is none) and the ids, where each cart line id is followed by a dash.
        Order order = new Order();
        order.setBusiType("BA");
        order.setAmt(amt);
        order.setCurAddrId(curAddrId);
        order.setIds("5501-");
        Auction row = new Auction();
        row.setId("5501");
        row.setGo_id("902");
        row.setName("青花茶杯");
        // The price of 99 matches goods 902 on the server; addressChecksAndServerRefusal changes
        // that row to make the server refuse the amount.
        row.setPriceSale(99f);
        row.setNumber("1");
        ArrayList<Auction> rows = new ArrayList<>();
        rows.add(row);
        // from and prev_activity name the main screen; the pay screen receives the same from
        // value.
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("order", order).putExtra("auctionList", rows).putExtra("from", "MainActivity")
                .putExtra("currentItem", 1).putExtra("prev_activity", MainActivity.class.getName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Default receiver, receive time, message, submit: the server makes the order and the pay screen opens. */
    @Test
    public void submitMakesTheOrderAndOpensPay() throws Exception {
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, fromCart("99.00", "15")).setup().get();
        waitFor("receiver", () -> "张三".equals(text(confirm.getWindow().getDecorView(), R.id.cart_receiver_name)));
        assertEquals("浙江省杭州市西湖区文三路1号", text(confirm.getWindow().getDecorView(), R.id.cart_receiver_address));
        // The total is the price label followed by the float 99.0, not the amount string 99.00.
        assertEquals(confirm.getString(R.string.tv_price) + "99.0", text(confirm.getWindow().getDecorView(), R.id.tv_price));

        confirm.findViewById(R.id.rl_sendTime).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(confirm).getNextStartedActivityForResult();
        // Clears the recorded start so that later getNextStartedActivity calls see only starts
        // made after this one.
        shadowOf(confirm).clearNextStartedActivities();
        ReceiveTimeActivity time = Robolectric.buildActivity(ReceiveTimeActivity.class, pick.intent).setup().get();
        time.findViewById(R.id.cart_time_m_f).performClick();
        assertTrue(time.isFinishing());
        // The time screen's result code and intent are handed to the confirm screen under the
        // request it was started with.
        shadowOf(confirm).receiveResult(pick.intent, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        String weekdays = confirm.getString(R.string.cart_time_m_f);
        assertEquals(weekdays, text(confirm.getWindow().getDecorView(), R.id.receive_time));
        ((ListView) confirm.findViewById(R.id.lv_settle)).performItemClick(null, 1, 0);
        Intent item = shadowOf(confirm).getNextStartedActivity();
        assertEquals("902", ((ProductItem) item.getParcelableExtra("item")).getId());
        ((EditText) confirm.findViewById(R.id.bill_message)).setText("请用纸箱包装");

        confirm.findViewById(R.id.btn_confirm).performClick();
        // Submitting waits for the server's reply; the new order's row must carry the chosen time,
        // the message and the amount, the cart line must be gone, and from must reach the pay
        // screen.
        waitFor("pay screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        String orId = ((Order) pay.getSerializableExtra("order")).getOrderId();
        JSONObject made = server.db().find("orders", orId);
        assertEquals("WAIT_BUYER_CONFIRM", made.getString("trade_status"));
        assertEquals(weekdays, made.getString("logistics_desc"));
        assertEquals("请用纸箱包装", made.getString("message"));
        assertEquals("99.00", made.getString("amt_order"));
        assertEquals(null, server.db().find("carts", "5501"));
        assertEquals("MainActivity", pay.getStringExtra("from"));
    }

    /** Checks: no address asks for one; an added address is used; the server refusing shows its message. */
    @Test
    public void addressChecksAndServerRefusal() throws Exception {
        // With a null current address and no address rows, the screen shows the add prompt, hides
        // the receiver block and blocks submit with a toast.
        Intent intent = fromCart("99.00", null);
        server.db().table("addresses").removeIf(row -> "1001".equals(row.getString("me_id")));
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        waitFor("add-address prompt", () -> confirm.findViewById(R.id.cart_confirm_add_address).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, confirm.findViewById(R.id.rl_confirm_title).getVisibility());
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());

        confirm.findViewById(R.id.cart_confirm_add_address).performClick();
        ShadowActivity.IntentForResult add = shadowOf(confirm).getNextStartedActivityForResult();
        shadowOf(confirm).clearNextStartedActivities();
        assertEquals(AddressAddActivity.class.getName(), add.intent.getComponent().getClassName());
        assertTrue(add.intent.getBooleanExtra("isAdd", false));
        assertEquals("confirmOrder", add.intent.getStringExtra("select"));
        // The row is added on the server before the result comes back, as the add screen would
        // have saved it.
        server.db().table("addresses").add((JSONObject) address15.clone());
        Address added = new Address();
        added.setAddrID("15");
        added.setName("张三");
        added.setProvince("浙江省");
        added.setCity("杭州市");
        added.setArea("西湖区");
        added.setAddress("文三路1号");
        added.setMobile("13800000000");
        // Receiving the address hides the prompt and brings back the receiver block.
        shadowOf(confirm).receiveResult(add.intent, 2, new Intent().putExtra("address", added));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.rl_confirm_title).getVisibility());
        assertEquals(View.GONE, confirm.findViewById(R.id.cart_confirm_add_address).getVisibility());

        // Lowering goods 902 to 89.00 makes the server's total differ from the 99.00 that is sent,
        // so it refuses with its own message; restoring the price lets the same screen submit.
        server.db().find("goods", "902").put("price_sale", "89.00");
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitFor("refusal", () -> "订单金额已变化，请刷新".equals(ShadowToast.getTextOfLatestToast()));
        server.db().find("goods", "902").put("price_sale", "99.00");
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitFor("pay screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        String orId = ((Order) shadowOf(confirm).getNextStartedActivity().getSerializableExtra("order")).getOrderId();
        assertEquals("张三", server.db().find("orders", orId).getString("receive_name"));
    }

    /** An address picked on the select screen, in place of the default, is the one the order is made with. */
    @Test
    public void pickedAddressIsTheOrdersAddress() throws Exception {
        Intent intent = fromCart("99.00", "15");
        // A second, non-default address 16 for the same member; the default is still 15.
        server.db().table("addresses").add(((JSONObject) address15.clone()).fluentPut("id", "16").fluentPut("name", "李四")
                .fluentPut("is_default", "0"));
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        waitFor("receiver", () -> "张三".equals(text(confirm.getWindow().getDecorView(), R.id.cart_receiver_name)));
        confirm.findViewById(R.id.rl_confirm_title).performClick();
        ShadowActivity.IntentForResult select = shadowOf(confirm).getNextStartedActivityForResult();
        shadowOf(confirm).clearNextStartedActivities();
        Address picked = new Address();
        picked.setAddrID("16");
        picked.setName("李四");
        shadowOf(confirm).receiveResult(select.intent, 2, new Intent().putExtra("address", picked));
        assertEquals("李四", text(confirm.getWindow().getDecorView(), R.id.cart_receiver_name));

        confirm.findViewById(R.id.btn_confirm).performClick();
        waitFor("pay screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        String orId = ((Order) shadowOf(confirm).getNextStartedActivity().getSerializableExtra("order")).getOrderId();
        // The order's receiver name shows that address 16 was sent, not the default.
        assertEquals("李四", server.db().find("orders", orId).getString("receive_name"));
    }

    /** By keyboard: the list selects its first goods row, not the receiver header, and Enter opens those goods. */
    @Test
    public void enterOnTheListOpensItsFirstGoods() throws Exception {
        Intent intent = fromCart("99.00", "15");
        // Leaving touch mode lets the list hold a selection, which the key events below act on.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        waitFor("receiver", () -> "张三".equals(text(confirm.getWindow().getDecorView(), R.id.cart_receiver_name)));
        confirm.findViewById(R.id.lv_settle).requestFocus();
        // Enter on the focused list opens goods 902, which shows the selection started on the
        // goods row and not on the header.
        confirm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        confirm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("902", ((ProductItem) shadowOf(confirm).getNextStartedActivity().getParcelableExtra("item")).getId());
    }
}
