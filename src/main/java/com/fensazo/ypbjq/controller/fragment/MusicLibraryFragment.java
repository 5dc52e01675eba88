/*
 * Shows a fixed menu of ten music sources; each tap opens DownloadedMusicActivity for a result,
 * passing the source label as "pass_name" and this screen's own mode as "f". When that activity
 * returns RESULT_CANCELED with data holding a "path", onActivityResult handles the path according
 * to the mode, posting it over EventBus, starting the mode's editing screen or returning it to the
 * host's caller. Where a mode needs a song id, songIndex maps the path to its position in
 * MusicUtils.TakeMusic().
 */
package com.fensazo.ypbjq.controller.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.controller.activity.AudioSelectionActivity;
import com.fensazo.ypbjq.controller.activity.DownloadedMusicActivity;
import com.fensazo.ypbjq.model.Model_Main;
import com.fensazo.ypbjq.model.bean.Message;
import com.fensazo.ypbjq.model.bean.Song;
import com.fensazo.ypbjq.utils.MusicUtils;
import com.fensazo.ypbjq.utils.base.BaseFragment;
import com.fensazo.ypbjq.utils.context.AppContext;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MusicLibraryFragment extends BaseFragment {
    private String name;
    @Override
    protected int loadLayoutID() {
        return R.layout.fragment_music_library;
    }

    @Override
    protected void loadView(View view) {
        // The host's mode string; onActivityResult calls equals on it, so the host activity must
        // supply the "pass_name" extra.
        name = getActivity().getIntent().getStringExtra("pass_name");

    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.ll1,R.id.ll2,R.id.ll3,R.id.ll4,R.id.ll5,R.id.ll6,R.id.ll7,R.id.ll8,R.id.ll9,R.id.ll10})
    public void onclick(View view) {
        // One intent serves every row; only the "pass_name" label differs, and all rows use
        // request code 1.
        Intent intent1 = new Intent(getActivity(), DownloadedMusicActivity.class);
        intent1.putExtra("f",name);
        switch (view.getId()) {
            case R.id.ll1:
                intent1.putExtra("pass_name", "QQ音乐下载的音乐");
                startActivityForResult(intent1,1);
                break;
            case R.id.ll2:
                intent1.putExtra("pass_name", "网易云下载的音乐");
                startActivityForResult(intent1,1);
                break;
            case R.id.ll3:
                intent1.putExtra("pass_name", "酷狗下载的音乐");
                startActivityForResult(intent1,1);
                break;
            case R.id.ll4:
                intent1.putExtra("pass_name", "虾米下载的音乐");
                startActivityForResult(intent1,1);
                break;
            case R.id.ll5:
                intent1.putExtra("pass_name", "咪咕下载的音乐");
                startActivityForResult(intent1,1);
                break;
            case R.id.ll6:
                intent1.putExtra("pass_name", "酷我云下载的音乐");
                startActivityForResult(intent1,1);
                break;
            case R.id.ll7:
                intent1.putExtra("pass_name", "QQ接收的文件");
                startActivityForResult(intent1,1);
                break;
            case R.id.ll8:
                intent1.putExtra("pass_name", "tim接收的文件");
                startActivityForResult(intent1,1);
                break;
            case R.id.ll9:
                intent1.putExtra("pass_name", "微信接收的文件");
                startActivityForResult(intent1,1);
                break;
            case R.id.ll10:
                intent1.putExtra("pass_name", "录音文件");
                startActivityForResult(intent1,1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_CANCELED return that carries data is acted on; RESULT_OK and other codes
        // are ignored, and requestCode is not checked.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (data != null) {
                String path = data.getStringExtra("path");
                if (name.equals("音乐裁剪")) {
                    AppContext.startActivity(getActivity(), name, path, Model_Main.getInstance(getActivity()).GoToActivityClass(1));
                } else if (name.equals("音乐合并")) {
                    // A selection is posted only while fewer than two songs are stored; otherwise
                    // a toast reports the limit.
                    if (AudioSelectionActivity.storage.size()<2){
                        Message message = new Message(1);
                        // songIndex returns -1 when the path is not in the library list, and the
                        // message then carries -1 as its id.
                        message.setId(songIndex(path));
                        EventBus.getDefault().post(message);
                    }else {
                        ToastUtils.showLongToast("一次最多合并2个音频哦~");
                    }
                } else if (name.equals("音乐混合")) {
                    if (AudioSelectionActivity.storage.size()<2){
                        Message message = new Message(1);
                        message.setId(songIndex(path));
                        EventBus.getDefault().post(message);
                    }else {
                        ToastUtils.showLongToast("一次最多混合2个音频哦~");
                    }
                } else if (name.equals("淡入淡出")) {
                    // This mode takes the song's library index rather than its path.
                    AppContext.startActivity(getActivity(), name, songIndex(path), Model_Main.getInstance(getActivity()).GoToActivityClass(5));
                } else if (name.equals("音视频合成")) {
                    // Hands the path back to whoever started the host activity, then closes the
                    // host.
                    Intent intent = new Intent();
                    intent.putExtra("path", path);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else if (name.equals("提取伴奏")) {
                    // The accompaniment screen is opened with the path, and the host activity
                    // stays open.
                    AppContext.startActivity(getActivity(), name, path, Model_Main.getInstance(getActivity()).GoToActivityClass(6));
                }else if (name.equals("音频选择")) {
                    Intent intent = new Intent();
                    intent.putExtra("path", path);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        }

    }

    /**
     * 路径对应的音频在 MusicUtils.TakeMusic() 中的序号，没有时为 -1
     */
    private int songIndex(String path) {
        // The library list is reloaded on each call and scanned in order; the first song whose
        // path equals the given one gives the index.
        List<Song> songs = MusicUtils.TakeMusic();
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }
}
