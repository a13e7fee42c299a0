/*
 * Base for AlertDialog subclasses that supply a layout, a gravity and their own setup hooks.
 * onCreate sets the content view, binds views with ButterKnife, applies the gravity's animation
 * and sizing, then calls initWindow and initEvents in that order, so subclasses can use bound
 * views in both. show refuses to display over a finishing Activity and, on Android Q and later,
 * widens centred dialogs. cancel releases the bindings and onStart restores them.
 */
package com.brimeza.library.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brimeza.library.R;

import app.util.LogUtils;
import app.util.ScreenUtils;

public abstract class BaseDialog extends AlertDialog {

    /**
     * Set in onCreate. applyGravity and applyScreenWidth both read it, so neither may run before
     * onCreate.
     */
    public Window window;

    /**
     * Shared by applyGravity and applyScreenWidth: the first fills it from the window, the second
     * rewrites its width.
     */
    public WindowManager.LayoutParams layoutParams;

    /**
     * Non-null while views are bound, and null after cancel until onStart binds again, which keeps
     * unbind from running twice.
     */
    public Unbinder unbinder;

    public BaseDialog(Context context) {
        super(context);
    }


    public interface OnDialogActionListener {

        void onCancel();

        void onDismiss();

        void onConfirm();

    }

    @Override
    public void cancel() {
        super.cancel();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bindings released by cancel() are restored when the dialog is shown again.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    /**
     * CENTER gets the scale animation and keeps its own width. TOP and BOTTOM get slide
     * animations. Every gravity other than CENTER, including ones with no animation here, is
     * stretched to full width, and height always wraps content.
     */
    public final void applyGravity(int gravity) {

        window.setGravity(gravity);
        window.setBackgroundDrawableResource(R.color.transparent);


        layoutParams = window.getAttributes();
        //wrap_content
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        if (gravity == Gravity.CENTER) {
            window.setWindowAnimations(R.style.DialogScaleAnimStyle);

        } else {

            if (gravity == Gravity.TOP) {
                window.setWindowAnimations(R.style.DialogTopAnimStyle);
            } else if (gravity == Gravity.BOTTOM) {
                window.setWindowAnimations(R.style.DialogBottomAnimStyle);
            }

            // 设置窗口宽度为充满全屏
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        window.setAttributes(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        window = getWindow();
        // 设置内容布局
        setContentView(getLayoutId());
        //ButterKnife
        unbinder = ButterKnife.bind(this);

        // Runs after binding so the window is ready, and before initWindow so subclasses see the
        // final gravity and size.
        applyGravity(getGravity());

        initWindow(window);

        initEvents();
    }

    @Override
    public void show() {

        try {
            if (getContext() == null) return;
            Context context = getContext();
            // Unwraps ContextWrapper layers until an Activity or a non-wrapper is reached, so a
            // wrapper around a finishing Activity is still caught.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        } catch (Exception e) {
            LogUtils.logError("ShowDialog异常：" + e);
            return;
        }

        // On the first call this triggers onCreate, so layoutParams is set before applyScreenWidth
        // reads it.
        super.show();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            applyScreenWidth();
        }
    }

    /**
     * Android Q调整弹窗大小
     */
    public void applyScreenWidth() {
        // Only centred dialogs are resized, to 95% of screen width: a 1080 px screen gives
        // (int)(1080 * 0.95) = 1026 px.
        if (layoutParams.gravity != Gravity.CENTER) {
            return;
        }
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.95);
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    /**
     * 获取弹窗的位置
     */
    public abstract int getGravity();

    /**
     * 获取布局资源Id
     */
    public abstract int getLayoutId();

    /**
     * 初始化弹出框
     */
    public abstract void initWindow(Window window);

    /**
     * 初始化事件
     */
    public abstract void initEvents();
}
