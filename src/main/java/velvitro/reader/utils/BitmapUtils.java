/*
 * Turns drawables into bitmaps and writes bitmaps to disk. loadBitmapFromResource is static and
 * takes a Context for resources and theme; saveBitmap needs an instance but uses no state.
 */
package velvitro.reader.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static Bitmap loadBitmapFromResource(Context context, int resourceId) {
        Drawable drawable;

        // Before Lollipop the drawable is loaded through VectorDrawableCompat with the context's theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = VectorDrawableCompat.create(context.getResources(), resourceId, context.getTheme());
        } else {
            drawable = ContextCompat.getDrawable(context, resourceId);
        }

        // Rasterizes at the drawable's intrinsic pixel size; a drawable with no intrinsic size
        // reports -1, and createBitmap throws for a non-positive size.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public void saveBitmap(String folder, String filename, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        File directory = new File(folder);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // The name always gets ".jpg" appended, so saveBitmap("/x", "cover", b) writes
        // /x/cover.jpg and replaces any file already there.
        File file = new File(directory, filename+".jpg");
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // Quality 100 is ignored here because PNG is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (Exception e) {
            // write failures are ignored
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    // close failures are ignored
                }
            }
        }
    }
}
