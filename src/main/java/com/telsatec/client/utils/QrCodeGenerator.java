/*
 * Renders a text payload as a square QR code bitmap with the ZXing writer, for display on Android.
 */
package com.telsatec.client.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public final class QrCodeGenerator {
    /**
     * Encodes content as UTF-8 so non-ASCII text survives, with no quiet-zone margin, into a
     * size-by-size matrix; ZXing throws WriterException if it cannot encode the content. Pixels
     * are stored row by row, so in a 200-wide matrix the point (3, 2) lands at index 2*200+3 =
     * 403. Dark modules become opaque black and light ones opaque light grey.
     */
    public static Bitmap encodeQrBitmap(String content, int size) throws WriterException{
        Map<EncodeHintType, Object> hints = new EnumMap(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 0);
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y=0; y<height; y++) {
            for (int x=0; x<width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xFF000000;
                }else {
                    pixels[y*width+x] = 0xFFF7F7F7;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
