/*
 * Shows purchasable plans (Gds) as rows with a name, a price and a struck-through original price,
 * and keeps one row marked as selected. The selected index is held in currentlySelectedItem. A tap
 * moves the mark by repainting the old and new rows' item_discount images directly through the
 * supplied RecyclerView. It then passes the tapped Gds to the static OnNewClick callback.
 */
package com.fensazo.ypbjq.view.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.fensazo.ypbjq.R;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<Gds, BaseViewHolder> {
    /**
     * Adapter position of the highlighted row; it starts at 0, so the first plan shows as selected
     * before any tap.
     */
    private int currentlySelectedItem = 0;
    private RecyclerView recyclerView;

    public VipAdapter(int layoutResId, @Nullable List<Gds> data, RecyclerView recyclerView) {
        super(layoutResId, data);
        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Gds entity) {
        LinearLayout linearLayout = holder.getView(R.id.item_ll);
        holder.setText(R.id.item_title, entity.getName());
        holder.setText(R.id.item_money, "¥" + entity.getPrice() + "元");
        holder.setText(R.id.item_original_price, "¥" + entity.getOriginal());
        TextView original_price = holder.getView(R.id.item_original_price);
        // setFlags replaces the paint's flags with exactly strike-through plus anti-aliasing.
        original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Choosing the icon at bind time keeps recycled rows consistent with the current
        // selection.
        if (holder.getAdapterPosition() == currentlySelectedItem) {
            holder.setImageResource(R.id.item_discount, R.mipmap.ic_xuanzhong);
        }else {
            holder.setImageResource(R.id.item_discount, R.mipmap.ic_xuanzhong_huise);
        }

        linearLayout.setOnClickListener(v -> {
            if (holder.getAdapterPosition() != currentlySelectedItem) {
                int oldSelectedItem = currentlySelectedItem;
                currentlySelectedItem = holder.getAdapterPosition();

                // Example: with row 0 selected, a tap on row 2 stores 2, then greys row 0's icon
                // if its holder is still laid out, or asks the adapter to rebind row 0 if it is
                // not.
                BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(oldSelectedItem);
                if (viewHolder != null) {
                    // 直接更新 ViewHolder 中的视图
                    ImageView imageView = viewHolder.getView(R.id.item_discount);
                    imageView.setImageResource(R.mipmap.ic_xuanzhong_huise);
                } else {
                    // 使用 notifyItemChanged() 更新特定位置的 ViewHolder
                    notifyItemChanged(oldSelectedItem);
                }

                // 使用 findViewHolderForLayoutPosition 找到新的选中项的 ViewHolder
                BaseViewHolder newViewHolder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(currentlySelectedItem);
                ImageView newImageView = newViewHolder.getView(R.id.item_discount);
                newImageView.setImageResource(R.mipmap.ic_xuanzhong);
            }

            // Runs on every tap, including a tap on the row that is already selected.
            if (onNewClicks != null) {
                onNewClicks.OnNewClick(entity);
            }
        });
    }
    public static OnNewClick onNewClicks;

    public static void setOnNewClick(OnNewClick onNewClick) {
        onNewClicks = onNewClick;
    }

    public interface OnNewClick {
        void OnNewClick(Gds entity);
    }
}
