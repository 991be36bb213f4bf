package com.snail.sdk.core.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** 计时器 */
public class TimerCountTask {
	public int sTimeLeft;
	private OnTimerTaskListener sListener;
	/**
	 * Uses the main looper, so every tick and listener callback runs on the UI thread.
	 */
	private static Handler timerHandler = new Handler(Looper.getMainLooper());
	public boolean isRun;// 当前timer是否运行中

	public TimerCountTask(OnTimerTaskListener listener) {
		sListener = listener;
	}

	// 重新设置Listener
	public void setTimeTaskListener(OnTimerTaskListener listener) {
		sListener = listener;
	}

	/** 释放掉当前持有的Listener，防止内存泄露 */
	public void removeTimeTaskListener() {
		sListener = null;
	}

	/**
	 * 开始计时
	 * 
	 * @param times
	 *            启动倒计时
	 * */
	public void startTimer(final int times) {
		startTimer(times, 1000);
	}

	/**
	 * 开始计时
	 * 
	 * @param times
	 *            启动倒计时
	 * @param step
	 *            时间间隔
	 * */
	public void startTimer(final int times, final int step) {
		isRun = true;
		// The thread only posts the first tick.
		new Thread(new Runnable() {
			@Override
			public void run() {
				countTime(times, step);
			}
		}).start();
	}

	/**
	 * 倒计时
	 * 
	 * @param times
	 *            倒计时时间
	 * @param step
	 *            计时间隔
	 * */
	private void countTime(final int times, final int step) {
		timerHandler.postAtTime(new Runnable() {
			@Override
			public void run() {
				// With times=3 and step=1000, refreshes report 2, 1 and 0, and finish fires on the
				// fourth tick, about 4000 ms after start.
				sTimeLeft = times - 1;
				if (sTimeLeft >= 0 && isRun) {
					countTime(sTimeLeft, step);
					if (sListener != null)
						sListener.notifyUIRefresh(sTimeLeft);
				} else {
					isRun = false;
					if (sListener != null)
						sListener.notifyCountFinish();
				}
			}
		}, this, SystemClock.uptimeMillis() + step);
	}

	/** 停止计时器 */
	public void stopCount() {
		// The listener is cleared and this timer's pending tick is removed, so it ends without
		// calling back.
		removeTimeTaskListener();// 释放掉Listener
		isRun = false;
		timerHandler.removeCallbacksAndMessages(this);
	}

	/** 计时器回调接口 */
	public interface OnTimerTaskListener {
		/**
		 * 通知UI界面更新显示
		 * 
		 * @param secondTimeleft
		 *            剩余的次数
		 */
		public void notifyUIRefresh(int secondTimeleft);

		/** 通知计时器结束 */
		public void notifyCountFinish();
	}
}
