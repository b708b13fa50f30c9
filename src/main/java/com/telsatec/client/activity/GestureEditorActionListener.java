/*
 * On the keyboard's Done action, calls updateGesture with a null view on the forgot-gesture page
 * and consumes the event; other actions return false for default handling.
 */
package com.telsatec.client.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class GestureEditorActionListener implements TextView.OnEditorActionListener {
    final ForgetGestureActivity activity;

    GestureEditorActionListener(ForgetGestureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.updateGesture(null);
            return true;
        }

        return false;
    }
}
