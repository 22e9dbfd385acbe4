/*
 * Builds the coupons tab. onCreateView inflates the layout, loads a placeholder GIF into nine
 * image buttons and restores two switches from shared preferences. It then starts two Firebase
 * reads: a standing listener on the Realtime Database "Coupons" node and a one-time read of the
 * Firestore document "Notification/Coupons". populateCoupons turns the parallel lists titles,
 * subtitles, prices and imageUrls into one inflated row per title inside couponsContainer, so
 * those lists must be filled and the container found before it runs. The realtime listener is kept
 * in couponsListener so that onDestroyView can detach it for each view the fragment creates.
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

public class CouponsFragment extends Fragment {

    LinearLayout couponsContainer;
    LinearLayout couponItem;
    int position;
    int count;
    Switch couponSwitch;
    LinearLayout detailsLayout;
    SharedPreferences prefs;
    Switch notifySwitch;
    View rootView;
    /**
     * Resolved when the fragment object is constructed, so every view this instance creates
     * listens on the same reference.
     */
    DatabaseReference couponsRef = FirebaseDatabase.getInstance().getReference("Coupons");
    ValueEventListener couponsListener;
    DocumentReference couponsDoc;
    ImageButton firstButton,secondButton,thirdButton,fourthButton,fifthButton,sixthButton,seventhButton,eighthButton,ninthButton;
    String selectedUrl;
    /**
     * Nine slots, the same count as the image buttons and the cards array below.
     */
    String [] siteUrls = new String[9];
    CardView[] cards = new CardView[9];
    List<String> titles = new ArrayList<>();
    List<String> subtitles = new ArrayList<>();
    List<String> codes = new ArrayList<>();
    List<String> imageUrls = new ArrayList<>();
    List<String> prices = new ArrayList<>();
    String[] values = new String[0];

    /**
     * Appends one coupon_item row per entry of titles and never removes existing children of
     * couponsContainer, so each call adds rows after whatever is already there. subtitles, prices
     * and imageUrls are read at the same index, so a list shorter than titles throws
     * IndexOutOfBoundsException.
     */
    void populateCoupons()
    {
        count = titles.size();
        // position and count are fields rather than locals, so after the loop position equals
        // count.
        for(position=0;position<count;position++)
        {
            couponItem = (LinearLayout) View.inflate(getActivity(), R.layout.coupon_item, null);
            // Ids follow the list index from 3000 upward; for example, the fifth coupon (index 4)
            // gets 3004.
            couponItem.setId(3000+position);
            TextView couponTitle = couponItem.findViewById(R.id.coupon_title_text);
            couponTitle.setText(titles.get(position));
            TextView couponSubTitle = couponItem.findViewById(R.id.coupon_subtitle_text);
            couponSubTitle.setText(subtitles.get(position));
            TextView couponPrice = couponItem.findViewById(R.id.price_text_coupon);
            couponPrice.setText(prices.get(position));
            ImageView imageView = couponItem.findViewById(R.id.coupon_image_view);
            // Glide loads the image asynchronously, so the row is added to the container before
            // its image arrives.
            Glide.with(getActivity()).load(imageUrls.get(position)).into(imageView);
            // Each row gets its own listener object built from this fragment.
            couponItem.setOnClickListener(createClickListener());
            couponsContainer.addView(couponItem);
        }
    }

    View.OnClickListener createClickListener()
    {
        return new CouponItemClickListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // If this throws, couponsDoc stays null. The later couponsDoc.get() then throws inside the
        // second try, and the slow-connection dialog is shown instead.
        try {
            couponsDoc = FirebaseFirestore.getInstance().document("Notification/Coupons");
        }
        catch (Exception e)
        {}
        rootView = inflater.inflate(R.layout.activity_coupons, viewGroup, false);
        prefs = getActivity().getSharedPreferences("app.preferences", Context.MODE_PRIVATE);
        firstButton = rootView.findViewById(R.id.first_button);
        secondButton = rootView.findViewById(R.id.second_button);
        thirdButton = rootView.findViewById(R.id.third_button);
        fourthButton = rootView.findViewById(R.id.fourth_button);
        fifthButton = rootView.findViewById(R.id.fifth_button);
        sixthButton = rootView.findViewById(R.id.sixth_button);
        seventhButton = rootView.findViewById(R.id.seventh_button);
        eighthButton = rootView.findViewById(R.id.eighth_button);
        ninthButton = rootView.findViewById(R.id.ninth_button);

        // Each button gets a separate request for the same GIF resource.
        RequestBuilder<GifDrawable> request = Glide.with(getActivity()).asGif();
        request.load(R.drawable.couponsprlaceholder);
        request.into(firstButton);

        RequestBuilder<GifDrawable> request1 = Glide.with(getActivity()).asGif();
        request1.load(R.drawable.couponsprlaceholder);
        request1.into(secondButton);

        RequestBuilder<GifDrawable> request2 = Glide.with(getActivity()).asGif();
        request2.load(R.drawable.couponsprlaceholder);
        request2.into(thirdButton);

        RequestBuilder<GifDrawable> request3 = Glide.with(getActivity()).asGif();
        request3.load(R.drawable.couponsprlaceholder);
        request3.into(fourthButton);

        RequestBuilder<GifDrawable> request4 = Glide.with(getActivity()).asGif();
        request4.load(R.drawable.couponsprlaceholder);
        request4.into(fifthButton);

        RequestBuilder<GifDrawable> request5 = Glide.with(getActivity()).asGif();
        request5.load(R.drawable.couponsprlaceholder);
        request5.into(sixthButton);

        RequestBuilder<GifDrawable> request6 = Glide.with(getActivity()).asGif();
        request6.load(R.drawable.couponsprlaceholder);
        request6.into(seventhButton);

        RequestBuilder<GifDrawable> request7 = Glide.with(getActivity()).asGif();
        request7.load(R.drawable.couponsprlaceholder);
        request7.into(eighthButton);

        RequestBuilder<GifDrawable> request8 = Glide.with(getActivity()).asGif();
        request8.load(R.drawable.couponsprlaceholder);
        request8.into(ninthButton);

        couponsContainer = rootView.findViewById(R.id.content_layout);
        detailsLayout = rootView.findViewById(R.id.details_layout_coupon);
        couponSwitch = rootView.findViewById(R.id.coupon_switch);
        notifySwitch = rootView.findViewById(R.id.notification_coupon_switch);



        // Listeners are attached before the saved states are applied, so unchecking a switch below
        // when the layout left it checked also runs its listener.
        couponSwitch.setOnCheckedChangeListener(new CouponsSwitchListener(this));
        notifySwitch.setOnCheckedChangeListener(new CouponsNotificationSwitchListener(this));

        // A missing key reads as "", so only a stored "off" changes the switch; any other value
        // keeps the state from the layout.
        if(prefs.getString("sw_coupons","").equals("off"))
        {
            couponSwitch.setChecked(false);
        }

        if(prefs.getString("sn_coupons","").equals("off"))
        {
            notifySwitch.setChecked(false);
        }

        // This listener stays registered until onDestroyView and runs again on every change under
        // "Coupons".
        couponsListener = couponsRef.addValueEventListener(new SiteDataListener(this));

        // Catches both a failing get() and the null couponsDoc left by the first try; either way
        // the user sees only a slow-connection message with an OK button.
        try {
            couponsDoc.get().addOnCompleteListener(new CouponsLoadListener(this));
        }
        catch (Exception e)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Slow Internet Connection");
            builder.setMessage("It seems that you Internet connection is slow, Please allow us some time to Setup :) \n " +
                    "Thank you for your patience!");
            builder.setIcon(R.drawable.slowinternet);
            builder.setPositiveButton("OK", new CouponsDialogDismissListener(this));
            builder.show();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView; without it the listener would keep firing
        // after this view is gone.
        couponsRef.removeEventListener(couponsListener);
        super.onDestroyView();
    }
}
