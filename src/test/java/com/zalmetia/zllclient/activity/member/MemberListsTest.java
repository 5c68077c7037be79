/*
 * Drives the member's coupon, points, favourites and subscription screens under Robolectric
 * against the test server inherited through OrderScreens. Each test logs in, builds its activity
 * and waits until a RecyclerView's adapter holds the expected count, because the data arrives
 * asynchronously from the server. It then reads row texts or clicks row buttons and confirms the
 * effect both on screen and in the server's database tables. The two helpers at the end let the
 * coupon tests reach a pager tab's list and let the others count rows.
 */
package com.zalmetia.zllclient.activity.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.sale.SaleDetailActivity;
import com.zalmetia.zllclient.model.ProductItem;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MemberListsTest extends OrderScreens {

    /** Coupons open on the usable tab; the all tab adds used and expired ones, newest first. */
    @Test
    public void couponTabs() throws Exception {
        login();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        ViewPager pager = coupons.findViewById(R.id.viewPager);
        // The activity opens on pager index 1, the usable tab, not on index 0.
        assertEquals(1, pager.getCurrentItem());
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        // A fragment pager builds tab views lazily, so list() returns null until the tab has a
        // view; waiting here keeps row() from dereferencing null.
        waitFor("usable tab", () -> list(tabs.getItem(1)) != null);
        // row() first waits for exactly two rows, so the usable tab must hold two coupons, and the
        // first of them must read as usable.
        assertEquals("可使用", text(row(list(tabs.getItem(1)), 2, 0), R.id.tv_coupon_sts));

        ((ViewGroup) ((ViewGroup) coupons.findViewById(R.id.segment)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        waitFor("all tab", () -> list(tabs.getItem(0)) != null);
        // Waiting for four rows means the all tab holds two more coupons than usable; row 0 is the
        // newest and is expired.
        View newest = row(list(tabs.getItem(0)), 4, 0);
        assertEquals("满200减20", text(newest, R.id.tv_coupon_title));
        assertEquals("已过期", text(newest, R.id.tv_coupon_sts));
    }

    /** Coupons re-created by the system (as after a rotation) keep each tab's filter. */
    @Test
    public void couponTabsRecreated() throws Exception {
        login();
        // recreate() destroys and rebuilds the activity, so the tab fragments come back from the
        // fragment manager instead of from getItem.
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().recreate().get();
        // FragmentPagerAdapter tags its fragments "android:switcher:" + pager id + ":" + position,
        // so this finds the restored fragment at position 1.
        Fragment usable = coupons.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        // Waiting for a nonzero count and then asserting 2 shows that the restored tab still
        // filters to usable coupons rather than loading all four.
        waitFor("usable tab", () -> list(usable) != null && list(usable).getAdapter().getItemCount() > 0);
        assertEquals(2, list(usable).getAdapter().getItemCount());
    }

    /** Points: the member's current and total points and the detail rows. */
    @Test
    public void points() throws Exception {
        login();
        CuurIntListActivity points = Robolectric.buildActivity(CuurIntListActivity.class).setup().get();
        // The points detail must hold one row; fetching it first also gives the header time to
        // fill before its values are read.
        View first = row(points, R.id.rv_cuur_list, 1, 0);
        assertEquals("100", text(points.getWindow().getDecorView(), R.id.tv_int_curr));
        assertEquals("100", text(points.getWindow().getDecorView(), R.id.tv_int_total));
        assertEquals("注册赠送", text(first, R.id.tv_cuur_name));
        assertEquals("+100", text(first, R.id.tv_cuur_add));
    }

    /** Favourites page by 10, open their goods, and are cancelled after a confirmation (a refusal keeps the row). */
    @Test
    public void favourites() throws Exception {
        loginAs("13900000000");
        // Adds eleven favourites for member 1002 with ids 800 to 810. Only the last one, 810,
        // points at goods 902, so the second page can be told apart from the first ten.
        for (int i = 0; i < 11; i++) {
            server.db().table("favs").add(new JSONObject().fluentPut("id", String.valueOf(800 + i)).fluentPut("me_id", "1002")
                    .fluentPut("goods_id", i == 10 ? "902" : "901").fluentPut("crt_time", "2024-01-01 10:00:00"));
        }
        FavListActivity paged = Robolectric.buildActivity(FavListActivity.class).setup().get();
        RecyclerView rows = paged.findViewById(R.id.rv_fav_list);
        waitFor("first page", () -> rows.getAdapter().getItemCount() == 10);
        assertEquals("青花茶杯", text(row(paged, R.id.rv_fav_list, 10, 0), R.id.tv_fav_goods_name));
        // Scrolling to the last of the ten rows makes the list load its next page, which holds the
        // one extra favourite.
        rows.smoothScrollToPosition(9);
        waitFor("second page", () -> rows.getAdapter().getItemCount() == 11);
        // Deletes favourite 810 on the server while the list still shows it, so cancelling it
        // fails with the server's not-found toast and the row must stay.
        server.db().table("favs").remove(server.db().find("favs", "810"));
        row(paged, R.id.rv_fav_list, 11, 0).findViewById(R.id.btn_fav_goods_cancel).performClick();
        clickText(paged, "确定");
        waitForToast("记录不存在");
        assertEquals(11, rows(paged, R.id.rv_fav_list));

        // A second account whose only favourite is goods 901.
        loginAs("13800000000");
        FavListActivity favs = Robolectric.buildActivity(FavListActivity.class).setup().get();
        View row = row(favs, R.id.rv_fav_list, 1, 0);
        assertEquals("紫砂壶", text(row, R.id.tv_fav_goods_name));
        row.performClick();
        Intent detail = next(favs, SaleDetailActivity.class);
        assertEquals("901", ((ProductItem) detail.getParcelableExtra("item")).getId());
        // The detail page is told through the "from" extra that it was opened from favourites.
        assertEquals("FavListActivity", detail.getStringExtra("from"));

        row.findViewById(R.id.btn_fav_goods_cancel).performClick();
        // Refusing the confirmation must leave the row in place with no server call.
        clickText(favs, "取消");
        assertEquals(1, rows(favs, R.id.rv_fav_list));
        row.findViewById(R.id.btn_fav_goods_cancel).performClick();
        clickText(favs, "确定");
        waitForToast("操作成功");
        assertEquals(0, rows(favs, R.id.rv_fav_list));
        assertEquals(View.VISIBLE, favs.findViewById(R.id.tv_fav_empty).getVisibility());
        // The cancel must have reached the server: no favourite of member 1001 remains.
        assertTrue(server.db().where("favs", "me_id", "1001").isEmpty());
    }

    /** Subscriptions list the suppliers followed; cancelling one removes it. */
    @Test
    public void subscriptions() throws Exception {
        login();
        SubscriptionListActivity subs = Robolectric.buildActivity(SubscriptionListActivity.class).setup().get();
        View row = row(subs, R.id.rv_subscription_list, 1, 0);
        assertEquals("宝藏拍卖行", text(row, R.id.tv_subscription_supplier_name));
        row.findViewById(R.id.btn_subscription_cancel).performClick();
        clickText(subs, "确定");
        waitForToast("操作成功");
        assertEquals(0, rows(subs, R.id.rv_subscription_list));
        assertEquals(View.VISIBLE, subs.findViewById(R.id.tv_subscription_empty).getVisibility());
        // The cancel is checked on the server too: member 1001 has no subscription left.
        assertTrue(server.db().where("subscriptions", "me_id", "1001").isEmpty());
    }

    /**
     * Returns null while the tab fragment has no view yet, which the waits above treat as not
     * ready.
     */
    static RecyclerView list(Fragment tab) {
        return tab.getView() == null ? null : (RecyclerView) tab.getView().findViewById(R.id.rv_coupon_list);
    }

    /**
     * Counts rows without waiting, so callers use it only after a wait or a toast has shown the
     * list is settled.
     */
    static int rows(android.app.Activity a, int listId) {
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }
}
