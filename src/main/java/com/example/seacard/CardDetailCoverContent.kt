/*
 * Shows one image centred on screen with pinch-zoom, pan and double-tap zoom. The image is loaded
 * from the Uri in the second slot of showFullScreenImage when that slot is set, otherwise it is
 * coverBitmap. Both gesture detectors write remembered scale and offset state, which the
 * graphicsLayer reads, so gestures redraw the image transformed without changing layout.
 */
package com.example.seacard

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale

// Composable для отображения содержимого с обложкой и полноэкранным изображением
internal class CardDetailCoverContent(
    private val coverBitmap: ImageBitmap?,
    private val showFullScreenImage: MutableState<Pair<Boolean, Uri?>>
) {
    @Composable
    operator fun invoke() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            val fullScreenUri = showFullScreenImage.value.second
            // A set Uri whose bitmap fails to load yields null here, and coverBitmap is not used
            // as a fallback, so nothing is drawn.
            val fullBitmap = if (fullScreenUri != null)
                rememberBitmapFromUri(fullScreenUri)?.asImageBitmap()
            else coverBitmap
            if (fullBitmap != null) {
                // The pinch handler keeps this between 1 and 5, and a double-tap toggles it
                // between 1 and 3.
                var imageScale by remember { mutableStateOf(1f) }
                var imageOffset by remember { mutableStateOf(Offset.Zero) }
                var scaleOrigin by remember { mutableStateOf(Offset.Zero) }
                // Занимает 98% ширины и высоты
                val imageModifier = Modifier
                    .fillMaxWidth(0.98f)
                    .fillMaxHeight(0.98f)
                    .pointerInput(Unit) {
                        // The Unit key keeps one gesture coroutine across recompositions, and the
                        // handlers see current values because they go through the delegated state.
                        detectTransformGestures { _, pan, zoom, _ ->
                            val oldScale = imageScale
                            // A pinch beyond the limits stops at them; for example, scale 4 with
                            // zoom 2 gives 5.
                            val newScale = (oldScale * zoom).coerceIn(1f, 5f)
                            // For example, offset 10 at scale 1→2 adds 10, giving 20 plus pan.
                            val offsetCorrection = imageOffset * (newScale / oldScale - 1f)
                            imageOffset += pan + offsetCorrection
                            imageScale = newScale
                        }
                    }
                    .pointerInput(Unit) {
                        // Scale is assigned first, so the offset uses the new value. Zooming to 3
                        // shifts the image so the tapped point stays put, because graphicsLayer
                        // scales about the centre. For example, width 1000 and tap x 700 give (500
                        // − 700) × 2 = −400, so a point 200 right of centre moves to 600 and back
                        // to 200.
                        detectTapGestures(onDoubleTap = { tapOffset ->
                            imageScale = if (imageScale > 1f) 1f else 3f
                            imageOffset = if (imageScale == 1f) Offset.Zero else Offset(
                                (size.width / 2f - tapOffset.x) * (imageScale - 1f),
                                (size.height / 2f - tapOffset.y) * (imageScale - 1f)
                            )
                        })
                    }
                Box(
                    modifier = imageModifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // graphicsLayer changes only drawing, so the layout box and gesture area stay
                    // fixed, and Fit letterboxes the bitmap within it.
                    Image(
                        bitmap = fullBitmap,
                        contentDescription = null,
                        modifier = Modifier
                            .graphicsLayer(
                                scaleX = imageScale,
                                scaleY = imageScale,
                                translationX = imageOffset.x,
                                translationY = imageOffset.y
                            )
                            .fillMaxSize(),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}
