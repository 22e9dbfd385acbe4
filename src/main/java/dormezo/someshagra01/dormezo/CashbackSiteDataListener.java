/*
 * Binds the Cashback node to nine site cards. Each change reads one web_data value and splits
 * Site1 to Site9 into title, url and image. It writes each url into the fragment's siteUrls at the
 * same index as the button. One shared click listener then matches the tapped button against
 * buttons() to pick the url, so the order of TITLE_IDS, CARD_IDS and buttons() must line up.
 */
package dormezo.someshagra01.dormezo;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Fills the nine cashback site cards from the "Cashback" node, as SiteDataListener does for
 * coupons: each "title,url,image" site gives the card's title and image and its url in siteUrls;
 * a url of exactly "no" hides the card.
 */
class CashbackSiteDataListener implements ValueEventListener {
    /**
     * Index i holds the title and card ids for site i+1, matching sites[i] and buttons()[i].
     */
    static final int[] TITLE_IDS = {R.id.cashback_site1_text, R.id.cashback_site2_text, R.id.cashback_site3_text,
            R.id.cashback_site4_text, R.id.cashback_site5_text, R.id.cashback_site6_text,
            R.id.cashback_site7_text, R.id.cashback_site8_text, R.id.cashback_site9_text};
    static final int[] CARD_IDS = {R.id.cashback_site1_container, R.id.cashback_site2_container, R.id.cashback_site3_container,
            R.id.cashback_site4_container, R.id.cashback_site5_container, R.id.cashback_site6_container,
            R.id.cashback_site7_container, R.id.cashback_site8_container, R.id.cashback_site9_container};

    final CashbackFragment fragment;

    CashbackSiteDataListener(CashbackFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds a new array from the fragment's current fields on each call. The click listener
     * depends on the same order to find the tapped button's index.
     */
    ImageButton[] buttons() {
        return new ImageButton[]{this.fragment.site1Button, this.fragment.site2Button, this.fragment.site3Button,
                this.fragment.site4Button, this.fragment.site5Button, this.fragment.site6Button,
                this.fragment.site7Button, this.fragment.site8Button, this.fragment.site9Button};
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Skipped while the fragment is detached, because getActivity() would return null.
        if (this.fragment.isAdded()) {
            // All nine Site fields must be present, because a null one makes the split below
            // throw.
            web_data value = snapshot.getValue(web_data.class);
            String[] sites = {value.Site1, value.Site2, value.Site3, value.Site4, value.Site5,
                    value.Site6, value.Site7, value.Site8, value.Site9};
            ImageButton[] buttons = buttons();
            // A single listener serves all nine buttons and tells them apart by comparing the view
            // with buttons().
            CashbackSiteClickListener listener = new CashbackSiteClickListener(this);
            for (int i = 0; i < sites.length; i++) {
                String[] fields = sites[i].split(",", -2);
                ((TextView) this.fragment.rootView.findViewById(TITLE_IDS[i])).setText(fields[0]);
                Glide.with(this.fragment.getActivity()).load(fields[2].trim()).into(buttons[i]);
                // The url is trimmed, so a space after the comma still matches "no" and the "none"
                // check in the click listener. The title is not trimmed.
                this.fragment.siteUrls[i] = fields[1].trim();
                this.fragment.siteCards[i] = (CardView) this.fragment.rootView.findViewById(CARD_IDS[i]);
                this.fragment.siteCards[i].setVisibility(this.fragment.siteUrls[i].equals("no") ? View.GONE : View.VISIBLE);
                buttons[i].setOnClickListener(listener);
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
