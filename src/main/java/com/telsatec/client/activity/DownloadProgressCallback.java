/*
 * Receives download progress. The string "finish" closes the update screen, and any other value is
 * taken as an Integer that drives both the progress bar and, through the handler, the progress
 * text.
 */
package com.telsatec.client.activity;

  class DownloadProgressCallback
    implements NotificationUpdateActivity.DownloadProgressListener
  {
    DownloadProgressCallback(NotificationUpdateActivity activity)
    {
      this.activity = activity;
    }

    final NotificationUpdateActivity activity;

    @Override
    public void onProgress(Object arg)
    {
      if ("finish".equals(arg))
      {
        this.activity.finish();
      }
      else
      {
        // Any argument that is neither "finish" nor an Integer throws ClassCastException here.
        int currentSize = ((Integer)arg).intValue();
        this.activity.progressBar.setProgress(currentSize);
        this.activity.progressHandler.sendEmptyMessage(currentSize);
      }
    }
  }
