/*
 * A bottom sheet with one tappable row per FinanceEntity, followed by a cancel row. The builder
 * copies the entities into the dialog's own list, which buildContentView reads during onCreate to
 * create the rows, so entities must be set before show. Tapping a row dismisses the sheet and
 * reports the item with its index. Cancel or an outside tap closes it without any callback.
 */
package com.brimeza.estar.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brimeza.estar.entity.personal.FinanceEntity;

import app.estar.base.listener.DebouncedClickListener;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 金融服务弹框：每个 FinanceEntity 一行（显示 title），点击一行关闭弹框并回调 onItemClick。
 */
public class FinanceDialog extends Dialog {

    public interface FinanceItemClickListener {
        void onItemClick(FinanceEntity item, int position);
    }

    public static class FinanceDialogBuilder {
        public FinanceDialog dialog;

        public FinanceDialogBuilder(Activity activity) {
            dialog = new FinanceDialog(activity);
        }

        public FinanceDialogBuilder setEntities(List<FinanceEntity> entities) {
            // Clears first, so a repeated call replaces the entries rather than adding to them;
            // null leaves the list empty. The elements are copied into the dialog's own list, not
            // the caller's list object.
            dialog.entities.clear();
            if (entities != null) {
                dialog.entities.addAll(entities);
            }
            return this;
        }

        public FinanceDialogBuilder setListener(FinanceItemClickListener listener) {
            dialog.listener = listener;
            return this;
        }

        public FinanceDialog getDialog() {
            return dialog;
        }

        public FinanceDialog show() {
            // Skips show while the activity is finishing; the unshown dialog is still returned.
            if (!dialog.activity.isFinishing()) {
                dialog.show();
            }
            return dialog;
        }
    }

    public Activity activity;
    public List<FinanceEntity> entities = new ArrayList<>();
    public FinanceItemClickListener listener;

    public FinanceDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContentView());
        // Outside taps cancel the sheet, and no listener is told.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Bottom gravity with MATCH_PARENT width makes a full-width sheet along the screen's
            // bottom edge.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public final View buildContentView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        float radius = ScreenUtils.dpToPx(10);
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two top corners are rounded.
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        root.setBackground(background);
        root.setPadding(0, ScreenUtils.dpToPx(8), 0, ScreenUtils.dpToPx(8));

        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // An empty list yields only the cancel row.
        for (int i = 0; i < entities.size(); i++) {
            final FinanceEntity item = entities.get(i);
            // These final copies let each anonymous listener capture its own item and index.
            final int position = i;
            // A null entity or null title shows an empty row, which is still tappable and passes
            // the null item to the listener.
            TextView row = buildRow(item == null || item.getTitle() == null ? "" : item.getTitle(), 0xFF212121);
            row.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(item, position);
                    }
                }
            });
            // Each row has a fixed height of 50 dp, and the ScrollView lets a long list scroll.
            list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(50)));
        }
        scrollView.addView(list);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView cancel = buildRow("取消", 0xFF757575);
        cancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // No cancel listener is set, so this just closes the sheet.
                cancel();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(50)));
        return root;
    }

    public final TextView buildRow(String text, int color) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(color);
        row.setGravity(Gravity.CENTER);
        return row;
    }
}
