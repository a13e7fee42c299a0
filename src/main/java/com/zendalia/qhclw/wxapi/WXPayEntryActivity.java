/*
 * Receives WeChat payment results. onCreate and onNewIntent both pass their intent to the SDK,
 * which calls onResp. A successful payment posts PushCustomEvent(11011) on the event bus for other
 * screens, a failure is shown as a toast, and the activity closes after every response.
 */
package com.zendalia.qhclw.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brimeza.library.entity.event.PushCustomEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.EventBusUtils;
import app.util.LogUtils;
import app.util.ToastUtils;

/**
 * 微信支付回调界面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * This object is created in onCreate and reused by onNewIntent, so a new intent depends on
	 * onCreate having run.
	 */
	public IWXAPI wxApi;                   // 微信专用Api

	/**
	 * 创建回调
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化微信提供的Api对象
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");



		//handleIntent方法处理结果的触发以及类型的判断并执行IWXAPIEventHandler中的onResp回调
    	wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest intent, not the one that
		// started the activity.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	/** 请求回调 */
	@Override
	public void onReq(final BaseReq req) {

	}

	/** 响应回调 */
	@Override
	public void onResp(final BaseResp resp) {
		LogUtils.logError("微信支付结果type:"+resp.getType()+",状态码:" + resp.errCode);
		// 5：微信支付的返回
		if (resp.getType() == 5) {
			switch (resp.errCode) {
				case 0:
					LogUtils.logError("微信支付成功");


					// Only the success case posts an event, so subscribers learn of success alone;
					// failures reach the user only as toasts.
					EventBusUtils.post(new PushCustomEvent(11011));
					break;
				case -1:
					ToastUtils.showToast("支付失败");
					break;
				case -2:
					ToastUtils.showToast("支付已取消");
					break;
				default:
					ToastUtils.showToast("支付出错");
					break;
			}
		}
		// The activity finishes for every response, including types other than 5.
		finish();

	}




}
