/*
 * Draws the three-dot menu icon tinted with onSurface; it has no click handler of its own.
 */
package com.example.seacard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// Иконка меню (три точки)
internal class CardDetailMenuIcon(private val colorScheme: ColorScheme) {
    @Composable
    operator fun invoke() {
        // The description "Меню" is read by accessibility services.
        Icon(Icons.Default.MoreVert, contentDescription = "Меню", tint = colorScheme.onSurface)
    }
}
