/*
 * Merges audio tracks picked on an earlier screen into one MP3. The incoming pass_data indices
 * select songs from MusicUtils.TakeMusic(). The songs are listed in a RecyclerView, where a long
 * press starts a drag that reorders songData itself, so the list order on screen is the merge
 * order. Two option rows set style. Style 1 merges the first two songs with AudioEditor after a
 * delay and opens the preview at progress 100. Style 2 joins them with FFmpegCmd and opens the
 * preview from the static handler. A third route converts each song to a numbered temp file
 * through chained RxFFmpeg subscribers, then joins those files.
 */
package com.fensazo.ypbjq.controller.activity;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.interfaces.OnRecyclerItemClickListener;
import com.fensazo.ypbjq.model.bean.Song;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.fensazo.ypbjq.utils.FFmpegCmd;
import com.fensazo.ypbjq.utils.FFmpegUtil;
import com.fensazo.ypbjq.utils.FilePathUtils;
import com.fensazo.ypbjq.utils.MusicUtils;
import com.fensazo.ypbjq.utils.base.BaseActivity;
import com.fensazo.ypbjq.view.adapter.AudioMergingAdapter;
import com.fensazo.ypbjq.view.weight.EnterNameDialog;
import com.fensazo.ypbjq.view.weight.LoadingDialog;
import com.lansosdk.videoeditor.AudioEditor;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioMergingActivity extends BaseActivity {

    /**
     * The external storage root, read once when the class loads.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getPath();

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;
    @BindView(R.id.tv_title_text)
    TextView tv_title_text;


    @BindView(R.id.ll_wending)
    LinearLayout ll_wending;
    @BindView(R.id.ll_kuaisu)
    LinearLayout ll_kuaidu;
    @BindView(R.id.iv_wending)
    ImageView iv_wending;
    @BindView(R.id.iv_kuaisu)
    ImageView iv_kuaisu;

    /**
     * Indices into the MusicUtils.TakeMusic() list, in the order they were passed in.
     */
    private ArrayList<Integer> passData;
    /**
     * The songs to merge, in merge order; dragging a row swaps entries here.
     */
    private List<Song> songData;
    /**
     * Assigned later in loadData, and used by the long-press listener to start a drag by hand.
     */
    private ItemTouchHelper mItemTouchHelper;
    private int refreshInterval=20;
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;

    /**
     * Index of the next song to convert in the chained temp-file route; runFFmpegRxJava moves it
     * forward.
     */
    public int songIndex = 0;
    public String temporaryFile1;
    public String temporaryFile2;
    public String temporaryFile;
    /**
     * When true, the subscriber skips the final join once every song is converted.
     */
    public boolean boo = false;

    /**
     * Static so the static handler and subscriber can close it.
     */
    private static LoadingDialog loadingDialog;

    /**
     * One editor per activity; each generate press installs a new progress listener on it.
     */
    private AudioEditor audioEditor=new AudioEditor();
    private ProgressDialog mProgressDialog;
    /**
     * 1 by default; the two option rows set it to 1 or 2, and onclick branches on it.
     */
    private int style=1;
    /**
     * Output path, set in onclick and read later by the progress listener and the subscriber.
     */
    public String cutFile;


    @Override
    protected int loadLayoutID() {
        return R.layout.activity_audio_merging;
    }

    @Override
    protected void loadView() {
        String pass_name = getIntent().getStringExtra("pass_name");
        // The intent must carry pass_data, because the loop below reads it directly.
        passData = getIntent().getIntegerArrayListExtra("pass_data");

        List<Song> songs = MusicUtils.TakeMusic();
        tv_title_text.setText(pass_name);
        setStatuBar(R.color.theme_color, false);
        iv_title_left.setOnClickListener(l -> finish());
        // Each value must be a valid index into songs. If passData is empty, songData stays null.
        for (Integer value : passData) {

            if (songData==null){
                songData = new ArrayList<>();
            }
            songData.add(songs.get(value));
        }

    }

    @Override
    protected void loadData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        AudioMergingAdapter myAdapter = new AudioMergingAdapter(songData,this);

        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        recyclerview.setAdapter(myAdapter);

        // isLongPressDragEnabled returns false, so this long-press listener is what starts each
        // drag.
        recyclerview.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerview) {

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // mItemTouchHelper is assigned further down in this method, before any touch can
                // arrive.
                mItemTouchHelper.startDrag(vh);
                Vibrator vib = (Vibrator) AudioMergingActivity.this.getSystemService(Service.VIBRATOR_SERVICE);
                vib.vibrate(70);        //震动70毫秒

            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }
        });
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            /**
             * 判断是否为长按拖拽，直接返回false，使用自定义的拖拽方式
             */
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            /**
             * 获取ItemTouchHelper能够响应的拖拽事件
             */

            //getMovementFlags() 标记了能处理的移动事件的类型
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // A grid may drag in four directions and a list only up or down. Swipe flags are
                // 0, so swiping is disabled and onSwiped never has work to do.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            /**
             * 拖拽切换完成后，需要执行的方法
             */
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Rows are moved one swap at a time so every row in between shifts by one. For
                // example, a drag from 0 to 2 swaps (0,1) then (1,2), so the dragged song lands at
                // 2 and the other two move up.
                int fromPosition = viewHolder.getAdapterPosition();//拖动的position
                int toPosition = target.getAdapterPosition();//目标position
                //得到了拖动ViewHolder的position 和 目标ViewHolder的position
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(songData, i,
                                i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(songData, i,
                                i - 1);
                    }

                }
                // The adapter is told about the move after songData changes, so the view and the
                // list stay in step.
                myAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;//返回true表示执行拖动
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // The dragged row turns light grey while it is held; clearView sets the colour
                // back to 0 when the drag ends.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    //改变背景颜色
                    viewHolder.itemView
                            .setBackgroundColor(Color.LTGRAY);
                }

                super.onSelectedChanged(viewHolder, actionState);
            }


            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                //再次改变背景颜色
                viewHolder.itemView
                        .setBackgroundColor(0);
            }
        };

        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        mItemTouchHelper=helper;
        helper.attachToRecyclerView(recyclerview);

        // Each row shows its own icon as selected, clears the other and sets style.
        ll_wending.setOnClickListener(l->{
                iv_wending.setImageResource(R.mipmap.xuanzhe);
                iv_kuaisu.setImageResource(R.mipmap.wxz);
                style=1;
        });
        ll_kuaidu.setOnClickListener(l->{
                iv_wending.setImageResource(R.mipmap.wxz);
                iv_kuaisu.setImageResource(R.mipmap.xuanzhe);
                style=2;
        });

    }


    @OnClick({R.id.tv_generate})
    public void onclick(View v) {
        // Every press opens the name dialog; the chosen style decides how the merge runs.
        EnterNameDialog enterNameDialog = new EnterNameDialog(this);
        enterNameDialog.setOnCenterClickListener((dialog, txt) -> {

            if (style==1){
                // A new dialog replaces whatever the static field held before.
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setTxt("音频合并");
                loadingDialog.showDialog();
                // Output path, e.g. the name "mix" gives "mix.mp3" in the record folder.
                cutFile = FilePathUtils.getRecordUrl(this) + txt + ".mp3";

                // The activity finishes at 100 only, after opening the preview; lower progress
                // values leave the merge running.
                audioEditor.setOnAudioEditorProgressListener((audioEditor, i) -> {
                    if (i==100){
                     if (loadingDialog != null) {
                        loadingDialog.cancelDialog();
                        Intent intent = new Intent(mActivity, AudioPreviewActivity.class);
                        intent.putExtra("pass_name", "音频预览");
                        intent.putExtra("pass_data", cutFile);
                        startActivity(intent);

                     }
                     finish();
                    }

                });
                Handler handler = new Handler();
                // Merge starts after a 3000 ms delay on the main thread handler; the editor
                // returns null when it fails.
                handler.postDelayed(() -> {
                    // Only entries 0 and 1 of songData are read, so at least two songs must be
                    // present.
                    if (audioEditor.executeCopy(songData.get(0).getPath(),songData.get(1).getPath(),cutFile) == null) {
                        loadingDialog.cancelDialog();
                        ToastUtils.showShortToast("合并失败");
                    }
                },3000);
            }else {
                cutFile = FilePathUtils.getRecordUrl(this) + txt + ".mp3";

                // The same first two songs are joined, in their current list order.
                String[] command = FFmpegUtil.concatAudio(songData.get(0).getPath(), songData.get(1).getPath(),
                         cutFile);
                executeFFmpegCmd(command,cutFile);
            }


        });
        enterNameDialog.show();
    }



    /**
     * Converts song songIndex into the temp file record folder + txt + index + ".mp3" at 44100 Hz,
     * two channels and 16k bitrate. For example, txt "mix" with index 0 gives "mix0.mp3". The
     * subscriber's onFinish calls this again until every song is done.
     */
    private void runFFmpegRxJava(String txt) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setTxt("音频合并中");
            loadingDialog.showDialog();
        }

        temporaryFile = FilePathUtils.getRecordUrl(this) + txt + songIndex + ".mp3";
        // The arguments are passed one by one, so a path containing a space stays intact.
        String[] commands = {"ffmpeg", "-y", "-i", songData.get(songIndex).getPath(), "-ar", "44100", "-ac", "2",
                "-ab", "16k", "-vol", "100", "-f", "mp3", temporaryFile};

        // The index moves forward before the job starts, so onFinish already sees the next song to
        // convert.
        songIndex++;

        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(this, txt);
        //开始执行FFmpeg命令
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }
    /**
     * Drives the convert-then-join chain. The activity is held through a WeakReference, so nothing
     * runs for an activity that has been collected.
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
        private AudioMergingActivity mAudioMergingActivity;
        private String outPath;
        private String txt;
        private WeakReference<AudioMergingActivity> mWeakReference;
        public MyRxFFmpegSubscriber(AudioMergingActivity activity,
                                    String txt) {
            this.mAudioMergingActivity = activity;
            this.outPath = outPath;
            this.txt = txt;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            AudioMergingActivity activity = mWeakReference.get();

            if (activity != null) {
                // While songs remain, the next conversion starts. Only after the last one are the
                // temp files joined into cutFile.
                if (activity.songIndex<activity.songData.size()){
                    activity.runFFmpegRxJava(txt);
                }else {
                    if (!activity.boo) {
                        String[] command;
                        // With fewer than three songs, temp files 0 and 1 are joined. Otherwise
                        // files 0, 1 and 2 are joined.
                        if (activity.songData.size()<3){
                             command = FFmpegUtil.concatAudio(FilePathUtils.getRecordUrl(activity) + txt + 0 + ".mp3",
                                    FilePathUtils.getRecordUrl(activity) + txt + 1 + ".mp3",
                                    activity.cutFile);
                        }else {
                             command = FFmpegUtil.concatAudio(FilePathUtils.getRecordUrl(activity) + txt + 0 + ".mp3",
                                    FilePathUtils.getRecordUrl(activity) + txt + 1 + ".mp3",
                                    FilePathUtils.getRecordUrl(activity) + txt + 2 + ".mp3",
                                    activity.cutFile);
                        }

                    // The static handler handles the result of the join, as in the style 2 route.
                    executeFFmpegCmd(command,activity.cutFile);
                    }

                }

            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
        }



        @Override
        public void onCancel() {

        }

        /**
         * Errors are ignored, so a failed conversion stops the chain without any message.
         */
        @Override
        public void onError(String message) {
        }
    }

    private static final int MSG_BEGIN = 11;
    private static final int MSG_FINISH = 12;
    /**
     * Only MSG_FINISH is handled; MSG_BEGIN is ignored so no dialog opens here for the concat
     * path. A failed command (arg1 not 0) opens no preview.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FINISH:
                    if (loadingDialog != null) {
                        loadingDialog.cancelDialog();
                    }
                    if (msg.arg1 != 0) {
                        ToastUtils.showShortToast("合并失败");
                        break;
                    }
                    // obj holds the output path that executeFFmpegCmd attached.
                    String pass_data= (String) msg.obj;
                    Intent intent = new Intent(mActivity, AudioPreviewActivity.class);
                    intent.putExtra("pass_name", "音频预览");
                    intent.putExtra("pass_data", pass_data);
                    mActivity.startActivity(intent);
                    // mActivity is both the context for the preview intent and the screen that
                    // gets closed.
                    mActivity.finish();
                    break;
            }
        }
    };
    /**
     * Returns at once for a null command. Otherwise the listener posts MSG_BEGIN and then
     * MSG_FINISH, with the result code in arg1 and the output path in obj, so handleMessage can
     * choose between the preview and a failure toast.
     */
    public static void executeFFmpegCmd(String[] commands, final String path) {
        if (commands == null) {
            return;
        }
        FFmpegCmd.execute(commands, new FFmpegCmd.OnHandleListener() {
            @Override
            public void onBegin() {
                Log.e("测试", "处理音频开始……");
                mHandler.obtainMessage(MSG_BEGIN).sendToTarget();
            }

            @Override
            public void onEnd(int result) {
                Log.e("测试", "处理音频结束……");
                Message message = new Message();
                message.what = MSG_FINISH;
                message.arg1 = result;
                message.obj = path;
                mHandler.sendMessage(message);

            }
        });
    }

    @Override
    public void onDestroy() {
        // Only the most recent subscriber is disposed, which stops its callbacks after the screen
        // is gone.
        super.onDestroy();
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
     }
}
