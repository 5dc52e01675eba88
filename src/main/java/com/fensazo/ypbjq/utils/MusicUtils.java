/*
 * Reads audio entries from the Android MediaStore into Song objects, formats durations and sizes,
 * and caches the song list as JSON. The three query methods each repeat the same row-to-Song
 * steps: rows with zero size or duration are dropped, kept rows get sequential ids, a dash in the
 * display name splits singer from title, and getMusicType labels the title. SaveMusic stores the
 * getMusicData result under "music_list" in SpUtils. TakeMusic only reads that entry back, so it
 * reflects the last save rather than the current media store.
 */
package com.fensazo.ypbjq.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.fensazo.ypbjq.model.bean.Song;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MusicUtils {
    /**
     * 获取设备音乐数据
     *
     * @return 音乐数据集合
     */
    public static List<Song> getMusicData(Context context) {
        List<Song> list = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        // A null projection returns all columns, and IS_MUSIC is the sort order, not a filter.
        // Non-music audio rows are therefore read too, and rows with IS_MUSIC 0 come first in
        // ascending order.
        Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.AudioColumns.IS_MUSIC);

        // A null cursor yields an empty list.
        if (cursor != null) {
            // position counts kept rows only, so ids run 0..n-1 without gaps; rows with sizes 5, 0
            // and 7 get ids 0 and 1.
            int position = 0;
            while (cursor.moveToNext()) {
                Song song = new Song();
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent.
                song.name = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                song.album = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                song.singer = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                song.path = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                int duration = cursor.getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                long size = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

                // Entries reporting a size or duration of 0 are skipped and do not advance
                // position.
                if (size != 0 && duration != 0) {
                    song.duration = duration;
                    song.id = position;
                    song.size = size;
                    song.xianshi = false;
                    // "Singer-Title.mp3" becomes singer "Singer" and name "Title.mp3". Only the
                    // first dash splits: "a-b-c.mp3" yields name "b-c.mp3", with its extension.
                    if (song.name.contains("-")) {
                        String[] items = song.name.split("-", 2);
                        song.singer = items[0];
                        song.name = items[1];
                    }
                    // The type is read from the title part after the split; because the extension
                    // stays there, "Singer-Title.mp3" still gives "MP3".
                    song.type = getMusicType(song.getName());


                    list.add(song);
                    position += 1;
                }
            }
            cursor.close();
        }

        return list;
    }

    /**
     * Uses the same row handling as getMusicData, but returns a song only when its file path
     * contains appoint as a case-sensitive substring.
     */
    public static List<Song> getAppointMusic(Context context, String appoint) {
        List<Song> list = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.AudioColumns.IS_MUSIC);

        if (cursor != null) {
            int position = 0;
            while (cursor.moveToNext()) {
                Song song = new Song();
                song.name = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                song.album = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                song.singer = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                song.path = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                int duration = cursor.getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                long size = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

                if (size != 0 && duration != 0) {
                    song.duration = duration;
                    song.id = position;
                    song.size = size;
                    song.xianshi = false;
                    if (song.name.contains("-")) {
                        String[] items = song.name.split("-", 2);
                        song.singer = items[0];
                        song.name = items[1];
                    }
                    song.type = getMusicType(song.getName());

                    if (song.path.contains(appoint))
                        list.add(song);
                    // position advances for every nonempty song, including those the path test
                    // rejected, so ids in the result follow the full scan and can skip numbers: if
                    // the first of two songs fails the test, the returned one has id 1.
                    position += 1;
                }
            }
            cursor.close();
        }

        return list;
    }

    /**
     * Appends to the list passed in and returns that same object, so its earlier contents stay in
     * front of the new songs.
     */
    public static List<Song> getAppointMusic(Context context, List<Song> list, String path, String[] musicType) {
        ContentResolver cr = context.getContentResolver();
        // Here path is the SQL selection, with musicType as its arguments.
        Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, path, musicType,
                MediaStore.Audio.AudioColumns.IS_MUSIC);
        if (cursor != null) {
            // ids restart at 0 on every call, so filling one list with two calls gives repeated
            // ids.
            int position = 0;
            while (cursor.moveToNext()) {
                Song song = new Song();
                song.name = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                song.album = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                song.singer = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                song.path = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                int duration = cursor.getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                long size = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

                if (size != 0 && duration != 0) {
                    song.duration = duration;
                    song.id = position;
                    song.size = size;
                    song.xianshi = false;
                    if (song.name.contains("-")) {
                        String[] items = song.name.split("-", 2);
                        song.singer = items[0];
                        song.name = items[1];
                    }
                    song.type = getMusicType(song.getName());
                    list.add(song);
                    position += 1;
                }
            }
            cursor.close();
        }

        return list;
    }


    /**
     * 歌曲毫秒转分秒
     *
     * @param mis 时间戳
     * @return 几分几秒
     */
    public static String formatTime(int mis) {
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
     * The log line runs its own full query, so the media store is read twice per call; the stored
     * JSON comes from the second read.
     */
    public static void SaveMusic(Context context){
        Log.e("测试Music", new Gson().toJson(getMusicData(context)));
        SpUtils.getInstance().putString("music_list", new Gson().toJson(getMusicData(context)));

    }
    /**
     * The TypeToken subclass keeps the List<Song> type at runtime so Gson builds Song elements;
     * Gson's fromJson returns null for a null JSON string.
     */
    public static List<Song> TakeMusic(){
        Gson gson = new Gson();
        Type listType = new TypeToken<List<Song>>() {}.getType();
        return gson.fromJson(SpUtils.getInstance().getString("music_list"), listType);
    }
    /**
     * 获取音乐文件大小
     *
     * @param size 大小
     * @return bit转kb,mb
     */
    public static String formatSize(Context context, long size) {
        // Formatter.formatFileSize turns the byte count into a short localized text such as a
        // kilobyte or megabyte figure.
        return Formatter.formatFileSize(context, size);
    }

    /**
     * This is a substring test on the whole name, checked in this order, so earlier matches win.
     * "mp3pro", "MPEG-4" and "midi" are tested before "mp3", "MPEG" and "mid", which they contain.
     * The test is case-sensitive.
     */
    public static String getMusicType(String name) {
        String type = "";
        if (name.contains("mp3pro")) {
            type = "Mp3Pro";
        } else if (name.contains("MPEG-4")) {
            type = "MPEG-4";
        } else if (name.contains("mp3") || name.contains("MPEG")) {
            type = "MP3";
        } else if (name.contains("wma")) {
            type = "WMA";
        } else if (name.contains("wav")) {
            type = "WAVE";
        } else if (name.contains("asf")) {
            type = "ASF";
        } else if (name.contains("aac")) {
            type = "AAC";
        } else if (name.contains("vqf")) {
            type = "VPF";
        } else if (name.contains("flac")) {
            type = "FLAC";
        } else if (name.contains("ape")) {
            type = "APE";
        } else if (name.contains("midi")) {
            type = "MIDI";
        } else if (name.contains("mid")) {
            type = "MID";
        } else if (name.contains("ogg")) {
            type = "OGG";
        } else if (name.contains("amr")) {
            type = "AMR";
        } else if (name.contains("aiff")) {
            type = "AIFF";
        } else if (name.contains("RA") || name.contains("RM") || name.contains("RMX")) {
            type = "RealAudio";
        } else {
            type = "unknow";
        }
        return type;
    }
}
