/*
 * Lists the audio files in one folder, chosen by the title passed in, and lets the user play one,
 * send its path back to the caller, or convert it to another format. loadView reads the
 * "pass_name" and "f" extras and fills songs, and loadData then gives that same list to the
 * adapter. The adapter's one click callback routes by view id: a tap on the row either returns the
 * path or starts formatConversion, while the play and stop views drive one shared MediaPlayer.
 * Conversion goes through two dialogs and then an FFmpeg run, whose static subscriber opens the
 * preview screen once the output is written.
 */
package com.fensazo.ypbjq.controller.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.model.bean.Song;
import com.fensazo.ypbjq.utils.FFmpegUtil;
import com.fensazo.ypbjq.utils.FilePathUtils;
import com.fensazo.ypbjq.utils.MusicUtils;
import com.fensazo.ypbjq.utils.base.BaseActivity;
import com.fensazo.ypbjq.view.adapter.MediaLibraryAdapter;
import com.fensazo.ypbjq.view.weight.EnterNameDialog;
import com.fensazo.ypbjq.view.weight.FormatSelectionDialog;
import com.fensazo.ypbjq.view.weight.LoadingDialog;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.lang.ref.WeakReference;
import java.util.List;

public class DownloadedMusicActivity extends BaseActivity {

    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Shown only when the folder gives an empty song list, hidden otherwise.
     */
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    /**
     * Rewritten each time a file name is confirmed; only the mp3 branch passes it on to the
     * converter.
     */
    public String cutFile;
    private String passName;
    /**
     * The adapter shows this same list object, so setXianshi changes made here reach a row the
     * next time it is rebound.
     */
    private List<Song> songs;
    /**
     * Row last recorded as playing. It starts at 0, so the first play tap on row 0 takes the
     * same-row branch, and a first tap on any other row clears row 0's flag and refreshes row 0.
     */
    private int playingPosition;
    /**
     * Shared by every row; null until the first play tap, and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Value of the "f" extra. A row tap calls equals on it, so the caller must send this extra
     * before any row can be clicked safely.
     */
    private String type;

    /**
     * Must run before loadData, which hands songs to the adapter. getPath turns the title into the
     * relative folder that MusicUtils.getAppointMusic searches, and the empty-state view is
     * visible exactly when the result is empty.
     */
    @Override
    protected void loadView() {
        setStatuBar(R.color.theme_color, false);
        passName = getIntent().getStringExtra("pass_name");
        type = getIntent().getStringExtra("f");
        songs = MusicUtils.getAppointMusic(this, getPath(passName));
        if (songs.size() > 0) {
            ll_no_data.setVisibility(View.GONE);
        } else {
            ll_no_data.setVisibility(View.VISIBLE);
        }
        tv_title_text.setText(passName);
        iv_title_left.setOnClickListener(view -> finish());
    }

    /**
     * Builds a vertical list over songs and installs one callback for all rows: view is the tapped
     * child, iv is the row's indicator image, shown while playing and hidden when playback ends or
     * stops, and position is the row index.
     */
    @Override
    public void loadData() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        MediaLibraryAdapter adapter = new MediaLibraryAdapter(this, R.layout.item_media_library, songs);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, iv, position) -> {
            switch (view.getId()) {
                case R.id.item_click:
                    // In conversion mode the screen stays open for the dialogs; in any other mode
                    // the tapped path is returned and the screen closes.
                    if (type.equals("格式转换")) {
                        formatConversion(position);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("path", songs.get(position).getPath());
                        // RESULT_CANCELED carries the chosen file path back to the caller under the
                        // "path" extra.
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }
                    break;
                // Both ids start playback of the tapped row's file.
                case R.id.iiii:
                case R.id.uuuu:
                    try {
                        // Tapping the recorded row again only replaces the player; no other row
                        // needs a refresh.
                        if (position == playingPosition) {
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                            }
                            // A new MediaPlayer is made each time, after the old one is released.
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(songs.get(position).getPath());
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            // When the file ends, the row flag and indicator are reset so the row
                            // no longer shows as playing.
                            mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                                songs.get(position).setXianshi(false);
                                iv.setVisibility(View.GONE);
                            });
                            iv.setVisibility(View.VISIBLE);
                            songs.get(position).setXianshi(true);
                        } else {
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                            }
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(songs.get(position).getPath());
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                                songs.get(position).setXianshi(false);
                                iv.setVisibility(View.GONE);
                            });
                            iv.setVisibility(View.VISIBLE);
                            songs.get(position).setXianshi(true);
                            songs.get(playingPosition).setXianshi(false);
                            adapter.notifyItemChanged(playingPosition, R.id.item_true);
                            playingPosition = position;
                        }
                    } catch (Exception e) {
                    }
                    // setDataSource and prepare throw on a missing or unsupported file; this
                    // block's catch turns that into a short toast instead of a crash.
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        }
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(songs.get(position).getPath());
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                            songs.get(position).setXianshi(false);
                            iv.setVisibility(View.GONE);
                        });
                        iv.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        ToastUtils.showShortToast("无法播放该文件");
                    }
                    break;
                // Stops without releasing, so the player stays non-null and the next play tap
                // still releases it before making a new one. If nothing has been played yet, the
                // tap does nothing.
                case R.id.donghua:
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        iv.setVisibility(View.GONE);
                        songs.get(position).setXianshi(false);
                    }
                    break;
                default:
                    break;
            }
        });

    }

    /**
     * Maps each known display title to the folder path handed to MusicUtils.getAppointMusic. A
     * title outside this list throws IllegalStateException, and a null title throws
     * NullPointerException from the string switch.
     */
    private String getPath(String passName) {
        switch (passName) {
            case "酷狗下载的音乐":
                return "kgmusic";
            case "酷我云下载的音乐":
                return "kwdownload";
            case "网易云下载的音乐":
                return  "netease/cloudmusic";
            case "虾米下载的音乐":
                return  "xiami/audio";
            case "咪咕下载的音乐":
                return  "12530";
            case "QQ音乐下载的音乐":
                return  "qqmusic";
            case "微信接收的文件":
                return  "tencent/MicroMsg";
            case "QQ接收的文件":
                return  "com.tencent.mobileqq/tencent/QQfile_recv";
            case "tim接收的文件":
                return  "tencent/TIMfile_recv";
            case "录音文件":
                return  "com.jls.yp.kj";
            default:
                throw new IllegalStateException("Unexpected value: " + passName);
        }
    }

    /**
     * Two dialogs run in sequence: the format picker's callback opens the name dialog, and only
     * the name dialog's callback starts any work. Each output path is getRecordUrl's string
     * followed by the typed name and the extension, so the name "a" with rb3 gives that string
     * plus "a.m4a". A checkedId outside rb1 to rb6 does nothing.
     */
    private void formatConversion(int position) {
        FormatSelectionDialog formatSelectionDialog = new FormatSelectionDialog(this);
        formatSelectionDialog.show();
        formatSelectionDialog.setOnCenterClickListener((dialog, checkedId) -> {
            EnterNameDialog enterNameDialog = new EnterNameDialog(this);
            enterNameDialog.setOnCenterClickListener((dialog1, fileName) -> {
                // cutFile, the ".mp3" name, is set before the switch for the mp3 branch.
                cutFile = FilePathUtils.getRecordUrl(this) + fileName + ".mp3";
                switch (checkedId) {
                    case R.id.rb1:
                        // mp3 uses this class's own ffmpeg command rather than FFmpegUtil.
                        runFFmpegRxJava(songs.get(position).getPath(), "mp3", cutFile);
                        break;
                    case R.id.rb2:
                        // The aac, m4a, wma, wav and flac branches leave the format to
                        // FFmpegUtil.transformAudio based on the output file extension.
                        String file2 = FilePathUtils.getRecordUrl(this) + fileName + ".aac";
                        String[] cmdCom2 = FFmpegUtil.transformAudio(songs.get(position).getPath(), file2);
                        executeFFmpegCmd(cmdCom2, file2);
                        break;
                    case R.id.rb3:
                        String file = FilePathUtils.getRecordUrl(this) + fileName + ".m4a";
                        String[] cmdCom1 = FFmpegUtil.transformAudio(songs.get(position).getPath(), file);
                        executeFFmpegCmd(cmdCom1, file);
                        break;
                    case R.id.rb4:
                        String file5 = FilePathUtils.getRecordUrl(this) + fileName + ".wma";
                        String[] cmdCom5 = FFmpegUtil.transformAudio(songs.get(position).getPath(), file5);
                        executeFFmpegCmd(cmdCom5, file5);
                        break;
                    case R.id.rb5:
                        String file3 = FilePathUtils.getRecordUrl(this) + fileName + ".wav";
                        String[] cmdCom3 = FFmpegUtil.transformAudio(songs.get(position).getPath(), file3);
                        executeFFmpegCmd(cmdCom3, file3);
                        break;
                    case R.id.rb6:
                        String file4 = FilePathUtils.getRecordUrl(this) + fileName + ".flac";
                        String[] cmdCom4 = FFmpegUtil.transformAudio(songs.get(position).getPath(), file4);
                        executeFFmpegCmd(cmdCom4, file4);
                        break;
                    default:
                        break;
                }
            });
            enterNameDialog.show();
        });
    }

    /**
     * Resamples to 44100 Hz, two channels, 16k bitrate, volume 100, written in the container named
     * by type; "-y" lets ffmpeg overwrite an existing file with the same name. The dialog is
     * stored in the field so the subscriber can close it later.
     */
    private void runFFmpegRxJava(String data,String type ,String outPath) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTxt("转换格式");
        loadingDialog.showDialog();
        // Arguments are passed separately so paths containing spaces stay intact
        String[] commands = {"ffmpeg", "-y", "-i", data, "-ar", "44100", "-ac", "2", "-ab", "16k",
                "-vol", "100", "-f", type, outPath};
        // The subscriber keeps outPath so onFinish can pass the result to the preview screen.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(this, outPath);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }

    /**
     * Static and holding only a weak reference, so a running conversion does not keep a closed
     * screen in memory; once the screen is collected, the callbacks do nothing.
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {

        private String out;
        private WeakReference<DownloadedMusicActivity> mWeakReference;

        public MyRxFFmpegSubscriber(DownloadedMusicActivity downloadedMusicActivity, String outPath) {
            this.out = outPath;
            mWeakReference = new WeakReference<DownloadedMusicActivity>(downloadedMusicActivity);
        }

        /**
         * Opens the preview on the new file and then closes the loading dialog; this screen stays
         * open beneath the preview.
         */
        @Override
        public void onFinish() {
            DownloadedMusicActivity activity = mWeakReference.get();
            if (activity != null) {
                Intent intent = new Intent(activity, AudioPreviewActivity.class);
                intent.putExtra("pass_name", "音频预览");
                intent.putExtra("pass_data", out);
                activity.startActivity(intent);
                activity.loadingDialog.cancelDialog();
            }
        }

        /**
         * Progress is ignored; the loading dialog shows only its fixed text.
         */
        @Override
        public void onProgress(final int progress, final long progressTime) {
        }

        @Override
        public void onCancel() {
        }

        /**
         * Cancels are ignored; a failed conversion closes the loading dialog and says so.
         */
        @Override
        public void onError(String message) {
            DownloadedMusicActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.loadingDialog.cancelDialog();
                ToastUtils.showShortToast("处理失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped and released when the screen closes.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;
    /**
     * Set by runFFmpegRxJava; the nested subscriber reaches it through the activity to close it on
     * finish or error.
     */
    private LoadingDialog loadingDialog;

    /**
     * Layout that holds the four views bound by id above.
     */
    @Override
    protected int loadLayoutID() {
        return R.layout.activity_downloaded_music;
    }
}
