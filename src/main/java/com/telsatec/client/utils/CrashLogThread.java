/*
 * Records a throwable on its own thread: the stack trace goes to AppLog.logError under the
 * AppCrash tag, and a timestamped line marked [CRASH] goes to AppLog.writeLog.
 */
package com.telsatec.client.utils;

/**
 * 记录崩溃日志
 */
final class CrashLogThread extends Thread {
	final String tag;
	final Throwable error;
	
	CrashLogThread(Throwable error, String tag) {
		this.error = error;
		this.tag = tag;
	}

	@Override
	public void run() {
		AppLog.logError("AppCrash", AppLog.stackTrace(error) + "\n");
		AppLog.writeLog(AppLog.timestamp() + tag + " [CRASH] --> " + AppLog.stackTrace(error) + "\n");
	}
}
