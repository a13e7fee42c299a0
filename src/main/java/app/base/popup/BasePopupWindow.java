/*
 * Inflates a subclass layout into a popup, lets the subclass find its views and attach listeners,
 * then shows the popup under an anchor view, all inside the constructor. Subclasses supply the
 * layout id and the two set-up hooks, and findView searches only the inflated root.
 */
package app.base.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出窗口基类：构造时加载 getLayoutId() 布局，依次调用 initView()、initListener()，
 * 然后显示在 anchor 下方。子类通过 findView() 查找控件。
 */
public abstract class BasePopupWindow extends PopupWindow {

    private final Activity activity;

    private final View anchor;

    private final View rootView;

    /**
     * @param activity  宿主页面
     * @param anchor    弹窗依附的控件，弹窗显示在它的下方
     * @param focusable 弹窗是否获取焦点
     * @param width     弹窗宽度
     * @param height    弹窗高度
     */
    public BasePopupWindow(Activity activity, View anchor, boolean focusable, int width, int height) {
        super(width, height);
        this.activity = activity;
        this.anchor = anchor;
        // With a null parent the layout_* attributes on the layout's root are ignored, so the
        // popup's size comes from width and height.
        this.rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        setContentView(rootView);
        setFocusable(focusable);
        // 需要背景才能响应窗口外的点击
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // These run from the superclass constructor, so subclass field initializers have not run
        // yet when getLayoutId, initView and initListener are called.
        initView();
        initListener();
        show();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initListener();

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    public Context getContext() {
        return activity;
    }

    /**
     * 页面仍然存在时显示在 anchor 下方。
     */
    public void show() {
        // Nothing is shown without an anchor or once the screen is finishing.
        if (anchor == null || activity == null || activity.isFinishing()) {
            return;
        }
        showAsDropDown(anchor);
    }
}
