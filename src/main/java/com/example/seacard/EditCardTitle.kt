/*
 * Shows the bold, start-aligned title of the card editing screen, using the onSurface color of the
 * scheme that is passed in.
 */
package com.example.seacard

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

@Composable
fun EditCardTitle(colorScheme: ColorScheme) {
    // Only the text differs from the add-screen title, so styling changes must be made in both
    // places to keep them matching.
    Text(
        text = "Изменение карты",
        color = colorScheme.onSurface,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Start
    )
}
