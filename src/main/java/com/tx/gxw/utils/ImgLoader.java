/*
 * Loads images into an ImageView through Glide. Each display variant first rejects a null
 * ImageView with IllegalArgumentException, then chains a loading placeholder, an error drawable
 * and optional tweaks before calling into(). The variants differ only in the source type, the
 * cache signature, the caller-chosen drawables, the resize target or the transform.
 */
package com.tx.gxw.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.tx.gxw.R;
import com.tx.gxw.view.GlideCircleTransform;

public class ImgLoader {
    private static final String DEFAULT_IMG_URL  = "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=3185359201,718522912&fm=27&gp=0.jpg";

    /**
     * Returns DEFAULT_IMG_URL when img is null or empty, and otherwise returns img unchanged.
     */
    private static String getImgUrl(String img) {
        if (TextUtils.isEmpty(img)){
            return DEFAULT_IMG_URL;
        }
        return img;
    }

    /**
     * The check runs before Glide is touched, so a missing target fails at once. A failed load
     * shows the grey failure drawable.
     */
    public static void display(Context context, ImageView iv, String img) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error : imageview null");
        }
        Glide.with(context).load(img)
                .placeholder(R.drawable.loding)
                .error(R.drawable.loding_fail_grey)
                .into(iv);
    }

    public static void display(Context context,ImageView iv,int resId){
        // A resource id of 0 is rejected as well, with the same message as a null view.
        if (iv == null || resId == 0) {
            throw new IllegalArgumentException("argument error : imageview null");
        }
        Glide.with(context).load(resId).into(iv);
    }

    /**
     * The signature becomes part of Glide's cache key, so changing it reloads the same URL instead
     * of reusing the cached image. A failed load here uses the non-grey failure drawable.
     */
    public static void display(Context context, ImageView iv, String img, StringSignature stringSignature) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error : imageview null");
        }
        Glide.with(context).load(img).signature(stringSignature).
                placeholder(R.drawable.loding)
                .error(R.drawable.loding_fail)
                .into(iv);
    }

    /**
     * The placeholder and error drawables are resource ids chosen by the caller.
     */
    public static void display(Context context, ImageView iv, String img, int loddingImg, int errorImage) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error : imageview null");
        }
        Glide.with(context).load(img)
                .placeholder(loddingImg)
                .error(errorImage)
                .into(iv);
    }

    /**
     * override makes Glide decode the image at width by height pixels instead of the view's size.
     */
    public static void displayResize(Context context, ImageView iv, String img, int width, int height) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error : imageview null");
        }
        Glide.with(context).load(img)
                .override(width, height)
                .placeholder(R.drawable.loding)
                .error(R.drawable.loding_fail_grey)
                .into(iv);
    }

    /**
     * Applies GlideCircleTransform to the loaded image before it is shown.
     */
    public static void displayCircle(Context context,ImageView iv,String img){
        if (iv == null) {
            throw new IllegalArgumentException("argument error : imageview null");
        }
        Glide.with(context).load(img).transform(new GlideCircleTransform(context)).
                placeholder(R.drawable.loding)
                .error(R.drawable.loding_fail_grey)
                .into(iv);
    }
}
