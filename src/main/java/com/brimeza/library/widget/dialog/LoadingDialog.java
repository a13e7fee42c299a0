/*
 * Centered loading dialog: a spinning image, an optional text line and an optional timeout, set up
 * through LoadingDialogBuilder before show(). initWindow applies the settings, starts the rotation
 * and, when a positive timeout is set, runs CountdownTask on a pooled thread. The task counts
 * remainingSeconds down once per second and, at zero, sends message 0 to handler. Handler then
 * reports a timeout (false) and closes the dialog. A back press reports true and closes it. Both
 * paths end in cancel, which clears countingDown so the loop stops.
 */
package com.brimeza.library.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brimeza.library.R;
import com.brimeza.library.R2;

import app.util.LogUtils;
import app.util.ThreadPoolManager;

/**
 * loading弹窗
 */
public class LoadingDialog extends BaseDialog {

    @BindView(R2.id.ll_content_loadingDialog)
    LinearLayout llContent;
    @BindView(R2.id.tv_progressText_loadingDialog)
    TextView tvProgress;
    @BindView(R2.id.iv_progressBar_loadingDialog)
    ImageView ivProgressbar;

    private Context context;
    /**
     * An empty or null text hides the label instead of showing a blank line.
     */
    private String progressText = "加载中...";
    /**
     * Negative means keep the layout's background alpha; 0 to 255 is applied in initWindow.
     */
    private int backgroundAlpha = -1;
    private boolean cancelable = false;
    private RotateAnimation loadingAnimation;

    /*** 倒计时任务 ***/
    private boolean countingDown = true;
    private CountdownTask countdownTask;
    /**
     * Timeout in seconds; -1 or any value not above zero means no countdown is started.
     */
    private long remainingSeconds = -1;
    private LoadingResultListener resultListener;
    /**
     * The Handler is created without a Looper argument, so it uses the creating thread's looper
     * and runs the result callback and cancel off the countdown thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (resultListener != null) resultListener.onResult(false);
            if (isShowing()) cancel();
        }
    };

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void initWindow(Window window) {
        setCancelable(cancelable);
        // getBackground() is assumed non-null whenever an alpha has been set.
        if (backgroundAlpha >= 0)
            llContent.getBackground().setAlpha(backgroundAlpha);
        // context is set by the constructor, so a dialog built directly has it here too.
        loadingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotate_refres);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        ivProgressbar.startAnimation(loadingAnimation);
        updateProgressText(progressText);

        /*** 超出时间取消 ***/
        if (remainingSeconds > 0) {
            countdownTask = new CountdownTask();
            ThreadPoolManager.getInstance().execute(countdownTask);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    public void initEvents() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // getRepeatCount() == 0 reacts only to the first event of a held key. Returning
                // false leaves the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    LogUtils.logError("捕捉返回键？");
                    if (resultListener != null) resultListener.onResult(true);
                    if (isShowing()) cancel();
                }
                return false;
            }
        });
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void cancel() {
        countingDown = false;

        // The flag is cleared before closing so the countdown stops even when the dialog is closed
        // by back, by timeout or directly.
        super.cancel();
        if (handler != null) {
            handler.removeMessages(0);
            if (countdownTask != null) {
                handler.removeCallbacks(countdownTask);
            }
        }
        // The view may already be unbound, hence the null check before stopping the rotation.
        if (null != ivProgressbar)
            ivProgressbar.clearAnimation();
    }

    /**
     * 更新提示文字
     */
    private void updateProgressText(String text) {
        if (tvProgress == null) return;
        if (TextUtils.isEmpty(text)) tvProgress.setVisibility(View.GONE);
        else tvProgress.setText(text);
    }

    /**
     * 倒计时类
     */
    private class CountdownTask implements Runnable {
        @Override
        public void run() {
            // With a timeout of 3, the loop goes 3→2, sleeps, 2→1, sleeps, then 1→0 and sends the
            // message. So the timeout fires about two seconds after the task starts.
            while (countingDown) {
                try {
                    remainingSeconds--;
                    if (remainingSeconds <= 0) {
                        countingDown = false;
                        if (handler != null)
                            handler.sendEmptyMessage(0);
                    }
                    Thread.sleep(1000L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * cancelled is true for a back-key close and false for a timeout.
     */
    public interface LoadingResultListener {
        void onResult(boolean cancelled);
    }

    /**
     * setTimeoutSeconds, setCancelable and setProgressText only take effect if set before show().
     */
    public static class LoadingDialogBuilder {
        private LoadingDialog dialog;

        public LoadingDialogBuilder(Context context) {
            dialog = new LoadingDialog(context);
        }

        public LoadingDialog getDialog() {
            return dialog;
        }

        /**
         * 超时取消
         */
        public LoadingDialogBuilder setTimeoutSeconds(long seconds) {
            dialog.remainingSeconds = seconds;
            return this;
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        /**
         * 关闭回调：返回键关闭为true，超时关闭为false
         */
        public LoadingDialogBuilder setResultListener(LoadingResultListener resultListener) {
            dialog.resultListener = resultListener;
            return this;
        }

        public LoadingDialogBuilder setProgressText(String progressText) {
            dialog.progressText = progressText;
            return this;
        }

        /**
         * Returns the dialog so the caller can keep it and close it later.
         */
        public LoadingDialog show() {
            if (dialog != null) dialog.show();
            return dialog;
        }
    }

}
