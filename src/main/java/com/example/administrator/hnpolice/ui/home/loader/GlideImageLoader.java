/*
 * Lets the banner library show its images through Glide: each path object goes straight to
 * Glide.load and into the given view.
 */
package com.example.administrator.hnpolice.ui.home.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        Glide.with(context).load(path).into(imageView);
    }
}
