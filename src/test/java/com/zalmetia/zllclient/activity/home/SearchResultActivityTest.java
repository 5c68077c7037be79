/*
 * Runs the search-results screen against the test server and checks how it loads, sorts, lays out
 * and opens products. Every test opens the screen with the keyword and auction-or-sale extras,
 * then waits until page 1 holds the expected number of products. It then drives the grid's scroll
 * listener, pull-to-refresh, the sort headers and item taps, and checks the product order, the tip
 * text and the intent a tap starts. ids and columns turn the result order and the grid's column
 * count into plain values for assertions. Tests that change the server's lots table or the server
 * URL property put them back in finally blocks, so later tests see the fixtures unchanged.
 */
package com.zalmetia.zllclient.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;

import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.ServerTest;
import com.zalmetia.zllclient.activity.auction.AuctionDetailActivity;
import com.zalmetia.zllclient.activity.sale.SaleDetailActivity;
import com.zalmetia.zllclient.model.ProductItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class SearchResultActivityTest extends ServerTest {

    /** Opens the results as SearchActivity does and waits for the first page. */
    private static SearchResultActivity open(boolean auction, String keyword, int expected) throws Exception {
        // The wait needs both pageIndex == 1 and an exact product count, so the caller must know
        // how many hits page 1 returns. With a wrong count the condition never holds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("isAuction", auction).putExtra("keyWord", keyword);
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        Frames.waitFor("page 1", results.mPtrFrameLayout, () -> results.pageIndex == 1 && results.productItems.size() == expected);
        return results;
    }

    /**
     * Joins the product ids in list order with single spaces and trims the trailing one. For
     * example, ids 902, 903 and 901 give "902 903 901", and an empty list gives "".
     */
    private static String ids(SearchResultActivity results) {
        StringBuilder ids = new StringBuilder();
        for (ProductItem item : results.productItems) {
            ids.append(item.getId()).append(' ');
        }
        return ids.toString().trim();
    }

    /**
     * Measures the grid at exactly 600×1000 px first, because GridView works out its column count
     * during measure. The layout toggle is then read as 1 column for the list and 2 for the grid.
     */
    private static int columns(SearchResultActivity results) {
        results.mGridView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        return results.mGridView.getNumColumns();
    }

    /** 45 hits come as a page of 40 and, at the end of the grid, the next 5; a pull starts again from page 1; a tap opens the lot. */
    @Test
    public void pagesRefreshesAndOpensALot() throws Exception {
        // Adds 45 copies of lot 305 with ids 5000 to 5044 and a shared name prefix, so the keyword
        // matches exactly these lots. The finally block removes the last 45 rows of the table,
        // which requires that nothing else was appended in between.
        List<JSONObject> lots = server.db().table("lots");
        JSONObject lot = server.db().find("lots", "305");
        for (int i = 0; i < 45; i++) {
            // Each copy is a separate clone, so setting id and name never changes lot 305 itself.
            JSONObject copy = (JSONObject) lot.clone();
            copy.put("id", String.valueOf(5000 + i));
            copy.put("name", "批量印章" + i);
            lots.add(copy);
        }
        try {
            // Page 1 carries 40 of the 45 hits, so the tip stays hidden and a second page remains
            // to be loaded.
            SearchResultActivity results = open(true, "批量印章", 40);
            assertEquals(View.GONE, results.mTipsTextView.getVisibility());

            AbsListView.OnScrollListener scroll = shadowOf(results.mGridView).getOnScrollListener();
            // The first visible row is 30, with 10 visible, so 30 + 10 = 40 reaches the end of the
            // loaded rows. Being scrolled down from the top is what hides the action bar here.
            scroll.onScroll(results.mGridView, 30, 10, 41);
            assertFalse(results.getSupportActionBar().isShowing());
            // Going idle at the end of the grid is what makes the screen ask for page 2, which
            // brings 40 + 5 = 45 products and pageIndex 2.
            scroll.onScrollStateChanged(results.mGridView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            Frames.waitFor("page 2", () -> results.productItems.size() == 45);
            assertEquals(2, results.pageIndex);
            // Scrolling back to first row 0 shows the action bar again.
            scroll.onScroll(results.mGridView, 0, 10, 46);
            assertTrue(results.getSupportActionBar().isShowing());

            // A pull starts again from page 1 and replaces the list rather than appending to it,
            // so the count drops from 45 back to 40.
            pull(results.mPtrFrameLayout, false);
            Frames.waitFor("page 1 again", results.mPtrFrameLayout, () -> results.pageIndex == 1);
            assertEquals(40, results.productItems.size());

            // After the refresh, position 0 is lot 5000, the first copy. An auction search opens
            // AuctionDetailActivity with the product and the calling screen's name as extras.
            results.mGridView.performItemClick(null, 0, 0);
            Intent detail = shadowOf(results).getNextStartedActivity();
            assertEquals(AuctionDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("5000", ((ProductItem) detail.getParcelableExtra("item")).getId());
            assertEquals("SearchResultActivity", detail.getStringExtra("from"));
        } finally {
            lots.subList(lots.size() - 45, lots.size()).clear();
        }
    }

    /** Sale results sort by price and by discount, each tap turning the order; default restores; grid and list. */
    @Test
    public void sortsAndSwitchesBetweenGridAndList() throws Exception {
        SearchResultActivity results = open(false, "茶", 3);
        assertEquals(results.getString(R.string.sort_discount), results.tvSortMix.getText().toString());

        Frames.click(results.findViewById(R.id.sortPriceLayout));
        // The first tap on price sorts ascending, giving 902, 903, 901, and marks the price label
        // black. A second tap on the same header turns the order round.
        Frames.waitFor("price ascending", () -> "902 903 901".equals(ids(results)));
        assertEquals(Color.BLACK, results.tvSortPrice.getCurrentTextColor());
        Frames.click(results.findViewById(R.id.sortPriceLayout));
        Frames.waitFor("price descending", () -> "901 903 902".equals(ids(results)));

        // Discount (sale price / marked price), the order flag going on from the price sort.
        Frames.click(results.findViewById(R.id.sortMixLayout));
        Frames.waitFor("discount ascending", () -> "901 902 903".equals(ids(results)));
        // Once another sort is chosen, the price label goes back to the grey #8D8D8D, and only the
        // active sort's label is black.
        assertEquals(Color.parseColor("#8D8D8D"), results.tvSortPrice.getCurrentTextColor());
        Frames.click(results.findViewById(R.id.sortMixLayout));
        Frames.waitFor("discount descending", () -> "903 902 901".equals(ids(results)));
        // The default order, 901 902 903, is the same as discount ascending for these three
        // products. The black default label is therefore what tells the two states apart.
        Frames.click(results.findViewById(R.id.sortDefaultLayout));
        Frames.waitFor("default order", () -> "901 902 903".equals(ids(results)));
        assertEquals(Color.BLACK, results.tvSortDefault.getCurrentTextColor());

        // btnLayout toggles between the 2-column grid and the 1-column list, and a second click at
        // the end restores 2 columns.
        Frames.click(results.findViewById(R.id.btnLayout));
        assertEquals(1, columns(results));
        // Position 1 in the default order is 902, and a sale search opens SaleDetailActivity
        // instead of the auction screen.
        results.mGridView.performItemClick(null, 1, 0);
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(SaleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("902", ((ProductItem) detail.getParcelableExtra("item")).getId());
        Frames.click(results.findViewById(R.id.btnLayout));
        assertEquals(2, columns(results));
    }

    /** No hits shows the tip; a failed request shows it too. */
    @Test
    public void emptyOrFailedSearchShowsTheTip() throws Exception {
        // With no hits, open waits for an empty page 1, and the tip shows its sale wording.
        SearchResultActivity results = open(false, "无此商品", 0);
        assertEquals(View.VISIBLE, results.mTipsTextView.getVisibility());
        assertEquals(results.getString(R.string.have_no_sale_product), results.mTipsTextView.getText().toString());

        // A new auction search with one hit hides the tip and switches the mixed header to the bid
        // label.
        results = open(true, "印章", 1);
        assertEquals(View.GONE, results.mTipsTextView.getVisibility());
        assertEquals(results.getString(R.string.sort_bid), results.tvSortMix.getText().toString());
        String url = System.getProperty("zll.server.url");
        // Pointing the server URL at loopback port 1 makes the request from the next sort tap
        // fail. The original URL goes back in finally, so the other tests reach the server again.
        System.setProperty("zll.server.url", "http://127.0.0.1:1");
        try {
            SearchResultActivity failed = results;
            Frames.click(failed.findViewById(R.id.sortPriceLayout));
            Frames.waitFor("failure", () -> failed.mTipsTextView.getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("zll.server.url", url);
        }
        // The failure tip uses the auction wording because this screen was opened with isAuction
        // true.
        assertEquals(results.getString(R.string.have_no_auction_product), results.mTipsTextView.getText().toString());
    }
}
