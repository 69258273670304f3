/*
 * Draws the edit screen's filled back arrow, tinted with onSurface, with a content description
 * that accessibility services read aloud.
 */
package com.example.seacard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun EditBackIcon(colorScheme: ColorScheme) {
    Icon(Icons.Filled.ArrowBack, contentDescription = "Назад", tint = colorScheme.onSurface)
}
