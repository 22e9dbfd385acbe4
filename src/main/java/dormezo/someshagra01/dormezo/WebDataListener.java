/*
 * Refills the nine site buttons each time the database value changes, but only while the fragment
 * is attached. It reads the snapshot as a web_data object and splits each SiteN string into its
 * fields. It then sets the titles, loads the images with Glide, stores the trimmed links in
 * siteUrls, hides cards whose link is no and attaches one click listener to every button.
 * siteUrls, cards and the buttons must stay in the same order, since both hiding and click
 * handling go by index.
 */
package dormezo.someshagra01.dormezo;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Fills the nine site buttons from a web_data snapshot. Each SiteN string is comma-separated:
 * field 0 is the button text, field 1 is the value stored in siteUrls, and field 2 is the image
 * URL.
 */
class WebDataListener implements ValueEventListener {

    final TricksFragment fragment;

    WebDataListener(final TricksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        // onDataChange can fire after the fragment is detached, when getActivity can return null,
        // so the update is skipped then.
        if (fragment.isAdded()) {

            // getValue maps the snapshot's Site1 to Site9 children onto web_data. Every SiteN
            // needs at least three comma fields, or the index 1 and 2 lookups below throw.
            web_data webData = dataSnapshot.getValue(web_data.class);

            ((TextView) (fragment.rootView.findViewById(R.id.btnTitle1))).setText(webData.Site1.split(",", -2)[0]);
            ((TextView) (fragment.rootView.findViewById(R.id.btnTitle2))).setText(webData.Site2.split(",", -2)[0]);
            ((TextView) (fragment.rootView.findViewById(R.id.btnTitle3))).setText(webData.Site3.split(",", -2)[0]);
            ((TextView) (fragment.rootView.findViewById(R.id.btnTitle4))).setText(webData.Site4.split(",", -2)[0]);
            ((TextView) (fragment.rootView.findViewById(R.id.btnTitle5))).setText(webData.Site5.split(",", -2)[0]);
            ((TextView) (fragment.rootView.findViewById(R.id.btnTitle6))).setText(webData.Site6.split(",", -2)[0]);
            ((TextView) (fragment.rootView.findViewById(R.id.btnTitle7))).setText(webData.Site7.split(",", -2)[0]);
            ((TextView) (fragment.rootView.findViewById(R.id.btnTitle8))).setText(webData.Site8.split(",", -2)[0]);
            ((TextView) (fragment.rootView.findViewById(R.id.btnTitle9))).setText(webData.Site9.split(",", -2)[0]);

            // The limit of -2 keeps trailing empty fields, so an entry ending in a comma still has
            // an empty field 2. Glide loads each trimmed field 2 asynchronously into its button.
            Glide.with(fragment.getActivity()).load(webData.Site1.split(",", -2)[2].trim()).into(fragment.firstButton);
            Glide.with(fragment.getActivity()).load(webData.Site2.split(",", -2)[2].trim()).into(fragment.secondButton);
            Glide.with(fragment.getActivity()).load(webData.Site3.split(",", -2)[2].trim()).into(fragment.thirdButton);
            Glide.with(fragment.getActivity()).load(webData.Site4.split(",", -2)[2].trim()).into(fragment.fourthButton);
            Glide.with(fragment.getActivity()).load(webData.Site5.split(",", -2)[2].trim()).into(fragment.fifthButton);
            Glide.with(fragment.getActivity()).load(webData.Site6.split(",", -2)[2].trim()).into(fragment.sixthButton);
            Glide.with(fragment.getActivity()).load(webData.Site7.split(",", -2)[2].trim()).into(fragment.seventhButton);
            Glide.with(fragment.getActivity()).load(webData.Site8.split(",", -2)[2].trim()).into(fragment.eighthButton);
            Glide.with(fragment.getActivity()).load(webData.Site9.split(",", -2)[2].trim()).into(fragment.ninthButton);

            // The link is trimmed because the no test below is exact. Example: Site1 of Shop, no
            // ,pic.png gives the title Shop, siteUrls[0] no, the image pic.png, and a hidden card
            // 0. Field 0 is not trimmed, so its spaces show in the title.
            fragment.siteUrls[0] = webData.Site1.split(",", -2)[1].trim();
            fragment.siteUrls[1] = webData.Site2.split(",", -2)[1].trim();
            fragment.siteUrls[2] = webData.Site3.split(",", -2)[1].trim();
            fragment.siteUrls[3] = webData.Site4.split(",", -2)[1].trim();
            fragment.siteUrls[4] = webData.Site5.split(",", -2)[1].trim();
            fragment.siteUrls[5] = webData.Site6.split(",", -2)[1].trim();
            fragment.siteUrls[6] = webData.Site7.split(",", -2)[1].trim();
            fragment.siteUrls[7] = webData.Site8.split(",", -2)[1].trim();
            fragment.siteUrls[8] = webData.Site9.split(",", -2)[1].trim();

            // The nine cards are looked up again on every change; cards[i] must be the card for
            // siteUrls[i].
            fragment.cards[0] = (CardView) fragment.rootView.findViewById(R.id.button1Layout);
            fragment.cards[1] = (CardView) fragment.rootView.findViewById(R.id.button2Layout);
            fragment.cards[2] = (CardView) fragment.rootView.findViewById(R.id.button3Layout);
            fragment.cards[3] = (CardView) fragment.rootView.findViewById(R.id.button4Layout);
            fragment.cards[4] = (CardView) fragment.rootView.findViewById(R.id.button5Layout);
            fragment.cards[5] = (CardView) fragment.rootView.findViewById(R.id.button6Layout);
            fragment.cards[6] = (CardView) fragment.rootView.findViewById(R.id.button7Layout);
            fragment.cards[7] = (CardView) fragment.rootView.findViewById(R.id.button8Layout);
            fragment.cards[8] = (CardView) fragment.rootView.findViewById(R.id.button9Layout);

            // Only an exact "no" hides a card. cards must have at least as many entries as
            // siteUrls.
            for (int i = 0; i < fragment.siteUrls.length; i++) {
                if (fragment.siteUrls[i].equals("no")) {
                    fragment.cards[i].setVisibility(View.GONE);
                } else {
                    // Setting VISIBLE explicitly lets a later snapshot bring back a card that an
                    // earlier no had hidden.
                    fragment.cards[i].setVisibility(View.VISIBLE);
                }
            }

            // One listener serves all nine buttons and tells them apart by view identity. Setting
            // it on each change replaces the listener set by the previous change.
            SiteClickListener siteClickListener = new SiteClickListener(WebDataListener.this);

            fragment.firstButton.setOnClickListener(siteClickListener);
            fragment.secondButton.setOnClickListener(siteClickListener);
            fragment.thirdButton.setOnClickListener(siteClickListener);
            fragment.fourthButton.setOnClickListener(siteClickListener);
            fragment.fifthButton.setOnClickListener(siteClickListener);
            fragment.sixthButton.setOnClickListener(siteClickListener);
            fragment.seventhButton.setOnClickListener(siteClickListener);
            fragment.eighthButton.setOnClickListener(siteClickListener);
            fragment.ninthButton.setOnClickListener(siteClickListener);

        }

    }

    /**
     * A cancelled read changes nothing, so the buttons keep whatever the last delivered snapshot
     * set.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

}
