// Stand-in for the youth banner 1.x ImageLoader (com.youth.banner:banner): draws one banner image.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Draws a banner image (a URL, file, resource id, ... whatever the app put in the list) into the
 * banner's ImageView.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
