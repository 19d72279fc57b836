/*
 * Loads a URL into an ImageView with Glide at high priority, caching every variant on disk. The
 * image is center-cropped and then its corners are rounded by cornerPx pixels.
 */
package io.legado.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    public static void loadRoundedImage(Context context, String url,
                                        ImageView imageView, int cornerPx) {
        RequestOptions requestOptions = new RequestOptions()
                .priority(com.bumptech.glide.Priority.HIGH)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new com.bumptech.glide.load.resource.bitmap.RoundedCorners(cornerPx));
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url).apply(requestOptions);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        requestBuilder.into(imageView);
    }
}
