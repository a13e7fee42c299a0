/*
 * Bottom dialog offering two actions for a destination: navigate to it or phone the stored number.
 * MapChooseBuilder creates the dialog, keeps the activity and fills the destination, name and
 * phone; the caller then calls showMapChooser, which shows the dialog only when the coordinates
 * are non-zero and at least one map app is installed. initWindow builds the two-row list and
 * initEvents wires taps on it and on the cancel text, so initWindow must run first or adapter is
 * still null.
 */
package com.brimeza.estar.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.maps.model.LatLng;
import com.zendalia.qhclw.R;
import com.brimeza.library.activity.BaseActivity;
import com.brimeza.library.widget.dialog.BaseDialog;

import app.filetransfer.CoordinateUtil;
import app.filetransfer.NaviLauncher;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.ItemClickListener;
import app.ui.selectdate.adapter.MapChooseAdapter;
import app.util.CacheUtils;
import app.util.CommonUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

//选择地图应用弹框
public class MapChooseDialog extends BaseDialog {

    @BindView(R.id.recyclerView_mapDialog)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_cancel_mapDialog)
    public TextView tvCancel;

    public BaseActivity activity;

    /**
     * Null, or a latitude or longitude of exactly 0, makes showMapChooser return without showing
     * anything or giving a message.
     */
    public LatLng destination;//目的地
    public String destinationName;//目的地名称

    public String phoneNumber;//电话预约
    public int defaultNavi;//默认导航应用的类型

    public String amapPackage = "com.autonavi.minimap";//高德地图包名

    /**
     * Filled by showMapChooser from the installed map apps; the list rows come from the fixed
     * labels in initWindow, not from this list.
     */
    public List<String> mapApps;
    public MapChooseAdapter adapter;

    /**
     * Each setter writes straight into the one dialog instance and returns the builder; the
     * activity is kept because showMapChooser queries installed apps through it.
     */
    public static class MapChooseBuilder {
        public MapChooseDialog dialog;

        public MapChooseBuilder(BaseActivity activity) {
            dialog = new MapChooseDialog(activity);
            dialog.activity = activity;
        }

        public MapChooseDialog getDialog() {
            return dialog;
        }

        public MapChooseBuilder withDestinationName(String name) {
            dialog.destinationName = name;
            return this;
        }

        public MapChooseBuilder withDestination(LatLng destination) {
            dialog.destination = destination;
            return this;
        }

        public MapChooseBuilder withPhoneNumber(String phoneNumber) {
            dialog.phoneNumber = phoneNumber;
            return this;
        }

    }

    public MapChooseDialog(BaseActivity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_map_choose;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void initWindow(Window window) {
        defaultNavi = CacheUtils.getInt(getContext(), "navi_default", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Row order fixes the meaning of positions in onItemClick, 0 navigates and 1 phones, so
        // reordering these labels without changing that check swaps the actions.
        adapter = new MapChooseAdapter(getContext(), new ArrayList<String>() {{
            add("导航前往");
            add("电话预约");
        }});
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvents() {
        tvCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                MapChooseDialog.this.cancel();
            }
        });

        adapter.setItemListener(new ItemClickListener<String>() {
            @Override
            public void onItemLongClick(BaseViewHolder holder, String item, int position) {

            }

            // Both actions are triggered by a tap; a long press does nothing.
            @Override
            public void onItemClick(BaseViewHolder holder, String item, int position) {
                if (position == 0) {
                    //导航前往
                    NaviLauncher.navigate(getContext(),destination,destinationName);
                } else if (position == 1) {
                    CommonUtils.callPhone(getContext(), phoneNumber, false);
                }
                // The dialog closes after any tap, including one on a position with no
                // action.
                MapChooseDialog.this.cancel();
            }
        });
    }

    /**
     * Checks run in order: a destination of (0, 116.4) fails the first check and returns silently;
     * otherwise the installed map apps are queried, and a null or empty result shows a toast and
     * cancels instead of showing.
     */
    public void showMapChooser() {

        //判断目的地相关信息
        if (destination == null || destination.latitude == 0 || destination.longitude == 0) {
            return;
        }

        //获取手机上的地图应用
        mapApps = CoordinateUtil.getInstalledMapApps(activity);
        if (mapApps == null || mapApps.size() == 0) {
            ToastUtils.showToast("手机未安装第三方地图客户端");
            cancel();
            return;
        }

        //展示dialog
        show();
    }

}
