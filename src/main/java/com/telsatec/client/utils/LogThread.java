/*
 * Passes one timestamped "tag --> content" line to AppLog.writeLog on its own thread, so the
 * caller does not wait for the write.
 */
package com.telsatec.client.utils;

/**
 * 记录普通日志
 */
final class LogThread extends Thread {
	final String content;
	final String tag;

	LogThread(String tag, String content) {
		this.tag = tag;
		this.content = content;
	}

	@Override
	public void run() {
		AppLog.writeLog(AppLog.timestamp() + tag + " --> " + content + "\n");
	}
}
