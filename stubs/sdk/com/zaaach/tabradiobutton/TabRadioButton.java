/*
 * Stand-in for TabRadioButton (com.zaaach:tabradiobutton, not served by any registry):
 * a RadioButton used as a bottom tab: no radio circle, icon on top, text centred below.
 */
package com.zaaach.tabradiobutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;

public class TabRadioButton extends AppCompatRadioButton {

    public TabRadioButton(Context context) {
        this(context, null);
    }

    public TabRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.radioButtonStyle);
    }

    public TabRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
    }
}
