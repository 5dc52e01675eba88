/*
 * Shows a list of Song records in a RecyclerView, one row per song, using the item_audio_merging
 * layout. The constructor keeps the caller's list and a LayoutInflater built from the context.
 * onCreateViewHolder inflates a row, and ViewHolder looks up its child views once.
 * onBindViewHolder then fills those views from the Song at the bound position. The list is read in
 * place, so changes to it show only after the caller notifies the adapter.
 */
package com.fensazo.ypbjq.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.model.bean.Song;
import com.fensazo.ypbjq.utils.MusicUtils;
import com.fensazo.ypbjq.utils.TimerUtils;

import java.util.List;

public class AudioMergingAdapter extends RecyclerView.Adapter<AudioMergingAdapter.ViewHolder> {
    private List<Song> datas;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public AudioMergingAdapter(List<Song> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so RecyclerView can add the row itself, while parent still
        // supplies the row's layout params.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_audio_merging,parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_title.setText(datas.get(position).getName());
        // The duration goes through TimerUtils.millisecondToTime and the size through
        // MusicUtils.formatSize, and each is shown after a fixed label prefix.
        holder.tv_time.setText("时长："+TimerUtils.millisecondToTime(datas.get(position).getDuration()));
        holder.tv_size.setText("大小："+MusicUtils.formatSize(mContext, datas.get(position).getSize()));
        Glide.with(mContext).asGif().load(R.mipmap.ic_yinfu).into(holder.img);

    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so the view shows no rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_time;
        TextView tv_size;
        ImageView img;
        LinearLayout ll_item;
        LinearLayout ll_hidden;

        public ViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_time = view.findViewById(R.id.tv_time);
            tv_size = view.findViewById(R.id.tv_size);
            img = view.findViewById(R.id.img);
            ll_item = view.findViewById(R.id.ll_item);
            ll_hidden = view.findViewById(R.id.ll_hidden);
        }

    }
}
