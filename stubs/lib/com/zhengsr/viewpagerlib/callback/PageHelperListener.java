// Stand-in for the ViewPagerHelper library (com.zhengsr.viewpagerlib), which no registry serves.
package com.zhengsr.viewpagerlib.callback;

import android.view.View;

/** Binds one page's inflated view to its data object. */
public interface PageHelperListener<T> {
    void getItemView(View view, T data);
}
