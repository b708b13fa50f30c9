package com.telsatec.client.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

  class BackKeyListener implements DialogInterface.OnKeyListener
  {
    BackKeyListener(MainActivity activity)
    {
      this.activity = activity;
    }

    final MainActivity activity;

    // Consumes the first press of the back key so the dialog stays open
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
      // Key code 4 is KEYCODE_BACK. Returning true consumes it; held repeats are not consumed.
      return (keyCode == 4) && (event.getRepeatCount() == 0);
    }
  }
