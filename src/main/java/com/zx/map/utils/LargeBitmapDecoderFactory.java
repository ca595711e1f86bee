package com.zx.map.utils;

import android.content.Context;
import android.graphics.BitmapRegionDecoder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import util.IoUtils;
import utils.ImageUtils;

import decoder.RegionDecoderFactory;

public class LargeBitmapDecoderFactory implements RegionDecoderFactory {
    private String path;
    private Context mContext;

    public LargeBitmapDecoderFactory(String path, Context context) {
        this.path = path;
        this.mContext = context;
    }

    /**
     * Returns null when the resolver gives no descriptor; a URI that cannot be opened throws
     * FileNotFoundException. Closing the stream also closes the descriptor.
     */
    private static InputStream getImageStream(Context context, String uriString) throws FileNotFoundException {
        Uri uri = Uri.parse(uriString);
        InputStream in = null;
        ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
        if (parcelFileDescriptor != null) {
            in = new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor);
        }
        return in;
    }


    public int[] getImageInfo() {
        return ImageUtils.getImageSize(mContext, path);
    }

    /**
     * The source is picked by path prefix: content URIs go through the ContentResolver, paths
     * starting with "/" are read as files, and anything else is opened as an asset name.
     */
    @Override
    public BitmapRegionDecoder made() throws IOException {
        InputStream in = null;
        // The decoder holds its own copy of the data, so the stream is closed once it is made.
        try {
            if (path.startsWith("content://")) {
                in = getImageStream(mContext, path);
                return BitmapRegionDecoder.newInstance(in, false);
            } else if (path.startsWith("/")) {
                return BitmapRegionDecoder.newInstance(path, false);
            } else {
                in = mContext.getAssets().open(path);
                return BitmapRegionDecoder.newInstance(in, false);
            }
        } finally {
            IoUtils.close(in);
        }

    }
}
