/*
 * Tests the search screen. Typing a keyword and pressing Done opens SearchResultActivity with the
 * trimmed keyword and the chosen type. The keyword is stored as a JSON array in the
 * search_keywords preference. The next screen shows that history, and its clear button asks for
 * confirmation before emptying both the list and the preference. Rules covered: the default
 * keyword for an empty field, no reordering of a known keyword, a cap of 14 stored keywords, and
 * only the Done action searching.
 */
package com.zalmetia.zllclient.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.ServerTest;
import com.zalmetia.zllclient.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SearchActivityTest extends ServerTest {

    private static SearchActivity open() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Measured and laid out so history rows get view holders that can be clicked.
        search.mListView.measure(0, 0);
        search.mListView.layout(0, 0, 600, 2000);
        return search;
    }

    /** Types a keyword and presses the keyboard's Done key; returns the screen it opened. */
    private static Intent searchFor(SearchActivity search, String keyword) {
        EditText field = search.findViewById(R.id.etSearch);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Returns null if the action started nothing.
        return shadowOf(search).getNextStartedActivity();
    }

    private static String stored() {
        // The stored history string, or "" when nothing is stored.
        return (String) SpUtils.get(RuntimeEnvironment.getApplication(), "search_keywords", "");
    }

    /** Clicks the view showing the given text (an AlertView button). */
    private static void clickText(View view, String text) {
        // Clicks every matching view in the tree, not only the first.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** A sale search by keyword is stored, shown next time, repeated from the list and cleared after confirming. */
    @Test
    public void keywordSearchIsStoredRepeatedAndCleared() throws Exception {
        SearchActivity search = open();
        // The history list is hidden while nothing is stored.
        assertEquals(View.GONE, search.mListView.getVisibility());

        // typeLayout is a ButterKnife-bound view, hence Frames.click. It opens a popup, and
        // choosing sale closes it and relabels the type.
        Frames.click(search.findViewById(R.id.typeLayout));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.saleLayout).performClick();
        assertFalse(popup.isShowing());
        assertEquals(search.getString(R.string.index_menu_sale), search.mTypeTextView.getText().toString());

        // Surrounding spaces are trimmed, and the trimmed keyword is what gets stored.
        Intent result = searchFor(search, " 紫砂 ");
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("紫砂", result.getStringExtra("keyWord"));
        assertFalse(result.getBooleanExtra("isAuction", true));
        assertEquals("[\"紫砂\"]", stored());
        assertEquals(View.VISIBLE, search.clearBtn.getVisibility());

        // The next search screen shows the stored history; a row searches again (auction by default).
        search = open();
        // A fresh screen reads the stored keyword back. The adapter has two items, with the
        // keyword at position 1.
        assertEquals(View.VISIBLE, search.clearBtn.getVisibility());
        assertEquals(2, search.mListView.getAdapter().getItemCount());
        search.mListView.findViewHolderForAdapterPosition(1).itemView.performClick();
        result = shadowOf(search).getNextStartedActivity();
        assertEquals("紫砂", result.getStringExtra("keyWord"));
        // The fresh screen has the default type again, so this search is an auction search.
        assertTrue(result.getBooleanExtra("isAuction", false));

        View content = search.findViewById(android.R.id.content);
        Frames.click(search.clearBtn);
        // Cancelling the dialog keeps the history; confirming clears the preference, the list and
        // the button.
        clickText(content, "取消");
        assertEquals("[\"紫砂\"]", stored());
        Frames.click(search.clearBtn);
        clickText(content, "确定");
        assertEquals("", stored());
        assertEquals(0, search.mListView.getAdapter().getItemCount());
        assertEquals(View.GONE, search.clearBtn.getVisibility());
    }

    /** Search rules: an empty field searches the default keyword; a known keyword keeps its place; 14 are kept; only Done searches. */
    @Test
    public void historyRules() throws Exception {
        SearchActivity search = open();
        // The empty field sends 寿山石, and that keyword enters the history too.
        assertEquals("寿山石", searchFor(search, "").getStringExtra("keyWord"));
        for (int i = 1; i <= 13; i++) {
            searchFor(search, "k" + i);
        }
        // 寿山石 plus k1–k13 make 14 keywords, newest first at positions 1 to 14; position 0 holds
        // none of them.
        assertEquals(15, search.searchHistory.size());
        assertEquals("k13", search.searchHistory.get(1));
        assertEquals("寿山石", search.searchHistory.get(14));

        // A keyword already listed is searched without moving it.
        assertEquals("k3", searchFor(search, "k3").getStringExtra("keyWord"));
        // Newest first puts k13 at 1 and k3 at 11. Searching k3 again leaves it at 11.
        assertEquals("k3", search.searchHistory.get(11));

        // A 15th keyword drops the oldest.
        searchFor(search, "k14");
        assertEquals(15, search.searchHistory.size());
        assertEquals("k14", search.searchHistory.get(1));
        assertEquals("k1", search.searchHistory.get(14));
        assertTrue(stored().startsWith("[\"k14\",\"k13\""));
        assertFalse(stored().contains("寿山石"));

        EditText field = search.findViewById(R.id.etSearch);
        field.setText("k16");
        // IME_ACTION_SEARCH is ignored: nothing starts and k16 is not added.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(search).getNextStartedActivity());
        assertFalse(search.searchHistory.contains("k16"));
    }
}
