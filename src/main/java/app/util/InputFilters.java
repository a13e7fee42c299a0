/*
 * Supplies Android InputFilters for text fields: two drop single characters, either ones that are
 * not valid in XML or ones whose Unicode category is above LETTER_NUMBER, and one accepts numeric
 * text only when the resulting value lies in a range or could still reach it. Under the
 * InputFilter contract, null keeps the edit as typed and any returned sequence replaces the
 * inserted text. The two character filters keep the source spans only when no character was
 * removed.
 */
package app.util;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public class InputFilters {

    //TextView拦截非法字符
    public static InputFilter createXmlCharFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuffer buffer = new StringBuffer();
                for (int i = start; i < end; i++) {
                    char codePoint = source.charAt(i);
                    // A high surrogate counts as invalid, and the extra i++ also drops its low
                    // surrogate, so an emoji is removed whole; an ordinary char after a control
                    // character is dropped too, turning x, a control char, then yz into xz.
                    if (!isInvalidXmlChar(codePoint)) {
                        buffer.append(codePoint);
                    } else {
                        //跳过非法字符后面的一个字符
                        i++;
                    }
                }

                //保留原有的Span
                if (source instanceof Spanned && buffer.length() == end - start) {
                    SpannableString sp = new SpannableString(buffer);
                    // The spans are copied by source offsets, so only when no character was removed.
                    TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                    return sp;
                } else {
                    // Returning a plain StringBuffer drops any styling of the inserted text.
                    return buffer;
                }
            }
        };
    }

    /**
     * 过滤特殊类别的字符（空白、控制符、代理对、标点、符号等）
     * @return
     */
    public static InputFilter createSpecialCharFilter(){
        return new InputFilter(){
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                StringBuffer buffer = new StringBuffer();
                for (int i = start; i < end; i++) {
                    char codePoint = source.charAt(i);

                    // Each char is judged alone, so both halves of a surrogate pair (category 19)
                    // are removed.
                    if (!isSpecialCharType(codePoint)) {
                        buffer.append(codePoint);
                    }
                }

                if (source instanceof Spanned && buffer.length() == end - start) {
                    SpannableString sp = new SpannableString(buffer);
                    TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                    return sp;
                } else {
                    return buffer;
                }
            }
        };
    }

    /**
     *  字符类别大于Character.LETTER_NUMBER（如空白、控制符、代理对、标点、符号）时视为特殊字符
     *
     * @return
     */
    public static boolean isSpecialCharType(char c){
        // Categories 1 to 10 (letters, marks, digits, letter numbers) and 0 (unassigned) pass; 11
        // (OTHER_NUMBER, such as superscript two), 12 (space), 15 (control), 19 (surrogate) and
        // all punctuation and symbol categories are filtered.
        if(Character.getType(c) > 10)
            return true;
        else
            return false;
    }

    /**
     * min and max may come in either order; every comparison goes through isInRange or Math.min
     * and Math.max.
     */
    public static InputFilter createRangeNumberFilter(final float min, final float max){
        return new InputFilter() {
            /**
             * source：新输入的字符串
             * start：新输入的字符串起始下标，一般为0
             * end：新输入的字符串终点下标，一般为source长度-1
             * dest：输入之前文本框内容
             * dstart：原内容起始坐标，一般为0
             * dend：原内容终点坐标，一般为dest长度-1
             */
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                try {
                    //这里的判断意思是，如果第一位输入的是“.”，默认补“0”
                    if(source.equals(".") && dest.toString().length()==0) {
                        // "0." replaces the dot and is returned without a range check.
                        return "0.";
                    }

                    //这里的dest就是输入之前文本框内容,判断是否有“.”，已有两位小数时不再接受输入
                    if (dest.toString().contains(".")) {
                        int index = dest.toString().indexOf(".");
                        String subString = dest.toString().substring(index);

                        // dest "1.25" gives ".25" of length 3, so a third decimal is refused; text
                        // typed before the dot is still accepted.
                        if(subString.length() == 3 && dstart > index) {
                            return "";
                        }
                    }

                    //source是新输入的字符串，dest是之前输入的字符串
                    String dValue = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                    // The new text is placed at the cursor position, so the value checked is the
                    // one the field would hold.
                    float input = Float.valueOf(dValue);

                    // A value inside the range keeps the edit as typed.
                    if (isInRange(min, max, input)) {
                        return null;
                    }

                    // A whole number below the range is kept while more digits can still bring it
                    // into range ("1" towards a minimum of 10); a leading 0 never can.
                    if (input > 0 && input < Math.min(min, max) && !dValue.contains(".")) {
                        // With range 50 to 60, "5" is kept because 50 to 59 reaches 50, while "7"
                        // is refused because 70 already exceeds 60 and the loop never runs.
                        for (float from = input * 10, to = from + 9; from <= Math.max(min, max); from *= 10, to = to * 10 + 9) {
                            if (to >= Math.min(min, max)) {
                                return null;
                            }
                        }
                    }

                } catch (Exception nfe) {
                }
                // Insertions are refused by returning an empty replacement, but a deletion's
                // source is already empty, so a deletion that leaves unparsable text such as an
                // empty field still goes through.
                return "";
            }
        };
    }

    //判断字符是否为XML中的非法字符（'\0'不算）
    public static boolean isInvalidXmlChar(char c) {
        // True for control characters below a space other than \0, \t, \n and \r, for the
        // surrogate range D800 to DFFF, and for FFFE and FFFF.
        return c != '\0' && c != '\t' && c != '\n' && c != '\r' && (c < ' ' || c > '\ud7ff') && (c < '\ue000' || c > '\ufffd') && (c < 0x10000 || c > 0x10FFFF);
    }

    public static boolean isInRange(float a, float b, float c) {
        // Both ends are inclusive and bound order does not matter: isInRange(10, 1, 5) and
        // isInRange(1, 10, 5) are both true.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
