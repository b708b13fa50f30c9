/*
 * Attached to the open-account prompt. It returns true for every event, which consumes the touches
 * so they do not reach the account views under the prompt. Apart from that it only logs.
 */
package com.telsatec.client.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.telsatec.client.utils.AppLog;

class OpenAccountTouchListener implements View.OnTouchListener {
    final AccountFragment owner;

    OpenAccountTouchListener(AccountFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        AppLog.verbose("layout", "ontouchlistener");
        return true;
    }
}
