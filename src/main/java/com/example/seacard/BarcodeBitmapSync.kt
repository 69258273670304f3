/*
 * Regenerates the barcode bitmap whenever the code or type changes, writing it into state shared
 * with the caller.
 */
package com.example.seacard

import android.graphics.Bitmap

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

@Composable
fun SyncBarcodeBitmap(
    editCode: MutableState<String>,
    editType: MutableState<String>,
    barcodeBitmap: MutableState<Bitmap?>
) {
    // Keyed on both values, so editing either one restarts the effect.
    LaunchedEffect(editCode.value, editType.value) {
        // An invalid code keeps the previously generated bitmap
        if (isValidBarcodeWithChecksum(editCode.value, editType.value)) {
            // Only the exact type "qr" uses the QR generator; any other type is passed along with
            // the code.
            barcodeBitmap.value = if (editType.value == "qr") {
                generateQRCode(editCode.value)
            } else {
                generateBarcode(editCode.value, editType.value)
            }
        }
    }
}
