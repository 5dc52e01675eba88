// Stand-in for the geetolsdk backend SDK's GTShareUtils: shares text through the system share
// chooser.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class GTShareUtils {

    /**
     * Opens the share chooser for text; a non-empty title is the chooser's title and the
     * message subject.
     */
    public static void shareText(Context context, String title, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        if (Utils.isNotEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        Intent chooser = Intent.createChooser(send, Utils.isNotEmpty(title) ? title : null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
