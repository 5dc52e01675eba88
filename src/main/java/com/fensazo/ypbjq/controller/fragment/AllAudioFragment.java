/*
 * Searches the whole external storage tree for media files whose names contain the typed text,
 * then lists the matching audio and plays a row when it is tapped. A search tap resets the state
 * and starts a background thread that walks the tree with ScanFileOfMusic. Each match is added to
 * shuzu and sends message 2, which updates the dialog count. When the walk ends, message 1 closes
 * the dialog, looks each path up through MusicUtils into songs, and bindData shows them. loadData
 * must run before any search, because it creates the lists, the dialog and the handler.
 */
package com.fensazo.ypbjq.controller.fragment;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.model.bean.Song;
import com.fensazo.ypbjq.utils.MusicUtils;
import com.fensazo.ypbjq.utils.base.BaseFragment;
import com.fensazo.ypbjq.view.adapter.MediaLibraryAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AllAudioFragment extends BaseFragment {

    @BindView(R.id.et_content)
    EditText et_content;

    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.tv_scan_position)
    TextView tv_scan_position;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private ProgressDialog p_dialog;       //进度对话框

    /**
     * Every file whose extension matches sFilter is added here, whether or not its name matches
     * the search text; nothing reads it back.
     */
    private ArrayList<File> listFiles = null;         //存放文件的
    private ArrayList<File> listend = null;           //存放文件的
    private Handler handler = null;                   //创建一个异步通讯的Handler对象
    /**
     * Search text set by onclick and read by the scan thread.
     */
    private String content;
    /**
     * Root of the scan. Every folder below it is visited.
     */
    private String currentPath = Environment.getExternalStorageDirectory().getPath();  //当前扫描的目录
    /**
     * Counts message 2 arrivals for the dialog text. It is reset to 0 when message 1 arrives, so
     * the next search counts from zero.
     */
    private int countsong = 0;                 //记录扫描完成的歌曲数量
    private boolean flag = false;
    private List<Song> songs = new ArrayList<>();//获取歌曲
    /**
     * Stays null until the first matching file is found. A search with no matches therefore binds
     * the empty songs list.
     */
    private List<String> shuzu; //文件路径

    private MediaPlayer mediaPlayer;
    /**
     * Position of the row last marked as playing; it starts at 0 with each search, so the first tap
     * on another row clears row 0's flag.
     */
    private int num;
    /**
     * 支持的媒体文件后缀
     */

    private final String[] sFilter = new String[]{".avi", ".mp3", ".m4a", ".m4v", ".mkv", ".3gp", ".aac", ".rmvb", ".wmv", ".wma", ".divx", ".mp4", ".flv", ".mpg", ".mpeg", ".divx", ".rm", ".m3u", ".pls"};

    @Override
    protected int loadLayoutID() {
        return R.layout.fragment_all_audio;
    }

    @Override
    protected void loadView(View rootView) {

    }

    @Override
    protected void loadData() {
        listFiles = new ArrayList<>();
        listend = new ArrayList<>();

        p_dialog = new ProgressDialog(getActivity());
        p_dialog.setIndeterminate(true);
        p_dialog.setMessage("正在扫描...");
        p_dialog.setCancelable(false);
        initHandler();
    }

    @OnClick(R.id.tv_search)
    public void onclick(View view) {
        if (view.getId() == R.id.tv_search) {
            content = et_content.getText().toString();
            // Empty text only shows a toast and starts no scan.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(getActivity(), "请输入需要查询的内容", Toast.LENGTH_SHORT).show();
                return;
            } else {
                p_dialog.show();
                // Each search starts from empty lists and no playing row; bindData shows songs in a
                // new adapter.
                songs = new ArrayList<>();
                shuzu = null;
                num = 0;
                // The scan runs off the thread that owns the handler, and its results come back
                // only through handler messages.
                new Thread(scanFileThread).start();
            }
        }
    }

    /**
     * Builds a new layout manager and adapter on every call, which replaces the previous search's
     * list.
     */
    public void bindData(List<Song> songList) {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        MediaLibraryAdapter adapter = new MediaLibraryAdapter(getActivity(), R.layout.item_media_library, songList);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
        // Each tap releases the previous player and creates a new one, so only one song plays at a
        // time.
        adapter.setOnItemClickListener((view, view1, position) -> {
            switch (view.getId()) {
                case R.id.uuuu:
                case R.id.iiii:
                    try {
                        // Tapping the row already marked as playing restarts it without touching
                        // any other row's flag.
                        if (position == num) {
                            if (mediaPlayer != null) mediaPlayer.release();
                            mediaPlayer = new MediaPlayer();//创建MediaPlayer对象
                            mediaPlayer.reset();//重置
                            mediaPlayer.setDataSource(songList.get(position).getPath());//添加资源
                            mediaPlayer.prepare();
                            mediaPlayer.start();//开始播放
                            // When playback finishes, the row's indicator is hidden and its flag
                            // is cleared.
                            mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                                songList.get(position).setXianshi(false);
                                view1.setVisibility(View.GONE);
                            });
                            view1.setVisibility(View.VISIBLE);
                            songList.get(position).setXianshi(true);
                        } else {
                            if (mediaPlayer != null) mediaPlayer.release();
                            mediaPlayer = new MediaPlayer();//创建MediaPlayer对象
                            mediaPlayer.reset();//重置
                            mediaPlayer.setDataSource(songList.get(position).getPath());//添加资源
                            mediaPlayer.prepare();
                            mediaPlayer.start();//开始播放
                            mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                                songList.get(position).setXianshi(false);
                                view1.setVisibility(View.GONE);
                            });
                            view1.setVisibility(View.VISIBLE);
                            songList.get(position).setXianshi(true);
                            songList.get(num).setXianshi(false);
                            adapter.notifyItemChanged(num, R.id.item_true);
                            num = position;
                        }
                    } catch (Exception e) {
                    }
                    // This runs after the branch above on every play tap, so the player created
                    // there is released and replaced by a second one for the same path.
                    try {
                        if (mediaPlayer != null) mediaPlayer.release();
                        mediaPlayer = new MediaPlayer();//创建MediaPlayer对象
                        mediaPlayer.reset();//重置
                        mediaPlayer.setDataSource(songList.get(position).getPath());//添加资源
                        mediaPlayer.prepare();
                        mediaPlayer.start();//开始播放
                        mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                            songList.get(position).setXianshi(false);
                            view1.setVisibility(View.GONE);
                        });
                        view1.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        ToastUtils.showShortToast("无法播放该文件");
                    }
                    break;
                // Stops the current player but does not release it. The next play tap releases it
                // before creating a new one.
                case R.id.donghua:
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        view1.setVisibility(View.GONE);
                        songList.get(position).setXianshi(false);
                    }
                    break;
            }
        });
    }

    //初始化Handler对象，接收扫描线程发来的进度和完成消息
    public void initHandler() {
        // The no-argument Handler uses the looper of the thread that calls initHandler, so
        // handleMessage runs there and can update the dialog and views.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Scan finished. By now shuzu holds every match, because message 1 is sent
                    // only after the whole recursion returns.
                    case 1:
                        p_dialog.dismiss();  //停止进度对话框
                        countsong = 0;
                        if (shuzu != null) {
                            // One query per path, as the selection has one argument; the
                            // results are added to songs.
                            for (String found : shuzu) {
                                MusicUtils.getAppointMusic(getActivity(), songs, MediaStore.Audio.Media.DATA + "=?", new String[]{found});
                            }
                        }
                        bindData(songs);
                        break;
                    // Sent once per file that passes both the suffix test and the name test.
                    case 2:
                        countsong++;
                        p_dialog.setMessage("已扫描到" + countsong + "首歌曲!");   //显示文件个数
                        break;
                }
            }
        };
    }

    //获取目录下的所有文件，采用递归遍历文件
    private boolean ScanFileOfMusic(File pFile) {

        if (!pFile.exists())
            return false;
        File[] files = pFile.listFiles();
        if (files == null)
            return false;
        for (int i = 0; i < files.length; i++) {
            if (!files[i].isDirectory()) //不是目录的话
            {
                for (int a = 0; a < sFilter.length; a++) {
                    if (files[i].getName().toLowerCase().endsWith(sFilter[a])) {
                        listFiles.add(files[i]);
                        // Unlike the suffix test, this compares the original name and is
                        // case-sensitive. With search text "song", "Song.MP3" passes the suffix
                        // test but not this one.
                        if (files[i].getName().contains(content)) {
                            if (shuzu == null) shuzu = new ArrayList<>();
                            shuzu.add(files[i].getAbsolutePath());
                            handler.sendEmptyMessage(2);
                        }
                        break;
                    }
                }
            } else {
                ScanFileOfMusic(files[i]);
            }
        }
        return true;
    }

    private Runnable scanFileThread = new Runnable() {

        @Override
        public void run() {
            ScanFileOfMusic(new File(currentPath));
            // Sent only after the walk finishes, so the handler never reads a partial shuzu from
            // this search.
            handler.sendEmptyMessage(1);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the last player when the fragment is destroyed. Views and songs are not touched
        // here.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
