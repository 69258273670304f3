/*
 * Tests the barcode helpers under Robolectric, which supplies Android's Bitmap. One test feeds
 * good and bad codes to the validator; the other draws codes and reads them back with ZXing's
 * reader.
 */
package com.example.seacard

import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BarcodesTest {
    @Test
    fun checkDigitsLengthsAndCharacters() {
        // 400638133393 reversed and weighted 3,1,... sums to 89, so the check digit is 1; the next
        // line changes only that digit.
        assertTrue(isValidBarcodeWithChecksum("4006381333931", "ean13"))
        assertFalse(isValidBarcodeWithChecksum("4006381333932", "ean13"))
        // Twelve digits fail the length test before any sum is taken.
        assertFalse(isValidBarcodeWithChecksum("400638133393", "ean13"))
        assertFalse(isValidBarcodeWithChecksum("40063813339a1", "ean13"))
        assertTrue(isValidBarcodeWithChecksum("96385074", "ean8"))
        assertFalse(isValidBarcodeWithChecksum("96385075", "ean8"))
        // 03600029145 sums to 58 with the same weights, which gives check digit 2.
        assertTrue(isValidBarcodeWithChecksum("036000291452", "upca"))
        assertFalse(isValidBarcodeWithChecksum("036000291453", "upca"))
        assertTrue(isValidBarcodeWithChecksum("SEA-42 ~", "code128"))
        // Cyrillic letters lie outside the accepted ASCII range.
        assertFalse(isValidBarcodeWithChecksum("карта", "code128"))
        assertFalse(isValidBarcodeWithChecksum("", "code128"))
        assertTrue(isValidBarcodeWithChecksum("любой текст", "qr"))
        assertFalse(isValidBarcodeWithChecksum("  ", "qr"))
        assertFalse(isValidBarcodeWithChecksum("4006381333931", "pdf417"))
    }

    @Test
    fun drawnCodesReadBack() {
        for ((code, type) in listOf("https://sea.card/1" to "qr", "4006381333931" to "ean13", "96385074" to "ean8", "SEA-42" to "code128")) {
            // The pixels go into RGBLuminanceSource, so a decode that equals the input shows the
            // conversion kept dark and light modules in place.
            val bitmap = if (type == "qr") generateQRCode(code) else generateBarcode(code, type)
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
            assertEquals(code, MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
        }
    }
}
