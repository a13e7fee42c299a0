/*
 * Lets the user rate one order with a star bar, a set of toggleable tags and a short text, then
 * sends all three through CategoryPresenter. The order comes in as a serializable intent extra.
 * Once the presenter is ready it loads the tag list, which comes back through showServiceItems and
 * is rebuilt as chips; each tap keeps selectedTags in step with that tag's enabled flag. The
 * title-bar action submits the star count, selectedTags and content. onRefreshFinished then opens
 * the success screen for request 10011, and whatever comes back ends this screen with result
 * 10001.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.internal.FlowLayout;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.OrderEntity;
import com.brimeza.estar.widget.StarSeekBar;
import com.brimeza.library.activity.BaseMvpActivity;

import app.estar.base.listener.DebouncedClickListener;
import app.util.LogUtils;
import app.car.service.ServiceItemView;
import app.common.model.ToggleState;
import app.personal2.CategoryPresenter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppraiseActivity extends BaseMvpActivity<CategoryPresenter> implements ServiceItemView {

    @BindView(R.id.starSeekBar_service_evaluate)
    public StarSeekBar starSeekBar;

    @BindView(R.id.flowLayout_service_evaluate)
    public FlowLayout  flowLayout;

    @BindView(R.id.et_content_service_evaluate)
    public EditText    etContent;

    @BindView(R.id.tv_count_service_evaluate)
    public TextView    tvCount;

    /**
     * Read from the "dataKey" extra in initView; if the extra is absent this stays null and the
     * submit action does nothing.
     */
    public OrderEntity orderEntity;

    /**
     * Holds the keys of the tags that are currently enabled. showServiceItems clears and refills
     * it on every load, and chip taps add or remove one key at a time.
     */
    public List<String> selectedTags = new CopyOnWriteArrayList<>();

    /**
     * Stays null until the first text change, so a submit with untouched text passes null rather
     * than an empty string.
     */
    public String       content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_appraise;
    }

    @Override
    public void initView() {
        orderEntity = (OrderEntity) getIntent().getSerializableExtra("dataKey");
    }

    @Override
    public void initData(Bundle bundle) {
        setTitleBarWithRightText(true, "服务评价", "提交", new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Without an order there is nothing to submit against, so a tap is ignored and
                // never reaches the presenter.
                if (orderEntity != null) {
                    presenter.submitWithTags(activity, getCurrentUserId(), orderEntity.getId(), orderEntity.getOrderNo(), orderEntity.getOrderStatus(), starSeekBar
                            .getStarCount(), selectedTags, content);
                }
            }
        });
    }

    @Override
    public void initListener() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override public void afterTextChanged(Editable editable) {
                content = editable.toString();
                // Shows the current length against 30; for example, 12 typed characters show
                // "12/30". This listener only reports the length and does not limit it.
                tvCount.setText(content.length() + "/30");
            }
        });
    }

    @Override
    public void onPresenterReady() {
        // The presenter answers through showServiceItems, because this activity is passed in as
        // the view.
        presenter.loadCategories(this, getCurrentUserId());
    }

    @Override
    public void showServiceItems(List<ToggleState> itemlist) {
        // Cleared first so keys from an earlier load never survive a reload, including when the
        // new list is empty.
        selectedTags.clear();
        if (itemlist == null || itemlist.size() == 0) {
            flowLayout.setVisibility(View.GONE);
            return;
        }
        flowLayout.setVisibility(View.VISIBLE);
        // Old chips are removed so that a second load replaces the tags instead of appending to
        // them.
        flowLayout.removeAllViews();
        for (final ToggleState tag : itemlist) {
            final TextView textView = (TextView) View.inflate(flowLayout.getContext(), R.layout.view_service_evaluate, null);
            textView.setText(tag.getKey());
            // Initial background follows the tag's enabled flag, and a tag that arrives enabled is
            // added to selectedTags straight away.
            textView.setBackgroundResource(tag.getEnabled() ? R.drawable.shape_service_evaluate_foc : R.drawable.shape_service_evaluate_nor);
            if (tag.getEnabled()) {
                selectedTags.add(tag.getKey());
            }
            // Captured before any toggle so that deselecting restores the layout's colour. A tag
            // that arrives enabled keeps this colour until its first tap.
            final int defaultTextColor = textView.getCurrentTextColor();
            textView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    LogUtils.logError("点击" + tag.getKey());
                    // The flag lives on the shared ToggleState, so the background, the text colour
                    // and the selectedTags entry all read the same new value.
                    tag.setEnabled(!tag.getEnabled());
                    textView.setBackgroundResource(tag.getEnabled() ? R.drawable.shape_service_evaluate_foc : R.drawable.shape_service_evaluate_nor);
                    // unselected: the layout's original text colour
                    textView.setTextColor(tag.getEnabled() ? Color.BLACK : defaultTextColor);

                    if (tag.getEnabled()) {
                        selectedTags.add(tag.getKey());
                    } else {
                        selectedTags.remove(tag.getKey());
                    }
                }
            });
            flowLayout.addView(textView);
        }
    }

    @Override
    public void onRefreshFinished() {
        gotoActivityForResult(ServiceEvaluateSuccessActivity.class, 10011);
    }

    @Override
    public void onResult(int requestCode, int resultCode, String message) {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the success screen, whatever its codes or data, sets result 10001 and
        // closes this screen.
        setResult(10001, new Intent());
        finish();
    }
}
