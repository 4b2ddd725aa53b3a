/*
 * Reads the file twice: the first pass reads only its size, and the second decodes the pixels at
 * the sample size chosen from that size.
 */
package com.dormevio.zhiyue.android.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes image files no larger than needed for a size. */
public final class BitmapDecoder {
    private BitmapDecoder() {
    }

    /** The file's image sampled down by powers of two while it stays at least width x height; null if it is no image. */
    public static Bitmap decodeFile(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With bounds only, no pixels are allocated; the call just fills in outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved image still covers both sizes. For a 4000x3000 file
        // and 1000x700, it goes to 2 (2000x1500), then to 4 (1000x750), then stops, because 8
        // would give 500x375.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        // Must be reset, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
