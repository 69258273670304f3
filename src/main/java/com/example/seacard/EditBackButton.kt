/*
 * Shows a back-arrow icon button for the edit screen that calls onBack when it is tapped.
 */
package com.example.seacard

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
fun EditBackButton(onBack: () -> Unit, colorScheme: ColorScheme) {
    IconButton(onClick = onBack) { EditBackIcon(colorScheme) }
}
