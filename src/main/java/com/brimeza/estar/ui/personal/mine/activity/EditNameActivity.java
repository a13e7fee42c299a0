/*
 * Edits a single text value. The label is chosen by an int type from the "dataTypeKey" extra, and
 * the starting text comes from "dataKey". initData turns the type into the title and hint and
 * opens the keyboard. Confirm trims the text, rejects an empty result with a toast, and otherwise
 * returns it under "dataKey" with result 10001.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.library.activity.BaseActivity;
import com.brimeza.library.widget.ClearEditText;

import app.estar.base.listener.DebouncedClickListener;

@skin.support.annotation.Skinable
public class EditNameActivity extends BaseActivity {

    @BindView(R.id.et_name_editName)
    public ClearEditText etContent;

    @BindView(R.id.btn_confirm_editName)
    public Button btnConfirm;

    // 0:名字 1:爱车昵称 2:车牌
    public int type    = 0;
    public String initialText;


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_name;
    }

    @Override
    public void initView() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras leave initialText empty and type at 0.
            initialText = bundle.getString("dataKey", "");
            type = bundle.getInt("dataTypeKey", 0);
        }
    }

    @Override
    public void initData(Bundle bundle) {
        String fieldName;
        switch (type) {
            case 1:
                fieldName = "爱车昵称";
                break;
            case 2:
                fieldName = "车牌";
                break;
            // Any type other than 1 or 2, including unexpected values, gets the type-0 label.
            default:
                fieldName = "名字";
                break;
        }
        showTitle("设置" + fieldName);
        etContent.setHint("请输入" + fieldName);
        if (!TextUtils.isEmpty(initialText)) {
            etContent.setText(initialText, false);
        }
        showKeyboard(etContent);
    }

    @Override
    public void initListener() {
        btnConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                hideKeyboard();
                String data = etContent.getText()
                        .toString()
                        .trim();
                if (TextUtils.isEmpty(data)) {
                    // The hint is "请输入" plus the field label, so the toast names the field that is
                    // missing. Whitespace-only input also lands here after trim.
                    showToast(etContent.getHint()
                            .toString());
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("dataKey", data);
                setResult(10001, intent);
                finish();
            }
        });
    }
}
