/*
 * Follows the coupons switch: checked shows detailsLayout and saves "on" under "sw_coupons",
 * unchecked hides it with GONE and saves "off".
 */
package dormezo.someshagra01.dormezo;

import android.view.View;
import android.widget.CompoundButton;

class CouponsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final CouponsFragment fragment;

    CouponsSwitchListener(CouponsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            this.fragment.detailsLayout.setVisibility(View.VISIBLE);
            // commit() writes to disk synchronously on this thread before returning, unlike
            // apply().
            this.fragment.prefs.edit().putString("sw_coupons", "on").commit();
        } else {
            this.fragment.detailsLayout.setVisibility(View.GONE);
            this.fragment.prefs.edit().putString("sw_coupons", "off").commit();
        }
    }
}
