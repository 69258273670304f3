/*
 * Shows a close icon button that empties the note draft, and only while the draft holds text.
 */
package com.example.seacard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun ClearNoteDraftButton(noteDraft: MutableState<String>) {
    if (noteDraft.value.isNotEmpty()) {
        // Emptying the draft makes the check above false, so the button hides itself on the next
        // recomposition.
        IconButton(onClick = { noteDraft.value = "" }) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Очистить"
            )
        }
    }
}
