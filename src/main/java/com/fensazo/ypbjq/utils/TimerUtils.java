/*
 * Converts between whole seconds and "mm:ss" text, and formats milliseconds as minutes and
 * seconds.
 */
package com.fensazo.ypbjq.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class TimerUtils {
    //int转换为时间
   public static String intToTime(int i){
        if (i <= 0) {
            return "00:00";
        } else {
            String time="";
            // Minutes are padded to two digits but not capped at 59: 3725 gives "62:05", and zero
            // or negative input gives "00:00".
            int minute = i / 60;
            if (minute < 10) {
                time += "0" + minute+":";
            }else{
                time += minute +":";
            }
            int second = i - minute * 60;
            if (second < 10) {
                time += "0" + second;
            }else{
                time += second;
            }
            return time;

        }
    }

    //"分:秒"格式的时间计算为秒
    public static int formatTurnSecond(String mTotalTime) {
        // Reverses intToTime: "62:05" gives 3725. Text without a colon makes indexOf return -1 and
        // substring throw, and non-digits make parseInt throw NumberFormatException.
        String minute = mTotalTime.substring(0, mTotalTime.indexOf(":"));

        String second = mTotalTime.substring(mTotalTime.indexOf(":") + 1);
        int minuteSec = Integer.parseInt(minute) * 60;
        int secondSec = Integer.parseInt(second);
        int timeSec =  minuteSec + secondSec;
        Log.e("测试timeSec",""+timeSec);
        return timeSec;
    }

    public static String millisecondToTime(int millisecond) {
        //如果是H:mm:ss，则为hh:mm:ss；如果是h:mm:ss,则为KK:mm:ss
        final SimpleDateFormat simple = new SimpleDateFormat("mm:ss");
        simple.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        // The value is formatted as an instant after the epoch in GMT, so whole hours are dropped:
        // 3725000 ms gives "02:05".
        return simple.format(millisecond);
    }
}
