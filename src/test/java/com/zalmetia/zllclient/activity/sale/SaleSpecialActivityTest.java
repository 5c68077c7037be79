/*
 * Opens a sale room screen in Robolectric from an intent carrying a SpecialItem, then checks the
 * item grid, the countdown label, price sorting, the switch to a one-column list and sharing. Both
 * tests idle the main looper for 500 ms so the delayed load starts, then wait for products to
 * reach the room's item count before reading any views.
 */
package com.zalmetia.zllclient.activity.sale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.ServerTest;
import com.zalmetia.zllclient.model.ProductItem;
import com.zalmetia.zllclient.model.SpecialItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class SaleSpecialActivityTest extends ServerTest {

    /** The room lists its items with a countdown; sort, list mode, opening an item and share work. */
    @Test
    public void roomListsItemsSortsAndOpensOne() throws Exception {
        SpecialItem special = new SpecialItem();
        special.setId("7");
        special.setTitle("夏日茶器特卖");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleSpecialActivity.class).putExtra("special_item", special);
        SaleSpecialActivity room = Robolectric.buildActivity(SaleSpecialActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // Room 7 holds three items, shown as a count of 3 with the end countdown visible.
        waitFor("items", () -> room.products.size() == 3);
        assertEquals("共3件商品", room.countView.getText().toString());
        assertEquals("距离特卖结束", room.timePrefixView.getText().toString());
        assertEquals(View.VISIBLE, room.countDownView.getVisibility());

        // The first tap sorts by price ascending with 902 first; the second sorts descending with
        // 901 first.
        room.findViewById(R.id.sortPriceLayout).performClick();
        waitFor("price ascending", () -> "902".equals(room.products.get(0).getId()));
        room.findViewById(R.id.sortPriceLayout).performClick();
        waitFor("price descending", () -> "901".equals(room.products.get(0).getId()));

        GridViewWithHeaderAndFooter grid = room.findViewById(R.id.gridView);
        grid.performItemClick(null, 2, 0); // the header row takes positions 0 and 1
        // Position 2 is therefore product 0, which is 901 after the descending sort, and the
        // detail intent names this room as its source.
        Intent detail = shadowOf(room).getNextStartedActivity();
        assertEquals(SaleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("901", ((ProductItem) detail.getParcelableExtra("item")).getId());
        assertEquals("SaleSpecialActivity", detail.getStringExtra("from"));

        room.findViewById(R.id.btnLayout).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With one column the header takes a single position, so position 2 now opens product 1.
        assertEquals(1, grid.getNumColumns());
        grid.performItemClick(null, 2, 0);
        assertEquals(room.products.get(1).getId(),
                ((ProductItem) shadowOf(room).getNextStartedActivity().getParcelableExtra("item")).getId());

        // The shared text carries the room's link with its id, 7.
        room.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent share = shadowOf(room).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(true, text.contains("room.html?no=7"));
    }

    /** A room not yet started counts down to its start. */
    @Test
    public void previewRoomCountsToItsStart() throws Exception {
        // Room 8 is given only an id; its title and start countdown come from the server, along
        // with its single item.
        SpecialItem special = new SpecialItem();
        special.setId("8");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleSpecialActivity.class).putExtra("special_item", special);
        SaleSpecialActivity room = Robolectric.buildActivity(SaleSpecialActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        waitFor("items", () -> room.products.size() == 1);
        assertEquals("距离特卖开始", room.timePrefixView.getText().toString());
        assertEquals("秋季新品预售", ((TextView) room.titleView).getText().toString());
    }
}
