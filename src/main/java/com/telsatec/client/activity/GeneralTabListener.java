/*
 * One of three check-box listeners on the withdraw-type dialog that make the general, fast and
 * immediate boxes behave as a single-choice group. This one handles the general box: it unchecks
 * the fast and immediate boxes, shows the general description text and layout, and hides the other
 * two.
 */
package com.telsatec.client.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

class GeneralTabListener implements CompoundButton.OnCheckedChangeListener {
    final CheckBox fastBox;
    final RechargeDrawActivity activity;
    final CheckBox immediateBox;
    final TextView generalText;
    final TextView fastText;
    final TextView immediateText;
    final View generalLayout;
    final View fastLayout;
    final View immediateLayout;

    /**
     * The two box arguments are the other group members, fast then immediate. Both are only ever
     * unchecked, so their order affects nothing.
     */
    GeneralTabListener(
            RechargeDrawActivity activity,
            CheckBox fastBox,
            CheckBox immediateBox,
            TextView generalText,
            TextView fastText,
            TextView immediateText,
            View generalLayout,
            View fastLayout,
            View immediateLayout) {
        this.activity = activity;
        this.fastBox = fastBox;
        this.immediateBox = immediateBox;
        this.generalText = generalText;
        this.fastText = fastText;
        this.immediateText = immediateText;
        this.generalLayout = generalLayout;
        this.fastLayout = fastLayout;
        this.immediateLayout = immediateLayout;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the checked transition acts. Unchecking the sibling boxes triggers their listeners
        // with false, which they ignore, so there is no loop.
        if (isChecked) {
            fastBox.setChecked(false);
            immediateBox.setChecked(false);
            generalText.setVisibility(View.VISIBLE);
            fastText.setVisibility(View.GONE);
            immediateText.setVisibility(View.GONE);
            generalLayout.setVisibility(View.VISIBLE);
            fastLayout.setVisibility(View.GONE);
            immediateLayout.setVisibility(View.GONE);
        }
    }
}
