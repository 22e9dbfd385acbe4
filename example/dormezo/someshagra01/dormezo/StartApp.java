/*
 * Builds a small data set in the Realtime Database and Firestore, starts MainActivity under
 * Robolectric and prints each screen part as one bracketed line. The test writes slides, the Ads
 * value, site lists for each tab and offer documents. It then reads the toolbar, the tabs, the
 * slider, the version text, and the site titles and offer rows of the three tab fragments. The two
 * print helpers read text only and assert nothing, so the test fails only on an exception, such as
 * a missing view or a failed cast.
 */
package dormezo.someshagra01.dormezo;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the app under Robolectric: seeds the stand-in servers with a few slides, sites and
 * offers, starts MainActivity and prints what the screen shows.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Looks up each id under root and casts the view to TextView. An id that is missing or not a
     * TextView throws, so every id passed must name a TextView in that layout.
     */
    static void print(String label, View root, int... ids) {
        StringBuilder line = new StringBuilder(label + ":");
        for (int id : ids) {
            line.append(" [").append(((TextView) root.findViewById(id)).getText()).append("]");
        }
        System.out.println(line);
    }

    /**
     * Lists one title per child of rows, in child order. Each child must hold a TextView with
     * titleId, and an empty container prints only the label.
     */
    static void printRows(String label, ViewGroup rows, int titleId) {
        StringBuilder line = new StringBuilder(label + ":");
        for (int i = 0; i < rows.getChildCount(); i++) {
            line.append(" [").append(((TextView) rows.getChildAt(i).findViewById(titleId)).getText()).append("]");
        }
        System.out.println(line);
    }

    @Test
    public void start() {
        // Seeding comes before startMain, so the printed lines show what the app's listeners built
        // from these values.
        AppFixture.reset();
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        Map<String, Object> slides = new HashMap<>();
        slides.put("1", "Big Billion Sale,https://site.example/slide1.png");
        slides.put("2", "Recharge Offers,https://site.example/slide2.png");
        slides.put("3", "Weekend Cashback,https://site.example/slide3.png");
        root.child("slideShowImages").setValue(slides);
        root.child("Ads").setValue(new Ads("3", "yes", "yes", "yes", "no"));
        root.child("Tricks").setValue(AppFixture.sites("Trick"));
        root.child("Coupons").setValue(AppFixture.sites("Coupon"));
        root.child("Cashback").setValue(AppFixture.sites("Cashback"));
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        // Each offer value is "subtitle --- link --- image --- tag", the form the load listeners
        // split on " --- ". The second trick has the link "none".
        firestore.document("Notification/Tricks").set(AppFixture.offers(
                "Free movie ticket", "On your first booking --- https://site.example/movie --- https://site.example/m.png --- New",
                "Refer and earn", "Rs 50 a friend --- none --- https://site.example/r.png --- Hot"));
        firestore.document("Notification/Coupons").set(AppFixture.offers(
                "Flat 20% off", "On fashion --- https://site.example/fashion --- https://site.example/f.png --- Rs 199"));
        firestore.document("Notification/Cashback").set(AppFixture.offers(
                "10% cashback", "On bill payments --- https://site.example/bills --- https://site.example/b.png --- Up to Rs 100"));

        MainActivity activity = AppFixture.startMain();

        System.out.println("Toolbar: " + activity.toolbar.getTitle());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        StringBuilder tabTitles = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabTitles.append(" [").append(tabs.getTabAt(i).getText()).append("]");
        }
        System.out.println(tabTitles);
        // The slide titles come from the list that MainDataListener refills, and the page shows
        // where the slide show has moved the pager.
        System.out.println("Slides: " + activity.sliderTitles + " showing page " + activity.sliderPager.getCurrentItem());
        System.out.println("Version: " + activity.versionText.getText());
        // TabFragmentAdapter.getItem returns the stored fragment and not a new one, so rootView
        // and the containers are the ones the activity built. The casts assume that Tricks,
        // Coupons and Cashback were added in that order.
        TricksFragment tricks = (TricksFragment) activity.pagerAdapter.getItem(0);
        print("Tricks sites", tricks.rootView, R.id.btnTitle1, R.id.btnTitle2, R.id.btnTitle3, R.id.btnTitle4,
                R.id.btnTitle5, R.id.btnTitle6, R.id.btnTitle7, R.id.btnTitle8, R.id.btnTitle9);
        printRows("Tricks offers", tricks.cardContainer, R.id.trick_title_text);
        CouponsFragment coupons = (CouponsFragment) activity.pagerAdapter.getItem(1);
        print("Coupons sites", coupons.rootView, R.id.coupons_site1_text, R.id.coupons_site2_text, R.id.coupons_site3_text,
                R.id.coupons_site4_text, R.id.coupons_site5_text, R.id.coupons_site6_text, R.id.coupons_site7_text,
                R.id.coupons_site8_text, R.id.coupons_site9_text);
        printRows("Coupons offers", coupons.couponsContainer, R.id.coupon_title_text);
        CashbackFragment cashback = (CashbackFragment) activity.pagerAdapter.getItem(2);
        print("Cashback sites", cashback.rootView, R.id.cashback_site1_text, R.id.cashback_site2_text, R.id.cashback_site3_text,
                R.id.cashback_site4_text, R.id.cashback_site5_text, R.id.cashback_site6_text, R.id.cashback_site7_text,
                R.id.cashback_site8_text, R.id.cashback_site9_text);
        printRows("Cashback offers", cashback.itemContainer, R.id.cashback_title);
    }
}
