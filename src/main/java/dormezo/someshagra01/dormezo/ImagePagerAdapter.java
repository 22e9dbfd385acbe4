/*
 * Feeds the image slider. It reads the same lists MainDataListener refills, so it sees new slides
 * after notifyDataSetChanged. Each page is inflated, filled and added on demand, and removed when
 * the pager lets it go.
 */
package dormezo.someshagra01.dormezo;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One slider page per image, with the title at the same index. It reads the lists it was given,
 * which MainDataListener refills.
 */
class ImagePagerAdapter extends PagerAdapter {

    final MainActivity activity;
    final List<String> titles;
    final List<String> images;

    ImagePagerAdapter(MainActivity activity, List<String> titles, List<String> images) {
        this.activity = activity;
        this.titles = titles;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The page count follows images, so titles must have at least as many entries, or
        // titles.get throws.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a view matches its key
        // object only when they are the same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated with no parent and then added by hand, so its layout params come
        // from the container at addView.
        View page = View.inflate(activity, R.layout.slide_item, null);
        ((TextView) page.findViewById(R.id.slide_title)).setText(titles.get(position));
        Glide.with(activity).load(images.get(position)).into((ImageView) page.findViewById(R.id.slide_image));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
