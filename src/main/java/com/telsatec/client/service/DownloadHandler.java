/*
 * Turns the integer codes that the download task and the binder post into notification, install
 * and listener actions on the DownloadService fields. Code 0 means the file is complete, 1 carries
 * a percentage in arg1, 2 is a cancel and 3 is a failure.
 */
package com.telsatec.client.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.telsatec.client.R;
import com.telsatec.client.activity.NotificationUpdateActivity;

class DownloadHandler extends Handler {
	final DownloadService service;

	DownloadHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		// Completion clears the downloading flag and removes notification 0 before installApk
		// opens the installer.
		case 0:
			service.app.setDownloading(false);
			service.notificationManager.cancel(0);
			service.installApk();
			break;
		case 1:
			int progress = msg.arg1;
			service.app.setDownloading(true);
			// Below 100 only the remote views change; the notify call after the if/else pushes
			// them to the shown notification.
			if (progress < 100) {
				RemoteViews contentView = service.notification.contentView;
				contentView.setTextViewText(R.id.tv_progress, progress + "%");
				contentView.setProgressBar(R.id.progressbar, 100, progress,
						false);
			} else {
				System.out.println("下载完毕!!!!!!!!!!!");
				// Assigning rather than OR-ing replaces the ongoing flag set when the notification
				// was built, so the finished notification can be dismissed.
				service.notification.flags = Notification.FLAG_AUTO_CANCEL;
				Intent intent = new Intent(service.context,
						NotificationUpdateActivity.class);
				intent.putExtra("completed", "yes");
				PendingIntent.getActivity(
						service.context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				service.completed = true;
				service.stopSelf();
			}

			service.notificationManager.notify(0, service.notification);
			break;
		case 2:
			service.app.setDownloading(false);
			service.notificationManager.cancel(0);
			break;
		case 3:
			// 下载失败
			service.app.setDownloading(false);
			service.notificationManager.cancel(0);
			Toast.makeText(service, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
			// The listener is called without a null check, so it must have been set through the
			// binder first.
			service.progressListener.onProgress("finish");
			break;
		}
	}
}
