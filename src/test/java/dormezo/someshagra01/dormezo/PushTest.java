/*
 * Feeds data messages to MyFirebaseMessagingService and reads the notifications it posts from the
 * NotificationManager shadow. setUp starts MainActivity before building the service, so counters
 * and stored rows begin from the state a start leaves. The first push is shown alone under id 1;
 * later ones replace it with a summary under id 2 that counts offers by type and lists the newest
 * titles, and a tap opens the deals screen.
 */
package dormezo.someshagra01.dormezo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    MyFirebaseMessagingService service;
    NotificationManager notifications;

    @Before
    public void setUp() {
        AppFixture.reset();
        AppFixture.startMain();
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A push whose image-url cannot be loaded. */
    void push(String title, String type) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("message", title + " message");
        data.put("type", type);
        // Every test push goes through the path where the image cannot be loaded.
        data.put("image-url", "not a url");
        service.onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void firstPushShowsItsTitleAndMessage() {
        push("Flat 50% off", "Deals");
        Notification single = shadowOf(notifications).getNotification(1);
        assertEquals("Flat 50% off", single.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Flat 50% off message", single.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // One push posts no summary yet.
        assertNull(shadowOf(notifications).getNotification(2));
        Intent opens = shadowOf(single.contentIntent).getSavedIntent();
        assertEquals(deals.class.getName(), opens.getComponent().getClassName());
        // "yes" marks the start as coming from a notification.
        assertEquals("yes", opens.getStringExtra("isComingFromPushNotification"));
    }

    @Test
    public void laterPushesAreSummedNewestFirst() {
        // Per type: Deals 2, Coupons 3, Tricks 1, Cashback 1, seven in all.
        String[] types = {"Deals", "Coupons", "Tricks", "Coupons", "Cashback", "Deals", "Coupons"};
        for (int i = 0; i < types.length; i++) {
            push("Offer " + (i + 1), types[i]);
        }
        Notification summary = shadowOf(notifications).getNotification(2);
        // The summary replaces the single notification, which is cancelled.
        assertNull(shadowOf(notifications).getNotification(1));
        assertEquals("7 new offers", summary.extras.getString(Notification.EXTRA_TITLE));
        // Types appear as Deals, Tricks, Coupons, Cashback rather than in arrival order, with
        // "Trick" singular at a count of 1.
        assertEquals("2 Deals, 1 Trick, 3 Coupons, 1 Cashback", summary.extras.getString(Notification.EXTRA_TEXT));
        // Only the five newest titles are listed, newest first; the remaining 7 - 5 = 2 are folded
        // into the last line.
        assertArrayEquals(new String[]{"Offer 7", "Offer 6", "Offer 5", "Offer 4", "Offer 3", "...... + 2 more new offers"},
                toStrings(summary.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)));

        // An unknown type changes no counter and leaves the summary at seven.
        push("Unknown", "Other");
        SharedPreferences counts = service.getSharedPreferences("pushNotifications", Context.MODE_PRIVATE);
        assertEquals(2, counts.getInt("Deals", 0));
        assertEquals(1, counts.getInt("Tricks", 0));
        assertEquals(3, counts.getInt("Coupons", 0));
        assertEquals(1, counts.getInt("Cashback", 0));
        assertEquals("7 new offers", shadowOf(notifications).getNotification(2).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void tappedPushOpensTheRecentOffers() {
        push("Offer 1", "Tricks");
        push("Offer 2", "Deals");
        push("Offer 3", "Cashback");
        Notification summary = shadowOf(notifications).getNotification(2);
        // With only three pushes there is no "more" line.
        assertArrayEquals(new String[]{"Offer 3", "Offer 2", "Offer 1"},
                toStrings(summary.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)));

        deals screen = Robolectric.buildActivity(deals.class, shadowOf(summary.contentIntent).getSavedIntent()).setup().get();
        ListView list = screen.findViewById(R.id.deals_list);
        // The deals list shows the same offers oldest first, the reverse of the summary.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Offer 1", list.getAdapter().getItem(0));
        assertEquals("Offer 3", list.getAdapter().getItem(2));
    }

    /**
     * Converts to String so assertArrayEquals compares text, since CharSequence implementations
     * need not define equals by content.
     */
    static String[] toStrings(CharSequence[] lines) {
        String[] strings = new String[lines.length];
        for (int i = 0; i < lines.length; i++) {
            strings[i] = lines[i].toString();
        }
        return strings;
    }
}
