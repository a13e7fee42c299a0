/*
 * Joins the recognised text from a speech recognition JSON result, taking the first candidate word
 * of each entry in the "ws" array.
 */
package app.filetransfer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * des   语音识别Json解析
 */
public class SpeechResultParser {
    /**
     * param    json
     * return   语音识别字符串
     */
    public static String parseSpeechText(String json) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // Expects the shape {"ws":[{"cw":[{"w":"..."}]}]}; e.g. two entries with w "你" and "好"
            // give "你好".
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Only the first candidate is read; an empty cw array throws and ends the loop.
                JSONObject obj = items.getJSONObject(0);
                stringBuffer.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any parse error is printed and caught, so the text joined before the failure is
        // returned, possibly an empty string.
        return stringBuffer.toString();
    }
}
