/*
 * Holds one RecyclerView row and caches its child views by id, offering setters that return the
 * holder so calls can be chained. Holders are built either by inflating a layout against the
 * parent without attaching it, or by wrapping a view that already exists.
 */
package app.estar.base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder{
    public Context context;
    public View itemView;
    /**
     * 用于避免重复查找同一个控件对象
     */
    public SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
    }

    /**
     * 通过一个布局文件创建一个BaseViewHolder对象
     *
     * @param context context
     * @param layoutId layoutId
     * @param parent parent
     */
    public static BaseViewHolder createFromLayout(Context context, int layoutId, ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the root proper layout params
        // while leaving attachment to RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseViewHolder(context, itemView);
    }

    public static BaseViewHolder createFromView(Context context, View view) {
        return new BaseViewHolder(context, view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View remView = views.get(id);
        if (remView == null) {
            remView = itemView.findViewById(id);
            views.put(id, remView);
        }
        return (T) remView;
    }

    /**
     * 获取根View
     */
    public View getItemView() {
        return itemView;
    }

    @SuppressLint("NewApi")
    public BaseViewHolder setAlpha(int viewId, float value) {
        if (Build.VERSION.SDK_INT >= 11) {
            findView(viewId).setAlpha(value);
        } else {
            // Pre-honeycomb hack to set Alpha value
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int resId) {
        View view = findView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        Checkable view = findView(viewId);
        view.setChecked(checked);
        return this;
    }

    public BaseViewHolder setImageRes(int viewId, int resId) {
        ImageView view = findView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setText(int viewId, String value) {
        // A null or empty value clears the text.
        return setTextOrDefault(viewId, value, "");
    }

    public BaseViewHolder setTextOrDefault(int viewId, String value, String defaultValue) {
        TextView view = findView(viewId);
        // TextUtils.isEmpty treats null and "" alike, so both show defaultValue.
        view.setText(TextUtils.isEmpty(value) ? defaultValue : value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // GONE rather than INVISIBLE, so a hidden view takes no space in the row.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener clickListener) {
        View view = findView(viewId);
        view.setOnClickListener(clickListener);
        return this;
    }
}
