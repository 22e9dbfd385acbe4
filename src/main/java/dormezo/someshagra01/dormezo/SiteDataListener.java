/*
 * Redraws the coupon screen's nine site tiles each time the Realtime Database sends a snapshot.
 * The snapshot is mapped to web_data, and each of its Site1 to Site9 strings is split on commas
 * into title, url and image: the title goes to a text view, the image is loaded into the matching
 * button, and the url is stored in siteUrls and decides whether the card shows. One shared
 * SiteButtonClickListener is then attached to all nine buttons. Snapshots arriving while the
 * fragment is not attached to an activity are ignored.
 */
package dormezo.someshagra01.dormezo;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class SiteDataListener implements ValueEventListener {
    final CouponsFragment fragment;

    SiteDataListener(CouponsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // isAdded is false before attach and after detach, when getActivity can be null and Glide
        // cannot be given an activity.
        if (this.fragment.isAdded()) {
            // getValue maps the snapshot's children onto web_data fields by name.
            web_data value = snapshot.getValue(web_data.class);

            // Each site entry is a comma-separated "title,url,image" string
            TextView siteText = (TextView) this.fragment.rootView.findViewById(R.id.coupons_site1_text);
            // Limit -2 is negative, so trailing empty fields are kept: "Shop,u," splits to "Shop",
            // "u" and "", and index 2 exists. Every entry needs at least two commas or index 2
            // throws. The title is used untrimmed.
            siteText.setText(value.Site1.split(",", -2)[0]);
            siteText = (TextView) this.fragment.rootView.findViewById(R.id.coupons_site2_text);
            siteText.setText(value.Site2.split(",", -2)[0]);
            siteText = (TextView) this.fragment.rootView.findViewById(R.id.coupons_site3_text);
            siteText.setText(value.Site3.split(",", -2)[0]);
            siteText = (TextView) this.fragment.rootView.findViewById(R.id.coupons_site4_text);
            siteText.setText(value.Site4.split(",", -2)[0]);
            siteText = (TextView) this.fragment.rootView.findViewById(R.id.coupons_site5_text);
            siteText.setText(value.Site5.split(",", -2)[0]);
            siteText = (TextView) this.fragment.rootView.findViewById(R.id.coupons_site6_text);
            siteText.setText(value.Site6.split(",", -2)[0]);
            siteText = (TextView) this.fragment.rootView.findViewById(R.id.coupons_site7_text);
            siteText.setText(value.Site7.split(",", -2)[0]);
            siteText = (TextView) this.fragment.rootView.findViewById(R.id.coupons_site8_text);
            siteText.setText(value.Site8.split(",", -2)[0]);
            siteText = (TextView) this.fragment.rootView.findViewById(R.id.coupons_site9_text);

            siteText.setText(value.Site9.split(",", -2)[0]);
            // The image text is trimmed, so "Shop, u, img" loads "img" rather than " img"; the
            // load replaces whatever the button showed.
            Glide.with(this.fragment.getActivity()).load(value.Site1.split(",", -2)[2].trim()).into(this.fragment.firstButton);
            Glide.with(this.fragment.getActivity()).load(value.Site2.split(",", -2)[2].trim()).into(this.fragment.secondButton);
            Glide.with(this.fragment.getActivity()).load(value.Site3.split(",", -2)[2].trim()).into(this.fragment.thirdButton);
            Glide.with(this.fragment.getActivity()).load(value.Site4.split(",", -2)[2].trim()).into(this.fragment.fourthButton);
            Glide.with(this.fragment.getActivity()).load(value.Site5.split(",", -2)[2].trim()).into(this.fragment.fifthButton);
            Glide.with(this.fragment.getActivity()).load(value.Site6.split(",", -2)[2].trim()).into(this.fragment.sixthButton);
            Glide.with(this.fragment.getActivity()).load(value.Site7.split(",", -2)[2].trim()).into(this.fragment.seventhButton);
            Glide.with(this.fragment.getActivity()).load(value.Site8.split(",", -2)[2].trim()).into(this.fragment.eighthButton);
            Glide.with(this.fragment.getActivity()).load(value.Site9.split(",", -2)[2].trim()).into(this.fragment.ninthButton);
            // siteUrls[i] holds the url of Site(i+1), the order SiteButtonClickListener relies on
            // when it matches buttons first to ninth.
            this.fragment.siteUrls[0] = value.Site1.split(",", -2)[1].trim();
            this.fragment.siteUrls[1] = value.Site2.split(",", -2)[1].trim();
            this.fragment.siteUrls[2] = value.Site3.split(",", -2)[1].trim();
            this.fragment.siteUrls[3] = value.Site4.split(",", -2)[1].trim();
            this.fragment.siteUrls[4] = value.Site5.split(",", -2)[1].trim();
            this.fragment.siteUrls[5] = value.Site6.split(",", -2)[1].trim();
            this.fragment.siteUrls[6] = value.Site7.split(",", -2)[1].trim();
            this.fragment.siteUrls[7] = value.Site8.split(",", -2)[1].trim();
            this.fragment.siteUrls[8] = value.Site9.split(",", -2)[1].trim();
            // The cards are looked up again on every snapshot, and their order matches siteUrls so
            // the loop below can use one index for both.
            this.fragment.cards[0] = (CardView) this.fragment.rootView.findViewById(R.id.coupons_site1_container);
            this.fragment.cards[1] = (CardView) this.fragment.rootView.findViewById(R.id.coupons_site2_container);
            this.fragment.cards[2] = (CardView) this.fragment.rootView.findViewById(R.id.coupons_site3_container);
            this.fragment.cards[3] = (CardView) this.fragment.rootView.findViewById(R.id.coupons_site4_container);
            this.fragment.cards[4] = (CardView) this.fragment.rootView.findViewById(R.id.coupons_site5_container);
            this.fragment.cards[5] = (CardView) this.fragment.rootView.findViewById(R.id.coupons_site6_container);
            this.fragment.cards[6] = (CardView) this.fragment.rootView.findViewById(R.id.coupons_site7_container);
            this.fragment.cards[7] = (CardView) this.fragment.rootView.findViewById(R.id.coupons_site8_container);
            this.fragment.cards[8] = (CardView) this.fragment.rootView.findViewById(R.id.coupons_site9_container);

            // Sites whose url is "no" are hidden
            for (int i = 0; i < this.fragment.siteUrls.length; i++) {
                // The match is exact and case-sensitive on the trimmed url: "no" hides the card,
                // while "No" or "none" keep it visible; "none" shows the Stay tuned alert on tap.
                if (this.fragment.siteUrls[i].equals("no")) {
                    this.fragment.cards[i].setVisibility(View.GONE);
                    continue;
                }
                // Set explicitly so a card hidden by an earlier snapshot comes back once its url
                // stops being "no".
                this.fragment.cards[i].setVisibility(View.VISIBLE);
            }

            // Listeners are attached only after siteUrls is filled, so taps before the first snapshot
            // open nothing.
            SiteButtonClickListener listener = new SiteButtonClickListener(this);
            this.fragment.firstButton.setOnClickListener(listener);
            this.fragment.secondButton.setOnClickListener(listener);
            this.fragment.thirdButton.setOnClickListener(listener);
            this.fragment.fourthButton.setOnClickListener(listener);
            this.fragment.fifthButton.setOnClickListener(listener);
            this.fragment.sixthButton.setOnClickListener(listener);
            this.fragment.seventhButton.setOnClickListener(listener);
            this.fragment.eighthButton.setOnClickListener(listener);
            this.fragment.ninthButton.setOnClickListener(listener);
        }
    }

    /**
     * Errors are ignored; the tiles keep whatever the last snapshot set.
     */
    @Override
    public void onCancelled(DatabaseError error) {
    }
}
