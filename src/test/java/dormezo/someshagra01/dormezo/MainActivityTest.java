/*
 * Checks MainActivity's start and teardown against fixture data. setUp only resets the fixture, so
 * each test can first reseed Firebase, prime preferences or take the network down, then call
 * startMain. Tests cover what a start shows and resets, the image slider and its wrap-around, that
 * destroy stops listeners and the slide timer, the no-connection dialog's buttons, and that push
 * topics are subscribed once.
 */
package dormezo.someshagra01.dormezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.apptracker.android.track.AppTracker;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AppFixture.reset();
    }

    @Test
    public void startShowsTabsVersionAdsAndResetsPushState() {
        Context app = RuntimeEnvironment.getApplication();
        // Seeding 4 lets the test see that starting resets the Deals counter; commit writes before
        // the activity reads it.
        app.getSharedPreferences("pushNotifications", Context.MODE_PRIVATE).edit().putInt("Deals", 4).commit();
        // Overrides reset's Ads so notiOpen reads "3" rather than the default "2".
        FirebaseDatabase.getInstance().getReference().child("Ads").setValue(new Ads("3", "yes", "yes", "no", "no"));

        MainActivity activity = AppFixture.startMain();

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Tricks", tabs.getTabAt(0).getText());
        assertEquals("Coupons", tabs.getTabAt(1).getText());
        // The third tab is labelled "Cashbacks" while its data path is "Cashback".
        assertEquals("Cashbacks", tabs.getTabAt(2).getText());
        assertEquals("v 1.0 beta", ((TextView) activity.findViewById(R.id.version_text)).getText().toString());
        assertEquals("3", MainActivity.currentAds.notiOpen);
        assertEquals("yes", MainActivity.currentAds.firstOpen);
        assertTrue(AppTracker.isAdReady("inapp"));
        // A default of -1 tells a missing key apart from one reset to 0.
        assertEquals(0, app.getSharedPreferences("pushNotifications", Context.MODE_PRIVATE).getInt("Deals", -1));
        SQLiteDatabase database = activity.openOrCreateDatabase("appdatabase", 0, null);
        // After start the pushNotifications table holds five rows with a null title.
        Cursor rows = database.rawQuery("SELECT id FROM pushNotifications WHERE title IS NULL", null);
        assertEquals(5, rows.getCount());
        rows.close();
    }

    @Test
    public void sliderShowsSeededPagesAndWrapsAfterTheLast() {
        Map<String, Object> slides = new HashMap<>();
        slides.put("a", "First,https://site.example/1.png");
        // "Second" has a space after its comma and the expected image below has none, so the url
        // is trimmed when split.
        slides.put("b", "Second, https://site.example/2.png");
        slides.put("c", "Third,https://site.example/3.png");
        FirebaseDatabase.getInstance().getReference().child("slideShowImages").setValue(slides);

        MainActivity activity = AppFixture.startMain();
        // Cancelling the timer leaves page changes to the manual SlideTimerTask runs below.
        activity.timer.cancel();

        assertEquals(Arrays.asList("First", "Second", "Third"), activity.sliderTitles);
        assertEquals("https://site.example/2.png", activity.sliderImages.get(1));
        assertEquals(3, activity.sliderPager.getAdapter().getCount());
        assertEquals(3, ((CircleIndicator) activity.findViewById(R.id.indicator_slide)).getChildCount());
        TextView firstTitle = activity.sliderPager.getChildAt(0).findViewById(R.id.slide_title);
        assertEquals("First", firstTitle.getText().toString());
        // From page 0 each run moves one page on: 1, then 2, then back to 0 after the last of
        // three pages.
        int[] expected = {1, 2, 0};
        for (int page : expected) {
            new SlideTimerTask(activity).run();
            AppFixture.idle();
            assertEquals(page, activity.sliderPager.getCurrentItem());
        }
    }

    @Test
    public void destroyedMainScreenStopsListeningAndSliding() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling before destroy lets the start-up data arrive, so later writes can be told apart
        // from it.
        AppFixture.idle();
        MainActivity activity = controller.get();
        controller.destroy();

        FirebaseDatabase.getInstance().getReference().child("slideShowImages").child("2").setValue("New,https://site.example/new.png");
        FirebaseDatabase.getInstance().getReference().child("Ads").setValue(new Ads("9", "no", "no", "no", "no"));
        AppFixture.idle();
        // Writes after destroy must not reach the activity: titles stay at reset's single "Sale"
        // slide and notiOpen stays "2".
        assertEquals(Arrays.asList("Sale"), activity.sliderTitles);
        assertEquals("2", MainActivity.currentAds.notiOpen);
        // The tabs' own listeners went with their views.
        assertTrue(((List<?>) ReflectionHelpers.getField(FirebaseDatabase.getInstance(), "listened")).isEmpty());
        // java.util.Timer throws IllegalStateException from schedule once cancelled, which shows
        // destroy cancelled the slide timer.
        assertThrows(IllegalStateException.class, () -> activity.timer.schedule(new SlideTimerTask(activity), 1));
    }

    @Test
    public void noConnectionDialogRetriesAndExits() {
        AppFixture.network(false);
        MainActivity activity = AppFixture.startMain();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Offline at start, a dialog shows and no tabs are built.
        assertNull(activity.pagerAdapter);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Retrying while still offline shows another dialog and still builds nothing.
        AppFixture.idle();
        assertNull(activity.pagerAdapter);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        AppFixture.network(true);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFixture.idle();
        // Retrying once the network is back builds the three tabs and keeps the activity running.
        assertEquals(3, activity.pagerAdapter.getCount());
        assertFalse(activity.isFinishing());

        // A second offline start whose dialog's negative button finishes the activity.
        AppFixture.network(false);
        MainActivity offline = AppFixture.startMain();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppFixture.idle();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void topicsAreSubscribedOnceAndFailuresStoreNothing() {
        MainActivity activity = AppFixture.startMain();
        // Comparing lists checks both the order and that each topic is subscribed exactly once.
        assertEquals(Arrays.asList("Deals", "Tricks", "Coupons", "Cashback"),
                Arrays.asList(FirebaseMessaging.getInstance().topics.toArray()));
        for (String topic : new String[]{"Deals", "Tricks", "Coupons", "Cashback"}) {
            // Each successful subscription stores a non-empty value under noti_subs_ plus the
            // topic.
            assertFalse(activity.prefs.getString("noti_subs_" + topic, "").isEmpty());
        }

        // A new messaging instance while the markers stay stored: the second start subscribes
        // nothing, so topics are subscribed once across starts.
        ReflectionHelpers.setStaticField(FirebaseMessaging.class, "instance", null);
        AppFixture.startMain();
        assertTrue(FirebaseMessaging.getInstance().topics.isEmpty());

        // With preferences cleared, a failed subscription task leaves noti_subs_Coupons unset.
        activity.prefs.edit().clear().commit();
        new SubscribeCouponsListener(activity).onComplete(Tasks.<Void>forException(new Exception("offline")));
        assertEquals("", activity.prefs.getString("noti_subs_Coupons", ""));
    }
}
