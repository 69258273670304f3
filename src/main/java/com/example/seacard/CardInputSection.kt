/*
 * Builds the card form screen from state the caller holds, and keeps no state of its own. It reads
 * the current Material color scheme, checks whether the background is the default one, and wraps
 * the form in GradientBackground. The values, the callbacks and a fixed palette of ten colors go
 * to CardInputSectionContent.
 */
package com.example.seacard

import android.net.Uri
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.example.seacard.ui.theme.GradientBackground

@Composable
fun CardInputSection(
    cardName: String,
    cardCode: String,
    selectedColor: Int,
    onCardNameChange: (String) -> Unit,
    onCardCodeChange: (String) -> Unit,
    onColorChange: (Int) -> Unit,
    onSaveCard: () -> Unit,
    coverAsset: String? = null,
    onBack: () -> Unit = {},
    showTopBar: Boolean = true,
    isEditMode: Boolean = false,
    frontCoverUri: Uri? = null,
    backCoverUri: Uri? = null,
    onFrontCoverPick: (() -> Unit)? = null,
    onBackCoverPick: (() -> Unit)? = null,
    onFrontCoverRemove: (() -> Unit)? = null,
    onBackCoverRemove: (() -> Unit)? = null
) {
    // Определяем принадлежность к цветовой схеме
    val colorScheme = MaterialTheme.colorScheme
    // Only an exact match counts: any other background color, however close, passes false to
    // GradientBackground.
    val isDefaultBackground = (colorScheme.background == Color(0xFF111111))
    // toInt keeps all 32 ARGB bits, so these opaque colors become negative Ints; for example,
    // white 0xFFFFFFFF becomes -1.
    val colorList = listOf(
        0xFFFFFFFF.toInt(), 0xFFFF4444.toInt(), 0xFF4CAF50.toInt(), 0xFF2196F3.toInt(),
        0xFFFF9800.toInt(), 0xFFFFEB3B.toInt(), 0xFFE91E63.toInt(), 0xFF9C27B0.toInt(),
        0xFF000000.toInt(), 0xFF9E9E9E.toInt()
    )
    GradientBackground(isDefaultBackground = isDefaultBackground) {
        // The call returns a function, which the trailing () invokes at once to emit the form
        // inside the gradient.
        CardInputSectionContent(
            showTopBar = showTopBar,
            isEditMode = isEditMode,
            colorScheme = colorScheme,
            coverAsset = coverAsset,
            cardName = cardName,
            onCardNameChange = onCardNameChange,
            cardCode = cardCode,
            onBack = onBack,
            onSaveCard = onSaveCard,
            cardColors = colorList,
            selectedColor = selectedColor,
            onColorChange = onColorChange,
            onFrontCoverPick = onFrontCoverPick,
            frontCoverUri = frontCoverUri,
            onFrontCoverRemove = onFrontCoverRemove,
            onBackCoverPick = onBackCoverPick,
            backCoverUri = backCoverUri,
            onBackCoverRemove = onBackCoverRemove
        )()
    }
}
