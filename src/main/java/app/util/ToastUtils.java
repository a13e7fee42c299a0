/*
 * Both methods read the application context from BaseApplication and return quietly when it is
 * null.
 */
package app.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.brimeza.library.app.BaseApplication;

/**
 * Short toasts on the application context; an empty text shows nothing.
 */
public class ToastUtils {

    public static void showToast(String text) {
        if (TextUtils.isEmpty(text) || BaseApplication.getContext() == null) {
            return;
        }
        Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The resource string goes through showToast, so a resource whose text is empty shows nothing.
     */
    public static void showToastRes(int resId) {
        if (BaseApplication.getContext() != null) {
            showToast(BaseApplication.getContext().getString(resId));
        }
    }
}
