// Stands in for the large-image library's LargeImageView (com.ysj.jpeglib.load), which is not in
// the registries: an ImageView that shows the whole image decoded by the factory's
// BitmapRegionDecoder, sampled down to the screen's size, without tiled zoom and pan.
package com.ysj.jpeglib.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import decoder.RegionDecoderFactory;

public class LargeImageView extends ImageView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Decodes on a background thread and shows the result on the main thread. */
    public void setImage(final RegionDecoderFactory factory) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int maxSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(factory, maxSide);
                if (bitmap != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }, "LargeImageView").start();
    }

    private static Bitmap decode(RegionDecoderFactory factory, int maxSide) {
        BitmapRegionDecoder decoder = null;
        try {
            decoder = factory.made();
            int width = decoder.getWidth();
            int height = decoder.getHeight();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (maxSide > 0 && Math.max(width, height) / options.inSampleSize > maxSide) {
                options.inSampleSize *= 2;
            }
            return decoder.decodeRegion(new Rect(0, 0, width, height), options);
        } catch (Exception e) {
            Log.e("LargeImageView", "cannot decode the image", e);
            return null;
        } finally {
            if (decoder != null) {
                decoder.recycle();
            }
        }
    }
}
