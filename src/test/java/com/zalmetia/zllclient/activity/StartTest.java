/*
 * Drives the app's start-up screens under Robolectric against the test server that ServerTest
 * provides. It covers the splash handing over to the guide or the main screen, back pressed on the
 * splash, a push payload carried through the main screen into an auction room, and the reference
 * data and saved login that load at start. The helper splashThenNext moves the main looper's fake
 * clock across the splash delay and returns the intent the splash started, so each test picks up
 * where the splash leaves off. Network replies only reach the app once the main looper runs, so
 * tests that depend on them poll with waitFor or call settle.
 */
package com.zalmetia.zllclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.ServerTest;
import com.zalmetia.zllclient.activity.auction.AuctionSpecialActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.c.CodeValueCache;
import com.zalmetia.zllclient.c.MemberSession;
import com.zalmetia.zllclient.model.CodeValue;
import com.zalmetia.zllclient.model.SpecialItem;
import com.zalmetia.zllclient.utils.AppUtils;
import com.zalmetia.zllclient.utils.GuideUtils;
import com.zalmetia.zllclient.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Dispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StartTest extends ServerTest {

    /**
     * Builds the splash with the given launch intent (null gives the default one) and checks its
     * timing: after 2900 ms of fake time nothing has started, and after 100 ms more, 3000 ms in
     * all, the splash is finishing. It returns the started intent and takes it off the shadow's
     * queue, so a second call sees only what the next splash starts.
     */
    private Intent splashThenNext(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS);
        // peek leaves the queue as it is, so the same intent can still be taken at the end of the
        // method.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void guideOnFirstStartThenMain() throws Exception {
        // Nothing has yet marked the guide as shown (reminderPushOpensTheAuctionRoom sets that
        // mark itself to skip the guide), so the splash is expected to go to the guide.
        Intent next = splashThenNext(null);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = find(guide.getWindow().getDecorView(), ViewPager.class);
        // The guide has five pages, indexes 0 to 4.
        assertEquals(5, pager.getAdapter().getCount());
        // The first page shows guide_page_1, one colour.
        waitFor("guide picture", () -> draw(pager).getPixel(pager.getWidth() / 2, pager.getHeight() / 2) == 0xff970f63);
        // A drag on the first page must not leave the guide; only a drag past the last page does.
        pager.beginFakeDrag();
        assertEquals(null, shadowOf(guide).peekNextStartedActivity());
        pager.endFakeDrag();
        // Jumps straight to the last page, index 4, without animation, so the drag below starts
        // from there.
        pager.setCurrentItem(4, false);
        pager.beginFakeDrag();
        // A 30 px drag to the left on the last page is expected to start the main screen and
        // finish the guide.
        pager.fakeDragBy(-30);
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // Passing the guide has recorded it as shown, so a second splash goes straight to the main
        // screen.
        assertEquals(MainActivity.class.getName(), splashThenNext(null).getComponent().getClassName());
    }

    @Test
    public void backOnTheSplashOpensNothing() throws Exception {
        // Back is pressed at 1000 ms, well before the 3000 ms hand-off.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        splash.get().onBackPressed();
        assertTrue(splash.get().isFinishing());
        // The activity is paused, stopped and destroyed before the clock passes 3000 ms, so a
        // delayed hand-off that outlived the activity would show up as a started intent.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(3000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void reminderPushOpensTheAuctionRoom() throws Exception {
        Context app = ZLLApplication.getInstance();
        // Marks the guide as shown for the current version code, so the splash skips the guide and
        // only the push routing is under test.
        GuideUtils.setGuideShown(app, AppUtils.getVersionCode(app));
        Bundle push = new Bundle();
        // The payload is a JSON string under JPush's extra key, and the bundle travels on the
        // splash intent under launchBundle.
        push.putString(JPushInterface.EXTRA_EXTRA, "{\"notify_type\":\"auction_remind\",\"id\":\"12\",\"title\":\"春季拍卖专场\"}");
        Intent next = splashThenNext(new Intent(app, SplashActivity.class).putExtra("launchBundle", push));
        // Even with a push, the splash goes to the main screen; the room is opened from there.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Setting up MainActivity with the intent the splash passed on is enough for it to start
        // the room.
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(AuctionSpecialActivity.class.getName(), room.getComponent().getClassName());
        // The room card carries the id from the push payload.
        SpecialItem item = room.getParcelableExtra("special_item");
        assertEquals("12", item.getId());

        AuctionSpecialActivity special = Robolectric.buildActivity(AuctionSpecialActivity.class, room).setup().get();
        // The room's title comes from the payload's title.
        assertEquals("春季拍卖专场", special.getTitle());
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        // The expected count text is built from the server's lot rows for room 12, so the check
        // follows the test data instead of a fixed number.
        String count = "共" + server.db().where("lots", "au_ro_id", "12").size() + "件拍品";
        waitFor("room lots", () -> special.findViewById(R.id.tvProductCount) != null
                && count.equals(((TextView) special.findViewById(R.id.tvProductCount)).getText().toString()));

        // Another notify type (the lot reminder) opens nothing from the main screen.
        push.putString(JPushInterface.EXTRA_EXTRA, "{\"notify_type\":\"auction_detail_remind\",\"id\":\"305\"}");
        // The bundle goes straight onto the main screen's intent under the same key; putString
        // replaced the earlier payload in push.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("launchBundle", push)).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Waits until no request is in flight, then runs the replies. */
    private static void settle() throws Exception {
        // Queued calls count as well as running ones, so a request still waiting for a dispatcher
        // slot also holds up the wait.
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor("replies", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Once no call is left, this runs the reply callbacks posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void referenceDataAndSavedMemberAtStart() throws Exception {
        ZLLApplication app = ZLLApplication.getInstance();
        // The application's start-up requests are already under way; settle lets their replies
        // land before the caches are read.
        settle();
        CodeValueCache codes = new CodeValueCache(app);
        // The key is passed as c014 while the server rows use C014, and the counts must match, so
        // the lookup is expected to ignore case; c026 and sf below work the same way.
        List<CodeValue> reasons = codes.getCodeValuesByKey("c014");
        assertEquals(server.db().where("codes", "codeKey", "C014").size(), reasons.size());
        // Each adjacent pair is compared, so the values must come back in non-decreasing sort
        // order.
        for (int i = 1; i < reasons.size(); i++) {
            assertTrue(reasons.get(i - 1).getSort() <= reasons.get(i).getSort());
        }
        // An unknown key gives an empty list, while an empty key gives null.
        assertEquals(0, codes.getCodeValuesByKey("C999").size());
        assertNull(codes.getCodeValuesByKey(""));
        assertEquals("SF", codes.findCodeValue("c026", "sf").getCodeValue());
        // Each region level holds exactly the server's rows of that level.
        assertEquals(server.db().where("regions", "level", "province").size(), app.getProvinces().size());
        assertEquals(server.db().where("regions", "level", "city").size(), app.getCities().size());
        assertEquals(server.db().where("regions", "level", "area").size(), app.getAreas().size());
        assertNull(app.getCurrentMember());

        // The next start: regions come from the cache at once, the saved member is logged in.
        SpUtils.put(app, "acct", "13800000000");
        SpUtils.put(app, "pwd", "123456");
        // The provinces are emptied before onCreate, and the check below runs before settle, so a
        // filled list can only come from the region cache.
        app.setProvinces(new ArrayList<>());
        app.onCreate();
        assertEquals(server.db().where("regions", "level", "province").get(0).getString("name"), app.getProvinces().get(0).getName());
        settle();
        // After the replies, the saved account has been logged in as member 1001 and also recorded
        // under acctRecord.
        assertEquals("1001", app.getCurrentMember().getmID());
        assertEquals("13800000000", SpUtils.get(app, "acctRecord", ""));

        // A saved password the server refuses leaves the app without a member.
        app.setCurrentMember(null);
        SpUtils.put(app, "pwd", "654321");
        // The auto-login is started by hand with the wrong saved password, and settle waits for
        // the refusal.
        new MemberSession(app).autoLogin();
        settle();
        assertNull(app.getCurrentMember());
    }
}
