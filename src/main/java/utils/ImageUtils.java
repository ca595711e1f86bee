package utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class ImageUtils {

    /**
     * Width and height of the image at a content URI, a file path or an asset name, read from its
     * header only; {0, 0} when it cannot be read.
     */
    public static int[] getImageSize(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            if (path.startsWith("/")) {
                BitmapFactory.decodeFile(path, options);
            } else {
                try (InputStream in = path.startsWith("content://")
                        ? context.getContentResolver().openInputStream(Uri.parse(path))
                        : context.getAssets().open(path)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
