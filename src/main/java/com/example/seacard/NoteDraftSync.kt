/*
 * Copies the saved note into the editable draft each time the note dialog opens, so edits start
 * from the stored text.
 */
package com.example.seacard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

@Composable
fun SyncNoteDraft(
    showNoteDialog: MutableState<Boolean>,
    note: MutableState<String>,
    noteDraft: MutableState<String>
) {
    LaunchedEffect(showNoteDialog.value) {
        if (showNoteDialog.value) {
            noteDraft.value = note.value
        }
    }
}
