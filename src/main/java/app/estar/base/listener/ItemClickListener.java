/*
 * Generic callbacks for taps and long presses on a list item, each passing its view holder, the
 * item and its position.
 */
package app.estar.base.listener;

import app.estar.base.adapter.BaseViewHolder;

public interface ItemClickListener<T> {

    void onItemClick(BaseViewHolder baseViewHolder, T item, int position);

    void onItemLongClick(BaseViewHolder baseViewHolder, T item, int position);
}
