/*
 * Countdown timer that keeps a button or text view disabled while it runs and re-enables it at the
 * end, reporting each tick and the finish to a listener that formats the display.
 */
package com.cyrorel.cashier.utils;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

public class TimeCountView extends CountDownTimer {
    private TimeCountViewListener listener;

    private Button button;
    private TextView textView;

    /**
     * Each constructor sets only one of button and textView; the other stays null and is skipped.
     */
    public TimeCountView(long millisInFuture, long countDownInterval,
                         Button button, TimeCountViewListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
        this.button = button;
    }

    public TimeCountView(long millisInFuture, long countDownInterval,
                         TextView textView, TimeCountViewListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        if (button != null) {
            button.setEnabled(true);
        }

        if (textView != null) {
            textView.setEnabled(true);
        }

        // The listener is called without a null check, so both constructors need a non-null
        // listener.
        listener.onCountViewFinish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (button != null) {
            button.setEnabled(false);
        }

        if (textView != null) {
            textView.setEnabled(false);
        }

        listener.onCountViewTick(millisUntilFinished);
    }

    public interface TimeCountViewListener {
        void onCountViewTick(long millisUntilFinished);
        void onCountViewFinish();
    }
}
