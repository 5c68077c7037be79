/*
 * Shared helpers for the member screen tests. They cover server calls that put orders into the
 * state a test needs, login, and ways to find rows, texts, started intents and toasts. Anything
 * that waits goes through waitFor from ServerTest, because the app's server requests finish
 * asynchronously; helpers that only read views assume such a wait has already happened. The order
 * helpers chain: newOrder makes a cart item and then an order, paidOrder confirms that order and
 * marks it paid, and tests then ship, refund or close it.
 */
package com.zalmetia.zllclient.activity.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.ServerTest;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.c.MemberSession;
import com.zalmetia.zllclient.utils.SpUtils;

import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/** What the order and list tests share: server calls that set up state, and ways to reach views. */
abstract class OrderScreens extends ServerTest {

    /** Calls the server as the app does (its own API), to bring an order into the state a test needs. */
    static JSONObject call(String path, String... kv) throws Exception {
        StringBuilder q = new StringBuilder();
        // Arguments come as name, value pairs, and a trailing name without a value is dropped. For
        // example, ("orId","7","payType","WXPAY") becomes orId=7&payType=WXPAY. Only values are
        // URL-encoded.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            q.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // A GET to the test server; try-with-resources closes the stream even when parsing fails.
        try (InputStream in = new URL(server.url() + path + "?" + q).openStream()) {
            // The "\\A" delimiter reads the whole body as one token; an empty body throws
            // NoSuchElementException.
            return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** A new one-item bargain order of member 1001 (WAIT_BUYER_CONFIRM), made by "buy now" and the confirm call. */
    static String newOrder(String goodsId) throws Exception {
        String cartId = call("/Home/Bargain/cart", "app_mid", "1001", "baId", goodsId, "buyNum", "1", "type", "buy")
                .getJSONObject("data").getString("cart_id");
        // ids is the cart id followed by "-". The reply names the order id "orid" in lower case,
        // unlike the "orId" parameter elsewhere.
        return call("/Home/Order/crtorder", "app_mid", "1001", "busi_type", "BA", "ids", cartId + "-", "me_ad_id", "15")
                .getJSONObject("data").getString("orid");
    }

    /** A paid bargain order waiting to be shipped. */
    static String paidOrder(String goodsId) throws Exception {
        String orId = newOrder(goodsId);
        call("/Home/Order/orderConfirm", "orId", orId, "payType", "WXPAY");
        // Marks the order paid directly on the test server instead of going through a payment.
        server.orders().markPaid(orId);
        return orId;
    }

    static JSONObject order(String orId) {
        return server.db().find("orders", orId);
    }

    static void loginAs(String acct) throws Exception {
        SpUtils.put(ZLLApplication.getInstance(), "acct", acct);
        SpUtils.put(ZLLApplication.getInstance(), "pwd", "123456");
        // Clearing the current member first makes the wait below see the new login rather than the
        // account from before.
        ZLLApplication.getInstance().setCurrentMember(null);
        new MemberSession(ZLLApplication.getInstance()).autoLogin();
        waitFor("login", () -> ZLLApplication.getInstance().getCurrentMember() != null);
    }

    /** Waits for the app's code values (C014, C026), loaded from the server at start. */
    static void waitForCodes() throws Exception {
        // Only checks that something has been stored under codeValues; the content is not
        // inspected.
        waitFor("code values", () -> !"".equals(SpUtils.get(ZLLApplication.getInstance(), "codeValues", "")));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static Intent next(Activity a, Class<?> expected) {
        // getNextStartedActivity consumes the intent, so a second call returns the following one,
        // or null, which then fails on getComponent.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void waitForToast(String s) throws Exception {
        // Only the latest toast is compared, so a step's toast must differ from the previous one
        // to prove that the step happened.
        waitFor("toast " + s, () -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The laid-out row at a position of a list, once the list holds the given number of rows. */
    static View row(Activity a, int listId, int count, int position) throws Exception {
        return row(a.findViewById(listId), count, position);
    }

    static View row(RecyclerView list, int count, int position) throws Exception {
        waitFor("list of " + count, () -> list.getAdapter().getItemCount() == count);
        // Scrolling and then idling the main looper for 50 ms lets layout bind the row;
        // findViewByPosition returns null if it was not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Clicks the last view whose text is this label (an AlertView button). */
    static void clickText(Activity a, String label) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches text case-insensitively and by substring, so exact matches are
        // kept; every found view is assumed to be a TextView.
        found.removeIf(v -> !label.equals(((TextView) v).getText().toString()));
        // No match throws IndexOutOfBoundsException, which fails the test when the dialog has not
        // appeared.
        found.get(found.size() - 1).performClick();
    }
}
