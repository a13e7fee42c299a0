/*
 * Lenient number parsing that never throws: parseDouble returns 0 for null or unparsable text,
 * while parseFloat returns a caller-chosen default for empty or bad input.
 */
package app.filetransfer;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class NumberUtils {
    public static DecimalFormat decimalFormat = new DecimalFormat();
    /**
     * 解析字符串浮点数(容错处理)，为null或解析失败时返回0
     */
    public static double parseDouble(String dataStr) {
        double number = 0;
        if (dataStr == null){
            return 0;
        }
        try {
            // Every exception is swallowed, so "abc" yields 0 and cannot be told apart from a real
            // "0".
            number = Double.valueOf(dataStr);
        } catch (Exception e) {
        }
        return number;
    }

    /**
     * 解析浮点数，为空或解析失败时返回默认值
     */
    public static float parseFloat(String data,float def){
        // Null and "" both return def through TextUtils.isEmpty.
        float result = def;
        if(TextUtils.isEmpty(data)){
            return def;
        }
        try{
            // On bad input such as "1.5x" the stack trace is printed and def is returned.
            result = Float.parseFloat(data);
        }catch(NumberFormatException e){
            e.printStackTrace();
        }
        return result;
    }
}
