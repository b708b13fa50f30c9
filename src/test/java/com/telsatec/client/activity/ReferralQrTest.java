/*
 * Decodes QR bitmaps with ZXing to check what the app draws. The referral screen's image must
 * decode to the register page URL carrying the user's id as rel. A bitmap from QrCodeGenerator
 * must decode back to its non-ASCII text, be exactly the requested 200 pixels wide and use only
 * two colours.
 */
package com.telsatec.client.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.utils.QrCodeGenerator;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ReferralQrTest extends AccountTestCase {

    @Test
    public void theReferralScreenShowsTheQrCodeOfTheReferralUrl() throws Exception {
        newUser("13520000071");
        RecommendActivity screen = open(RecommendActivity.class);
        ImageView qr = screen.findViewById(R.id.iv_qor_code);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        assertEquals(BaseActivity.BASE_URL + "h5/register?rel=" + store().getUserId(), decode(bitmap));
    }

    /** Non-ASCII text survives (UTF-8); the code fills the asked size, dark modules on light grey. */
    @Test
    public void aGeneratedQrCodeDecodesToItsText() throws Exception {
        Bitmap bitmap = QrCodeGenerator.encodeQrBitmap("邀请码 K9：示例平台", 200);
        assertEquals("邀请码 K9：示例平台", decode(bitmap));
        assertEquals(200, bitmap.getWidth());
        // A set of every pixel keeps just the distinct colours, so any shade between the two would
        // show up as a third entry.
        Set<Integer> colours = new HashSet<>();
        for (int pixel : pixels(bitmap)) {
            colours.add(pixel);
        }
        assertEquals(new HashSet<>(Arrays.asList(0xFF000000, 0xFFF7F7F7)), colours);
    }

    /**
     * Copies the whole bitmap into one ARGB array, row by row with a stride equal to the width,
     * the layout RGBLuminanceSource reads.
     */
    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /**
     * The PURE_BARCODE hint tells the reader the image holds nothing but the code, and decode
     * throws when no code is found, which fails the test.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels(bitmap)))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
