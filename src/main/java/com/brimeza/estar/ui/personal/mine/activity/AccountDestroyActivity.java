/*
 * Final page of the account deletion flow. The button sends the user ID and mobile number to the
 * presenter's bindAccount, and the outcome comes back through the view callbacks. On success,
 * showCommentSuccess shows a confirm-only prompt, posts a ModelConstants event and closes the
 * page. onResult sends message 616 to AccountDestroyFailActivity with the server text and shows
 * any other message as a toast.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;

import app.mall.presenter.AccountBindPresenter;
import app.mall.order.OrderCommentView;
import app.estar.base.listener.DebouncedClickListener;
import app.model.ModelConstants;
import app.util.EventBusUtils;
import androidx.annotation.Keep;

@Keep
public class AccountDestroyActivity extends BaseMvpActivity<AccountBindPresenter> implements OrderCommentView {

    @BindView(R.id.btn_destroy_account_destroy)
    public Button btnDestroy;

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("注销账号");
    }

    @Override
    public void initListener() {
        btnDestroy.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                presenter.bindAccount(activity, getCurrentUserId(), getMobile());
            }
        });
    }

    @Override
    public void onPresenterReady() {
    }

    /**
     * The dialog cannot be cancelled and has no cancel button. The work happens in onConfirm, so the
     * page finishes when the dialog is confirmed.
     */
    @Override
    public void showCommentSuccess() {
        new PromptDialog.PromptBuilder(activity)
                .message("注销账号申请提交成功，7天后系统将自动注销")
                .gravity(Gravity.START)
                .cancelVisible(false)
                .cancelable(false)
                .listener(new BaseDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        EventBusUtils.post(new ModelConstants());
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                })
                .build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_destroy;
    }

    @Override
    public void onResult(int resultCode, int msgId, String errorMsg) {
        // Only resultCode 0 is handled; any other result code leaves the page unchanged and shows
        // no message.
        if (resultCode == 0) {
            // Message 616 passes errorMsg to the failure page under "dataKey", where
            // AccountDestroyFailActivity reads it as the reason text; finishing keeps back
            // navigation from returning here.
            if (msgId == 616) {
                gotoActivityWithExtra(AccountDestroyFailActivity.class, "dataKey", errorMsg);
                finish();
            } else {
                // Any other message ID with code 0 just toasts errorMsg and leaves the page open
                // for another attempt.
                showToast(errorMsg);
            }
        }
    }
}
