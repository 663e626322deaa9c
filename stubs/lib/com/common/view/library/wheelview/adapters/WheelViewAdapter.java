// Stand-in for the WheelView part of the com.common.view.library UI library, which no registry serves.
package com.common.view.library.wheelview.adapters;

import android.view.View;
import android.view.ViewGroup;

/** The rows of a wheel. */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
