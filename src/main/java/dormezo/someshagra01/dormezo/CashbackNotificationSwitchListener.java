package dormezo.someshagra01.dormezo;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Stores the notification switch as "on" or "off" under sn_cashback and shows or hides
 * itemContainer to match.
 */
class CashbackNotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final CashbackFragment fragment;

    CashbackNotificationSwitchListener(CashbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.fragment.itemContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        this.fragment.prefs.edit().putString("sn_cashback", isChecked ? "on" : "off").commit();
    }
}
