// Stand-in for LoopView (com.weigan:loopview): a wheel picker, built on the platform NumberPicker.
package com.weigan.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A looping wheel of text items. The listener hears the index the wheel settles on: after a
 * scroll or fling stops, after a step of the arrow keys, or after {@link #setValue}.
 */
public class LoopView extends NumberPicker {

    private OnItemSelectedListener listener;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private int reported = -1;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                report();
            }
        });
        setOnScrollListener((view, state) -> {
            scrollState = state;
            if (state == OnScrollListener.SCROLL_STATE_IDLE) {
                report();
            }
        });
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the items, the first one selected, and reports index 0 to the listener. */
    public void setItems(List<String> items) {
        // Displayed values must never be fewer than the range, so clear them first.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        setWrapSelectorWheel(true);
        reported = -1;
        setValue(0);
    }

    /** Selects an index and reports it, as a settled scroll would. */
    @Override
    public void setValue(int value) {
        super.setValue(value);
        report();
    }

    private void report() {
        int index = getValue();
        if (index != reported && listener != null) {
            reported = index;
            listener.onItemSelected(index);
        }
    }
}
