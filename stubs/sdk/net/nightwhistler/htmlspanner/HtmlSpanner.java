/*
 * Stand-in for HtmlSpanner (com.github.NightWhistler:HtmlSpanner, not served by any registry):
 * turns HTML into a Spannable with androidx.core's HtmlCompat.
 */
package net.nightwhistler.htmlspanner;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import androidx.core.text.HtmlCompat;

public class HtmlSpanner {

    public HtmlSpanner() {
    }

    public Spannable fromHtml(String html) {
        if (html == null) {
            return new SpannableStringBuilder();
        }
        SpannableStringBuilder result = new SpannableStringBuilder(
                HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        // HtmlSpanner 不会在末尾留下段落换行
        int end = result.length();
        while (end > 0 && Character.isWhitespace(result.charAt(end - 1))) {
            end--;
        }
        result.delete(end, result.length());
        return result;
    }
}
