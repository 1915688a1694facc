/* Stand-in for the image loader of the com.mumu.common library, which no registry serves: loads a URL into an
 * ImageView with Glide. */
package com.mumu.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoaderUtil {

    public static void display(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
