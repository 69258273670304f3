/*
 * Renders a back-arrow icon button tinted with the onSurface colour of the given scheme; calling
 * the instance draws it.
 */
package com.example.seacard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class CardDetailBackButton(private val onBack: () -> Unit, private val colorScheme: ColorScheme) {
    @Composable
    operator fun invoke() {
        // Each click runs onBack directly; the button itself holds no state.
        IconButton(onClick = onBack) {
            Icon(
                Icons.Filled.ArrowBack,
                contentDescription = "Назад",
                tint = colorScheme.onSurface
            )
        }
    }
}
