/*
 * Binds Song records to rows for BaseQuickAdapter, which supplies the layout and calls convert for
 * each visible row. Each row shows the name, type, formatted size and duration, plus a GIF view
 * that is shown only when the song's xianshi flag is true. Four clickable parts of the row all
 * lead to one listener call. That call passes the clicked view, the GIF view and the row position,
 * so the receiver tells the clicks apart by the view it gets.
 */
package com.fensazo.ypbjq.view.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.model.bean.Song;
import com.fensazo.ypbjq.utils.MusicUtils;
import com.fensazo.ypbjq.utils.TimerUtils;

import java.util.List;

/**
 * 媒体库详情适配器
 */
public class MediaLibraryAdapter extends BaseQuickAdapter<Song, BaseViewHolder> {

    private MediaPlayer mediaPlayer;
    private Context context;

    public MediaLibraryAdapter(Context context, int layoutResId, List<Song> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Song item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_format, item.getType());
        holder.setText(R.id.tv_size, MusicUtils.formatSize(mContext, item.getSize()));
        holder.setText(R.id.tv_time, TimerUtils.millisecondToTime(item.getDuration()));
        ImageView img = holder.getView(R.id.donghua);
        Glide.with(context).asGif().load(R.mipmap.wocaonima).into(img);

        // Visibility is set in both branches because a recycled row keeps the state of the song it
        // showed before.
        if (item.xianshi) {
            img.setVisibility(View.VISIBLE);
        } else img.setVisibility(View.GONE);
        holder.getView(R.id.uuuu).setOnClickListener(view -> {
            if (listener != null) {
                // getAdapterPosition is read at click time, so the position follows the row after
                // items move. It can be RecyclerView.NO_POSITION while the row is being removed.
                listener.onItemClick(holder.getView(R.id.uuuu), img, holder.getAdapterPosition());
            }
        });
        holder.getView(R.id.iiii).setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(holder.getView(R.id.iiii), img, holder.getAdapterPosition());
            }
        });
        img.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(img, img, holder.getAdapterPosition());
            }
        });
        holder.getView(R.id.item_click).setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(holder.getView(R.id.item_click), img, holder.getAdapterPosition());
            }
        });

    }

    /**
     * Each adapter keeps its own listener, which goes with it.
     */
    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ImageView img, int position);
    }
}
