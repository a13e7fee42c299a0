/*
 * Stand-in for zyyoona7 PickerView (com.zyyoona7:pickerview, not served by any registry): the
 * selection of an options picker changed; a hidden column gives position -1 and null data.
 */
package com.zyyoona7.picker.listener;

public interface OnOptionsSelectedListener<T> {

    void onOptionsSelected(int opt1Pos, T opt1Data, int opt2Pos, T opt2Data, int opt3Pos, T opt3Data);
}
