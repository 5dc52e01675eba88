/*
 * Maps a clicked view's id to the next screen. One switch gives the activity class to open, and a
 * parallel switch keyed by the same ids gives the Chinese title for that screen; both return null
 * for an id they do not list. The object is a lazily created process-wide singleton that holds a
 * Context. getMainListen passes that Context to the media utilities so they collect the device's
 * audio and video files.
 */
package com.fensazo.ypbjq.model;

import android.content.Context;

import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.controller.activity.AboutUsActivity;
import com.fensazo.ypbjq.controller.activity.AudioBlankActivity;
import com.fensazo.ypbjq.controller.activity.AudioSelectionActivity;
import com.fensazo.ypbjq.controller.activity.ExtractAccompanimentActivity;
import com.fensazo.ypbjq.controller.activity.FadeInOutActivity;
import com.fensazo.ypbjq.controller.activity.LoginActivity;
import com.fensazo.ypbjq.controller.activity.MusicTailoringActivity;
import com.fensazo.ypbjq.controller.activity.MusicToExtractActivity;
import com.fensazo.ypbjq.controller.activity.PersonalCenterActivity;
import com.fensazo.ypbjq.controller.activity.SoundRecordingActivity;
import com.fensazo.ypbjq.controller.activity.VideoSelectionActivity;
import com.fensazo.ypbjq.controller.activity.VipActivity;
import com.fensazo.ypbjq.controller.activity.WebActivity;
import com.fensazo.ypbjq.interfaces.MainListener;
import com.fensazo.ypbjq.interfaces.MainModel;
import com.fensazo.ypbjq.utils.MusicUtils;
import com.fensazo.ypbjq.utils.VideoUtils;

public class Model_Main implements MainModel {
    /**
     * Set once by getInstance and never replaced, so the Context passed on the first call is the
     * one used by every later scan.
     */
    private static Model_Main instance;
    private Context context;

    private Model_Main(Context context) {
        this.context = context;
    }

    public static Model_Main getInstance(Context context) {
        // The outer test skips the lock once the instance exists. The inner test stops two threads
        // that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (Model_Main.class) {
                if (instance == null) {
                    instance = new Model_Main(context);
                }
            }
        }
        return instance;
    }

    public Class GoToActivityClass(int pos) {
        // An id with no case, such as ll_feedback (which PassData does give a title), leaves
        // aClass null, and null is returned.
        Class aClass = null;
        switch (pos) {

            case R.id.music_extraction://音乐提取
                aClass = MusicToExtractActivity.class;
                break;
            case R.id.audio_recording://录音 音频录制
                aClass = SoundRecordingActivity.class;
                break;
            // All six ids open AudioSelectionActivity, and only the title from PassData tells them
            // apart. A new tool that picks audio needs its id here and its title there.
            case R.id.music_label://音乐标签  /提取伴奏
            case R.id.music_tailoring://音乐裁剪
            case R.id.music_merging://音乐合并
            case R.id.music_mixing://音乐混合
            case R.id.fade_in_out://淡入淡出
            case R.id.format_converter://格式转换
                aClass = AudioSelectionActivity.class;
                break;

            case R.id.extract_accompaniment://音视频合成
                aClass = VideoSelectionActivity.class;
                break;

            // Shares SoundRecordingActivity with audio_recording; the two differ only in the title
            // PassData returns.
            case R.id.listen_and_record://边听边录
                aClass = SoundRecordingActivity.class;
                break;
            case R.id.blank_audio://空白音频
                aClass = AudioBlankActivity.class;
                break;
            case R.id.ll_login://登录
                aClass = LoginActivity.class;
                break;
            case R.id.ll_vip://会员中心
                aClass = VipActivity.class;
                break;
            case R.id.personal_center://个人中心
                aClass = PersonalCenterActivity.class;
                break;
            case R.id.ll_privacy_policy://隐私政策
            // Both documents open WebActivity; PassData's title is the only thing this class gives
            // that differs between them.
            case R.id.ll_user_agreement://用户协议
                aClass = WebActivity.class;
                break;
            case R.id.ll_about_us://关于我们
                aClass = AboutUsActivity.class;
                break;
            // Plain integers share this switch with the resource ids, and Java rejects duplicate
            // case labels, so a resource id equal to 1, 5 or 6 would stop this class from
            // compiling. PassData has no case for these numbers and returns null for them.
            case 1:
                aClass = MusicTailoringActivity.class;
                break;
            case 6:
                aClass = ExtractAccompanimentActivity.class;
                break;
            case 5:
                aClass = FadeInOutActivity.class;
                break;
        }
        return aClass;
    }

    /**
     * Gives one title string per listed id, including ids that share an activity, and null for any
     * other id.
     */
    public String PassData(int pos) {

        String name = null;
        switch (pos) {

            case R.id.music_extraction://音乐提取
                name = "音乐提取";
                break;
            case R.id.audio_recording://录音 音频录制
                name = "音频录制";
                break;
            case R.id.music_label://音乐标签 / 提取伴奏
                name = "提取伴奏";
                break;
            case R.id.music_tailoring://音乐裁剪
                name = "音乐裁剪";
                break;
            case R.id.music_merging://音乐合并
                name = "音乐合并";
                break;
            case R.id.music_mixing://音乐混合
                name = "音乐混合";
                break;
            case R.id.fade_in_out://淡入淡出
                name = "淡入淡出";
                break;
            case R.id.format_converter://格式转换
                name = "格式转换";
                break;
            case R.id.extract_accompaniment://音视频合成
                name = "音视频合成";
                break;
            case R.id.listen_and_record://边听边录
                name = "边听边录";
                break;
            case R.id.blank_audio://空白音频
                name = "空白音频";
                break;
            case R.id.ll_login://登录
                name = "用户登录";
                break;
            case R.id.ll_vip://会员中心
                name = "会员中心";
                break;
            case R.id.personal_center://个人中心
                name = "个人中心";
                break;
            case R.id.ll_privacy_policy://隐私政策
                name = "隐私政策";
                break;
            case R.id.ll_user_agreement://用户协议
                name = "用户协议";

                break;
            case R.id.ll_about_us://关于我们
                name = "关于我们";
                break;
            case R.id.ll_feedback:
                name = "意见反馈";
                break;
        }
        return name;
    }


    @Override
    public void getMainListen(final MainListener listener) {
        // Scans at every start, so files added since the last one are listed; the listener is
        // never called.
        MusicUtils.SaveMusic(context);//获取手机里所有的音频文件
        VideoUtils.SaveVideo(context);//获取手机里所有的Video文件
    }
}
