/*
 * Counts down once per second on its handler thread, writing the remaining time into a TextView
 * until it reaches zero and then calling a listener. start stores the view, texts and format and
 * schedules message 0. Each message decrements the seconds through computeText, shows the
 * formatted time and schedules the next message, and cancel removes the pending one. All state
 * sits in one lazily created shared instance, so a new start replaces the view and listener of the
 * previous countdown.
 */
package com.telsatec.client.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

/**
 * 倒计时Handler
 *
 */
public class CountDownHandler extends Handler {

	private TextView textView;
	private long remainingSeconds;
	private String format;// 格式
	private String finishedText;// 倒计时为零的文本
	private CountDownListener listener;

	private TimeFormat timeFormat;// 用来表示时间格式.

	/**
	 * start and handleMessage post to this field rather than to this, so counting relies on
	 * getInstance having created it.
	 */
	private static CountDownHandler instance;

	public static CountDownHandler getInstance() {
		if (instance == null) {
			instance = new CountDownHandler();
		}
		return instance;
	}

	/**
	 * 
	 * 开始执行倒计时
	 *
	 * @param format
	 *            格式 例如：%s后可重新获取，
	 * @param finishedText
	 *            倒计时完成文本，例如：获取/s
	 * 
	 * @param listener
	 *            执行完倒计时要做的操作
	 */
	public void start(TextView textView, String format, long millis, String finishedText, CountDownListener listener) {
		start(textView, format, millis, finishedText, listener, null);
	}

	/**
	 * 
	 * 开始执行倒计时
	 *
	 * @param format
	 *            例如：%s后可重新获取, format中包含时间变量，由第6个参数决定传进来的时间为何种格式
	 * @param finishedText
	 *            倒计时完成文本
	 * @param timeFormat
	 *            时间格式.如果为null则只显示天，小时，分钟，秒数.
	 * @param listener
	 *            执行完倒计时要做的操作
	 */
	public void start(TextView textView, String format, long millis, String finishedText,
			CountDownListener listener, TimeFormat timeFormat) {
		this.textView = textView;
		// Milliseconds are truncated to whole seconds, so 60500 becomes 60. A value under 1000
		// gives 0, which still schedules one tick; that tick shows finishedText and calls the
		// listener.
		remainingSeconds = millis / 1000;// 转成秒
		this.format = format;
		this.finishedText = finishedText;
		this.listener = listener;
		this.timeFormat = timeFormat;
		// A negative duration schedules nothing and leaves the view unchanged.
		if (remainingSeconds >= 0) {// 开始执行倒计时
			// Removing any pending tick first keeps a single one-second chain running when start
			// is called again.
			instance.removeMessages(0);
			instance.sendEmptyMessageDelayed(0, 1000);
		}

	}

	/**
	 * 停止倒计时，放开界面与监听
	 */
	public void cancel() {
		removeMessages(0);
		// Dropping the view and listener releases them; start sets new ones before it schedules
		// the next tick.
		textView = null;
		listener = null;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			String timeStr = computeText();
			// At zero, finishedText is shown as is, without format, and no further tick is posted.
			if (remainingSeconds <= 0) {
				textView.setText(timeStr);
				if (listener != null)
					listener.onFinish();
			} else {
				String text = String.format(format, timeStr);
				textView.setText(text);
				instance.sendEmptyMessageDelayed(0, 1000);
			}
			break;
		}
	}

	/**
	 * 计算出倒计时文案
	 */
	private String computeText() {
		String text;
		// Decrementing first means that with 60 seconds, the first tick, one second after start,
		// shows 59.
		this.remainingSeconds--;
		if (remainingSeconds <= 0) {
			text = finishedText;
		} else {
			int day = 0;
			// Days are split off only for null or DAY_HOUR_MIN_SEC; with HOUR_MIN_SEC, day stays 0
			// and the hour count can go above 23.
			if (timeFormat == null || TimeFormat.DAY_HOUR_MIN_SEC.equals(timeFormat)) {
				day = (int) (remainingSeconds / 60 / 60 / 24);
			}
			int hour = (int) ((remainingSeconds - day * 24 * 60 * 60) / 60/ 60);
			int minute = (int) (((remainingSeconds - hour * 60 * 60) - day * 60 * 60 * 24) / 60);
			int second = (int) (remainingSeconds - minute * 60 - hour * 60 * 60 - day * 60 * 60 * 24);
			// For 90061 seconds: day 1, hour 3661/3600 = 1, minute 61/60 = 1, second 1, which
			// gives 1天1时1分1秒. Under HOUR_MIN_SEC the same value gives hour 25 and "25:1:1", with
			// no zero padding.
			if (TimeFormat.HOUR_MIN_SEC.equals(timeFormat)) {// "05:23:12";
				text = new StringBuilder().append(hour).append(":").append(minute).append(":").append(second).toString();
			} else {
				text = new StringBuilder().append(day).append("天").append(hour).append("时").append(minute).append("分")
						.append(second).append("秒").toString();
			}
		}
		return text;
	}

	public interface CountDownListener {
		void onFinish();
	}

	public enum TimeFormat {
		DAY_HOUR_MIN_SEC, HOUR_MIN_SEC;
	}
}
