/*
 * Callbacks reporting when a floating view is hidden or shown for an origin view, and when it
 * scrolls, flings or stops.
 */
package com.renrenix.floatitem;

import android.view.View;

public interface OnFloatViewShowListener {

    void onHideFloatView(View floatView, View originView);

    void onShowFloatView(View floatView, View originView, int height);

    void onScrollFloatView(View floatView);

    void onScrollFlingFloatView(View floatView);

    void onScrollStopFloatView(View floatView);

}
