/*
 * Static helpers with no shared state. They cover window styling for activities, dp/px/sp
 * conversion from the display metrics, reading a city list from assets, clipboard access, comma
 * joining and splitting of string lists, and building image URLs for an Alibaba Cloud OSS bucket.
 * The only dependency between methods is that getProvice reads through getAssetsToString.
 */
package com.fensazo.ypbjq.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.ypbjq.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {


    /**
     * 状态栏
     */
    public static void setImmersionStatusBar(Activity activity) {
        // setStatusBarColor exists only from Lollipop on, so older devices keep the default bar.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set before the window paints that color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(activity.getResources().getColor(R.color.theme_color));
        }
    }


    /**
     * 设置全屏
     */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 判断字符串是否为空
     *
     * @param str 字符串
     */
    public static boolean isEmpty(String str) {
        // Null and a zero-length string give true; a string of spaces gives false because nothing
        // is trimmed.
        if (str == null || str.equals("") || str.length() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 将dp转化为px
     */
    public static int dip2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for non-negative input: 5dp
        // at density 1.5 is 7.5, plus 0.5 gives 8px.
        return (int) (dpValue * scale + 0.5);
    }

    /**
     * 将px转化为dp
     */
    public static int px2dip(Context context, int pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 将px转化为sp
     */
    public static int px2sp(Context context, int pxValue) {
        // scaledDensity includes the user's font-size setting, so for text the result differs from
        // px2dip whenever that setting is not the default.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }


    public static float px2SP(Context context, int pxValue) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adds 0.5 but does not truncate, so 30px at scaledDensity 3.0 gives 10.5 rather than 10.
        return (pxValue / scale + 0.5f);
    }


    /**
     * 将sp转化为px,用于字体
     */
    public static int sp2px(Context context, int spValue) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity; // 字体缩放的级别
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * Reads assets/citys.json as UTF-8, one line at a time, and joins the lines with no separator.
     * Returns null when the asset cannot be opened or read.
     */
    public static String getAssetsToString(Context context) {
        StringBuilder builder = null;
        InputStreamReader streamReader = null;
        BufferedReader reader = null;
        try {
            streamReader = new InputStreamReader(context.getAssets().open("citys.json"), "UTF-8");
            reader = new BufferedReader(streamReader);
            builder = new StringBuilder();
            String str = null;
            while ((str = reader.readLine()) != null) {
                builder.append(str);
            }
            streamReader.close();
            reader.close();
            return builder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getProvice(Context context) {
        String object = getAssetsToString(context);
        String string = "";
        try {

            // Ends in null through the JSONException branch when the text is not a JSON object or
            // has no "provinces" array. On success the array is serialized back to a JSON string.
            JSONObject jsonObject = new JSONObject(object);
            JSONArray array = jsonObject.getJSONArray("provinces");
            string = array.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return string;
    }

    /**
     * Replaces the system clipboard with a plain-text clip labelled "content" and confirms with a
     * toast; setPrimaryClip1 does the same without the toast.
     */
    public static void setPrimaryClip(Context context, String s) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipDate = ClipData.newPlainText("content", s);
        cm.setPrimaryClip(clipDate);
        ToastUtils.showShortToast("内容已复制到剪切板");
    }

    public static void setPrimaryClip1(Context context, String s) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipDate = ClipData.newPlainText("content", s);
        cm.setPrimaryClip(clipDate);
    }

    /**
     * 从剪切板获取数据
     */

    public static CharSequence getPrimaryClip(Context context) {
        // A missing clipboard service, clip or first item yields the empty string. Only the first
        // item of a multi-item clip is read, and its getText may be null when the item holds only
        // a URI or an Intent.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return "";
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() <= 0) {
            return "";
        }

        ClipData.Item item = clip.getItemAt(0);
        if (item == null) {
            return "";
        }
        return item.getText();
    }


    /**
     * Uses the integer BT.601 studio-range luma formula. The buffer is sized width*height*3/2, the
     * size of a 4:2:0 frame, and the loop stores one clamped luma byte per pixel in the first
     * width*height bytes. For white, (220*255+128)>>8 is 219, plus 16 gives 235; black gives 16.
     */
    private static byte[] rgb2YUV(Bitmap rgbBitmap) {
        int bmpWidth = rgbBitmap.getWidth();
        int bmpHeight = rgbBitmap.getHeight();
        byte[] yuv = new byte[bmpWidth * bmpHeight * 3 / 2];
        int[] argb = new int[bmpWidth * bmpHeight];
        rgbBitmap.getPixels(argb, 0, bmpWidth, 0, 0, bmpWidth, bmpHeight);
        int yIndex = 0;
        int R, G, B, Y, U, V;
        int index = 0;
        for (int j = 0; j < bmpHeight; j++) {
            for (int i = 0; i < bmpWidth; i++) {
                // Android's ARGB packing: red in bits 16..23, blue in the low byte.
                R = (argb[index] & 0xff0000) >> 16;
                G = (argb[index] & 0xff00) >> 8;
                B = argb[index] & 0xff;
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                yuv[yIndex++] = (byte) ((Y < 16) ? 16 : ((Y > 255) ? 255 : Y));
                index++;
            }
        }
        return yuv;
    }

    /**
     * description ：把List<String> 数组连接成String
     */
    public static String list2String(List<String> list) {
        // Joins with a comma and no spaces, with nothing after the last element: [a, b] gives
        // "a,b", and an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i < list.size() - 1) {
                sb.append(list.get(i) + ",");
            } else {
                sb.append(list.get(i));
            }

        }
        return sb.toString();
    }

    /**
     * description ：   把String 拆分成List<String>
     */
    public static List<String> string2List(String string) {
        // Inverse of list2String: "a,b" gives [a, b] and a string without commas gives a
        // one-element list. String.split drops trailing empties, so "a,b," gives [a, b], and an
        // element that itself held a comma comes back as two.
        List<String> imgList = new ArrayList<>();
        if (string.contains(",")) {
            List<String> stringList = Arrays.asList(string.split(","));
            for (int i = 0; i < stringList.size(); i++) {
                imgList.add(stringList.get(i));

            }
        } else {
            imgList.add(string);
        }
        return imgList;
    }
    /**
     * description：图片压缩处理
     * @param width 宽
     * @param height 高
     */
    public static String getImgProcess(int width,int height){
        // Builds an OSS image-processing suffix. m_lfit scales the image to fit inside w by h and
        // keeps its aspect ratio; for example, 200,200 gives
        // ?x-oss-process=image/resize,m_lfit,w_200,h_200.
        return "?x-oss-process=image/resize,m_lfit,w_"+width+",h_"+height;
    }

    /**
     *  头像地址
     * @param bucket 存储桶
     * @param url 图片地址
     */
    public static String getHeadUrl(String bucket,String url){
        // Returns null when no OSS parameters are available. Otherwise it returns the
        // virtual-hosted form bucket.endpoint/url with a 200 by 200 fit appended.
        AliOssBean oss = Utils.getAliOssParam();
        if (oss != null){
            return "http://"+bucket+"."+oss.getEndpoint()+"/"+url+ CommonUtils.getImgProcess(200,200);
        }
        return null;
    }
    /**
     *  图片（自定义尺寸）
     * @param bucket 存储桶
     * @param url 图片地址
     * @param w 宽
     * @param h 高
     */
    public static String getImgUrl(String bucket, String url, int w, int h){
        AliOssBean oss = Utils.getAliOssParam();
        if (oss != null){
            return "http://"+bucket+"."+oss.getEndpoint()+"/"+url+ CommonUtils.getImgProcess(w,h);
        }
        return null;
    }
    /**
     *  图片（原图）
     * @param bucket 存储桶
     * @param url 拼接后的地址
     */
    public static String getImgUrl(String bucket,String url){
        // Uses the same host and path as the sized variant but adds no processing suffix, so the
        // stored image is fetched unchanged.
        AliOssBean oss = Utils.getAliOssParam();
        if (oss != null){
            return "http://"+bucket+"."+oss.getEndpoint()+"/"+url;
        }
        return null;
    }
}
