/*
 * Loads the image behind a Uri for Compose, decoding again only when the Uri changes.
 */
package com.example.seacard

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * Decodes the image behind the Uri once per Uri; null when it cannot be opened or its data does not decode.
 */
@Composable
fun rememberBitmapFromUri(uri: Uri): Bitmap? {
    val context = LocalContext.current
    // runCatching turns a failed open into null, and use closes the stream once decodeStream
    // returns.
    return remember(uri) { runCatching { context.contentResolver.openInputStream(uri) }.getOrNull()?.use { BitmapFactory.decodeStream(it) } }
}
