/*
 * Shows a centred confirm/cancel prompt whose texts and behaviour come from PromptBuilder, which
 * writes straight into the dialog's public fields and then shows it. initWindow copies those
 * fields onto the bound views, so they must be set before it runs, and initEvents wires both
 * buttons. Every close through cancel reports onDismiss to the listener. A cancel-button tap
 * therefore yields onCancel then onDismiss, and a confirm tap yields onConfirm, then onDismiss
 * only when dismissOnConfirm is true.
 */
package com.brimeza.library.widget.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import com.brimeza.library.R;
import com.brimeza.library.R2;

import app.estar.base.listener.DebouncedClickListener;

/**
 * Dialog with one message, a title and two buttons,
 * which can be clicked to cancel or confirm.
 */

public class PromptDialog extends BaseDialog {

    @BindView(R2.id.tv_title_promptDialog)
    public TextView tvTitle;
    @BindView(R2.id.tv_message_promptDialog)
    public TextView tvMessage;
    @BindView(R2.id.tv_confirm_promptDialog)
    public TextView tvConfirm;
    @BindView(R2.id.tv_cancel_promptDialog)
    public TextView tvCancel;

    /**
     * Plain message text, used only when spannableMessage is null.
     */
    public CharSequence message;
    /**
     * Takes precedence over message; when set, the text view also gets link movement so that
     * clickable spans respond to taps.
     */
    public SpannableStringBuilder spannableMessage;
    /**
     * May be null; every callback below is guarded by a null check.
     */
    public OnDialogActionListener listener;
    /**
     * Each of these, when null or empty, leaves the text that the layout already gives its view.
     */
    public String title, confirmText, cancelText;


    /**
     * Applies only to the message text view; the dialog's own gravity is fixed at center by
     * getGravity.
     */
    public int gravity = Gravity.CENTER;//text gravity(default:center)
    public boolean cancelable = true;//cancelable for dialog
    /**
     * When false, confirm notifies the listener but leaves the dialog open, so that tap sends no
     * onDismiss.
     */
    public boolean dismissOnConfirm = true;
    /**
     * Maps to VISIBLE or GONE, so a hidden cancel button takes no layout space.
     */
    public boolean cancelVisible = true;


    public PromptDialog(Activity context) {
        super(context);
    }


    @Override
    public void initWindow(Window win) {
        setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        tvMessage.setGravity(gravity);
        // Checked first, so with both set, for example message "A" and spannable "B", the view
        // shows B.
        if (spannableMessage != null) {
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            tvMessage.setText(spannableMessage);
        } else if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        }
        tvCancel.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_prompt;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;//center
    }


    @Override
    public void initEvents() {
        // The confirm button reports through onConfirm on the listener.
        tvConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                if (dismissOnConfirm) {
                    // Goes through the overridden cancel below, so the listener also gets
                    // onDismiss after onConfirm.
                    cancel();
                }
            }
        });
        tvCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                // Unlike confirm, this always closes regardless of dismissOnConfirm; the listener
                // sees onCancel, then onDismiss.
                cancel();
            }
        });
    }

    @Override
    public void cancel() {
        // The base cancel runs first, and onDismiss is sent only after it returns.
        super.cancel();
        if (listener != null) {
            listener.onDismiss();
        }
    }


    /**
     * Creates the dialog up front; each setter writes one of its public fields directly and
     * returns the builder for chaining.
     */
    public static class PromptBuilder {

        public PromptDialog dialog;
        public Activity activity;

        public PromptBuilder(Activity activity) {
            dialog = new PromptDialog(activity);
            this.activity = activity;
        }


        /**
         * set the callback listener
         */
        public PromptBuilder listener(OnDialogActionListener listener) {
            dialog.listener = listener;
            return this;
        }

        /**
         * set the message
         */
        public PromptBuilder message(CharSequence message) {
            dialog.message = message;
            return this;
        }

        /**
         * content gravity
         */
        public PromptBuilder gravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        /**
         * if you want to use SpannableStringBuilder, please use this method
         */
        public PromptBuilder spannableMessage(SpannableStringBuilder spannableMessage) {
            dialog.spannableMessage = spannableMessage;
            return this;
        }

        /**
         * set the title
         */
        public PromptBuilder title(String title) {
            dialog.title = title;
            return this;
        }

        /**
         * set the confirm button text.
         */
        public PromptBuilder confirmText(String confirmButtonText) {
            dialog.confirmText = confirmButtonText;
            return this;
        }

        /**
         * set the cancel button text
         */
        public PromptBuilder cancelText(String cancelButtonText) {
            // This also forces the button visible, so order matters:
            // cancelVisible(false).cancelText("No") shows the button, while
            // cancelText("No").cancelVisible(false) hides it.
            dialog.cancelText = cancelButtonText;
            dialog.cancelVisible = true;
            return this;
        }

        /**
         * whether the dialog can be cancelled
         */
        public PromptBuilder cancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        /**
         * whether cancel button can be visible
         */
        public PromptBuilder cancelVisible(boolean cancelVisible) {
            dialog.cancelVisible = cancelVisible;
            return this;
        }

        /**
         * show the dialog
         */
        public PromptDialog build() {
            // Shows only if the activity is not finishing and the dialog is not already showing,
            // but returns the dialog either way, so a finishing activity gets an unshown instance.
            if (!activity.isFinishing() && dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            return dialog;
        }

    }
}
