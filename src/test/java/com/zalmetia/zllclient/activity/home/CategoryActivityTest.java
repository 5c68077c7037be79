/*
 * Tests the category screen against the test server. The list loads four categories, and a row tap
 * starts SearchResultActivity with the row's pid, children, keyword and auction flag. The tabs
 * switch between the auction and sale lists, and the search bar's keyword goes with the next
 * search or row tap. A load aimed at an unreachable address shows a retry view that loads the list
 * once the address is restored. The tests read the activity's fields directly.
 */
package com.zalmetia.zllclient.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.ServerTest;
import com.zalmetia.zllclient.custom.LoadingAndRetryLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

public class CategoryActivityTest extends ServerTest {

    private static CategoryActivity open() {
        CategoryActivity screen = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // Lets work posted during setup run on the paused main looper for 100 ms of clock time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return screen;
    }

    private static void tapRow(CategoryActivity screen, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out. A 600×2000
        // area fits all rows, so the holder lookup below is not null.
        screen.mListView.measure(0, 0);
        screen.mListView.layout(0, 0, 600, 2000);
        screen.mListView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * The tab views are the children of the TabLayout's first child, in tab order; here 0 is the
     * auction list and 1 the sale list.
     */
    private static void tapTab(CategoryActivity screen, int tab) {
        ((ViewGroup) screen.mTabLayout.getChildAt(0)).getChildAt(tab).performClick();
    }

    /** The categories load; a row opens its results; the sale tab drops the auction-only row; a keyword searches. */
    @Test
    public void categoryOpensItsResultsAndKeywordSearches() throws Exception {
        CategoryActivity screen = open();
        waitFor("categories", () -> screen.categories.size() == 4);
        assertEquals("工艺", screen.selectedCategory.getName());
        tapRow(screen, 1);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("pid"));
        assertEquals(2, ((List) intent.getSerializableExtra("children")).size());
        assertEquals("", intent.getStringExtra("keyWord"));
        assertTrue(intent.getBooleanExtra("isAuction", false));

        // The results of the category: its running lots (of 寿山石 and 田黄).
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        // Frames.waitFor is used because the results screen's pull-to-refresh frame animates and
        // must come to rest.
        Frames.waitFor("category lots", results.mPtrFrameLayout, () -> results.productItems.size() == 2);
        assertEquals("305", results.productItems.get(0).getId());
        assertEquals("310", results.productItems.get(1).getId());

        // The sale tab drops the auction-only row, so 4 rows become 3, and a row tap there sends
        // isAuction false.
        tapTab(screen, 1);
        assertEquals(3, screen.mListView.getAdapter().getItemCount());
        tapRow(screen, 2);
        assertFalse(shadowOf(screen).getNextStartedActivity().getBooleanExtra("isAuction", true));
        tapTab(screen, 0);
        assertEquals(4, screen.mListView.getAdapter().getItemCount());

        // searchBtn is bound through ButterKnife, so its click goes through Frames.click.
        Frames.click(screen.findViewById(R.id.searchBtn));
        assertEquals(View.VISIBLE, screen.mSearchBar.getVisibility());
        EditText field = screen.findViewById(R.id.etSearch);
        // The trailing space is trimmed before the keyword is sent.
        field.setText("印章 ");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        intent = shadowOf(screen).getNextStartedActivity();
        assertEquals("印章", intent.getStringExtra("keyWord"));
        assertTrue(intent.getBooleanExtra("isAuction", false));

        // Cancel hides the bar but keeps the text, which goes with the next category tap; an empty field searches the default.
        Frames.click(screen.findViewById(R.id.cancelBtn));
        assertEquals(View.GONE, screen.mSearchBar.getVisibility());
        // The hidden bar still holds 印章, and the row tap carries it as the keyword.
        tapRow(screen, 0);
        assertEquals("印章", shadowOf(screen).getNextStartedActivity().getStringExtra("keyWord"));
        field.setText("");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("寿山石", shadowOf(screen).getNextStartedActivity().getStringExtra("keyWord"));
    }

    /** A failed load offers a retry, which loads the list. */
    @Test
    public void failedLoadOffersRetry() throws Exception {
        String url = System.getProperty("zll.server.url");
        // Port 1 on loopback is used so the load fails. The finally block restores the real
        // address even if the wait times out, so the retry below reaches the server.
        System.setProperty("zll.server.url", "http://127.0.0.1:1");
        CategoryActivity screen;
        LoadingAndRetryLayout layout;
        try {
            screen = open();
            layout = screen.getLoadingManager().layout;
            waitFor("retry", () -> layout.getRetryView().getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("zll.server.url", url);
        }
        assertEquals(0, screen.categories.size());
        screen.findViewById(R.id.btnRetry).performClick();
        // An effectively final copy, because screen is assigned inside try and cannot be captured
        // by the lambda.
        CategoryActivity loaded = screen;
        waitFor("categories", () -> loaded.categories.size() == 4);
        assertEquals(View.VISIBLE, layout.getContentView().getVisibility());
        assertEquals(View.GONE, layout.getRetryView().getVisibility());
        // Row 3 carries pid 4 and is the 工艺 category, which is also the category selected after
        // loading.
        tapRow(screen, 3);
        assertEquals("4", shadowOf(screen).getNextStartedActivity().getStringExtra("pid"));
        assertEquals("工艺", ((TextView) screen.mListView.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvCategory)).getText().toString());
    }
}
