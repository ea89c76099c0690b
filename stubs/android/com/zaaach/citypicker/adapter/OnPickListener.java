// Stand-in for CityPicker (com.zaaach:citypicker): what the picker reports.
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
    void onPick(int position, City data);

    /** The picker was closed without a choice. */
    void onCancel();

    /** The user asked to locate; the answer comes back through CityPicker.locateComplete. */
    void onLocate();
}
