/*
 * Shows selected songs as a numbered list. Each item is an index into the song list from
 * MusicUtils.TakeMusic(), and the row shows that song's name. A remove icon reports its view and
 * row position to a static listener shared by every instance.
 */
package com.fensazo.ypbjq.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.utils.MusicUtils;

import java.util.ArrayList;

public class SelectedAdapter  extends BaseQuickAdapter<Integer, BaseViewHolder> {
        public SelectedAdapter(int layoutResId, ArrayList<Integer> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Integer item) {
            holder.setText(R.id.tv_name, MusicUtils.TakeMusic().get(item).getName());
            // Numbers start at 1, so the first row reads 1、 and the third reads 3、.
            holder.setText(R.id.tv_num,holder.getAdapterPosition()+1+"、");
            holder.getView(R.id.iv_remove).setOnClickListener(view->{
                if (listener!=null)
                listener.onItemClick(holder.getView(R.id.iv_remove),holder.getAdapterPosition());
            });

        }

        public static OnItemClickListener listener;
        public void setOnItemClickListener(OnItemClickListener listener){
            this.listener=listener;
        }
        public interface OnItemClickListener{
            void onItemClick(View view, int position);
        }
}
