/*
 * Shows the bold title of the add-card screen, colored from the given scheme's onSurface and
 * aligned to the start side.
 */
package com.example.seacard

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

@Composable
fun AddCardTitle(colorScheme: ColorScheme) {
    // The text is fixed, and the color comes only from the passed-in scheme, so the title follows
    // whatever theme the caller supplies.
    Text(
        text = "Добавить карту",
        color = colorScheme.onSurface,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Start
    )
}
