/*
 * Abstract presenter for TramDataView that declares finance loading by mobile, Bluetooth vehicle
 * unit loading by mobile, vin and vinNumberId, and sending a one-byte command with an open flag.
 */
package app.tram.presenter;

import android.content.Context;

import com.brimeza.library.activity.BaseActivity;

import app.base.BasePresenter;

public abstract class TramDataPresenter extends BasePresenter<TramDataView> {

    /**
     * 加载金融数据
     */
    public abstract void loadFinance(String mobile);

    /**
     * 加载车辆蓝牙（车组）信息
     */
    public abstract void loadBleInfo(Context context, String mobile, String vin, String vinNumberId);

    /**
     * 发送蓝牙指令
     */
    public abstract void sendCommand(BaseActivity activity, byte command, boolean isOpen);
}
