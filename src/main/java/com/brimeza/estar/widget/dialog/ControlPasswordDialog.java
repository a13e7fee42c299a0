/*
 * A centered dialog that asks for a numeric password of PASSWORD_LENGTH digits. The title is read
 * once by buildContentView during onCreate, so it must be set before build shows the dialog; the
 * listener is read only when a button fires. Confirm checks the length, and only then dismisses
 * and passes the text on. The cancel button, the back key and any other cancel all run through one
 * OnCancelListener that calls onCancel.
 */
package com.brimeza.estar.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.estar.base.listener.DebouncedClickListener;
import app.util.ScreenUtils;
import app.util.ToastUtils;

/**
 * 车辆控制前的密码输入框（6 位数字密码）：确定时把输入的密码交给 ControlPasswordListener.onPasswordConfirmed，
 * 取消时回调 onCancel。
 */
public class ControlPasswordDialog extends Dialog {

    public static final int PASSWORD_LENGTH = 6;

    public interface ControlPasswordListener {
        void onPasswordConfirmed(String password);

        void onCancel();
    }

    public static class ControlPasswordDialogBuilder {
        public ControlPasswordDialog dialog;

        public ControlPasswordDialogBuilder(Activity activity) {
            dialog = new ControlPasswordDialog(activity);
        }

        public ControlPasswordDialogBuilder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public ControlPasswordDialogBuilder setListener(ControlPasswordListener listener) {
            dialog.listener = listener;
            return this;
        }

        /**
         * 创建并显示
         */
        public ControlPasswordDialog build() {
            // Skips show while the activity is finishing; the dialog is returned either way and in
            // that case stays unshown.
            if (!dialog.activity.isFinishing()) {
                dialog.show();
            }
            return dialog;
        }
    }

    public Activity activity;
    public String title;
    public ControlPasswordListener listener;
    public TextView tvTitle;
    public EditText etPassword;
    public TextView tvConfirm;
    public TextView tvCancel;

    public ControlPasswordDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContentView());
        // Outside taps do not close it, but the back key still cancels and so reaches onCancel.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            // Requests the soft keyboard when the dialog window appears, so typing can start right
            // away.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public final View buildContentView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(ScreenUtils.dpToPx(10));
        root.setBackground(background);
        root.setPadding(ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(12));

        tvTitle = new TextView(getContext());
        // A null or empty title falls back to the default prompt.
        tvTitle.setText(TextUtils.isEmpty(title) ? "请输入密码" : title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(0xFF212121);
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        etPassword = new EditText(getContext());
        etPassword.setId(com.zendalia.qhclw.R.id.et_password_controlDialog);
        // Digits only, shown masked; with the length filter, at most 6 can be typed.
        etPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        etPassword.setGravity(Gravity.CENTER);
        etPassword.setHint("6位数字密码");
        etPassword.setSingleLine(true);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inputParams.topMargin = ScreenUtils.dpToPx(16);
        root.addView(etPassword, inputParams);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        tvCancel = buildButton("取消", 0xFF757575);
        tvConfirm = buildButton("确定", 0xFF1E88E5);
        buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, ScreenUtils.dpToPx(44), 1f));
        buttons.addView(tvConfirm, new LinearLayout.LayoutParams(0, ScreenUtils.dpToPx(44), 1f));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = ScreenUtils.dpToPx(12);
        root.addView(buttons, buttonParams);

        tvConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The trimmed text must be exactly PASSWORD_LENGTH long: "12345" shows the toast
                // and leaves the dialog open with its input intact.
                String password = etPassword.getText().toString().trim();
                if (password.length() != PASSWORD_LENGTH) {
                    ToastUtils.showToast("请输入6位数字密码");
                    return;
                }
                // Uses dismiss, not cancel, so the OnCancelListener and onCancel are not triggered
                // on success.
                dismiss();
                if (listener != null) {
                    listener.onPasswordConfirmed(password);
                }
            }
        });
        tvCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // cancel() dismisses and runs the OnCancelListener below, the same path the back
                // key takes.
                cancel();
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialog) {
                // A null listener makes any cancel close the dialog silently.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        return root;
    }

    public final TextView buildButton(String text, int color) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        return button;
    }
}
