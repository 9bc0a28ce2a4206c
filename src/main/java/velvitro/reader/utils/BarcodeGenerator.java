package velvitro.reader.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws a code (the patron's library card) as a barcode bitmap with ZXing.
 */
public final class BarcodeGenerator {

    private BarcodeGenerator() {
    }

    /**
     * The code as a barcode of the given ZXing format (its BarcodeFormat ordinal; 2 is CODE_39) and
     * size; null when the code can't be written in that format.
     */
    public static Bitmap createBarcodeBitmap(String code, int format, int width, int height) {
        try {
            // format indexes BarcodeFormat.values(). An index out of range throws
            // ArrayIndexOutOfBoundsException, which is not caught below.
            BitMatrix matrix = new MultiFormatWriter().encode(code, BarcodeFormat.values()[format], width, height);
            // One ARGB int per pixel, row by row: 300 by 100 needs 30000 ints.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
