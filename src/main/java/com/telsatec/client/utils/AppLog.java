/*
 * Wraps android.util.Log with one method per level. log also starts a LogThread and returns at
 * once, while logCrash starts a CrashLogThread and waits for it. writeLog appends text to app.log
 * in the app's files directory and is synchronized, so writes through it do not overlap.
 * stackTrace and timestamp build text: a full trace and a local time with a trailing space.
 */
package com.telsatec.client.utils;

import android.util.Log;

import com.telsatec.client.GlobalPhone;
import com.velrolin.event.ApiRequest;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具：输出到logcat，log/logCrash另写入日志文件
 */
public class AppLog {

	private static final String TAG = "AppLog";

	public static void verbose(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, msg);
	}

	/**
	 * 记录日志到文件
	 */
	public static void log(String tag, String content) {
		Log.i(tag, content);
		// Returns without waiting for the thread, unlike logCrash.
		new LogThread(tag, content).start();
	}

	public static void log(String content) {
		log(TAG, content);
	}

	/**
	 * 打印请求地址和参数
	 */
	public static void logRequest(ApiRequest request) {
		Log.d("request", request.url + " " + request.getParams());
	}

	/**
	 * 记录崩溃日志到文件，写完后返回
	 */
	public static void logCrash(Throwable error, String tag) {
		CrashLogThread thread = new CrashLogThread(error, tag);
		thread.start();
		try {
			// The caller continues only after the thread ends; an interrupt cuts the wait short.
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static String stackTrace(Throwable error) {
		StringWriter writer = new StringWriter();
		error.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	public static String timestamp() {
		// A new formatter per call because SimpleDateFormat instances are not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ", Locale.CHINA).format(new Date());
	}

	/**
	 * 追加一行到应用目录下的 app.log
	 */
	public static synchronized void writeLog(String line) {
		File file = new File(GlobalPhone.getInstance().getFilesDir(), "app.log");
		try {
			// Append mode keeps earlier content; no newline is added, so callers must end each
			// line themselves.
			FileWriter writer = new FileWriter(file, true);
			writer.write(line);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
