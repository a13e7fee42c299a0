/*
 * Stateless static helpers shared across screens: phone-number checks and masking, building and
 * parsing query strings, decimal formatting for amounts, and a few system-service actions
 * (clipboard, dialing, GPS check). buildUrl and parseUrlParams both go through the private
 * encode/decode pair. If UTF-8 coding throws, that pair falls back to the raw text, so neither
 * method throws on odd input. The money helpers start from BigDecimal.valueOf, which uses the
 * double's shortest decimal text, so 0.1 is taken as exactly 0.1.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Small shared helpers: phone numbers, URLs, money and number formatting, clipboard, dialing.
 */
public class CommonUtils {

    /**
     * Eleven digits: a leading 1, a second digit from 3 to 9, then nine more. The anchors make the
     * whole string match, so any prefix or spaces fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    /**
     * 138****0001 for an 11-digit number; anything else is returned as it is.
     */
    public static String maskPhoneNumber(String mobile) {
        // Null becomes an empty string, and any length other than 11 skips masking, so a partly
        // typed number is shown in full.
        if (mobile == null || mobile.length() != 11) {
            return mobile == null ? "" : mobile;
        }
        // Keeps the first three and the last four digits, for example 13800000001 becomes
        // 138****0001.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * Appends the parameters, URL-encoded, as the query string.
     */
    public static String buildUrl(String url, Map<String, ?> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // When the URL already has a query, the new parameters follow an '&'. Their order is the
        // map's iteration order.
        sb.append(url.contains("?") ? "&" : "?");
        boolean first = true;
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            // Null values are sent as an empty value (key=) rather than dropped. Keys and values
            // are form-encoded, so a space becomes '+'.
            sb.append(encode(entry.getKey())).append('=')
                    .append(encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue())));
        }
        return sb.toString();
    }

    /**
     * The query parameters of a URL (or of a bare "a=1&b=2" string), decoded.
     */
    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        // Everything after the first '?' is the query. Without a '?' the whole string is treated
        // as the query, so "a=1&b=2" parses directly.
        String query = url.contains("?") ? url.substring(url.indexOf('?') + 1) : url;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or with an empty key (eq is 0) are skipped. A repeated key keeps
            // its last value but stays at the position where LinkedHashMap first saw it.
            if (eq > 0) {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    public static String formatDecimal(double value, int scale) {
        // Rounds the decimal text with HALF_UP, so formatDecimal(2.345, 2) gives "2.35".
        // toPlainString avoids exponent notation for very large or very small values.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatTwoDigits(int value) {
        // Pads 0 to 9 to two characters, so 7 gives "07". Values of 10 and above are returned
        // unchanged.
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * price - discount, exact to the cent.
     */
    public static double subtract(double price, double discount) {
        // The subtraction is exact in decimal, so 0.3 minus 0.1 gives 0.2, where plain double
        // arithmetic gives 0.19999999999999998. The result goes back to a double, so trailing
        // zeros are lost.
        return BigDecimal.valueOf(price).subtract(BigDecimal.valueOf(discount)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static String subtractFormatted(double price, double discount) {
        // Rescaling restores the zeros the double dropped: 10.5 minus 0.5 is 10.0 as a double and
        // is printed as "10.00".
        return BigDecimal.valueOf(subtract(price, discount)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Shows the password when hidden and hides it when shown; returns whether it is now shown.
     * With moveCursorToEnd the cursor goes after the last character.
     */
    public static boolean togglePasswordVisibility(EditText editText, boolean moveCursorToEnd) {
        // Anything other than the plain-text method, including no method at all, counts as hidden,
        // so the first call on a fresh field shows the text.
        boolean visible = !(editText.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        editText.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        if (moveCursorToEnd) {
            // The length of the text is the position just past the last character.
            editText.setSelection(editText.getText().length());
        }
        return visible;
    }

    public static boolean copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns false without touching the clipboard when the service is unavailable or the text
        // is null. An empty string is still copied.
        if (clipboard == null || text == null) {
            return false;
        }
        // The label "text" only describes the clip. The pasted content is the plain text.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    /**
     * Opens the dialer with the number, or dials it at once when callDirectly.
     */
    public static void callPhone(Context context, String phone, boolean callDirectly) {
        // ACTION_CALL places the call at once and needs the CALL_PHONE permission. ACTION_DIAL
        // only fills in the dialer. A SecurityException, or having no app to handle the intent, is
        // caught below and only logged.
        Intent intent = new Intent(callDirectly ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a context that is not an Activity, such as the application context, start
        // the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.logError("拨打电话失败: " + e);
        }
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS off. Only the GPS provider is checked, not
        // network location.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private static String encode(String s) {
        try {
            // On failure the input is returned as it is, so the URL still gets built.
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String decode(String s) {
        try {
            // URLDecoder throws on a malformed escape such as a stray '%'. Catching it here leaves
            // that key or value as raw text instead of failing the whole parse.
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
