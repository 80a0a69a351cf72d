/*
 * Abstract hook for a grid of images: subclasses draw one item of type T into an ImageView, and
 * generateImageView supplies center-cropped views that can be overridden.
 */
package com.raltevo.translatordevice.adapter;

import android.content.Context;
import android.widget.ImageView;

public abstract class NineGridImageViewAdapter<T> {
    
    public abstract void onDisplayImage(Context context, ImageView imageView, T t);
    
    public ImageView generateImageView(Context context) { //自定义一个imageView,如果要剪裁图的话这里可以自己定义
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
