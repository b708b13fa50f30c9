/*
 * Downloads an installer package in the background and shows its progress in notification 0. A
 * bound client gets the DownloadBinder, sets a progress listener and calls startDownload. That
 * shows the notification and starts StartDownloadThread, which calls restartDownload to clear the
 * cancel flag and run DownloadTask on a fresh thread. DownloadTask reads versionPath, writes the
 * file and posts codes to handler, whose DownloadHandler updates the notification and the app's
 * downloading flag and finally calls installApk. The package-private fields are the state these
 * classes share, and downloadCancelled is volatile because the binder calls and the download loop
 * run on different threads.
 */
package com.telsatec.client.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.telsatec.client.GlobalPhone;
import com.telsatec.client.R;
import com.telsatec.client.activity.NotificationUpdateActivity;

import java.io.File;

public class DownloadService extends Service {
	// 下载路径
	String versionPath = "";
	// 下载进度
	int progress;
	// 用来显示通知栏用
	NotificationManager notificationManager;
	// 定义一个Notification用来显示下载的通知
	Notification notification;
	// 自定义的IBinder接口
	private DownloadBinder binder;
	// 用来标识下载线程是否执行中
	private Thread downloadThread;
	/**
	 * Set by the handler once progress reaches 100.
	 */
	boolean completed = false;
	Context context = this;
	GlobalPhone app;
	NotificationUpdateActivity.DownloadProgressListener progressListener;
	volatile boolean downloadCancelled;

	@Override
	public IBinder onBind(Intent intent) {
		// The URL comes from the binding intent's "versionPath" extra, and DownloadTask reads it
		// only when its thread runs.
		versionPath = intent.getStringExtra("versionPath");
		System.out.println("是否执行了 onBind");
		return binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("downloadservice ondestroy");
		// Clears the app-wide downloading flag however the service stops, including after stopSelf
		// at 100 percent.
		app.setDownloading(false);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		System.out.println("downloadservice onUnbind");
		versionPath = intent.getStringExtra("versionPath");
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		versionPath = intent.getStringExtra("versionPath");
		super.onRebind(intent);
		System.out.println("downloadservice onRebind");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		binder = new DownloadBinder();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		app = (GlobalPhone) getApplication();
	}

	/**
	 * 下载类
	 * 
	 */
	public class DownloadBinder extends Binder {

		public void startDownload() {
			// A new download starts only when there is no thread or the last one has ended; a call
			// during a running download does nothing.
			if (downloadThread == null || !downloadThread.isAlive()) {
				progress = 0;
				// Resetting lastReportedProgress lets DownloadTask report the first one-percent
				// step of the new download.
				lastReportedProgress = 0;
				showDownloadNotification();
				new StartDownloadThread(this).start();
			}
		}

		public void cancelDownload() {
			// Only sets the flag, which the download loop checks after each write; no message is
			// posted, so the notification stays until sendCancelMessage is called.
			downloadCancelled = true;
		}

		public boolean isDownloadCancelled() {
			return downloadCancelled;
		}

		public void sendCancelMessage() {
			handler.sendEmptyMessage(2);
		}

		public void setProgressListener(
				NotificationUpdateActivity.DownloadProgressListener progressListener) {
			DownloadService.this.progressListener = progressListener;
		}

		DownloadService getService() {
			return DownloadService.this;
		}
	}

	/**
	 * Runs on StartDownloadThread. Clearing the flag first is needed because a finished download
	 * leaves downloadCancelled true.
	 */
	final void restartDownload() {
		downloadCancelled = false;
		startDownloadThread();
	}

	private void showDownloadNotification() {
		long when = System.currentTimeMillis();
		notification = new Notification(R.drawable.ic_launcher, "开始下载", when);
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.download_notification_layout);
		contentView.setTextViewText(R.id.name, getString(R.string.app_name)
				+ " 正在下载...");
		notification.contentView = contentView;
		Intent intent = new Intent(this, NotificationUpdateActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		// Id 0 is the id the handler updates and cancels, so every download notification replaces
		// this one.
		notificationManager.notify(0, notification);
	}

	private Runnable downloadTask = new DownloadTask(this);
	int lastReportedProgress = 0;

	private void startDownloadThread() {
		// This is the thread that startDownload checks with isAlive.
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}

	/**
	 * Created while the service object is constructed, so the handler is bound to the looper of
	 * the thread that creates the service.
	 */
	Handler handler = new DownloadHandler(this);

	final void installApk() {
		// Same private file name that DownloadTask writes through openFileOutput; if it is absent,
		// nothing is installed and the listener is not told.
		File apkFile = getFileStreamPath("zmit.apk");
		if (!apkFile.exists()) {
			return;
		}
		// 通过Intent安装APK文件
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed because the activity is started from a service context rather than
		// from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
		// Requires a progress listener set through the binder.
		progressListener.onProgress("finish");
	}

}
