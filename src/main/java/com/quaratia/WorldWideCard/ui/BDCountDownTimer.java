/*
 * Wraps an Android CountDownTimer and forwards its tick and finish callbacks to one listener;
 * start and cancel pass straight through.
 */
package com.quaratia.WorldWideCard.ui;

import android.os.CountDownTimer;

/** A CountDownTimer that reports to a listener. */
public class BDCountDownTimer {

    private final CountDownTimer timer;

    public BDCountDownTimer(long millisInFuture, long countDownInterval, final BDCountDownTimeListener listener) {
        // The listener is captured here and never checked, so a null listener fails at the first
        // callback.
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }

    /** Ticks every interval until cancelled. */
    public BDCountDownTimer(long countDownInterval, BDCountDownTimeListener listener) {
        // Long.MAX_VALUE ms is about 292 million years, so onFinish is never reached in practice.
        this(Long.MAX_VALUE, countDownInterval, listener);
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }

    public interface BDCountDownTimeListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
