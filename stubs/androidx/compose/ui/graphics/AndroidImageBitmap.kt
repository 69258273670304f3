// Stand-in for Android Compose's Bitmap.asImageBitmap(): copies the pixels into a Skia bitmap.
package androidx.compose.ui.graphics

import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ColorType
import org.jetbrains.skia.ImageInfo

/**
 * Copies the pixels now, whereas Android's version wraps the same Bitmap.
 */
fun android.graphics.Bitmap.asImageBitmap(): ImageBitmap {
    val pixels = IntArray(width * height)
    getPixels(pixels, 0, width, 0, 0, width, height)
    // ARGB ints laid out little-endian are the bytes B, G, R, A.
    val bytes = ByteBuffer.allocate(pixels.size * 4).order(ByteOrder.LITTLE_ENDIAN)
    bytes.asIntBuffer().put(pixels)
    val bitmap = org.jetbrains.skia.Bitmap()
    val info = ImageInfo(width, height, ColorType.BGRA_8888, ColorAlphaType.UNPREMUL)
    bitmap.allocPixels(info)
    bitmap.installPixels(info, bytes.array(), width * 4)
    return bitmap.asComposeImageBitmap()
}
