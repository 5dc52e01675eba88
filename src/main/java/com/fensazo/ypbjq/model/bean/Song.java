package com.fensazo.ypbjq.model.bean;

/**
 * 一首音频，由 MusicUtils 从 MediaStore 填充，并以 JSON 保存在 "music_list" 中。
 */
public class Song {
    /**
     * 歌曲名
     */
    public String name;
    /**
     * 专辑名
     */
    public String album;
    /**
     * 歌手名
     */
    public String singer;
    /**
     * 歌曲的地址
     */
    public String path;
    /**
     * 歌曲长度（毫秒）
     */
    public int duration;
    /**
     * 在扫描结果中的序号
     */
    public int id;
    /**
     * 歌曲的大小（字节）
     */
    public long size;
    /**
     * 是否显示播放动画
     */
    public boolean xianshi;
    /**
     * 格式，如 "MP3"
     */
    public String type;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * The position in the scan results, not a MediaStore id.
     */
    public int getId() {
        return id;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    /**
     * The only setter; the other fields are public and set directly.
     */
    public void setXianshi(boolean xianshi) {
        this.xianshi = xianshi;
    }
}
