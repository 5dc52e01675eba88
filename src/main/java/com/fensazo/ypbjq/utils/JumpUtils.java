/*
 * Holds string constants, each the Chinese text of one screen or entry label, grouped by the
 * comments into main-page features, personal-center entries, settings pages and shared titles for
 * folders of downloaded or received files. The fields are compile-time constants, so other classes
 * get the text copied in when they compile and must be rebuilt after a value changes.
 */
package com.fensazo.ypbjq.utils;

public class JumpUtils {
    //主页面模块
    public static final String music_label = "提取伴奏";       //提取伴奏
    public static final String listen_and_record = "边听边录"; //边听边录
    public static final String audio_recording = "音频录制";//音频录制
    public static final String music_mixing = "音乐混合";  //音乐混合
    public static final String extract_accompaniment = "音视频合成"; //音视频合成
    public static final String music_merging = "音乐合并";  //音乐合并
    public static final String format_converter = "格式转换";  //格式转换
    public static final String music_extraction = "音乐提取";   //音乐提取
    public static final String fade_in_out = "淡入淡出";   //淡入淡出
    public static final String blank_audio = "空白音频";  //空白音频
    public static final String audio_option = "音频选择";  //音频选择
    public static final String music_tailoring = "音乐裁剪";  //音乐裁剪

    //私人中心模块
    public static final String login = "用户登录";            //登录
    public static final String feedback = "意见反馈";       //意见反馈
    public static final String to_vip = "会员中心";         //会员中心
    public static final String personal_center = "个人中心";  //个人中心


    //设置模块
    public static final String about_us = "关于我们";       //关于我们
    public static final String user_agreement = "用户协议";  //用户协议
    public static final String privacy_policy = "隐私政策"; //隐私政策

    //标题页面 公用
    public static final String title_1 = "QQ音乐下载的音乐";         //QQ音乐下载的音乐
    public static final String title_2 = "网易云下载的音乐";        //网易云下载的音乐
    public static final String title_3 = "酷狗下载的音乐";        //酷狗下载的音乐
    public static final String title_4 = "虾米下载的音乐";        //虾米下载的音乐
    public static final String title_5 = "咪咕下载的音乐";        //咪咕下载的音乐
    public static final String title_6 = "酷我云下载的音乐";        //酷我云下载的音乐
    public static final String title_7 = "QQ接收的文件";        //QQ接收的文件
    public static final String title_8 = "tim接收的文件";      //tim接收的文件
    public static final String title_9 = "微信接收的文件";        //微信接收的文件
    public static final String title_10 = "录音文件";          //录音文件
}
