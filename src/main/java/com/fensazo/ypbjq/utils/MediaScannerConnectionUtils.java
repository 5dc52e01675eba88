/*
 * Asks the Android media scanner to index files by path, using the application context and no
 * completion callback, so callers are not told when scanning ends. The File and List overloads
 * send one scan request per path.
 */
package com.fensazo.ypbjq.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.util.List;

public class MediaScannerConnectionUtils {

    public static void refresh(Context context, String... paths) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }

    public static void refresh(Context context, File... files) {
        for (File file : files) {
            refresh(context, file.getAbsolutePath());
        }
    }

    public static void refresh(Context context, List<String> paths) {
        for (String path : paths) {
            refresh(context, path);
        }
    }

}
