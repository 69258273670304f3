/*
 * Shows the card name as a bold heading in the scheme's onSurface colour, indented from the start
 * edge.
 */
package com.example.seacard

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun NoteTitleText(colorScheme: ColorScheme, editName: MutableState<String>) {
    // Reading editName.value here makes the title recompose whenever that state changes elsewhere.
    Text(
        text = editName.value,
        modifier = Modifier.padding(start = 8.dp),
        color = colorScheme.onSurface,
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold
    )
}
