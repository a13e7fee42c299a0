/*
 * Shows a numeric code as a row of bordered boxes, one per digit, with a transparent, full-size
 * EditText over them that takes the real input. initViews builds the boxes first and the EditText
 * second, so the EditText sits on top and gets touches. Its text and background are transparent,
 * so only the boxes show the digits. Each text change runs showCode to copy the characters into
 * the boxes, then tells the listener whether the code is full and, when it is, passes the whole
 * code. Tapping the frame moves focus to the EditText.
 */
package com.brimeza.estar.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 验证码输入框：一排方格显示已输入的数字，背后是一个透明的 EditText 接收输入；
 * 输满 codeLength 位时回调 onInputComplete。
 */
public class SecurityCodeView extends FrameLayout {

    public static final int DEFAULT_LENGTH = 6;

    /**
     * Read once in initViews during construction, where it sizes both the box array and the
     * EditText's length filter; the number of boxes is fixed after that.
     */
    public int codeLength = DEFAULT_LENGTH;
    public EditText editText;
    public LinearLayout boxContainer;
    public TextView[] boxes;
    public InputCompleteListener inputCompleteListener;

    public interface InputCompleteListener {
        /**
         * 输入内容变化
         *
         * @param value 是否已输满
         */
        void onInputChanged(boolean value);

        /**
         * 输入完成
         */
        void onInputComplete(String code);
    }

    public SecurityCodeView(Context context) {
        this(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecurityCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Converts dp to pixels by hand: at density 3, each box is 132 px tall, with 12 px side
        // margins and a 12 px corner radius.
        float density = context.getResources().getDisplayMetrics().density;
        boxContainer = new LinearLayout(context);
        boxContainer.setOrientation(LinearLayout.HORIZONTAL);
        boxes = new TextView[codeLength];
        int boxSize = (int) (44 * density);
        for (int i = 0; i < codeLength; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(0xFF212121);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.TRANSPARENT);
            // The stroke is at least 1 px, so a density below 1 (such as 0.75) still gives a
            // visible border.
            background.setStroke((int) Math.max(1, density), 0xFFBDBDBD);
            background.setCornerRadius(4 * density);
            box.setBackground(background);
            // Width 0 with weight 1 splits the row evenly, so each box gets an equal share of the
            // width whatever codeLength is.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, boxSize, 1f);
            int margin = (int) (4 * density);
            params.setMargins(margin, 0, margin, 0);
            boxContainer.addView(box, params);
            boxes[i] = box;
        }
        addView(boxContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter keeps the input to at most codeLength characters, matching the number
        // of boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        editText.setCursorVisible(false);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        // Long press is turned off, so the invisible field offers no long-press action menu.
        editText.setLongClickable(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                showCode(code);
                // Because of the length filter, complete means exactly codeLength digits;
                // onInputComplete then fires on every change that leaves the text full, not only
                // the first one.
                boolean complete = code.length() >= codeLength;
                // Without a listener the boxes still update; only the callbacks are skipped.
                if (inputCompleteListener != null) {
                    inputCompleteListener.onInputChanged(complete);
                    if (complete) {
                        inputCompleteListener.onInputComplete(code);
                    }
                }
            }
        });
        // Added after boxContainer, so it is drawn above the boxes and covers the whole frame for
        // touches.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
            }
        });
    }

    /**
     * Fills box i with the i-th character, or clears it when the code is shorter: "123" with six
     * boxes shows 1, 2, 3 and three empty boxes. The loop runs over boxes.length, so characters
     * past the last box are not shown.
     */
    public final void showCode(String code) {
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public String getEditContent() {
        return editText.getText().toString();
    }

    /**
     * 清空已输入的内容
     */
    public void clearEditText() {
        // Empty text goes through the TextWatcher, so the boxes clear and the listener gets
        // onInputChanged(false).
        editText.setText("");
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }
}
