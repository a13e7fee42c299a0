package com.brimeza.estar.ui.personal.mine.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.library.activity.BaseActivity;

import app.personal.adapter2.NavigateAdapter;
import app.filetransfer.NaviLauncher;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.ItemClickListener;
import app.util.CacheUtils;

import java.util.ArrayList;

/**
 * 导航设置
 */

@skin.support.annotation.Skinable
public class NavigateActivity extends BaseActivity {

    @BindView(R.id.recyclerview_navigate)
    public RecyclerView recyclerView;

    /**
     * Index of the chosen map app in the list built in initView: 0, 1 or 2.
     */
    public int naviIndex;

    public NavigateAdapter adapter;

    @Override
    public void initView() {
        // Defaults to 0, the first list entry, when no choice was ever saved under "navi_default".
        naviIndex = CacheUtils.getInt(this , "navi_default" , 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_navigate;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("导航设置");
        recyclerView.setLayoutManager(new LinearLayoutManager(this , LinearLayoutManager.VERTICAL , false));
        // List order matters: the position passed to NaviLauncher.setDefaultNavi and the stored index
        // both refer to these entries by position.
        adapter = new NavigateAdapter(this , new ArrayList<String>() {{
            add("高德地图");
            add("百度地图");
            add("腾讯地图");
        }} , naviIndex);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setItemListener(new ItemClickListener<String>() {
            @Override
            public void onItemClick(BaseViewHolder holder , String item , int position) {
            }

            // A long press only moves the selection when the matching map app is installed; otherwise the
            // current choice stays.
            @Override
            public void onItemLongClick(BaseViewHolder holder , String item , int position) {
                if (NaviLauncher.setDefaultNavi(activity , position)) {
                    // setDefaultNavi has already saved the new index under "navi_default"; here
                    // only the field and adapter are updated.
                    naviIndex = position;
                    adapter.setSelectedPosition(naviIndex);
                    // Full refresh so the previously selected row also redraws as unselected.
                    adapter.notifyDataSetChanged();
                }
            }

        });
    }
}
