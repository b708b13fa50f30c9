/*
 * One of three check-box listeners on the withdraw-type dialog that make the general, fast and
 * immediate boxes behave as a single-choice group. This one handles the immediate box: it unchecks
 * the fast and general boxes and shows only the immediate description text and layout.
 */
package com.telsatec.client.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

class ImmediateTabListener implements CompoundButton.OnCheckedChangeListener {
    final CheckBox fastBox;
    final RechargeDrawActivity activity;
    final CheckBox generalBox;
    final TextView generalText;
    final TextView fastText;
    final TextView immediateText;
    final View generalLayout;
    final View fastLayout;
    final View immediateLayout;

    /**
     * The two box arguments are fast then general, and both are only unchecked here. The three
     * view groups follow the fixed order general, fast, immediate.
     */
    ImmediateTabListener(
            RechargeDrawActivity activity,
            CheckBox fastBox,
            CheckBox generalBox,
            TextView generalText,
            TextView fastText,
            TextView immediateText,
            View generalLayout,
            View fastLayout,
            View immediateLayout) {
        this.activity = activity;
        this.fastBox = fastBox;
        this.generalBox = generalBox;
        this.generalText = generalText;
        this.fastText = fastText;
        this.immediateText = immediateText;
        this.generalLayout = generalLayout;
        this.fastLayout = fastLayout;
        this.immediateLayout = immediateLayout;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Ignoring the unchecked state stops the sibling setChecked(false) calls from cascading
        // back into this listener.
        if (isChecked) {
            fastBox.setChecked(false);
            generalBox.setChecked(false);
            generalText.setVisibility(View.GONE);
            fastText.setVisibility(View.GONE);
            immediateText.setVisibility(View.VISIBLE);
            generalLayout.setVisibility(View.GONE);
            fastLayout.setVisibility(View.GONE);
            immediateLayout.setVisibility(View.VISIBLE);
        }
    }
}
