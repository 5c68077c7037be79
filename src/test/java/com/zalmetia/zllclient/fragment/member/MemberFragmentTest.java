/*
 * Robolectric test of MainActivity's member tab: after login() it opens the fourth tab, waits
 * until the member's name appears, and then checks the summary fields and the badge beside the
 * wait-receive icon. It then clicks the settings icon, wait-send row, balance row and share icon
 * in turn, reading the intent each one started from the activity's shadow. The call row opens an
 * AlertDialog. Its positive button must be clicked and the main looper idled before the call
 * intent can be read.
 */
package com.zalmetia.zllclient.fragment.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.ServerTest;
import com.zalmetia.zllclient.activity.MainActivity;
import com.zalmetia.zllclient.activity.member.OrderListActivity;
import com.zalmetia.zllclient.activity.member.SetMoreActivity;
import com.zalmetia.zllclient.activity.member.WalletAmtActivity;
import com.zalmetia.zllclient.custom.BadgeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MemberFragmentTest extends ServerTest {

    /**
     * Clicks the child at index 3 of the tabbar's first child, so the tab opens through a real
     * click, as a user would open it, and not by choosing a page directly.
     */
    private static MainActivity mainOnMemberTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** After login, the member tab shows the server's summary and opens the member screens. */
    @Test
    public void memberTabShowsSummaryAndOpensScreens() throws Exception {
        login();
        MainActivity main = mainOnMemberTab();
        // The summary arrives after the tab opens, so the test waits on the name alone; the
        // remaining fields are then checked once, on the assumption that they are filled in
        // together with it.
        waitFor("member summary", () -> "张三".equals(text(main, R.id.tv_user_name)));
        assertEquals("普通会员", text(main, R.id.tv_lev_tag));
        assertEquals("4500.00", text(main, R.id.tv_amt));
        assertEquals("2", text(main, R.id.tv_couponCot));
        assertEquals("100", text(main, R.id.tv_int_curr));
        View receive = main.findViewById(R.id.icon_wait_receive);
        // The badge has no id of its own, so it is looked up by type under the icon's parent.
        BadgeView badge = find((View) receive.getParent(), BadgeView.class);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        Thread.sleep(550);
        main.findViewById(R.id.img_member_set).performClick();
        // getNextStartedActivity takes one intent off the shadow's queue per call, so each check
        // sees only the screen started by the click just before it.
        assertEquals(SetMoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(550);
        main.findViewById(R.id.layout_wait_send).performClick();
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("send", orders.getStringExtra("href"));
        Thread.sleep(550);
        main.findViewById(R.id.layout_amt).performClick();
        assertEquals(WalletAmtActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(550);
        main.findViewById(R.id.icon_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        main.findViewById(R.id.layout_call_number).performClick();
        // getLatestDialog gives the dialog shown most recently, which is the one the call row just
        // opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the tasks still queued on the main looper, so the call intent is read only
        // after they have run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getData().toString().startsWith("tel:"));
    }
}
