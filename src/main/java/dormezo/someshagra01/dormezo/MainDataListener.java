/*
 * Rebuilds the slider whenever "slideShowImages" changes. It clears and refills the activity's
 * title and image lists, then rebinds the pager and indicator. It restarts the slide show with the
 * new count so the wrap-around matches.
 */
package dormezo.someshagra01.dormezo;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Fills the slider from "slideShowImages": each child is "title,imageUrl". The slide show is
 * started again for the new count on every change.
 */
class MainDataListener implements ValueEventListener {

    final MainActivity activity;

    MainDataListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        activity.sliderTitles.clear();
        activity.sliderImages.clear();
        for (DataSnapshot slide : dataSnapshot.getChildren()) {
            String[] parts = slide.getValue(String.class).split(",", -2);
            activity.sliderTitles.add(parts[0]);
            activity.sliderImages.add(parts[1].trim());
        }
        activity.sliderAdapter.notifyDataSetChanged();
        // Setting the adapter again makes the pager rebuild its pages, so the indicator is bound
        // to it again afterwards.
        activity.sliderPager.setAdapter(activity.sliderAdapter);
        activity.indicator.setViewPager(activity.sliderPager);
        // The count passed here is the wrap point ImageSwitchRunnable uses. With 3 slides, page 2
        // moves to 0.
        activity.startSlideShow(activity.sliderImages.size());
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
