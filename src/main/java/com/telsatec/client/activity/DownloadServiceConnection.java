/*
 * Binds the update screen to the download service. On connect it stores the binder, marks the
 * service bound, registers the screen's progress listener and starts the download; on disconnect
 * it only clears the bound flag.
 */
package com.telsatec.client.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telsatec.client.service.DownloadService;

  class DownloadServiceConnection
    implements ServiceConnection
  {
    DownloadServiceConnection(NotificationUpdateActivity activity)
    {
      this.activity = activity;
    }

    final NotificationUpdateActivity activity;

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
    	this.activity.serviceBound = false;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
    	this.activity.downloadBinder = ((DownloadService.DownloadBinder)service);
      System.out.println("服务启动!!!");
      this.activity.serviceBound = true;
      // The listener is registered before startDownload, so progress reaches the screen from the
      // start.
      this.activity.downloadBinder.setProgressListener(this.activity.progressListener);
      this.activity.downloadBinder.startDownload();
    }
  }
