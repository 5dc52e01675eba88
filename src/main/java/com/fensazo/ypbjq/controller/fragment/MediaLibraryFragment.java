/*
 * Lists the device's audio files in a RecyclerView, filters them by the name typed in the search
 * box, plays a tapped clip, and acts on a chosen song according to the "pass_name" extra the host
 * activity was started with. loadView takes the list from MusicUtils.TakeMusic(), loadData reads
 * the extra and wires the adapter's click listener and the filter box, and onResume reloads the
 * list and reapplies the filter. MP3 conversions run through RxFFmpeg behind a progress dialog,
 * and the nested subscriber's onFinish opens the preview or the accompaniment screen depending on
 * the choose flag. onDestroy releases the player and disposes the last subscriber.
 */
package com.fensazo.ypbjq.controller.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.controller.activity.AudioPreviewActivity;
import com.fensazo.ypbjq.controller.activity.AudioSelectionActivity;
import com.fensazo.ypbjq.controller.activity.MusicTailoringActivity;
import com.fensazo.ypbjq.model.Model_Main;
import com.fensazo.ypbjq.model.bean.Message;
import com.fensazo.ypbjq.model.bean.Song;
import com.fensazo.ypbjq.utils.DialogUtils;
import com.fensazo.ypbjq.utils.FFmpegUtil;
import com.fensazo.ypbjq.utils.FilePathUtils;
import com.fensazo.ypbjq.utils.MusicUtils;
import com.fensazo.ypbjq.utils.base.BaseActivity;
import com.fensazo.ypbjq.utils.base.BaseFragment;
import com.fensazo.ypbjq.utils.context.AppContext;
import com.fensazo.ypbjq.view.adapter.SortAdapter;
import com.fensazo.ypbjq.view.weight.EnterNameDialog;
import com.fensazo.ypbjq.view.weight.FormatSelectionDialog;
import com.fensazo.ypbjq.view.weight.LoadingDialog;
import com.lansosdk.videoeditor.AudioEditor;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MediaLibraryFragment extends BaseFragment {
    @BindView(R.id.rv_all_audio)
    RecyclerView rv_all_audio;
    @BindView(R.id.filter_edit)
    EditText mClearEditText;
    private SortAdapter mAllAudioAdapter;
    private MediaPlayer mediaPlayer;
    /**
     * Position of the row whose play animation was last shown; it starts at 0 and is used to clear
     * that row's flag when a different row is played.
     */
    private int num;
    /**
     * Whole list from MusicUtils.TakeMusic(); filterData narrows it for the adapter, and onFinish
     * indexes it by convertedSongId.
     */
    private List<Song> songs;
    /**
     * The host's "pass_name" extra, set in loadData; the click handler compares it with fixed mode
     * strings and passes it on as the screen name to AppContext.startActivity.
     */
    private String stringExtra;
    private LoadingDialog loadingDialog;
    /**
     * Set just before a non-MP3 song is converted for accompaniment extraction, and read back in
     * onFinish to find that song's path.
     */
    private int convertedSongId;
    private int refreshInterval = 20;
    /**
     * Output path without extension, built under the external storage root from the name typed in
     * the name dialog; runFFmpegRxJava appends ".mp3". The accompaniment branch uses a local
     * variable of the same name, so this field is set only by the format dialog.
     */
    public String cutFile;
    private AudioEditor audioEditor = new AudioEditor();
    /**
     * Chooses what onFinish does after a conversion: true (格式转换) opens the preview of
     * targetPath + ".mp3", false (提取伴奏) the accompaniment screen.
     */
    private boolean choose = false;
    private ProgressDialog mProgressDialog;
    /**
     * System.nanoTime() stamps taken when the progress dialog opens and when the result dialog is
     * shown; their difference is reported as the elapsed time.
     */
    private long dialog_startTime, dialog_endTime;
    /**
     * Kept so onDestroy can dispose the subscriber of the most recent conversion.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;

    @Override
    protected int loadLayoutID() {
        return R.layout.fragment_media_library;
    }

    @Override
    protected void loadView(View view) {
        // songs must be set before loadData builds the adapter from it.
        songs = MusicUtils.TakeMusic();
    }

    @Override
    protected void loadData() {

        // The click handler calls equals on this value, so the host activity must supply the
        // "pass_name" extra.
        stringExtra = getActivity().getIntent().getStringExtra("pass_name");

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_all_audio.setLayoutManager(mLinearLayoutManager);


        mAllAudioAdapter = new SortAdapter(getActivity(), songs);
        rv_all_audio.setAdapter(mAllAudioAdapter);
        // The listener gets the clicked child view, the row's animation view (shown while the clip
        // plays, hidden when it ends) and the row position.
        mAllAudioAdapter.setOnItemClickListener((view, itemView, num) -> {
            // num is the row in the list shown, which the name filter may have narrowed; the
            // song's id is its index in MusicUtils.TakeMusic()
            List<Song> songs = new ArrayList<>();
            // Copying the adapter's current items, not the field, lets num index the same filtered
            // list the user sees.
            for (int i = 0; i < mAllAudioAdapter.getItemCount(); i++) {
                songs.add((Song) mAllAudioAdapter.getItem(i));
            }
            switch (view.getId()) {
                case R.id.item_click://跳转
                    if (stringExtra.equals("音乐裁剪")) {
                        AppContext.startActivity(getActivity(), stringExtra, songs.get(num).getPath(), Model_Main.getInstance(getActivity()).GoToActivityClass(1));
                        getActivity().finish();
                    } else if (stringExtra.equals("音乐合并")) {
                        // A selection is posted only while fewer than two songs are stored;
                        // Message(1) carries the song's id over EventBus to whichever subscriber
                        // collects the selection.
                        if (AudioSelectionActivity.storage.size()<2){
                            Message message = new Message(1);
                            message.setId(songs.get(num).getId());
                            EventBus.getDefault().post(message);
                        }else {
                            ToastUtils.showLongToast("一次最多合并2个音频哦~");
                        }
                    } else if (stringExtra.equals("音乐混合")) {
                        if (AudioSelectionActivity.storage.size()<2){
                            Message message = new Message(1);
                            message.setId(songs.get(num).getId());
                            EventBus.getDefault().post(message);
                        }else {
                            ToastUtils.showLongToast("一次最多混合2个音频哦~");
                        }

                    } else if (stringExtra.equals("淡入淡出")) {
                        // This mode is passed the song's id rather than its path.
                        AppContext.startActivity(getActivity(), stringExtra, songs.get(num).getId(), Model_Main.getInstance(getActivity()).GoToActivityClass(5));
                        getActivity().finish();
                    } else if (stringExtra.equals("提取伴奏")) {

                        Log.e("测试一下", songs.get(num).getType());
                        // Only a type string exactly equal to "MP3" skips conversion; any other
                        // value, including a lowercase one, goes through FFmpeg first.
                        if (songs.get(num).getType().equals("MP3")) {
                            AppContext.startActivity(getActivity(), stringExtra, songs.get(num).getPath(), Model_Main.getInstance(getActivity()).GoToActivityClass(6));
                            getActivity().finish();
                        } else {
                            loadingDialog = new LoadingDialog(getActivity());
                            loadingDialog.setTxt("格式转换");
                            loadingDialog.showDialog();
                            // false: once converted, onFinish opens the accompaniment screen
                            choose = false;
                            convertedSongId = songs.get(num).getId();
                            // runFFmpegRxJava appends "." + format, so with "mp3" the file written
                            // ends in "ceshi.mp3.mp3" inside the record directory.
                            String cutFile = FilePathUtils.getRecordUrl(getActivity()) + "ceshi.mp3";
                            runFFmpegRxJava(songs.get(num).getPath(), "mp3", cutFile);
                        }
                    } else if (stringExtra.equals("格式转换")) {

                        FormatSelectionDialog mFormatSelectionDialog = new FormatSelectionDialog(getActivity());
                        mFormatSelectionDialog.show();
                        // which is the id of the checked radio button; the name dialog opens only
                        // after a format is picked, and txt is the typed name without extension.
                        mFormatSelectionDialog.setOnCenterClickListener((dialog, which) -> {
                            EnterNameDialog mEnterNameDialog = new EnterNameDialog(getActivity());
                            mEnterNameDialog.setOnCenterClickListener((dialog1, txt) -> {
                                // For example, typing "song" and picking rb1 gives "<storage
                                // root>/song", which runFFmpegRxJava turns into "<storage
                                // root>/song.mp3".
                                cutFile = Environment.getExternalStorageDirectory().getPath()
                                        + File.separator + txt;
                                switch (which) {
                                    case R.id.rb1:
                                        // true makes onFinish open the audio preview of the
                                        // converted file instead of the accompaniment screen.
                                        choose = true;
                                        runFFmpegRxJava(songs.get(num).getPath(), "mp3", cutFile);
                                        break;
                                    case R.id.rb2: {
                                        // The aac, m4a, wma, wav and flac choices build the full file
                                        // name here and go through BaseActivity's FFmpeg runner,
                                        // not runFFmpegRxJava.
                                        String outFile = Environment.getExternalStorageDirectory().getPath()
                                                + File.separator + txt + ".aac";
                                        BaseActivity.executeFFmpegCmd(FFmpegUtil.transformAudio(songs.get(num).getPath(), outFile), outFile);
                                        break;
                                    }
                                    case R.id.rb3: {
                                        String outFile = Environment.getExternalStorageDirectory().getPath()
                                                + File.separator + txt + ".m4a";
                                        BaseActivity.executeFFmpegCmd(FFmpegUtil.transformAudio(songs.get(num).getPath(), outFile), outFile);
                                        break;
                                    }
                                    case R.id.rb4: {
                                        String outFile = Environment.getExternalStorageDirectory().getPath()
                                                + File.separator + txt + ".wma";
                                        BaseActivity.executeFFmpegCmd(FFmpegUtil.transformAudio(songs.get(num).getPath(), outFile), outFile);
                                        break;
                                    }
                                    case R.id.rb5: {
                                        String outFile = Environment.getExternalStorageDirectory().getPath()
                                                + File.separator + txt + ".wav";
                                        BaseActivity.executeFFmpegCmd(FFmpegUtil.transformAudio(songs.get(num).getPath(), outFile), outFile);
                                        break;
                                    }
                                    case R.id.rb6: {
                                        String outFile = Environment.getExternalStorageDirectory().getPath()
                                                + File.separator + txt + ".flac";
                                        BaseActivity.executeFFmpegCmd(FFmpegUtil.transformAudio(songs.get(num).getPath(), outFile), outFile);
                                        break;
                                    }
                                }
                            });
                            mEnterNameDialog.show();
                        });

                    } else if (stringExtra.equals("音视频合成")) {
                        // Hands the path back to the caller that started the host activity for a
                        // result, then closes the host.
                        Intent intent = new Intent();
                        intent.putExtra("path", songs.get(num).getPath());
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } else if (stringExtra.equals("提取伴奏")) {
                        AppContext.startActivity(getActivity(), stringExtra, songs.get(num).getPath(), MusicTailoringActivity.class);
                        getActivity().finish();
                    } else if (stringExtra.equals("音频选择")) {
                        Intent intent = new Intent();
                        intent.putExtra("path", songs.get(num).getPath());
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                    break;
                case R.id.iiii:
                case R.id.uuuu:
                    //播放音频并显示播放动画
                    try {
                        // Each branch releases the old player, creates a new one and plays the
                        // tapped path. A failure at any step is swallowed here; the block below
                        // tells its own.
                        if (num == this.num) {
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(songs.get(num).getPath()); // 指定音频文件路径
                            // prepare() loads the file synchronously on the calling thread, so a
                            // large file holds up the UI until it returns.
                            mediaPlayer.prepare();
                            //播放
                            mediaPlayer.start();
                            // When playback ends, the song's flag is cleared and the animation
                            // hidden, so the row no longer shows as playing.
                            mediaPlayer.setOnCompletionListener(mediaPlayer1 -> {
                                songs.get(num).setXianshi(false);
                                itemView.setVisibility(View.GONE);
                            });
                            itemView.setVisibility(View.VISIBLE);
                            songs.get(num).setXianshi(true);
                        } else {
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(songs.get(num).getPath()); // 指定音频文件路径
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            mediaPlayer.setOnCompletionListener(mediaPlayer1 -> {
                                songs.get(num).setXianshi(false);
                                itemView.setVisibility(View.GONE);
                            });
                            itemView.setVisibility(View.VISIBLE);
                            songs.get(num).setXianshi(true);
                            songs.get(this.num).setXianshi(false);
                            // The payload R.id.item_true lets the adapter rebind only the playing
                            // indicator of the previously played row.
                            mAllAudioAdapter.notifyItemChanged(this.num, R.id.item_true);
                            this.num = num;
                        }
                    } catch (Exception e) {

                    }
                    // This block runs after the branches above, so every play tap releases and
                    // recreates the player a second time and the clip restarts from the beginning.
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(songs.get(num).getPath()); // 指定音频文件路径
                        mediaPlayer.prepare();
                        //播放
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(mediaPlayer1 -> {
                            songs.get(num).setXianshi(false);
                            itemView.setVisibility(View.GONE);
                        });
                        itemView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        ToastUtils.showShortToast("无法播放该文件");
                    }
                    break;
                // Tapping the animation stops playback without releasing the player; it is
                // released on the next play tap or in onDestroy.
                case R.id.donghua:
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        itemView.setVisibility(View.GONE);
                        songs.get(num).setXianshi(false);
                    }
                    break;
            }
        });
        // The list is refiltered on every keystroke through onTextChanged.
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
//根据输入框输入值的改变来过滤搜索
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reloads the list and hands it to the adapter, through the name filter typed.
        songs = MusicUtils.TakeMusic();

        // filterData uses mAllAudioAdapter, so this needs loadData to have created the adapter;
        // reapplying the typed text keeps the narrowed view after the list is reloaded.
        filterData(mClearEditText.getText().toString());
    }



    //根据输入框中的值来过滤数据并更新列表
    private void filterData(String filterStr) {
        List<Song> filterDateList = new ArrayList<>();

        // With an empty box the adapter gets the songs list object itself, not a copy.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = songs;
        } else {
            filterDateList.clear();
            for (Song songModel : songs) {
                String name = songModel.getName();
                // Matching is a case-sensitive substring test: the filter "ab" keeps "cab.mp3" but
                // not "AB.mp3".
                if (name.contains(filterStr)) {
                    filterDateList.add(songModel);
                }
            }

        }
        mAllAudioAdapter.updateList(filterDateList);
    }

    /**
     * Produces targetPath + "." + format at 44100 Hz, 2 channels and 16k bitrate. The arguments
     * are passed one by one, so paths containing spaces stay intact.
     */
    private void runFFmpegRxJava(String originPath, String format, String targetPath) {
        openProgressDialog();
        // "-y" overwrites an existing output file; the output name is targetPath plus "." and
        // format, so "/x/song" with "mp3" becomes "/x/song.mp3".
        String[] commands = {"ffmpeg", "-y", "-i", originPath, "-ar", "44100", "-ac", "2", "-ab", "16k",
                "-vol", "100", "-f", format, targetPath + "." + format};
        // Each run replaces the field, so only the latest subscriber is disposed in onDestroy.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(this, targetPath);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }

    /**
     * Each callback fetches the fragment through mWeakReference and does nothing when get()
     * returns null.
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
        private WeakReference<MediaLibraryFragment> mWeakReference;
        private MediaLibraryFragment mMediaLibraryFragment;
        /**
         * Target path without extension; onFinish adds ".mp3" to get the converted file.
         */
        private String outPath;

        public MyRxFFmpegSubscriber(MediaLibraryFragment mMediaLibraryFragment, String outPath) {
            this.mMediaLibraryFragment = mMediaLibraryFragment;
            this.outPath = outPath;
            mWeakReference = new WeakReference<>(mMediaLibraryFragment);
        }

        @Override
        public void onFinish() {
            MediaLibraryFragment mediaLibraryFragment = mWeakReference.get();
            if (null != mediaLibraryFragment) {
                if (mediaLibraryFragment.choose) {
                    Intent intent = new Intent(mediaLibraryFragment.getActivity(), AudioPreviewActivity.class);
                    intent.putExtra("pass_name", "音频预览");
                    intent.putExtra("pass_data", outPath + ".mp3");
                    mediaLibraryFragment.startActivity(intent);
                    // The progress dialog is dismissed after the preview activity has been
                    // started.
                    mediaLibraryFragment.mProgressDialog.dismiss();
                } else {
                    if (mediaLibraryFragment.loadingDialog != null) {
                        mediaLibraryFragment.loadingDialog.cancelDialog();
                    }
                    mediaLibraryFragment.mProgressDialog.dismiss();
                    // Otherwise it opens the accompaniment screen for the song at convertedSongId,
                    // then finishes the activity held in BaseActivity.mActivity.
                    AppContext.startActivity(mediaLibraryFragment.getActivity(), mediaLibraryFragment.stringExtra, mediaLibraryFragment.songs.get(mediaLibraryFragment.convertedSongId).getPath(), Model_Main.getInstance(mediaLibraryFragment.getActivity()).GoToActivityClass(6));
                    BaseActivity.mActivity.finish();
                }
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            MediaLibraryFragment mediaLibraryFragment = mWeakReference.get();
            if (null != mediaLibraryFragment) {
                // Forwards progress and processed time to the fragment's progress dialog.
                mediaLibraryFragment.setProgressDialog(progress, progressTime);
            }
        }

        @Override
        public void onCancel() {
            MediaLibraryFragment mediaLibraryFragment = mWeakReference.get();
            if (null != mediaLibraryFragment) {
                // Closes the progress dialog and shows "已取消" together with the elapsed time.
                mediaLibraryFragment.cancelProgressDialog("已取消");
            }
        }

        @Override
        public void onError(String message) {
            MediaLibraryFragment mediaLibraryFragment = mWeakReference.get();
            if (null != mediaLibraryFragment) {
                // The FFmpeg error text is appended to the message shown in the result dialog.
                mediaLibraryFragment.cancelProgressDialog("出错了 onError：" + message);
            }
        }
    }

    private void openProgressDialog() {
        // The start stamp is taken here so showDialog can measure from the moment the conversion
        // began.
        dialog_startTime = System.nanoTime();
        mProgressDialog = DialogUtils.openProgressDialog(getActivity());
    }

    private void cancelProgressDialog(String txt) {
        // An empty txt only closes the dialog; any other text also opens the result dialog with
        // the elapsed time.
        if (mProgressDialog != null) mProgressDialog.cancel();

        if (!TextUtils.isEmpty(txt)) {
            showDialog(txt);
        }
    }

    private void setProgressDialog(int progress, long progressTime) {
        if (mProgressDialog != null) {
            mProgressDialog.setProgress(progress);
            // progressTime is divided by 1,000,000 for the seconds shown: 2,500,000 becomes
            // "2.5秒".
            mProgressDialog.setMessage("已处理progressTime=" + (progressTime / 1000000.0) + "秒");
        }
    }

    private void showDialog(String txt) {
        dialog_endTime = System.nanoTime();
        // Nanoseconds are divided by 1000 to get the microseconds convertUsToTime expects:
        // 3,000,000,000 ns becomes 3,000,000 µs.
        DialogUtils.showDialog(getActivity(), txt, DialogUtils.convertUsToTime((dialog_endTime - dialog_startTime) / 1000, false));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player left from the last play tap, which may still be playing or stopped.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Disposing stops further callbacks for a conversion that is still running when the
        // fragment goes away.
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }
}
