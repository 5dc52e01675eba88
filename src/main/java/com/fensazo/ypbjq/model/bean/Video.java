/*
 * One scanned video file, held as a mutable bean that is saved and loaded as JSON. Several fields,
 * such as logo, fileType, uploadedSize and timeStamps, can only be set, with no getter here.
 */
package com.fensazo.ypbjq.model.bean;

/**
 * 一个视频文件，由 VideoUtils 从 MediaStore 填充，并以 JSON 保存在 "video_list" 中。
 */
public class Video {
    private String title;//文件名
    private String logo;//缩略图地址
    private String filePath;//文件路径
    /**
     * MusicToExtractActivity uses this as the flag for an open extract panel and keeps at most one
     * row set after a row tap.
     */
    private boolean checked;//是否选中
    private int fileType;//文件类型，2 为视频
    private long uploadedSize;//已上传大小
    private String timeStamps;//扫描时间戳
    /**
     * A display string, already formatted, not a number of milliseconds.
     */
    private String time;//时长 "HH:mm:ss"
    /**
     * A long, so files larger than 2 GB still fit.
     */
    private long fileSize;//文件大小（字节）

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setUploadedSize(long uploadedSize) {
        this.uploadedSize = uploadedSize;
    }

    public void setTimeStamps(String timeStamps) {
        this.timeStamps = timeStamps;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
