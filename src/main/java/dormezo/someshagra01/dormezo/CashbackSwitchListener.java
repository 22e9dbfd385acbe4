package dormezo.someshagra01.dormezo;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Stores the cashback switch as "on" or "off" under sw_cashback and shows or hides sectionLayout
 * to match.
 */
class CashbackSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final CashbackFragment fragment;

    CashbackSwitchListener(CashbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.fragment.sectionLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        this.fragment.prefs.edit().putString("sw_cashback", isChecked ? "on" : "off").commit();
    }
}
