/*
 * Validates a code for a named barcode type and draws codes as Android bitmaps with ZXing. Both
 * drawing functions encode to a BitMatrix and share one conversion to ARGB pixels, and they take
 * the same type strings the validator accepts.
 */
package com.example.seacard

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix

/**
 * "qr" takes any code that is not blank, "code128" printable ASCII; "ean13", "ean8" and "upca"
 * need all their digits with a right check digit. Any other type is invalid.
 */
fun isValidBarcodeWithChecksum(code: String, type: String): Boolean = when (type) {
    "qr" -> code.isNotBlank()
    "code128" -> code.isNotEmpty() && code.all { it in ' '..'~' }
    "ean13" -> hasCheckDigit(code, 13)
    "ean8" -> hasCheckDigit(code, 8)
    "upca" -> hasCheckDigit(code, 12)
    else -> false
}

// Weights run 3, 1, 3, ... leftwards from the digit before the check digit.
private fun hasCheckDigit(code: String, length: Int): Boolean {
    if (code.length != length || !code.all { it in '0'..'9' }) return false
    // Example 96385074 (ean8): 9638507 reversed is 7058369, and weighted 3,1,3,... it sums to
    // 21+0+15+8+9+6+27 = 86.
    val sum = code.dropLast(1).reversed().withIndex().sumOf { (i, c) -> (c - '0') * if (i % 2 == 0) 3 else 1 }
    // 86 % 10 = 6 gives check digit 4; the outer % 10 makes a sum ending in 0 ask for 0, not 10.
    return (10 - sum % 10) % 10 == code.last() - '0'
}

fun generateQRCode(code: String): Bitmap =
    MultiFormatWriter().encode(code, BarcodeFormat.QR_CODE, 512, 512).toBitmap()

fun generateBarcode(code: String, type: String): Bitmap {
    val format = when (type) {
        "ean13" -> BarcodeFormat.EAN_13
        "ean8" -> BarcodeFormat.EAN_8
        "upca" -> BarcodeFormat.UPC_A
        else -> BarcodeFormat.CODE_128
    }
    // ZXing throws when the format rejects the code, so pass only codes valid for that type;
    // 600x240 matches the 2.5 aspect ratio of the detail screen.
    return MultiFormatWriter().encode(code, format, 600, 240).toBitmap()
}

private fun BitMatrix.toBitmap(): Bitmap {
    // Row-major: with width 600, index 601 is x 1, y 1; set modules become opaque black, others
    // opaque white.
    val pixels = IntArray(width * height) { if (get(it % width, it / width)) 0xFF000000.toInt() else 0xFFFFFFFF.toInt() }
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
}
