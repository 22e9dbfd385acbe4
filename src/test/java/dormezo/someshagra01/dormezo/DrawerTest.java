/*
 * Drives MainActivity's drawer items and toolbar actions under Robolectric. setUp resets the
 * fixture and starts a fresh MainActivity for each test; select opens the drawer without
 * animation, runs a menu item through the NavigationView and asserts the drawer closed, and
 * tapDialogButton presses a button on the latest AlertDialog and asserts it dismissed. Started
 * intents are read one at a time with getNextStartedActivity.
 */
package dormezo.someshagra01.dormezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    MainActivity activity;
    DrawerLayout drawer;

    @Before
    public void setUp() {
        AppFixture.reset();
        activity = AppFixture.startMain();
        drawer = activity.findViewById(R.id.drawer_layout);
    }

    /** Opens the drawer, taps the item and checks that the drawer closed. */
    void select(int id) {
        // Passing false opens the drawer at once, so it is open when the item runs.
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // performIdentifierAction with flags 0 reaches the same selection listener a tap would.
        navigationView.getMenu().performIdentifierAction(id, 0);
        assertClosed();
    }

    /** Lets the drawer's close animation run to its end, which Robolectric does not draw. */
    void assertClosed() {
        AppFixture.idle();
        // computeScroll between the two idles moves the drawer to its closed end before the check.
        drawer.computeScroll();
        AppFixture.idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    AlertDialog tapDialogButton(int button) {
        // Fails with a NullPointerException if no dialog was shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        AppFixture.idle();
        // Checks that the button itself dismissed the dialog, not only that its action ran.
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void helpOpensTheHelpScreen() {
        // The first menu item is checked before anything is selected.
        assertTrue(activity.navigationView.getMenu().getItem(0).isChecked());
        select(R.id.nav_help);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(settings.class.getName(), intent.getComponent().getClassName());
        // Starting settings from the captured intent checks that its layout really renders
        // non-empty help text.
        settings help = Robolectric.buildActivity(settings.class, intent).setup().get();
        assertTrue(((TextView) help.findViewById(R.id.help_text)).getText().length() > 0);
    }

    @Test
    public void themesAndContactDialogs() {
        select(R.id.nav_themes);
        assertEquals("Coming Soon", AppFixture.dialogTitle());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);

        select(R.id.nav_contact);
        assertEquals("Contact Us", AppFixture.dialogTitle());
        // The positive button copies the address to the clipboard and shows a toast containing
        // "copied".
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support@site.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("copied"));

        select(R.id.nav_contact);
        // On a second contact dialog the negative button only has to dismiss it.
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
    }

    @Test
    public void shareAndAboutStartTheirIntents() {
        select(R.id.nav_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://site.example"));

        select(R.id.nav_about);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, about.getAction());
        assertEquals("https://site.example", about.getDataString());
    }

    @Test
    public void backClosesTheDrawerFirst() {
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, the first back press closes it and keeps the activity; only the
        // second back press finishes it.
        activity.onBackPressed();
        assertClosed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toolbarRefreshesTabsAndOpensRecentOffers() {
        TabFragmentAdapter before = activity.pagerAdapter;
        // Refresh replaces the pager adapter with a new one holding the same three tabs and
        // attaches it to tabPager.
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertNotSame(before, activity.pagerAdapter);
        assertEquals(3, activity.pagerAdapter.getCount());
        assertEquals(activity.pagerAdapter, activity.tabPager.getAdapter());

        shadowOf(activity).clickMenuItem(R.id.action_notification);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(deals.class.getName(), intent.getComponent().getClassName());
        // "no" marks this start as not coming from a push; PushTest expects "yes" from a
        // notification tap.
        assertEquals("no", intent.getStringExtra("isComingFromPushNotification"));
    }
}
