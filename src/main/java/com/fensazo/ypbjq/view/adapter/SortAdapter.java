/*
 * Shows Song records in the item_media_library layout, with the same row fields and click wiring
 * as MediaLibraryAdapter but on a plain RecyclerView.Adapter. onCreateViewHolder inflates a row
 * and stores its child views in the holder. onBindViewHolder fills them from mData and sets the
 * click handlers, and updateList swaps in a new list and redraws every row. The GIF view shows
 * only when the song's xianshi flag is true, and all four clickable parts report to one static
 * listener.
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

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Song> mData;

    public SortAdapter(Context context, List<Song> data) {//带参构造方法初始化
        this.mInflater = LayoutInflater.from(context);//这里是初始Inflater 为之后解析布局做
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public SortAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are looked up here once per holder, so each later bind reuses the stored
        // references instead of searching the row again.
        View view = mInflater.inflate(R.layout.item_media_library, parent, false);//进行布局解析  之后返回viewholder
        SortAdapter.ViewHolder viewHolder = new SortAdapter.ViewHolder(view);
        viewHolder.tv_name = view.findViewById(R.id.tv_name);
        viewHolder.tv_format = view.findViewById(R.id.tv_format);
        viewHolder.tv_size = view.findViewById(R.id.tv_size);
        viewHolder.tv_time = view.findViewById(R.id.tv_time);
        viewHolder.donghua = view.findViewById(R.id.donghua);
        viewHolder.uuuu = view.findViewById(R.id.uuuu);
        viewHolder.iiii = view.findViewById(R.id.iiii);
        viewHolder.item_click = view.findViewById(R.id.item_click);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( final SortAdapter.ViewHolder holder, final int position) {//重写绑定方法
        holder.tv_name.setText(mData.get(position).getName());
        holder.tv_format.setText(mData.get(position).getType());
        holder.tv_size.setText(MusicUtils.formatSize(mContext, mData.get(position).getSize()));
        holder.tv_time.setText(TimerUtils.millisecondToTime(mData.get(position).getDuration()));
        ImageView img=holder.donghua;

        Glide.with(mContext).asGif().load(R.mipmap.wocaonima).into(img);
        // Visibility is set in both branches so a recycled row does not keep the GIF state of the
        // song it last showed.
        if (mData.get(position).xianshi){
            img.setVisibility(View.VISIBLE);
        }else img.setVisibility(View.GONE);
        holder.uuuu.setOnClickListener(view -> {

            // These handlers pass the position captured at this bind, not one read at click time,
            // so it stays fixed until the row is bound again.
            if (listener!=null)
            listener.onItemClick( holder.uuuu,img,position);

        });
        holder.iiii.setOnClickListener(view -> {
            if (listener!=null)
                listener.onItemClick( holder.iiii,img,position);
        });
        img.setOnClickListener(view -> {
            if (listener!=null)
                listener.onItemClick(img,img,position);
        });
        holder.item_click.setOnClickListener(view->{
            if (listener!=null)
                listener.onItemClick(holder.item_click,img,position);
        });

    }

    @Override
    public int getItemCount() {
        // mData must not be null, since size() is called on it without a check.
        return mData.size();
    }

    public void updateList(List<Song> data) {
        this.mData = data;
        // notifyDataSetChanged rebinds every visible row, since no finer change is worked out
        // between the old and new lists.
        notifyDataSetChanged();
    }


    public Object getItem(int position) {
        return mData.get(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_format;
        TextView tv_size;
        TextView tv_time;
        ImageView donghua;
        ImageView iiii;
        ImageView item_click;
        LinearLayout uuuu;
        public ViewHolder(View view) {
            super(view);
        }
    }
    public static OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view,ImageView img, int position);
    }
}
