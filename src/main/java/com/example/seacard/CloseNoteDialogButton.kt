/*
 * Text button that closes the note dialog by setting the shared flag to false, leaving the note
 * and draft untouched.
 */
package com.example.seacard

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

@Composable
fun CloseNoteDialogButton(showNoteDialog: MutableState<Boolean>) {
    TextButton(onClick = { showNoteDialog.value = false }) { Text(stringResource(R.string.close)) }
}
