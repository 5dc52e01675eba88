/*
 * Binds each Video item to a list row: title, duration and formatted size as text, a rounded
 * thumbnail that Glide loads from the video's local file path, and an animated GIF in the
 * iv_bofang view. Taps on a row go to one static OnItemClickListener, which receives the row's
 * item_true layout and the row's current adapter position.
 */
package com.fensazo.ypbjq.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.model.bean.Video;
import com.fensazo.ypbjq.utils.GlideRoundTransform;
import com.fensazo.ypbjq.utils.VideoUtils;

import java.io.File;
import java.util.List;

public class VideoSelectionAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {
    /**
     * Static, so the listener set through any instance is the one every VideoSelectionAdapter row
     * reports to until it is replaced.
     */
    public static OnItemClickListener listener;

    private Context context;

    public VideoSelectionAdapter(Context context, int layoutResId, @Nullable List<Video> data) {
        super(layoutResId, data);

        this.context = context;
    }
    private ImageView iv_img;
    @Override
    protected void convert(@NonNull BaseViewHolder holder, Video entity) {
        holder.setText(R.id.tv_item_title, entity.getTitle());
        holder.setText(R.id.tv_item_time, "时长："+entity.getTime());
        holder.setText(R.id.tv_item_size, "大小："+VideoUtils.formatSize(context, entity.getFileSize()));
        iv_img = holder.getView(R.id.iv_img);
        LinearLayout linear = holder.getView(R.id.item_true);
        ImageView iv_bofang = holder.getView(R.id.iv_bofang);

        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(20))
                .placeholder(R.mipmap.ic_launcher) // 占位符
                .centerCrop()
                .error(R.mipmap.ic_launcher) // 错误占位符
                .override(250, 150); // 根据需要设置大小

        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(5));

        // The thumbnail is requested from the file path wrapped as a file Uri, with the rounded
        // transform from options applied.
        Glide.with(mContext)
                .load(Uri.fromFile(new File(entity.getFilePath())))
                .apply(options)
                .into(iv_img);

        Glide.with(mContext)
                .asGif()
                .load(R.mipmap.yingliang)
                .into(iv_bofang);


        // The position is read at tap time, not bind time, so it reflects moves since the row was
        // bound; nothing is sent when no listener is set.
        holder.itemView.setOnClickListener(v -> {
            if(listener!=null){
                listener.onItemClick(linear,holder.getAdapterPosition());
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.listener = onItemClickListener;
    };
    public interface OnItemClickListener {
        void onItemClick(LinearLayout view, int pos);
    }
}
