/*
 * Decides where the user goes after launch. initView exits the app on a rooted device or an
 * emulator. Otherwise, a pool task reads the cached version flag and stored user, sets loggedIn,
 * the default vehicle and the skin, then posts to the handler after 500 ms. The handler opens the
 * main screen for the enterprise or private-car version, or the guide or login screen when no one
 * is logged in, and then finishes the splash. onDestroy releases the handler and shuts the pool
 * down.
 */
package com.brimeza.estar.ui.splash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.zendalia.qhclw.R;
import com.brimeza.estar.ui.enterprise.main.activity.EnterpriseMainActivity;
import com.brimeza.estar.ui.login.activity.LoginRegisterActivity;
import com.brimeza.estar.ui.personal.main.activity.PersonalMainActivity;
import com.brimeza.estar.ui.tram.main.activity.TramMainActivity;
import com.brimeza.library.activity.BaseActivity;
import com.brimeza.library.entity.BaseUserEntity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.entity.event.PushCustomEvent;
import com.snail.antifake.jni.EmulatorDetectUtil;

import app.util.ActivityStack;
import app.util.CacheUtils;
import app.util.LogUtils;
import lib.common.core.util.RootUtils;
import app.util.ThreadPoolManager;
import app.util.WeakActivityHandler;

import skin.support.SkinCompatManager;

public class SplashActivity extends BaseActivity {
	public PushCustomEvent pushMsgData;
	public boolean loginVersionFlag = false;//记录企业or私家登录
	public boolean loggedIn; //登录记录
	public VehicleDefaultEntity.DefaultVehicle defaultVehicle;//默认车

	public WeakActivityHandler handler = new WeakActivityHandler(this) {
		@Override
		public void onMessage(Message msg) {
			if (loggedIn) {
				Intent intent;
				// In the private-car version, a default vehicle whose device type is not 5 opens
				// PersonalMainActivity, while type 5 or no default vehicle keeps TramMainActivity;
				// for example, device type 3 opens the personal screen.
				if (loginVersionFlag) {
					Class clz = TramMainActivity.class;
					if (defaultVehicle != null) {
						int deviceType = defaultVehicle.getDeviceType();
						if (deviceType != 5) {
							clz = PersonalMainActivity.class;
						}
					}
					intent = new Intent(SplashActivity.this,clz);
				} else {
					intent = new Intent(SplashActivity.this, EnterpriseMainActivity.class);
				}
				// The extras always carry appUpdateInfoKey as true. They carry the push payload
				// only when the pool task read one from the launching intent, which it does only
				// for a logged-in user.
				intent.putExtra("appUpdateInfoKey", true);
				if(pushMsgData != null) {
					intent.putExtra("pushMsgDataKey", pushMsgData);
				}
				startActivity(intent);
			} else {
				// 首次启动先看引导页，引导页"立即体验"写入appSplash=false后直接去登录
				gotoActivity(CacheUtils.getBoolean(activity, "appSplash", true) ? GuideActivity.class : LoginRegisterActivity.class);
			}
			// Finishing after either branch removes the splash from the back stack.
			finish();
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	public void initView() {
		// 判断手机是否root
		boolean isDeviceRooted = RootUtils.isDeviceRooted();

		//判断是否在模拟器运行
		boolean isEmulator = EmulatorDetectUtil.isEmulator(this);
		LogUtils.logError("isEmulator:"+isEmulator+" ,isDeviceRooted:"+isDeviceRooted);
		if (isDeviceRooted || isEmulator){
			ActivityStack.exitApp();
		}else {
			ThreadPoolManager.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					loginVersionFlag = CacheUtils.getBoolean(activity, "loginVersionKey",
							true);
					//false 企业版，true 私家车版
					if (loginVersionFlag) {
						PersonalUserEntity user = getPersonalUser();
						if (user != null) {
							defaultVehicle= user.getDefaultvehicle();
							// A user counts as logged in only when the user id, mobile, public key
							// and token are all non-empty; a stored user missing any of them goes
							// to the guide or login screen.
							loggedIn = !TextUtils.isEmpty(user.getUserId())
									&& !TextUtils.isEmpty(user.getMobile()) && !TextUtils.isEmpty(user.getPublicKey())
									&& !TextUtils.isEmpty(user.getToken());
							// The skin suffix "light" is chosen only for a default vehicle of
							// device type 5, the same case that opens TramMainActivity, and the
							// choice is cached under skinSuffixKey.
							CacheUtils.putString(SplashActivity.this.activity, "skinSuffixKey",skinSuffix = defaultVehicle != null && defaultVehicle.getDeviceType() == 5 ? "light" : "");
						} else {
							loggedIn = false;
							CacheUtils.putString(SplashActivity.this.activity, "skinSuffixKey",
									skinSuffix = "");
						}
					} else {
						CacheUtils.putString(SplashActivity.this.activity, "skinSuffixKey",
								skinSuffix = "");
						BaseUserEntity user = getEnterpriseUser();
						loggedIn = user != null && !TextUtils.isEmpty(user.getUserId())
								&& !TextUtils.isEmpty(user.getMobile()) && !TextUtils.isEmpty(user.getPublicKey())
								&& !TextUtils.isEmpty(user.getToken());
					}
					if (loggedIn) {
						pushMsgData = (PushCustomEvent) getIntent().getSerializableExtra("pushMsgDataKey");
					}
					SkinCompatManager.getInstance().setSkinStatusBarColorEnable(false);
					//皮肤切换，参数：皮肤资源名称后缀名和皮肤类型
					SkinCompatManager.getInstance().loadSkin(skinSuffix, 1 );
					// The fields above are written before the message is posted, so onMessage
					// reads the values from this run. The delay keeps the splash on screen for
					// half a second after the checks.
					handler.sendEmptyMessageDelayed(1, 500);
				}
			});
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	@Override
	public boolean isPortraitOnly() {
		return false;
	}

	@Override
	public void initListener() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.release();
		}
		ThreadPoolManager.getInstance().shutdown();
	}
}
