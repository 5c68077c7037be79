/*
 * Static helpers for loading and adjusting bitmaps. One decodes a photo at reduced size to save
 * memory. Two others read the EXIF rotation and turn a bitmap by it, which together show a photo
 * upright. The last redraws a bitmap with zero saturation. None of them recycles its input, so the
 * caller still owns and must release the source bitmap.
 */
package com.zalmetia.zllclient.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Bitmap helpers for picked photos and account icons.
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Decodes the file at path, halving the size while both sides stay at least the requested
     * width and height.
     */
    public static Bitmap decodeSampledBitmap(String path, float reqWidth, float reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size into outWidth and outHeight, and no pixels are
        // allocated.
        options.inJustDecodeBounds = true;
        // An unreadable path leaves outWidth and outHeight at -1. The halves then become 0, so
        // with positive requested sizes the loop is skipped and the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        // For example, a 4000x3000 photo with 1000x1000 requested gives halves of 2000x1500. Both
        // halves pass at 1, so the size becomes 2. At 2, 1000 passes but 750 does not, so it stops
        // at 2 and the image decodes at 2000x1500, both sides still at least the request.
        while (halfWidth / sampleSize >= reqWidth && halfHeight / sampleSize >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The clockwise rotation in degrees that the photo's EXIF orientation asks for; 0 when none
     * or unreadable.
     */
    public static int getExifRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag defaults to ORIENTATION_NORMAL. That value, like the mirrored and
            // transposed orientations, falls to the default case and returns 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * A copy turned clockwise by degrees; the bitmap itself when there is nothing to turn.
     */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        if (degrees == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // createBitmap applies the matrix over the whole source, so for 90 and 270 the result's
        // width and height are swapped. Passing true filters the pixels for a smoother turn.
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A gray copy of the bitmap.
     */
    public static Bitmap toGrayscale(Bitmap source) {
        // Always ARGB_8888, whatever the source config, so the copy keeps an alpha channel even if
        // the source has none.
        Bitmap gray = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(gray);
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 removes all colour, leaving each pixel's brightness, while alpha passes
        // through unchanged.
        colorMatrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(source, 0, 0, paint);
        return gray;
    }
}
