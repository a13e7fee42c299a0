/*
 * Non-cancelable centered dialog that records one utterance with a cloud speech recognizer, plays
 * a spreading animation meanwhile, and hands the recognized text to a SpeechListener.
 * SpeechBuilder attaches the listener and shows the dialog only after audio and storage
 * permissions are granted. initWindow configures the recognizer from cached preferences through
 * applyParameters, starts listening and starts the animation. The recognizer callbacks share
 * recognizedText and resultHandled: chunks are joined until the last one, then the listener gets
 * the text. The last result, an error and the back key all close the dialog through cancel, which
 * releases the recognizer and stops the animation.
 */
package com.brimeza.estar.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.zendalia.qhclw.R;
import com.brimeza.estar.widget.SpreadView;
import com.brimeza.library.widget.dialog.BaseDialog;

import app.filetransfer.SpeechResultParser;
import app.util.CacheUtils;
import app.util.LogUtils;
import app.util.PermissionHelper;
import app.util.ToastUtils;
import app.permission.PermissionCallback;

import java.util.List;

//显示录音动画等待语音结果的弹框
public class SpeechDialog extends BaseDialog {

    @BindView(R.id.spreadView_speech)
    public SpreadView spreadView;
    @BindView(R.id.tv_tip_speech)
    public TextView tvTipText;

    /**
     * Created in initWindow and stopped, cancelled and destroyed in cancel.
     */
    public SpeechRecognizer recognizer;
    public SpeechListener listener;

    /**
     * Set by callers before the dialog is shown; when null or empty the layout's own tip text
     * stays.
     */
    public String tipText;//底部的提示文本

    /**
     * Null until the first non-empty chunk of a session arrives, then grows by concatenation.
     */
    public String recognizedText;//识别结果...
    /**
     * Result chunks are collected until the last one of a listening session is handled. The
     * flag is reset in onBeginOfSpeech.
     */
    public boolean resultHandled;//是否处理过识别结果数据了


    public interface SpeechListener {
        void onBeginOfSpeech();

        void onEndOfSpeech();

        void onResult(String result);
    }

    public static class SpeechBuilder {
        public SpeechDialog dialog;
        public Activity activity;

        public SpeechBuilder(Activity activity) {
            dialog = new SpeechDialog(activity);
            this.activity = activity;
        }

        public SpeechBuilder withListener(SpeechListener listener) {
            dialog.listener = listener;
            return this;
        }

        /**
         * The dialog is shown only from onGranted; on denial it is never shown and only a toast
         * appears.
         */
        public void requestPermissionsAndShow() {
            PermissionHelper.requestAudioAndStorage(activity, new PermissionCallback() {
                @Override
                public void onGranted(int requestCode) {
                    super.onGranted(requestCode);
                    if (dialog != null) {
                        dialog.show();
                    }
                }

                @Override
                public void onDenied(int requestCode, List<String> deniedPermissions) {
                    super.onDenied(requestCode, deniedPermissions);
                    ToastUtils.showToastRes(R.string.permissions_storage_video);
                }
            });
        }

    }


    public SpeechDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_speech;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void initWindow(Window window) {
        // Touching outside and default back handling cannot close the dialog; the key listener in
        // initEvents and the recognizer callbacks close it through cancel.
        setCancelable(false);
        // Parameters are applied before listening starts, so each session uses the preferences
        // cached at that moment.
        SpeechUtility.createUtility(getContext(), "appid=YOUR_APP_ID");

        // 初始化识别对象
        recognizer = SpeechRecognizer.createRecognizer(getContext(), new InitListener() {
            @Override
            public void onInit(int i) {
                // A failed init only logs the code, resets the animation and shows a toast; the
                // dialog itself stays open.
                if (i != ErrorCode.SUCCESS) {
                    LogUtils.logError("onInit " + i);
                    if (spreadView != null)
                        spreadView.reset();
                    ToastUtils.showToast("语音识别繁忙，请重试");
                }
            }
        });


        //设置语音识别参数
        applyParameters();


        // 开始识别，并设置监听器
        recognizer.startListening(recognizerListener);

        //播放动画
        spreadView.show();

        //底部提示文本
        if (!TextUtils.isEmpty(tipText))
            tvTipText.setText(tipText);

    }


    @Override
    public void initEvents() {
        //捕获dialog的返回键
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts only on the first event of a held back key (repeat count 0) and cancels if
                // showing; returning false leaves the key to default handling, which does not
                // close the dialog because it is not cancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    LogUtils.logError("捕捉返回键了？？？");
                    if (isShowing())
                        cancel();
                    return false;
                } else {
                    return false;
                }
            }
        });
    }


    /**
     * Recognizer and spreadView are null-checked, so cancelling before initWindow has run only
     * dismisses the dialog.
     */
    @Override
    public void cancel() {
        if (recognizer != null) {
            recognizer.stopListening();
            recognizer.cancel();
            recognizer.destroy();
        }
        super.cancel();
        if (spreadView != null) {
            spreadView.reset();
        }
    }

    public RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            LogUtils.logError("onBeginOfSpeech开始说话");
            // Clearing both here starts a fresh session even if an earlier one left text or the
            // handled flag behind.
            recognizedText = null;
            resultHandled = false;
            if (listener != null)
                listener.onBeginOfSpeech();
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            LogUtils.logError("onEndOfSpeech 结束说话");
            if (listener != null)
                listener.onEndOfSpeech();
            // Recording stops once the end of speech is detected and the listener has been
            // notified; the dialog closes when the result or an error arrives.
            if (recognizer != null)
                recognizer.stopListening();
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean islast) {
            LogUtils.logError("语音识别onResult：" + islast + " ," + recognizerResult.getResultString());
            // Chunks that arrive after the last one was handled are dropped.
            if (resultHandled) {
                return;
            }
            // For example, the chunks "hello" and then a last "world。" build "helloworld。", which
            // becomes "helloworld" once full stops are removed; empty chunks are skipped.
            String part = SpeechResultParser.parseSpeechText(recognizerResult.getResultString());
            if (!TextUtils.isEmpty(part))
                recognizedText = recognizedText == null ? part : recognizedText + part;
            // Only the last chunk goes on to deliver the result and close the dialog.
            if (!islast)
                return;
            resultHandled = true;
            LogUtils.logError("语音识别：" + recognizedText);
            // When the text is empty or holds only full stops, nothing is shown or delivered, but
            // the dialog still closes.
            if (!TextUtils.isEmpty(recognizedText)) {
                //去掉句号
                recognizedText = recognizedText.replaceAll("。", "");
                if (!TextUtils.isEmpty(recognizedText)) {
                    ToastUtils.showToast(recognizedText);

                    if (listener != null)
                        listener.onResult(recognizedText);
                }
            }
            if (isShowing())
                cancel();
        }

        @Override
        public void onError(SpeechError speechError) {
            // Any error ends the session without calling the listener's onResult.
            LogUtils.logError("onError " + speechError.getErrorCode());
            if (isShowing())
                cancel();
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };


    /**
     * 参数设置
     */
    public final void applyParameters() {

        // 清空参数
        if (recognizer == null)
            return;

        // Clearing all parameters first keeps settings from an earlier configuration out of this
        // session.
        recognizer.setParameter(SpeechConstant.PARAMS, null);

        // 设置识别引擎
        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置返回结果为json
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");

        // The cached translate flag adds the translation parameters and sets the translation
        // direction in the language branch below.
        boolean translate = CacheUtils.getBoolean(getContext(), "translate", false);

        // 设置是否开启翻译功能，默认不开启
        if (translate) {
            recognizer.setParameter("asr_sch", "1");
            recognizer.setParameter("addcap", "translate");
            recognizer.setParameter("trssrc", "its");
        }

        String lag = CacheUtils.getString(getContext(), "iat_language_preference", "mandarin");
        // Only the exact value "en_us" selects English with no accent; every other value,
        // including the default "mandarin", selects Chinese and is passed on as the accent.
        if (lag.equals("en_us")) {
            // 设置语言
            recognizer.setParameter(SpeechConstant.LANGUAGE, "en_us");
            recognizer.setParameter(SpeechConstant.ACCENT, null);
            if (translate) {
                //原始语种
                recognizer.setParameter("orilang", "en");
                //目标语言
                recognizer.setParameter("translang", "cn");
            }
        } else {
            // 设置语言
            recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            recognizer.setParameter(SpeechConstant.ACCENT, lag);
            if (translate) {
                //原始语种
                recognizer.setParameter("orilang", "cn");
                //目标语言
                recognizer.setParameter("translang", "en");
            }
        }


        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter(SpeechConstant.VAD_BOS, CacheUtils.getString(getContext(), "iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        recognizer.setParameter(SpeechConstant.VAD_EOS, CacheUtils.getString(getContext(), "iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        recognizer.setParameter(SpeechConstant.ASR_PTT, CacheUtils.getString(getContext(), "iat_punc_preference", "1"));

        // 设置音频保存格式和路径
        recognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");

        // The recording is written to external storage, which needs the storage permission that
        // SpeechBuilder requests together with audio.
        recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");

    }

}
