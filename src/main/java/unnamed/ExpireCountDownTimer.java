/*
 * Silent first-stage timer for the secret viewer. Ticks are ignored, and only onFinish acts.
 */
package unnamed;

import android.os.CountDownTimer;

import com.tencent.mobileqq.activity.SecretFileViewActivity;

/**
 * Waits until the secret photo has SecretFileViewActivity.DEFAULT_TIME seconds left, then starts
 * the visible countdown.
 */
public class ExpireCountDownTimer extends CountDownTimer {

    final SecretFileViewActivity activity;

    public ExpireCountDownTimer(SecretFileViewActivity activity, long millisInFuture, int countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // expireTime is reset from the current time: a DEFAULT_TIME of 5 puts it 5000 ms ahead.
        // The visible countdown then starts with the same number of seconds.
        activity.expireTime = System.currentTimeMillis() + SecretFileViewActivity.DEFAULT_TIME * 1000L;
        activity.startProgressCountdown(SecretFileViewActivity.DEFAULT_TIME);
    }
}
