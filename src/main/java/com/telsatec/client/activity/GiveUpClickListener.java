/*
 * Click listener that calls the open-account screen's giveUp with a null argument, whichever view
 * was clicked.
 */
package com.telsatec.client.activity;

import android.view.View;

  class GiveUpClickListener
    implements View.OnClickListener
  {
    GiveUpClickListener(OpenAccountActivity activity)
    {
      this.activity = activity;
    }

    final OpenAccountActivity activity;

    @Override
    public void onClick(View v)
    {
      this.activity.giveUp(null);
    }
  }
