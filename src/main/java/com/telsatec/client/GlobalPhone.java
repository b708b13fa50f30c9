/*
 * Application object that runs before any screen. It publishes itself as the singleton, sets
 * BaseActivity.BASE_URL from resources, and creates the single UserStore that all screens share.
 * It also installs itself as the default uncaught-exception handler, keeping the previous handler
 * so crashes can be passed on to it.
 */
package com.telsatec.client;

import android.app.Application;

import com.telsatec.client.utils.AppLog;

/**
 * 应用：持有用户存储、下载与检查更新的标记，崩溃时写入崩溃日志
 */
public class GlobalPhone extends Application implements Thread.UncaughtExceptionHandler {

	/**
	 * Null until onCreate has run.
	 */
	private static GlobalPhone instance;
	private UserStore userStore;
	private boolean downloading;
	private boolean updateChecked;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static GlobalPhone getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		BaseActivity.BASE_URL = getString(R.string.h5_base_url);
		userStore = new UserStore(this);
		// The earlier handler is captured before it is replaced, so crashes still reach it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public UserStore getUserStore() {
		return userStore;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	public void setUpdateChecked(boolean updateChecked) {
		this.updateChecked = updateChecked;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable error) {
		// The crash is logged first and then handed on. If no earlier handler existed, nothing
		// further happens here.
		AppLog.logCrash(error, thread.getName());
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, error);
		}
	}
}
