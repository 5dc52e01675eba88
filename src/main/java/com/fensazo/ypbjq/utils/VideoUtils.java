/*
 * Lists local videos from the Android MediaStore as Video objects and caches that list as JSON.
 * getVideoData reads four columns from rows whose MIME type is one of nine types, newest first. It
 * drops files of 600 MiB or more and fills each Video with path, name, size and a clock-style
 * duration. SaveVideo stores that list under "video_list" in SpUtils, and TakeVideo only reads it
 * back.
 */
package com.fensazo.ypbjq.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.format.Formatter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.fensazo.ypbjq.model.bean.Video;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class VideoUtils {

    public static List<Video> getVideoData(Context context){
        // Only these four columns are returned, so reading any other column from this cursor with
        // getColumnIndexOrThrow would throw.
        final String[] projections = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE
        };

        // Each entry binds, in order, to one "=?" in the selection below, so adding or removing a
        // type needs a matching change there.
        final String[] types = {"video/mp4",
                "video/3gpp",
                "video/avi",
                "video/rmvb",
                "video/vob",
                "video/x-flv",
                "video/x-matroska",
                "video/quicktime",
                "video/mpeg"};

        List<Video> videoList = new ArrayList<>();

        ContentResolver contentResolver = context.getContentResolver();
        // DATE_ADDED DESC puts the most recently added videos first.
        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projections,
                MediaStore.Video.Media.MIME_TYPE + "=? or "
                        + MediaStore.Video.Media.MIME_TYPE + "=? or "
                        + MediaStore.Video.Media.MIME_TYPE + "=? or "
                        + MediaStore.Video.Media.MIME_TYPE + "=? or "
                        + MediaStore.Video.Media.MIME_TYPE + "=? or "
                        + MediaStore.Video.Media.MIME_TYPE + "=? or "
                        + MediaStore.Video.Media.MIME_TYPE + "=? or "
                        + MediaStore.Video.Media.MIME_TYPE + "=? or "
                        + MediaStore.Video.Media.MIME_TYPE + "=?",
                types, MediaStore.Video.Media.DATE_ADDED + " DESC ");

        // Without a cursor, an empty list is returned.
        if (cursor == null){
            return videoList;
        }
        // An exception while reading stops the loop, and the videos collected so far are returned;
        // finally closes the cursor on both paths.
        try {
            while (cursor.moveToNext()){
                // 629145600 is 600 × 1024 × 1024 bytes, so a file of exactly 600 MiB is skipped.
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                // 只查询大小600M以下的文件
                if (size < 629145600){
                    //创建视频List
                    Video video = new Video();
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    // The duration, in milliseconds, is read as an int and widened to long.
                    long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    video.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                    video.setLogo(path);
                    video.setFilePath(path);
                    video.setChecked(false);
                    video.setFileType(2);
                    video.setUploadedSize(0L);
                    // The stamp is the scan time, not the file date, so videos from one call get
                    // nearly equal values.
                    video.setTimeStamps(System.currentTimeMillis() + "");
                    // In GMT the duration formats as a time of day: 3725000 ms gives "01:02:05",
                    // and 24 hours or more wraps back to "00".
                    SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
                    f.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                    video.setTime(f.format(duration));
                    video.setFileSize(size);

                    videoList.add(video);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            cursor.close();
        }

        return videoList;
    }

    /**
     * 毫秒转分秒
     *
     * @param mis 时间戳
     * @return 几分几秒
     */
    public static String formatTime(int mis) {
        // Integer division drops leftover milliseconds and minutes are unpadded, so 65000 gives
        // "1:05" and 600000 gives "10:00".
        int second = mis / 1000;
        int sec = second % 60;
        int min = second / 60;

        if (sec < 10) {
            return min + ":" + "0" + sec;
        } else {
            return min + ":" + sec;
        }
    }
    /**
     * 获取文件大小
     *
     * @param size 大小
     * @return bit转kb,mb
     */
    public static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    public static void SaveVideo(Context context){
        SpUtils.getInstance().putString("video_list", new Gson().toJson(getVideoData(context)));

    }
    /**
     * The TypeToken keeps List<Video> at runtime so Gson builds Video elements rather than maps.
     */
    public static List<Video> TakeVideo(){
        Gson gson = new Gson();
        Type listType = new TypeToken<List<Video>>() {}.getType();
        return gson.fromJson(SpUtils.getInstance().getString("video_list"), listType);
    }
}
