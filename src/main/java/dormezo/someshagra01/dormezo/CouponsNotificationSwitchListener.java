/*
 * Follows the notification switch: checked shows couponsContainer and stores "on" under
 * "sn_coupons", unchecked hides it with GONE, freeing its space, and stores "off".
 */
package dormezo.someshagra01.dormezo;

import android.view.View;
import android.widget.CompoundButton;

class CouponsNotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final CouponsFragment fragment;

    CouponsNotificationSwitchListener(CouponsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            this.fragment.couponsContainer.setVisibility(View.VISIBLE);
            // commit() writes synchronously, so the value is on disk before the callback returns.
            this.fragment.prefs.edit().putString("sn_coupons", "on").commit();
        } else {
            this.fragment.couponsContainer.setVisibility(View.GONE);
            this.fragment.prefs.edit().putString("sn_coupons", "off").commit();
        }
    }
}
