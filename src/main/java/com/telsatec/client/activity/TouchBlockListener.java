/*
 * Touch listener for the invest screen that logs each touch and returns true, which consumes the
 * event so it goes no further.
 */
package com.telsatec.client.activity;

import android.view.MotionEvent;
import android.view.View;

import com.telsatec.client.utils.AppLog;

class TouchBlockListener implements View.OnTouchListener {
    final ProductInvestActivity activity;

    TouchBlockListener(ProductInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        AppLog.debug("layout", "ontouchlistener");
        return true;
    }
}
