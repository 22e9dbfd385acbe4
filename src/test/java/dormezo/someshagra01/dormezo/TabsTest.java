/*
 * Checks each of the three tab fragments in MainActivity's pager, reached through
 * pagerAdapter.getItem. setUp reseeds every tab with the sites and offers the class comment
 * describes, then starts MainActivity. Because the tabs use different view ids for the same parts,
 * the helpers take id names as strings and view resolves them at run time: assertSites checks
 * titles, a hidden card and two buttons, assertRows checks offer rows and how often opening one
 * shows an ad, and assertSwitches checks that switching parts off hides them and survives a new
 * start. Each tab then has one test per helper.
 */
package dormezo.someshagra01.dormezo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.apptracker.android.track.AppTracker;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The three tabs, each seeded with nine sites (1 opens a url, 2 is "no", 3 is "none") and three
 * offers (a link, "none" and "No").
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * The indices match both TABS and the pager's item positions.
     */
    static final int TRICKS = 0, COUPONS = 1, CASHBACK = 2;
    static final String[] TABS = {"Tricks", "Coupons", "Cashback"};

    MainActivity activity;

    @Before
    public void setUp() {
        AppFixture.reset();
        for (String tab : TABS) {
            // Site1 gets a url, Site2 "no" and Site3 "none"; Sites 4 to 9 keep the default urls.
            FirebaseDatabase.getInstance().getReference(tab).setValue(AppFixture.sites(tab, "https://site.example/one", "no", "none"));
            FirebaseFirestore.getInstance().document("Notification/" + tab).set(AppFixture.offers(
                    "Open offer", "Sub --- https://site.example/deal --- https://site.example/d.png --- Extra",
                    "Read only", "Sub --- none --- https://site.example/r.png --- Extra",
                    "No link", "Sub --- No --- https://site.example/n.png --- Extra"));
        }
        activity = AppFixture.startMain();
    }

    View root(int tab) {
        return activity.pagerAdapter.getItem(tab).getView();
    }

    View view(View root, String idName) {
        // Resolves a view id from its name in this package, so ids can be passed as strings.
        return root.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    String opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call reports only
        // activities started since the last one; null means none.
        return intent == null ? null : intent.getDataString();
    }

    static String[] names(String format) {
        String[] names = new String[9];
        for (int i = 0; i < 9; i++) {
            // names("btnTitle%d") gives btnTitle1 to btnTitle9.
            names[i] = String.format(format, i + 1);
        }
        return names;
    }

    void assertSites(int tab, String[] titles, String[] cards, String[] buttons) {
        View root = root(tab);
        for (int i = 0; i < 9; i++) {
            // Titles read "Tricks 1" to "Tricks 9" on the Tricks tab.
            assertEquals(TABS[tab] + " " + (i + 1), ((TextView) view(root, titles[i])).getText().toString());
            // Only card index 1, Site2 with link "no", is hidden.
            assertEquals(i == 1 ? View.GONE : View.VISIBLE, view(root, cards[i]).getVisibility());
        }
        view(root, buttons[0]).performClick();
        assertEquals("https://site.example/one", opened());
        // Site3's "none" link shows a "Stay tuned" dialog instead of opening a url.
        view(root, buttons[2]).performClick();
        assertEquals("Stay tuned", AppFixture.dialogTitle());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFixture.idle();
        assertFalse(dialog.isShowing());
        // Dismissing the dialog starts no activity.
        assertNull(opened());
    }

    /** Rows show their texts; the link opens with an ad on the first and every second open. */
    void assertRows(ViewGroup rows, String title, String subtitle, String extra) {
        assertEquals(3, rows.getChildCount());
        // Rows follow the keys order, so row 0 is "Open offer"; each row takes its texts from its
        // value split on " --- ".
        assertEquals("Open offer", ((TextView) view(rows.getChildAt(0), title)).getText().toString());
        assertEquals("Sub", ((TextView) view(rows.getChildAt(1), subtitle)).getText().toString());
        assertEquals("Extra", ((TextView) view(rows.getChildAt(2), extra)).getText().toString());
        // Rows whose link is "none" or "No" open nothing.
        rows.getChildAt(1).performClick();
        rows.getChildAt(2).performClick();
        assertNull(opened());
        // Ads shown so far after opens 1 to 4: the first, second and fourth opens each show one,
        // the third does not.
        int[] adsAfterEachOpen = {1, 2, 2, 3};
        for (int ads : adsAfterEachOpen) {
            rows.getChildAt(0).performClick();
            assertEquals("https://site.example/deal", opened());
            assertEquals(ads, AppTracker.shown.size());
        }
    }

    /** Each switch hides its part and is stored as "off", which a new tab applies. */
    void assertSwitches(int tab, String sectionSwitch, String section, String offersSwitch, String offers,
                        String prefsName, String sectionKey, String offersKey) {
        View root = root(tab);
        // Each click turns its switch from on to off.
        view(root, sectionSwitch).performClick();
        view(root, offersSwitch).performClick();
        assertEquals(View.GONE, view(root, section).getVisibility());
        assertEquals(View.GONE, view(root, offers).getVisibility());
        // Both parts are stored as "off" under the tab's keys.
        assertEquals("off", activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(sectionKey, ""));
        assertEquals("off", activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(offersKey, ""));

        // A new MainActivity builds new fragments, which read the stored values when created.
        activity = AppFixture.startMain();
        root = root(tab);
        assertFalse(((Switch) view(root, sectionSwitch)).isChecked());
        assertEquals(View.GONE, view(root, section).getVisibility());
        assertEquals(View.GONE, view(root, offers).getVisibility());
        // Switching offers back on shows them again and stores "on".
        view(root, offersSwitch).performClick();
        assertEquals(View.VISIBLE, view(root, offers).getVisibility());
        assertEquals("on", activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(offersKey, ""));
    }

    int[] offerCounts() {
        // Each fragment keeps its offer rows in a differently named container.
        return new int[]{((TricksFragment) activity.pagerAdapter.getItem(TRICKS)).cardContainer.getChildCount(),
                ((CouponsFragment) activity.pagerAdapter.getItem(COUPONS)).couponsContainer.getChildCount(),
                ((CashbackFragment) activity.pagerAdapter.getItem(CASHBACK)).itemContainer.getChildCount()};
    }

    /** A listed field that is missing, a failed read and a document without "keys" add no row. */
    @Test
    public void unreadableOffersAreLeftOut() {
        for (String tab : TABS) {
            Map<String, Object> document = AppFixture.offers("Open offer", "Sub --- https://site.example/deal --- https://site.example/d.png --- Extra");
            // keys becomes "Gone,Open offer"; "Gone" has no field, so only one row per tab is
            // added.
            document.put("keys", "Gone," + document.get("keys"));
            FirebaseFirestore.getInstance().document("Notification/" + tab).set(document);
        }
        activity = AppFixture.startMain();
        assertArrayEquals(new int[]{1, 1, 1}, offerCounts());

        // Listeners called with a failed task add nothing to the existing rows.
        Task<DocumentSnapshot> failed = Tasks.forException(new IOException("offline"));
        new FirestoreCompleteListener((TricksFragment) activity.pagerAdapter.getItem(TRICKS)).onComplete(failed);
        new CouponsLoadListener((CouponsFragment) activity.pagerAdapter.getItem(COUPONS)).onComplete(failed);
        new CashbackLoadListener((CashbackFragment) activity.pagerAdapter.getItem(CASHBACK)).onComplete(failed);
        assertArrayEquals(new int[]{1, 1, 1}, offerCounts());

        for (String tab : TABS) {
            // An empty document has no keys field, so no rows are built.
            FirebaseFirestore.getInstance().document("Notification/" + tab).set(new HashMap<String, Object>());
        }
        activity = AppFixture.startMain();
        assertArrayEquals(new int[]{0, 0, 0}, offerCounts());
    }

    @Test
    public void tricksSites() {
        assertSites(TRICKS, names("btnTitle%d"), names("button%dLayout"), names("button%d"));
    }

    @Test
    public void tricksCards() {
        TricksFragment tricks = (TricksFragment) activity.pagerAdapter.getItem(TRICKS);
        // The first trick card gets id 2000.
        assertEquals(2000, tricks.cardContainer.getChildAt(0).getId());
        assertRows(tricks.cardContainer, "trick_title_text", "trick_subtitle_text", "trick_tag_text");
        tricks.cardContainer.getChildAt(1).performClick();
        // On the Tricks tab the row titled "Read only" answers with the toast "Read only offer".
        assertEquals("Read only offer", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tricksSwitches() {
        assertSwitches(TRICKS, "tricks_switch", "details_layout_tricks", "notification_tricks_switch", "content_layout",
                "app.preferences", "sw_tricks", "sn_tricks");
    }

    @Test
    public void couponsSites() {
        // Coupons buttons are named by ordinal words, so the list is written out.
        String[] buttons = {"first_button", "second_button", "third_button", "fourth_button", "fifth_button",
                "sixth_button", "seventh_button", "eighth_button", "ninth_button"};
        assertSites(COUPONS, names("coupons_site%d_text"), names("coupons_site%d_container"), buttons);
    }

    @Test
    public void couponsRows() {
        assertRows(((CouponsFragment) activity.pagerAdapter.getItem(COUPONS)).couponsContainer,
                "coupon_title_text", "coupon_subtitle_text", "price_text_coupon");
    }

    @Test
    public void couponsSwitches() {
        assertSwitches(COUPONS, "coupon_switch", "details_layout_coupon", "notification_coupon_switch", "content_layout",
                "app.preferences", "sw_coupons", "sn_coupons");
    }

    @Test
    public void cashbackSites() {
        assertSites(CASHBACK, names("cashback_site%d_text"), names("cashback_site%d_container"), names("cashback_coupons_site%dobj"));
    }

    @Test
    public void cashbackRows() {
        assertRows(((CashbackFragment) activity.pagerAdapter.getItem(CASHBACK)).itemContainer,
                "cashback_title", "cashback_subtitle", "cashback_details");
    }

    @Test
    public void cashbackSwitches() {
        // Cashback keeps its switches in a different preferences file and uses the ids
        // notification_switch and container.
        assertSwitches(CASHBACK, "cashback_switch", "cashback_details_layout", "notification_switch", "container",
                "dormezo.sampledev.dormezo", "sw_cashback", "sn_cashback");
    }
}
