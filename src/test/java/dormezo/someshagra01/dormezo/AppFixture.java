/*
 * Gives each Robolectric test the same start. reset clears cached Firebase, AppTracker and
 * MainActivity ad state, marks the network up, and seeds the realtime database and Firestore with
 * one Ads record, one slide and, per tab, nine sites and one offer document. Tests may reseed
 * through sites and offers after reset and before startMain, which runs MainActivity through its
 * lifecycle and idles so data callbacks land.
 */
package dormezo.someshagra01.dormezo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.apptracker.android.track.AppTracker;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Fresh stand-in servers, a network and seeded content for the tests and the start example. */
public class AppFixture {

    /** Empties the stand-ins and the app's statics, which outlive one test in Robolectric's sandbox. */
    public static void reset() {
        // Nulling the cached instances makes the getInstance calls below work on new, empty ones
        // instead of data an earlier test wrote.
        ReflectionHelpers.setStaticField(FirebaseDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(FirebaseFirestore.class, "instance", null);
        ReflectionHelpers.setStaticField(FirebaseMessaging.class, "instance", null);
        AppTracker.destroyModule();
        AppTracker.setModuleListener(null);
        AppTracker.shown.clear();
        // MainActivity's static ad index and Ads record would otherwise carry over into the next
        // test.
        MainActivity.adIndex = 0;
        MainActivity.currentAds = null;
        network(true);
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // The first argument is read back as currentAds.notiOpen, so tests expect "2" unless they
        // overwrite Ads.
        root.child("Ads").setValue(new Ads("2", "yes", "yes", "yes", "no"));
        // One slide whose text before the comma is the title "Sale" and after it the image.
        root.child("slideShowImages").child("1").setValue("Sale,https://site.example/sale.png");
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        for (String tab : new String[]{"Tricks", "Coupons", "Cashback"}) {
            root.child(tab).setValue(sites(tab));
            // The value packs subtitle, link, image and extra text separated by " --- "; TabsTest
            // reads the first and last back as row texts.
            firestore.document("Notification/" + tab).set(offers(tab + " offer",
                    "About --- https://site.example/offer --- https://site.example/o.png --- Extra"));
        }
    }

    /** The Wi-Fi and mobile networks, both connected or neither, named as a device names them. */
    public static void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).clearAllNetworks();
        String[] names = {"MOBILE", "WIFI"};
        // TYPE_MOBILE is 0 and TYPE_WIFI is 1, so type doubles as the index into names.
        for (int type = ConnectivityManager.TYPE_MOBILE; type <= ConnectivityManager.TYPE_WIFI; type++) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                    connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            // getTypeName() then returns "MOBILE" or "WIFI", the names a device reports.
            ReflectionHelpers.setField(info, "mTypeName", names[type]);
            shadowOf(manager).setNetworkInfo(type, info);
        }
    }

    /** Nine "title,url,image" sites named "name 1".."name 9", each url set by urls or a default. */
    public static Map<String, Object> sites(String name, String... urls) {
        Map<String, Object> sites = new HashMap<>();
        for (int i = 1; i <= 9; i++) {
            String url = i <= urls.length ? urls[i - 1] : "https://site.example/" + name.toLowerCase() + i;
            sites.put("Site" + i, name + " " + i + "," + url + ",https://site.example/logo" + i + ".png");
        }
        return sites;
    }

    /** A document listing its fields in "keys": key, entry, key, entry... */
    public static Map<String, Object> offers(String... entries) {
        Map<String, Object> document = new HashMap<>();
        List<String> keys = new ArrayList<>();
        // entries must come in pairs; an odd count throws ArrayIndexOutOfBoundsException at
        // entries[i + 1].
        for (int i = 0; i < entries.length; i += 2) {
            keys.add(entries[i]);
            document.put(entries[i], entries[i + 1]);
        }
        // offers("A", "x", "B", "y") gives {A=x, B=y, keys="A,B"}, keys keeping argument order.
        document.put("keys", String.join(",", keys));
        return document;
    }

    /** The title of the latest dialog, which must be showing. */
    public static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    public static void idle() {
        // Runs main-looper tasks due within the next 500 ms of Robolectric's clock, enough for
        // posted data callbacks and dialog dismissals.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public static MainActivity startMain() {
        // setup() drives create, start, resume and visible; the idle after it delivers the
        // callbacks queued during start.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }
}
