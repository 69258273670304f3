/*
 * Save button for the note dialog: a draft of at most 100 characters becomes the current note, is
 * persisted under noteKey and closes the dialog, while a longer draft sets an error and keeps the
 * dialog open.
 */
package com.example.seacard

import android.content.Context

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.core.content.edit

@Composable
fun SaveNoteButton(
    context: Context,
    noteKey: String,
    noteDraft: MutableState<String>,
    note: MutableState<String>,
    showNoteDialog: MutableState<Boolean>,
    noteError: MutableState<String>
) {
    TextButton(onClick = {
        if (noteDraft.value.length <= 100) {
            note.value = noteDraft.value
            // Written to the private "cards" preferences file; the KTX edit applies asynchronously
            // by default.
            context.getSharedPreferences("cards", Context.MODE_PRIVATE)
                .edit { putString(noteKey, noteDraft.value) }
            showNoteDialog.value = false
        } else {
            noteError.value = "Максимум 100 символов"
        }
    }) { Text(stringResource(R.string.save)) }
}
