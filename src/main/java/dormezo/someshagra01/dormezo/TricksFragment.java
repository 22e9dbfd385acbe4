/*
 * Builds the Tricks tab. It inflates the layout, finds the nine site buttons, the card container
 * and two switches, and restores the switches from "app.preferences". A Realtime Database listener
 * on "Tricks" fills the site buttons. A one-time Firestore read of "Notification/Tricks" leads to
 * populateCards, which adds one card per offer. The listener is kept and removed in onDestroyView,
 * so no callback reaches a discarded view.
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the Tricks tab: nine site buttons from "Tricks" and one offer card per entry of the
 * "Notification/Tricks" document, with its switches and data listeners in separate listener
 * classes that hold this fragment.
 */
public class TricksFragment extends Fragment {

    View rootView;
    SharedPreferences prefs;
    LinearLayout settingsContainer;
    LinearLayout cardContainer;
    Switch tricksSwitch;
    Switch notifySwitch;
    /**
     * Set when the fragment object is built, before onCreateView runs.
     */
    DatabaseReference tricksRef = FirebaseDatabase.getInstance().getReference("Tricks");
    ValueEventListener tricksListener;
    DocumentReference tricksDoc;
    ImageButton firstButton,secondButton,thirdButton,fourthButton,fifthButton,sixthButton,seventhButton,eighthButton,ninthButton;
    String selectedUrl;
    /**
     * Nine slots each, indexed like the nine buttons.
     */
    String[] siteUrls = new String[9];
    CardView[] cards = new CardView[9];
    List<String> titles = new ArrayList<>();
    List<String> subtitles = new ArrayList<>();
    List<String> links = new ArrayList<>();
    List<String> imageUrls = new ArrayList<>();
    List<String> tags = new ArrayList<>();
    String[] items = new String[0];
    int cardCount;

    /**
     * One card per title, with ids from 2000, appended to cardContainer. The other lists need at
     * least titles.size() entries.
     */
    void populateCards()
    {
        // The count comes from titles, so the other lists must have at least as many entries. For
        // example, 3 titles give card ids 2000, 2001 and 2002.
        cardCount = titles.size();
        for(int i=0;i<cardCount;i++)
        {
            LinearLayout card = (LinearLayout) View.inflate(getActivity(), R.layout.trick_item, null);
            card.setId(2000+i);
            ((TextView) card.findViewById(R.id.trick_title_text)).setText(titles.get(i));
            ((TextView) card.findViewById(R.id.trick_subtitle_text)).setText(subtitles.get(i));
            ((TextView) card.findViewById(R.id.trick_tag_text)).setText(tags.get(i));
            Glide.with(getActivity()).load(imageUrls.get(i)).into((ImageView) card.findViewById(R.id.trick_image_view));
            // Each card gets its own listener, which holds this fragment.
            card.setOnClickListener(new OfferClickListener(this));
            cardContainer.addView(card);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // If getting the document reference throws, tricksDoc stays null. The get() call further
        // down then throws, and its catch shows the slow-connection dialog.
        try {
            tricksDoc = FirebaseFirestore.getInstance().document("Notification/Tricks");
        }
        catch (Exception e)
        {}
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_tricks, viewGroup, false);
        prefs = getActivity().getSharedPreferences("app.preferences", Context.MODE_PRIVATE);
        firstButton = rootView.findViewById(R.id.button1);
        secondButton = rootView.findViewById(R.id.button2);
        thirdButton = rootView.findViewById(R.id.button3);
        fourthButton = rootView.findViewById(R.id.button4);
        fifthButton = rootView.findViewById(R.id.button5);
        sixthButton = rootView.findViewById(R.id.button6);
        seventhButton = rootView.findViewById(R.id.button7);
        eighthButton = rootView.findViewById(R.id.button8);
        ninthButton = rootView.findViewById(R.id.button9);

        cardContainer = rootView.findViewById(R.id.content_layout);
        settingsContainer = rootView.findViewById(R.id.details_layout_tricks);
        tricksSwitch = rootView.findViewById(R.id.tricks_switch);
        notifySwitch = rootView.findViewById(R.id.notification_tricks_switch);

        // The listeners are set before the saved state is restored. So setChecked(false) runs
        // them, which hides the section and commits "off" again. A missing key reads as "", which
        // is not "off", so the switch keeps its layout state.
        tricksSwitch.setOnCheckedChangeListener(new TricksSwitchListener(this));
        notifySwitch.setOnCheckedChangeListener(new TricksNotificationSwitchListener(this));

        if(prefs.getString("sw_tricks","").equals("off"))
        {
            tricksSwitch.setChecked(false);
        }

        if(prefs.getString("sn_tricks","").equals("off"))
        {
            notifySwitch.setChecked(false);
        }

        // The returned listener is kept so onDestroyView can remove the same instance.
        tricksListener = tricksRef.addValueEventListener(new WebDataListener(this));

        try {
            // Only exceptions thrown while starting the read reach the catch. A read that fails
            // later is left to FirestoreCompleteListener.
            tricksDoc.get().addOnCompleteListener(new FirestoreCompleteListener(this));
        }
        catch (Exception e)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Slow Internet Connection");
            builder.setMessage("It seems that you Internet connection is slow, Please allow us some time to Setup :) \n " +
                    "Thank you for your patience!");
            builder.setIcon(R.drawable.slowinternet);
            builder.setPositiveButton("OK", new DismissDialogListener(this));
            builder.show();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // After removal, later changes to "Tricks" no longer write into views of this discarded
        // layout.
        tricksRef.removeEventListener(tricksListener);
        super.onDestroyView();
    }
}
