/*
 * Loads the messages of one type through TestPresenter and shows them in a SystemMessageAdapter
 * list, with no paging, refresh, selection or caching. initData reads the type from the same
 * "dataTypeKey" argument that MessageSystemFragment.newInstance writes. loadData sends the
 * request, and showSystemMessages replaces the adapter contents with each result.
 */
package com.brimeza.estar.ui.personal.vehicle.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.MessageSystemEntity;
import com.brimeza.library.widget.CustomLinearLayoutManager;

import app.fragment.BasePresenterFragment;
import app.info.adapter.SystemMessageAdapter;
import app.personal.presenter.MessageSystemListView;
import app.core.main.presenter.personal.vehicle.TestPresenter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TestFragment extends BasePresenterFragment<TestPresenter> implements MessageSystemListView, SystemMessageAdapter.MessageClickListener {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public int dataType;
    public SystemMessageAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            dataType = getArguments().getInt("dataTypeKey");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        adapter = new SystemMessageAdapter(activity, new CopyOnWriteArrayList<>(), this);
        // stackFromEnd false lays the list out from the top, so the first message appears at the
        // top of the screen.
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(activity);
        manager.setStackFromEnd(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // The response arrives through showSystemMessages; errors go to onResult, which does
        // nothing here.
        presenter.loadMessages(activity, dataType);
    }

    @Override
    public void initListener() {

    }

    /**
     * 测试页不显示错误状态
     */
    @Override
    public void onResult(int requestCode, int resultCode, String message) {

    }

    @Override
    public void showSystemMessages(List<MessageSystemEntity> list) {
        // Each result replaces the whole list rather than appending to it.
        adapter.setData(list);
    }

    @Override
    public void onMessageClick(MessageSystemEntity entity, int position) {

    }
}
