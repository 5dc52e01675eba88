/*
 * Builds FFmpeg argument arrays for joining, converting and extracting audio, in the form that
 * FFmpegCmd.execute takes; each method only assembles strings. Every array starts with "ffmpeg"
 * and "-y", so an existing file at outputPath is overwritten without a prompt.
 */
package com.fensazo.ypbjq.utils;

/**
 * 拼装 FFmpeg 命令。每个参数占数组的一个元素，路径中有空格也不会被拆开。
 */
public class FFmpegUtil {

    /**
     * 两个音频首尾相接，输出格式由 outputPath 的扩展名决定
     */
    public static String[] concatAudio(String input1, String input2, String outputPath) {
        return new String[]{"ffmpeg", "-y",
                "-i", input1,
                "-i", input2,
                "-filter_complex", "[0:a][1:a]concat=n=2:v=0:a=1[out]",
                "-map", "[out]",
                outputPath};
    }

    /**
     * 三个音频首尾相接
     */
    public static String[] concatAudio(String input1, String input2, String input3, String outputPath) {
        return new String[]{"ffmpeg", "-y",
                "-i", input1,
                "-i", input2,
                "-i", input3,
                "-filter_complex", "[0:a][1:a][2:a]concat=n=3:v=0:a=1[out]",
                "-map", "[out]",
                outputPath};
    }

    /**
     * 音频格式转换，目标格式由 outputPath 的扩展名决定；封面等画面流被丢弃
     */
    public static String[] transformAudio(String inputPath, String outputPath) {
        return new String[]{"ffmpeg", "-y",
                "-i", inputPath,
                "-vn",
                outputPath};
    }

    /**
     * 提取视频中的声音，不重新编码
     */
    public static String[] extractAudio(String videoPath, String outputPath) {
        return new String[]{"ffmpeg", "-y",
                "-i", videoPath,
                "-vn",
                "-acodec", "copy",
                outputPath};
    }
}
