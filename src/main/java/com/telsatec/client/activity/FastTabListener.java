/*
 * One of three check-box listeners on the withdraw-type dialog that make the general, fast and
 * immediate boxes behave as a single-choice group. This one handles the fast box: it unchecks the
 * other two and shows only the fast description text and layout.
 */
package com.telsatec.client.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

class FastTabListener implements CompoundButton.OnCheckedChangeListener {
    final CheckBox generalBox;
    final RechargeDrawActivity activity;
    final CheckBox immediateBox;
    final TextView generalText;
    final TextView fastText;
    final TextView immediateText;
    final View generalLayout;
    final View fastLayout;
    final View immediateLayout;

    FastTabListener(RechargeDrawActivity activity, CheckBox generalBox, CheckBox immediateBox, TextView generalText, TextView fastText, TextView immediateText, View generalLayout, View fastLayout, View immediateLayout) {
        this.activity = activity;
        this.generalBox = generalBox;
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
        // Only the checked transition acts. The setChecked(false) calls below fire the other
        // listeners with isChecked false, and those return at once, so the calls never loop.
        if (isChecked) {
            generalBox.setChecked(false);
            immediateBox.setChecked(false);
            generalText.setVisibility(View.GONE);
            fastText.setVisibility(View.VISIBLE);
            immediateText.setVisibility(View.GONE);
            generalLayout.setVisibility(View.GONE);
            fastLayout.setVisibility(View.VISIBLE);
            immediateLayout.setVisibility(View.GONE);
        }
    }
}
