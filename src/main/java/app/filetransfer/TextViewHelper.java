/*
 * Sets a TextView's text, falling back to a default when the text is null or empty; a null view is
 * left alone.
 */
package app.filetransfer;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * 辅助设置TextView文本
 */
public class TextViewHelper {

    public static StringBuffer buffer = new StringBuffer();

    /**
     * 安全设置TextView值
     */
    public static void setTextOrDefault(TextView textView, String text, String defaultValue) {
        if (textView != null) {
            if (TextUtils.isEmpty(text)) {
                textView.setText(defaultValue);
            } else {
                textView.setText(text);
            }
        }
    }
}
