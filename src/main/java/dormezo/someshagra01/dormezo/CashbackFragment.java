/*
 * Builds the cashback screen. onCreateView inflates the layout, puts a loading GIF on nine site
 * buttons, restores two switches from shared preferences, registers a live Realtime Database
 * listener on "Cashback" and starts a one-shot Firestore read of "Notification/Cashback".
 * populateList turns the parallel lists into rows inside itemContainer, giving each row the id
 * 4000 plus its index so CashbackItemClickListener can map a tap back to its list entry.
 * onDestroyView unregisters the database listener.
 */
package dormezo.someshagra01.dormezo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

public class CashbackFragment extends Fragment {
    CardView[] siteCards = new CardView[9];
    LinearLayout itemLayout;
    LinearLayout itemContainer;
    LinearLayout sectionLayout;
    int index;
    /**
     * Row count from the last populateList; CashbackItemClickListener only scans ids 4000 to 4000
     * + itemCount - 1.
     */
    int itemCount;
    /**
     * Parallel lists: entry i of titles, subtitles, details, images and links all describe row i,
     * so every list must be at least as long as titles.
     */
    List<String> titles = new ArrayList<>();
    List<String> subtitles = new ArrayList<>();
    List<String> links = new ArrayList<>();
    List<String> images = new ArrayList<>();
    List<String> details = new ArrayList<>();
    DatabaseReference cashbackRef = FirebaseDatabase.getInstance().getReference("Cashback");
    /**
     * Holds the exact listener instance returned on registration, which onDestroyView needs in
     * order to remove it.
     */
    ValueEventListener cashbackListener;
    ImageButton site1Button;
    ImageButton site2Button;
    ImageButton site3Button;
    ImageButton site4Button;
    ImageButton site5Button;
    ImageButton site6Button;
    ImageButton site7Button;
    ImageButton site8Button;
    ImageButton site9Button;
    Switch notificationSwitch;
    Switch cashbackSwitch;
    String selectedUrl;
    String[] siteUrls = new String[9];
    String[] parts = new String[0];
    View rootView;
    SharedPreferences prefs;
    DocumentReference notificationRef;

    /**
     * Appends rows to itemContainer without clearing it, so a caller that refreshes must remove
     * the old rows first or the list shows twice. Example: three titles give rows with ids 4000,
     * 4001 and 4002.
     */
    final void populateList() {
        this.itemCount = this.titles.size();
        index = 0;
        while (this.index < this.itemCount) {
            // Inflated with no parent, so the row's own root layout attributes are dropped and
            // addView gives it the container's default layout params.
            this.itemLayout = (LinearLayout) View.inflate(getActivity(), R.layout.cashback_item, null);
            // The id offset lets the click listener map the view back to its index
            this.itemLayout.setId(this.index + 4000);
            TextView cashbackTitle = this.itemLayout.findViewById(R.id.cashback_title);
            cashbackTitle.setText(this.titles.get(this.index));
            TextView cashbackSubTitle = this.itemLayout.findViewById(R.id.cashback_subtitle);
            cashbackSubTitle.setText(this.subtitles.get(this.index));
            TextView cashbackDetails = this.itemLayout.findViewById(R.id.cashback_details);
            cashbackDetails.setText(this.details.get(this.index));
            Glide.with(getActivity()).load(this.images.get(this.index)).into((ImageView) this.itemLayout.findViewById(R.id.cashback_image));
            // Each row gets its own listener instance; all of them find the row by its id rather
            // than by the view object.
            this.itemLayout.setOnClickListener(createItemClickListener());
            this.itemContainer.addView(this.itemLayout);
            this.index++;
        }
    }

    View.OnClickListener createItemClickListener() {
        return new CashbackItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If Firestore setup throws here, notificationRef stays null; the get() call further down
        // then throws inside its own try, which shows the slow-connection alert.
        try {
            this.notificationRef = FirebaseFirestore.getInstance().document("Notification/Cashback");
        } catch (Exception ignored) {

        }
        this.rootView = inflater.inflate(R.layout.coupons_sites, container, false);
        // This file also holds the saved sw_ and sn_ switch states.
        this.prefs = this.getActivity().getSharedPreferences("dormezo.sampledev.dormezo", Context.MODE_PRIVATE);
        this.site1Button = this.rootView.findViewById(R.id.cashback_coupons_site1obj);
        this.site2Button = this.rootView.findViewById(R.id.cashback_coupons_site2obj);
        this.site3Button = this.rootView.findViewById(R.id.cashback_coupons_site3obj);
        this.site4Button = this.rootView.findViewById(R.id.cashback_coupons_site4obj);
        this.site5Button = this.rootView.findViewById(R.id.cashback_coupons_site5obj);
        this.site6Button = this.rootView.findViewById(R.id.cashback_coupons_site6obj);
        this.site7Button = this.rootView.findViewById(R.id.cashback_coupons_site7obj);
        this.site8Button = this.rootView.findViewById(R.id.cashback_coupons_site8obj);
        this.site9Button = this.rootView.findViewById(R.id.cashback_coupons_site9obj);
        // Each button gets its own request showing the animated loading GIF; a later Glide load
        // into the same button replaces it.
        RequestBuilder<GifDrawable> builder1 = Glide.with(getActivity()).asGif();
        builder1.load(R.drawable.loading);
        builder1.into(this.site1Button);
        RequestBuilder<GifDrawable> builder2 = Glide.with(getActivity()).asGif();
        builder2.load(R.drawable.loading);
        builder2.into(this.site2Button);
        RequestBuilder<GifDrawable> builder3 = Glide.with(getActivity()).asGif();
        builder3.load(R.drawable.loading);
        builder3.into(this.site3Button);
        RequestBuilder<GifDrawable> builder4 = Glide.with(getActivity()).asGif();
        builder4.load(R.drawable.loading);
        builder4.into(this.site4Button);
        RequestBuilder<GifDrawable> builder5 = Glide.with(getActivity()).asGif();
        builder5.load(R.drawable.loading);
        builder5.into(this.site5Button);
        RequestBuilder<GifDrawable> builder6 = Glide.with(getActivity()).asGif();
        builder6.load(R.drawable.loading);
        builder6.into(this.site6Button);
        RequestBuilder<GifDrawable> builder7 = Glide.with(getActivity()).asGif();
        builder7.load(R.drawable.loading);
        builder7.into(this.site7Button);
        RequestBuilder<GifDrawable> builder8 = Glide.with(getActivity()).asGif();
        builder8.load(R.drawable.loading);
        builder8.into(this.site8Button);
        RequestBuilder<GifDrawable> builder9 = Glide.with(getActivity()).asGif();
        builder9.load(R.drawable.loading);
        builder9.into(this.site9Button);
        this.itemContainer = this.rootView.findViewById(R.id.container);
        this.sectionLayout = this.rootView.findViewById(R.id.cashback_details_layout);
        this.cashbackSwitch = this.rootView.findViewById(R.id.cashback_switch);
        this.notificationSwitch = this.rootView.findViewById(R.id.notification_switch);
        // The listeners are set before the saved states are restored, so a setChecked(false) below
        // notifies them as a user toggle would, if the switch was checked.
        this.cashbackSwitch.setOnCheckedChangeListener(new CashbackSwitchListener(this));
        this.notificationSwitch.setOnCheckedChangeListener(new CashbackNotificationSwitchListener(this));
        // A missing key reads as the empty string, so only a saved "off" changes the switch;
        // anything else leaves the layout's default.
        if (this.prefs.getString("sw_cashback", "").equals("off")) {
            this.cashbackSwitch.setChecked(false);
        }
        if (this.prefs.getString("sn_cashback", "").equals("off")) {
            this.notificationSwitch.setChecked(false);
        }
        // A value listener fires with the current data and again on every later change under
        // "Cashback", until onDestroyView removes it.
        this.cashbackListener = this.cashbackRef.addValueEventListener(new CashbackSiteDataListener(this));
        try {
            // One-shot read of the notification document, finished asynchronously by
            // CashbackLoadListener; unlike the value listener it does not fire again on change.
            this.notificationRef.get().addOnCompleteListener(new CashbackLoadListener(this));
        } catch (Exception e) {
            AlertDialog.Builder eAlert = new AlertDialog.Builder(getActivity());
            eAlert.setTitle("Slow Internet Connection");
            eAlert.setMessage("It seems that you Internet connection is slow, Please allow us some time to Setup :) \n Thank you for your patience!");
            eAlert.setIcon(R.drawable.logo_edited);
            // The OK handler does nothing; the alert closes itself after the button is pressed.
            eAlert.setPositiveButton("OK", new SlowInternetDismissListener(this));
            eAlert.show();
        }

        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Removed here, before the view goes away, so later database changes no longer reach views
        // of a destroyed layout.
        this.cashbackRef.removeEventListener(this.cashbackListener);
        super.onDestroyView();
    }
}
