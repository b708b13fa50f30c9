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
      // Returning true consumes the back key; held repeats are not consumed.
      return (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0);
    }
  }
