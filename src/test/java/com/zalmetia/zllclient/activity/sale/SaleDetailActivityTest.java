/*
 * Opens the sale detail screen in Robolectric for items held by the test server, then checks what
 * it shows and where its buttons lead. open() builds the screen from an intent carrying a
 * ProductItem with just an id and title, lets the delayed load run, and waits until the screen
 * reports that id. click() idles the main looper after each tap so the next tap is not ignored.
 * Tests acting as member 1001 first remove that member's earlier favs or carts rows, so the counts
 * checked afterwards start from zero.
 */
package com.zalmetia.zllclient.activity.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.ServerTest;
import com.zalmetia.zllclient.activity.MainActivity;
import com.zalmetia.zllclient.activity.cart.ConfirmOrderActivity;
import com.zalmetia.zllclient.activity.member.LoginActivity;
import com.zalmetia.zllclient.model.Auction;
import com.zalmetia.zllclient.model.Order;
import com.zalmetia.zllclient.model.ProductItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class SaleDetailActivityTest extends ServerTest {

    /** The detail screen as a cart row or room opens it, after its delayed load. */
    private static SaleDetailActivity open(String id) throws Exception {
        // Only id and title are set; every other shown value comes from the server's reply.
        ProductItem item = new ProductItem();
        item.setId(id);
        item.setTitle("商品");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleDetailActivity.class).putExtra("item", item);
        SaleDetailActivity detail = Robolectric.buildActivity(SaleDetailActivity.class, intent).setup().get();
        // 500 ms of looper time lets the delayed load start before the wait on productId.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor("detail", () -> id.equals(detail.productId));
        return detail;
    }

    /** A tap, then the main looper runs, as between two real taps (the bound listeners ignore taps in one frame). */
    private static void click(SaleDetailActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(SaleDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The item's price, stock, supplier, countdown and same-room items; sold-out and preview states. */
    @Test
    public void detailShowsTheItemAndItsSaleState() throws Exception {
        // Item 902 sells at 99.00 against an original 159.00, has three left, and its room holds
        // two items in products.
        SaleDetailActivity detail = open("902");
        assertEquals("\u3000\u3000青花茶杯", text(detail, R.id.tvTitle));
        assertEquals("￥99.00", text(detail, R.id.tvPrice));
        assertEquals("原价￥159.00", text(detail, R.id.tvOriginPrice));
        assertEquals("剩3件", text(detail, R.id.tvStoreCount));
        assertEquals("机构：雅集商城", text(detail, R.id.tvProvider));
        assertEquals("专场：夏日茶器特卖", text(detail, R.id.tvSpecial));
        assertEquals("距结束仅剩", text(detail, R.id.tvTimeSpan));
        assertEquals(2, detail.products.size());
        // The grid and buttons are tapped only once dataLoaded is set.
        waitFor("on sale", () -> detail.dataLoaded);

        // Position 0 opens the first related item's detail, passed as the parcelable item extra.
        detail.gridView.performItemClick(null, 0, 0);
        Intent related = shadowOf(detail).getNextStartedActivity();
        assertEquals(detail.products.get(0).getId(), ((ProductItem) related.getParcelableExtra("item")).getId());

        // Item 903 shows the sold-out tip. Item 904 has not started, so it counts down to its
        // start, and adding it to the cart shows no toast at all.
        SaleDetailActivity soldOut = open("903");
        assertEquals("已售罄", text(soldOut, R.id.tvTips));
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.tipsLayout).getVisibility());
        SaleDetailActivity preview = open("904");
        assertEquals("距开始仅剩", text(preview, R.id.tvTimeSpan));
        click(preview, R.id.btnAddCart);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /** Favourite, subscribe, add to cart, buy now, open the cart and share, as a member. */
    @Test
    public void memberActionsReachTheServer() throws Exception {
        login();
        // Removing earlier rows means the count of 1 below can only come from this tap.
        server.db().table("favs").removeIf(f -> "902".equals(f.getString("goods_id")));
        server.db().table("carts").removeIf(c -> "1001".equals(c.getString("me_id")));
        SaleDetailActivity detail = open("902");
        waitFor("on sale", () -> detail.dataLoaded);

        click(detail, R.id.favLayout);
        waitFor("favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", text(detail, R.id.tvFav));
        assertEquals(1, server.db().where("favs", "me_id", "1001", "goods_id", "902").size());
        click(detail, R.id.btnSubscribe);
        waitFor("subscribed", () -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.db().where("subscriptions", "me_id", "1001", "su_id", "89").size());

        // A first add stores number 1 with buy 0. Buy now then marks the cart row buy 1 and starts
        // order confirmation with amount 99.0 and the auction list for 902.
        click(detail, R.id.btnAddCart);
        waitFor("added", () -> "已成功加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", server.db().where("carts", "me_id", "1001", "go_id", "902", "buy", "0").get(0).getString("number"));

        click(detail, R.id.btnBuyNow);
        waitFor("confirm order", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        Order order = (Order) confirm.getSerializableExtra("order");
        assertEquals("1", server.db().find("carts", order.getIds()).getString("buy"));
        assertEquals("99.0", order.getAmt());
        assertEquals("902", ((List<Auction>) confirm.getSerializableExtra("auctionList")).get(0).getGo_id());

        // The cart button opens the main screen with currentItem 1.
        click(detail, R.id.shopCartLayout);
        Intent cart = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals(1, cart.getIntExtra("currentItem", 0));
        click(detail, R.id.ibShare);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
        // Both permissions are granted first, after which the customer-service button opens the
        // conversation screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        click(detail, R.id.kefuLayout);
        assertTrue(shadowOf(detail).getNextStartedActivity().getComponent().getClassName().contains("MQConversationActivity"));
    }

    /** Checks: a guest is sent to log in; adds beyond the stock are refused; the server refusing shows a toast. */
    @Test
    public void loginGateStockLimitAndRefusal() throws Exception {
        // A guest tapping favourite is sent to login with isNeedBack false.
        SaleDetailActivity guest = open("902");
        click(guest, R.id.favLayout);
        Intent login = shadowOf(guest).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(false, login.getBooleanExtra("isNeedBack", true));

        login();
        server.db().table("carts").removeIf(c -> "1001".equals(c.getString("me_id")));
        // With stock 1 the first add succeeds, and the second is refused at once with the
        // over-stock toast. At stock 0 the server refuses buy now with the failure toast.
        server.db().find("goods", "901").put("number", "1");
        SaleDetailActivity detail = open("901");
        waitFor("on sale", () -> detail.dataLoaded);
        click(detail, R.id.btnAddCart);
        waitFor("added", () -> "已成功加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        click(detail, R.id.btnAddCart);
        assertEquals("亲，您购买数量超过库存啦", ShadowToast.getTextOfLatestToast());
        server.db().find("goods", "901").put("number", "0");
        click(detail, R.id.btnBuyNow);
        waitFor("refused", () -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        // The goods row ends with stock 5 after the changes above.
        server.db().find("goods", "901").put("number", "5");
    }
}
