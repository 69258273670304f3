/*
 * Shows the save button's label in the onPrimary color, so it stands out against a primary-colored
 * button.
 */
package com.example.seacard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver means it can only be called inside a Row-scoped slot, such as a Button's
 * content.
 */
@Composable
fun RowScope.SaveCardLabel(colorScheme: ColorScheme) {
    Text("Сохранить карту", color = colorScheme.onPrimary)
}
