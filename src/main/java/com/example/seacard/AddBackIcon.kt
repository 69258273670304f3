/*
 * Draws the filled back arrow, tinted with the scheme's onSurface color, with a content
 * description that screen readers announce.
 */
package com.example.seacard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun AddBackIcon(colorScheme: ColorScheme) {
    Icon(Icons.Filled.ArrowBack, contentDescription = "Назад", tint = colorScheme.onSurface)
}
