/*
 * Cancel button for the download screen: if the download service is bound, it cancels the transfer
 * and sends its cancel message, then closes the screen either way.
 */
package com.telsatec.client.activity;

import android.view.View;

  class CancelUpdateClickListener
    implements View.OnClickListener
  {
    CancelUpdateClickListener(NotificationUpdateActivity activity)
    {
      this.activity = activity;
    }

    final NotificationUpdateActivity activity;

    @Override
    public void onClick(View v)
    {
      if (this.activity.downloadBinder != null)
      {
        this.activity.downloadBinder.cancelDownload();
        this.activity.downloadBinder.sendCancelMessage();
      }

      this.activity.finish();
    }
  }
