/*
 * Shows a popup next to an anchor view listing SelectEntity names in a vertical RecyclerView and
 * reports which one is tapped. The adapter starts empty and is filled with the given values once
 * the base constructor returns. A tap passes the entity to the Listener and dismisses the popup,
 * and each call to dismiss() also calls the listener's onDismiss.
 */
package app.ui.selectdate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendalia.qhclw.R;
import com.brimeza.library.entity.SelectEntity;

import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.ItemClickListener;
import app.base.popup.BasePopupWindow;
import app.ui.selectdate.adapter.SelectDateAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectDateDialog extends BasePopupWindow{

	public RecyclerView recyclerView;

    public SelectDateAdapter adapter;

    public Listener listener;

    public SelectDateDialog(Activity context, View anchor, List<SelectEntity> values, Listener listener) {
        super(context, anchor, false, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.listener = listener;
        // the adapter is created by initView() during the base constructor
        if(adapter != null){
            // setData copies the values into the adapter's own list, so later changes to the
            // caller's list are not shown.
            adapter.setData(values);
        }
    }

    @Override
    public int getLayoutId(){
        return R.layout.dialog_select_date;
    }

    @Override
    public void initView() {
        setOutsideTouchable(true);
        recyclerView = (RecyclerView) findView(R.id.recyclerView_select_date);
        // Starts with an empty list; the constructor fills it after this runs.
        adapter = new SelectDateAdapter(getContext(), new ArrayList<SelectEntity>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(listener != null){
            listener.onDismiss();
        }
    }

    @Override
    public void initListener() {
        // The long-click callback is empty, but the base adapter still consumes the long press.
        adapter.setItemListener(new ItemClickListener<SelectEntity>() {
            @Override
            public void onItemLongClick(BaseViewHolder vh, SelectEntity city, int position) {
            }

            @Override
            public void onItemClick(BaseViewHolder vh, SelectEntity city, int position) {
                if(listener != null){
                    listener.onSelected(city);
                }
                // Dismissing after the selection means the listener sees onSelected followed by
                // onDismiss.
                dismiss();
            }
        });
    }

    /**
     * Callbacks for the chosen entity and for the popup closing.
     */
    public interface Listener{
        void onSelected(SelectEntity value);
        void onDismiss();
    }
}
