/*
 * Forwards a click to onDebouncedClick only when more than minInterval milliseconds, 600 by
 * default, have passed since the last forwarded click.
 */
package app.estar.base.listener;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public long lastClickTime;

    public long minInterval = 600L;

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - lastClickTime > minInterval) {
            onDebouncedClick(v);
            // The time is stamped after the callback returns, so time spent inside
            // onDebouncedClick also counts toward the interval.
            lastClickTime = System.currentTimeMillis();
        }
    }

    public abstract void onDebouncedClick(View v);
}
