/*
 * Shows a back-arrow icon button that runs the caller's onBack lambda when tapped.
 */
package com.example.seacard

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
fun AddBackButton(onBack: () -> Unit, colorScheme: ColorScheme) {
    IconButton(onClick = onBack) { AddBackIcon(colorScheme) }
}
