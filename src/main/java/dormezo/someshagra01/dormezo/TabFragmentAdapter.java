/*
 * Holds the tab fragments and their titles in two parallel lists. Each fragment's position is the
 * order in which addFragment was called.
 */
package dormezo.someshagra01.dormezo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the tab fragments in the order they were added, each titled with its tab name.
 */
class TabFragmentAdapter extends FragmentPagerAdapter {

    final List<Fragment> fragments = new ArrayList<>();
    final List<String> titles = new ArrayList<>();

    TabFragmentAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Both lists grow together, so index i holds the fragment and title of the same tab.
     */
    void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance each time, so callers get the same fragment the adapter
        // holds.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
