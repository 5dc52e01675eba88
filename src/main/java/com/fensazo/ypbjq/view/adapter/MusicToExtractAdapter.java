/*
 * Lists Video records with a rounded thumbnail, duration, size and an animated GIF, and lets the
 * user run FFmpegUtil.extractAudio on a video into an .aac file. convert binds each row, and a
 * Video's checked flag decides whether the item_true panel is shown. The cancel button clears that
 * flag and hides the panel, and a tap on the row hands item_true and its position to the shared
 * listener. The extract button asks for a name in EnterNameDialog and, once that is confirmed,
 * builds FFmpeg commands from the video path and the output path and passes both to BaseActivity
 * to run.
 */
package com.fensazo.ypbjq.view.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.model.bean.Video;
import com.fensazo.ypbjq.utils.FFmpegUtil;
import com.fensazo.ypbjq.utils.FilePathUtils;
import com.fensazo.ypbjq.utils.FileUtil;
import com.fensazo.ypbjq.utils.GlideRoundTransform;
import com.fensazo.ypbjq.utils.VideoUtils;
import com.fensazo.ypbjq.utils.base.BaseActivity;
import com.fensazo.ypbjq.view.weight.EnterNameDialog;

import java.io.File;
import java.util.List;

public class MusicToExtractAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {
    private MediaPlayer mediaPlayer;
    private Context context;
    private ImageView iv_img;

    public MusicToExtractAdapter(Context context, int layoutResId, List<Video> data, MediaPlayer mediaPlayer) {
        super(layoutResId, data);
        this.context = context;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    protected void convert(BaseViewHolder holder, Video item) {
        holder.setText(R.id.tv_item_title, item.getTitle());
        holder.setText(R.id.tv_item_time, "时长：" + item.getTime());
        holder.setText(R.id.tv_item_size, "大小：" + VideoUtils.formatSize(context, item.getFileSize()));
        iv_img = holder.getView(R.id.iv_img);
        LinearLayout item_true = holder.getView(R.id.item_true);
        LinearLayout item_false = holder.getView(R.id.item_false);
        // Both branches are set because a recycled row would otherwise keep item_true visible from
        // its previous Video.
        if (item.isChecked()) {
            item_true.setVisibility(View.VISIBLE);
        } else {
            item_true.setVisibility(View.GONE);
        }
        ImageView iv_bofang = holder.getView(R.id.iv_bofang);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(20))
                .placeholder(R.mipmap.ic_launcher)
                .centerCrop()
                .error(R.mipmap.ic_launcher)
                .override(250, 150);

        RequestOptions requestOptions1 = new RequestOptions().transform(new GlideRoundTransform(5));
        // The thumbnail is loaded straight from the video's file path, with corners rounded by
        // GlideRoundTransform(5).
        Glide.with(mContext)
                .load(Uri.fromFile(new File(item.getFilePath()))) // 加载视频文件
                .apply(requestOptions1)
                .into(iv_img);
        Glide.with(mContext).asGif().load(R.mipmap.yingliang).into(iv_bofang);
        holder.getView(R.id.item_cancel).setOnClickListener(view -> {
            // Marks the item unchecked while hiding item_true, so the next bind keeps it hidden.
            item.setChecked(false);
            item_true.setVisibility(View.GONE);
            if (listener != null) {
                listener.onItemClick(item_false, holder.getAdapterPosition());
            }
        });

        holder.getView(R.id.item_extract).setOnClickListener(view -> {
            // When the video file is gone nothing happens, so no dialog opens and FFmpeg never
            // runs on a missing input.
            if (!FileUtil.checkFileExist(item.getFilePath())) {
                return;
            }
            EnterNameDialog enterNameDialog = new EnterNameDialog(context);
            enterNameDialog.show();
            enterNameDialog.setOnCenterClickListener((dialog, content) -> {
                // The typed name is appended to the string from getRecordUrl with .aac after it,
                // so entering clip gives a path ending in clip.aac.
                String outPath = FilePathUtils.getRecordUrl(mContext) + content + ".aac";

                String[] commands = FFmpegUtil.extractAudio(item.getFilePath(), outPath);
                BaseActivity.executeFFmpegCmd(commands, outPath);
            });

        });

        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(item_true, holder.getAdapterPosition());
            }
        });

    }

    /**
     * Being static, this field holds one listener shared by every instance, so setting it on any
     * adapter replaces it for all of them.
     */
    public static OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(LinearLayout view, int position);
    }
}
