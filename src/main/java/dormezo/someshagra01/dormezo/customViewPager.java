/*
 * A ViewPager subclass for the tab pager, with the code constructor and the XML constructor and
 * nothing added.
 */
package dormezo.someshagra01.dormezo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The tab pager that activity_main inflates.
 */
public class customViewPager extends ViewPager {

    public customViewPager(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor, passing the XML attributes.
     */
    public customViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
