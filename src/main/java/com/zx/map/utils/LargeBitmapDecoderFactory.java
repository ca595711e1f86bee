package com.zx.map.utils;

import android.content.Context;
import android.graphics.BitmapRegionDecoder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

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
     * Returns null when the URI cannot be opened or the resolver gives no descriptor.
     */
    private static InputStream getImageStream(Context context, String urr) {
        Uri uri = Uri.parse(urr);
        InputStream in = null;
        try {
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            if (parcelFileDescriptor != null) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                in = new FileInputStream(fileDescriptor);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return in;
    }


    public int[] getImageInfo() {
        int[] size = ImageUtils.getImageSize(mContext, path);
        return size;
    }

    /**
     * The source is picked by path prefix: content URIs go through the ContentResolver, paths
     * starting with "/" are read as files, and anything else is opened as an asset name.
     */
    @Override
    public BitmapRegionDecoder made() throws IOException {
        InputStream in = null;
        if (path.startsWith("content://")) {
            in = getImageStream(mContext, path);
            BitmapRegionDecoder brd = BitmapRegionDecoder.newInstance(in, false);
            return brd;
        } else if (path.startsWith("/")) {
            return BitmapRegionDecoder.newInstance(path, false);
        } else {
            in = mContext.getAssets().open(path);
            BitmapRegionDecoder brd = BitmapRegionDecoder.newInstance(in, false);
            return brd;
        }

    }
}
