// Stand-in for the WheelView part of the com.common.view.library UI library, which no registry serves.
package com.common.view.library.wheelview;

/** Told when a wheel's current item changes. */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
