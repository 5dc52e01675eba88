// Stand-in for LoopView's OnItemSelectedListener (com.weigan:loopview).
package com.weigan.loopview;

/** Hears the item a LoopView settles on. */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
