/*
 * Exercises the main screen's cart tab against the test server. openCart logs in, replaces member
 * 1001's rows in the server's carts table with the given ones, builds MainActivity and clicks tab
 * 1. It then waits until the list has suppliers or the empty-cart tips show. Rows are read by
 * binding supplier 0 through the list's adapter, and server-side effects are checked by reading
 * the carts table directly. The prices below follow from the fixture: goods 902 at 99 with a stock
 * of 3, goods 901 at 399, and goods 903 sold out.
 */
package com.zalmetia.zllclient.fragment.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.ServerTest;
import com.zalmetia.zllclient.activity.MainActivity;
import com.zalmetia.zllclient.activity.cart.ConfirmOrderActivity;
import com.zalmetia.zllclient.activity.sale.SaleDetailActivity;
import com.zalmetia.zllclient.model.Order;
import com.zalmetia.zllclient.model.ProductItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class CartFragmentTest extends ServerTest {

    private MainActivity main;
    private ListView list;

    /** The member's cart becomes the given lines (id, goods id, number), then the cart tab opens. */
    private void openCart(String... lines) throws Exception {
        login();
        List<JSONObject> carts = server.db().table("carts");
        // Clearing first makes each call start from exactly the given rows, and openCart() with no
        // arguments leaves the cart empty. Arguments come in threes, so a count that is not a
        // multiple of 3 throws on the missing element.
        carts.removeIf(row -> "1001".equals(row.getString("me_id")));
        for (int i = 0; i < lines.length; i += 3) {
            JSONObject row = new JSONObject();
            row.fluentPut("id", lines[i]).fluentPut("me_id", "1001").fluentPut("go_id", lines[i + 1])
                    .fluentPut("su_id", "89").fluentPut("number", lines[i + 2]).fluentPut("buy", "0");
            carts.add(row);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(0)).getChildAt(1).performClick();
        list = main.findViewById(R.id.listView);
        // Either outcome ends the wait: a filled list, or the tips layout made visible for an
        // empty cart.
        waitFor("cart loaded", () -> list != null && main.findViewById(R.id.tipsLayout) != null
                && (list.getAdapter().getCount() > 0 || main.findViewById(R.id.tipsLayout).getVisibility() == View.VISIBLE));
    }

    /** Row j of the first supplier, freshly bound by the cart's adapter. */
    private View row(int j) {
        View supp = list.getAdapter().getView(0, null, list);
        // getChildAt gives null past the last row, which the refresh test uses to wait for a
        // second row.
        return ((ViewGroup) supp.findViewById(R.id.itemsLayout)).getChildAt(j);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private JSONObject line(String id) {
        // Returns null once the server has deleted the row.
        return server.db().find("carts", id);
    }

    /** The cart shows its rows by supplier; a row opens the sale item; an empty cart shows recommendations. */
    @Test
    public void cartShowsRowsByTheSupplierAndRecommendationsWhenEmpty() throws Exception {
        openCart("5501", "902", "1", "5502", "903", "1");
        assertEquals(1, list.getAdapter().getCount());
        View supp = list.getAdapter().getView(0, null, list);
        assertEquals(main.getString(R.string.car_name_supp) + "雅集商城", text(supp, R.id.car_suppName));
        assertEquals("青花茶杯", text(row(0), R.id.tv_name));
        assertEquals(main.getString(R.string.tv_price) + "99.0", text(row(0), R.id.tv_price));
        assertEquals("×1", text(row(0), R.id.tv_num));
        // Goods 903 is sold out, so its row shows the sold-out label and hides its check box.
        assertEquals("已售罄", text(row(1), R.id.tv_sold_out));
        assertEquals(View.GONE, row(1).findViewById(R.id.cb_item).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.pricePanel).getVisibility());

        row(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SaleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("902", ((ProductItem) detail.getParcelableExtra("item")).getId());

        // A second call builds a new MainActivity with an empty cart, and list and main now point
        // at the new screen.
        openCart();
        GridView grid = main.findViewById(R.id.gridView);
        waitFor("recommendations", () -> grid.getAdapter().getCount() > 0);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tipsLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.pricePanel).getVisibility());
        assertEquals("紫砂壶", text(grid.getAdapter().getView(0, null, grid), R.id.tvTitle));
        grid.performItemClick(null, 0, 0);
        Intent rec = shadowOf(main).getNextStartedActivity();
        assertEquals("901", ((ProductItem) rec.getParcelableExtra("item")).getId());
        // The recommendation opens with currentItem 1, the cart tab's index.
        assertEquals(1, rec.getIntExtra("currentItem", 0));
    }

    /** Adding an item to the cart on its detail page refreshes the open cart tab. */
    @Test
    public void cartRefreshesAfterAddToCart() throws Exception {
        openCart("5501", "902", "1");
        ProductItem item = new ProductItem();
        item.setId("901");
        // The detail page for goods 901 runs its own load. Its add button turns white once the
        // item is known to be on sale, and only then is the button clicked.
        SaleDetailActivity detail = Robolectric.buildActivity(SaleDetailActivity.class,
                new Intent(main, SaleDetailActivity.class).putExtra("item", item)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Button add = detail.findViewById(R.id.btnAddCart);
        waitFor("on sale (buttons no longer dimmed)", () -> add.getCurrentTextColor() == Color.WHITE);
        add.performClick();
        // row(1) stays null until the cart tab has reloaded from the server and bound a second
        // row.
        waitFor("cart reloaded", () -> row(1) != null);
        assertEquals("紫砂壶", text(row(1), R.id.tv_name));
    }

    /** Select a supplier's rows, raise and lower a quantity (stock bounds), edit mode, delete rows. */
    @Test
    public void selectChangeQuantityAndDelete() throws Exception {
        openCart("5501", "902", "1", "5502", "901", "1");
        TextView total = main.findViewById(R.id.tvTotalPrice);
        // Nothing is checked when the cart opens, so the total starts at 0.
        assertEquals(main.getString(R.string.tv_price) + "0.0", total.getText().toString());
        CheckBox suppBox = list.getAdapter().getView(0, null, list).findViewById(R.id.supp_checkbox);
        suppBox.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        suppBox.performClick();
        // Checking the supplier checks both rows: 99 + 399 = 498.
        assertEquals(main.getString(R.string.tv_price) + "498.0", total.getText().toString());
        assertTrue(((CheckBox) row(0).findViewById(R.id.cb_item)).isChecked());

        View supp = list.getAdapter().getView(0, null, list);
        supp.findViewById(R.id.car_edit).performClick();
        assertEquals("完成", text(supp, R.id.car_edit));
        View editing = ((ViewGroup) supp.findViewById(R.id.itemsLayout)).getChildAt(0);
        assertEquals(View.VISIBLE, editing.findViewById(R.id.ll_detail_edit).getVisibility());
        // Each change is sent at once; the next click waits for the server, as two requests may pass each other.
        for (int i = 2; i <= 4; i++) {
            editing.findViewById(R.id.btn_add).performClick();
            // Clicks for 2, 3 and 4 expect 2, 3 and 3, since a fourth unit is over the stock of 3
            // and the server keeps 3.
            String expected = String.valueOf(Math.min(i, 3));
            waitFor("server quantity " + expected, () -> expected.equals(line("5501").getString("number")));
        }
        assertEquals("3", ((EditText) editing.findViewById(R.id.et_buy_num)).getText().toString());
        // The total is 3 × 99 + 399 = 696. One fewer unit gives 2 × 99 + 399 = 597 below.
        assertEquals(main.getString(R.string.tv_price) + "696.0", total.getText().toString());
        editing.findViewById(R.id.btn_sub).performClick();
        waitFor("server quantity 2", () -> "2".equals(line("5501").getString("number")));
        assertEquals(main.getString(R.string.tv_price) + "597.0", total.getText().toString());
        // Leaving edit mode shows the plain row again, with the quantity as ×2.
        supp.findViewById(R.id.car_edit).performClick();
        assertEquals("×2", text(editing, R.id.tv_num));

        row(0).findViewById(R.id.btn_delete).performClick();
        waitFor("line deleted", () -> line("5501") == null);
        // Only 5502 remains, still checked, so the total is 399.
        assertEquals(main.getString(R.string.tv_price) + "399.0", total.getText().toString());
        row(0).findViewById(R.id.btn_delete).performClick();
        waitFor("last line deleted", () -> line("5502") == null);
        assertEquals(main.getString(R.string.tv_price) + "0.0", total.getText().toString());
        // With the last row gone, the supplier disappears and the empty-cart tips show.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tipsLayout).getVisibility());
    }

    /** Checking out the checked rows opens the confirm order screen with the server's settlement. */
    @Test
    public void checkoutOpensConfirmOrder() throws Exception {
        openCart("5501", "902", "2");
        main.findViewById(R.id.btnBuy).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        // Without a checked row, the buy only shows a toast and starts no activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        ((CheckBox) row(0).findViewById(R.id.cb_item)).setChecked(true);
        main.findViewById(R.id.btnBuy).performClick();
        // The settlement comes from the server, so the test polls with peek before taking the
        // intent.
        waitFor("confirm order", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        Order order = (Order) confirm.getSerializableExtra("order");
        // The amount is 2 × 99 = 198.00 for row 5501. The row's id is sent with a trailing dash,
        // and address 15 comes from the server as the member's current one.
        assertEquals("198.00", order.getAmt());
        assertEquals("5501-", order.getIds());
        assertEquals("BA", order.getBusiType());
        assertEquals("15", order.getCurAddrId());
        assertEquals(1, ((List<?>) confirm.getSerializableExtra("auctionList")).size());
        assertEquals("MainActivity", confirm.getStringExtra("from"));
    }
}
