package com.caltafen.view.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * "Get verification code" button. A tap while no countdown runs calls the listener, which requests
 * the code; once the code is sent, startCountdown disables the button and counts the seconds down,
 * then offers to send again. The text before the first countdown comes from the layout.
 */
public class CountdownBotton extends AppCompatTextView implements View.OnClickListener {

    public OnCountdownListener countdownListener;
    public CountDownTimer countDownTimer;

    public CountdownBotton(@NonNull Context context) {
        this(context, null);
    }

    public CountdownBotton(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public interface OnCountdownListener {
        void onCountdownClick();
    }

    public void setOnCountdownClickListener(OnCountdownListener listener) {
        this.countdownListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The button is disabled while counting, so this runs only when a new code may be asked for.
        if (countdownListener != null) {
            countdownListener.onCountdownClick();
        }
    }

    public void startCountdown(int seconds) {
        onDestroy();
        setEnabled(false);
        setText(seconds + "s后重新获取");
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                setEnabled(true);
                setText("重新获取");
            }
        }.start();
    }

    /**
     * Stops a running countdown; called from the screen's onDestroy.
     */
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
