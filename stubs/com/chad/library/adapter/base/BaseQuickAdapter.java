// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter
// (com.github.CymChad:BaseRecyclerViewAdapterHelper): a RecyclerView adapter over a list.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each item of a list in a row inflated from one layout; subclasses fill a row in
 * {@link #convert}. The list is kept by reference, so changes to it show after a notify call.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    /** The context of the RecyclerView, set when the first row is made. */
    protected Context mContext;
    protected final int mLayoutResId;
    protected final List<T> mData;

    /** @param data the items; null means none */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<>() : data;
    }

    /** Fills the row of one item. */
    protected abstract void convert(VH helper, T item);

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        // The project's adapters all use BaseViewHolder itself as VH.
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        // Only data rows, unlike the library, which also counts header, footer, empty-view and
        // load-more rows.
        return mData.size();
    }
}
