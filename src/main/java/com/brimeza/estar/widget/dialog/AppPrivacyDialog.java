/*
 * A centered dialog that cannot be closed with back or an outside touch. It shows a title,
 * scrollable text with two tappable document links, and two buttons. The layout is built in code
 * during onCreate. A link tap reports type 0 or 1 to the listener without closing the dialog,
 * while each button dismisses it and then calls onCancel or onAgree. The listener field is read at
 * tap time, so the builder may set it before or after showing.
 */
package com.brimeza.estar.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zendalia.qhclw.R;

import app.estar.base.listener.DebouncedClickListener;
import app.util.ScreenUtils;

/**
 * 首次启动时的隐私政策弹框：同意 / 查看《用户协议》(type 0) / 查看《隐私政策》(type 1) / 不同意。
 * 不可通过返回键或点外部关闭，必须选择同意或不同意。
 */
public class AppPrivacyDialog extends Dialog {

    public interface AppPrivacyListener {
        /**
         * 同意
         */
        void onAgree();

        /**
         * 点击协议链接
         *
         * @param type 0 用户协议，1 隐私政策
         */
        void onPrivacyLinkClick(int type);

        /**
         * 不同意
         */
        void onCancel();
    }

    /**
     * Creates the dialog right away; show calls Dialog.show and returns the same instance.
     */
    public static class AppPrivacyDialogBuilder {
        public AppPrivacyDialog dialog;

        public AppPrivacyDialogBuilder(Activity activity) {
            dialog = new AppPrivacyDialog(activity);
        }

        public AppPrivacyDialogBuilder setListener(AppPrivacyListener listener) {
            dialog.listener = listener;
            return this;
        }

        public AppPrivacyDialog getDialog() {
            return dialog;
        }

        public AppPrivacyDialog show() {
            dialog.show();
            return dialog;
        }
    }

    public Activity activity;
    public AppPrivacyListener listener;
    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvAgree;
    public TextView tvCancel;

    public AppPrivacyDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the next line, back and outside taps do nothing, so only the two buttons
        // close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(buildContentView());
        Window window = getWindow();
        if (window != null) {
            // The transparent window background lets the root's rounded white drawable show its
            // corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // 85% of the screen width, e.g. 918 px on a 1080 px-wide display.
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
        root.setPadding(ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(16));

        tvTitle = new TextView(getContext());
        tvTitle.setText(R.string.privacy_title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(0xFF212121);
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(getContext());
        tvContent = new TextView(getContext());
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvContent.setTextColor(0xFF333333);
        tvContent.setLineSpacing(ScreenUtils.dpToPx(4), 1f);
        tvContent.setText(buildContent());
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links would
        // not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Hides the highlight drawn over a link while it is pressed.
        tvContent.setHighlightColor(Color.TRANSPARENT);
        scrollView.addView(tvContent);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = ScreenUtils.dpToPx(14);
        root.addView(scrollView, contentParams);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Cancel is added first, so it sits on the left and agree on the right, each taking half
        // the width.
        tvCancel = buildButton("不同意", 0xFF757575);
        tvAgree = buildButton("同意", 0xFF1E88E5);
        buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, ScreenUtils.dpToPx(44), 1f));
        buttons.addView(tvAgree, new LinearLayout.LayoutParams(0, ScreenUtils.dpToPx(44), 1f));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = ScreenUtils.dpToPx(16);
        root.addView(buttons, buttonParams);

        tvAgree.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The dialog is dismissed before the listener runs, so the callback sees it
                // already closing.
                dismiss();
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
        tvCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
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

    /**
     * 正文，其中《用户协议》《隐私政策》可点击
     */
    public final CharSequence buildContent() {
        // Both titles are wrapped in 《》 to form the link text; the privacy link uses the same
        // string as the dialog title.
        String protocol = "《" + getContext().getString(R.string.protocol_title) + "》";
        String privacy = "《" + getContext().getString(R.string.privacy_title) + "》";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("感谢您的信任与使用！我们依据相关法律制定了");
        appendLink(builder, protocol, 0);
        builder.append("和");
        appendLink(builder, privacy, 1);
        builder.append("，请您在使用前仔细阅读并充分理解。\n"
                + "为向您提供车辆定位、车辆控制、轨迹查询等服务，我们会在您授权后获取位置、蓝牙、相机、存储等权限，"
                + "您可以在系统设置中随时关闭。\n"
                + "点击“同意”即表示您已阅读并同意上述协议；点击“不同意”将退出应用。");
        return builder;
    }

    public final void appendLink(SpannableStringBuilder builder, String text, final int type) {
        // start is taken before appending, so the span covers exactly the new text.
        // EXCLUSIVE_EXCLUSIVE keeps the following "和" and any later text out of the span.
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Does not dismiss, so the dialog stays open after a link tap.
                if (listener != null) {
                    listener.onPrivacyLinkClick(type);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link style with blue text and no underline.
                ds.setColor(0xFF1E88E5);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
