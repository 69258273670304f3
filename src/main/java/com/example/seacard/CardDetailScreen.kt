/*
 * Shows one stored card and keeps the screen's own state: which image fills the screen, the menu,
 * and the note dialog with its saved note, draft and error. Card data comes in as the activity's
 * state holders and plain values. The screen writes back only through onEdit, onBack and the note
 * helpers, which get the SharedPreferences key note_<code>. The barcode goes from
 * SyncBarcodeBitmap into barcodeBitmap and then appears either on the card face or, when full
 * screen is on, through CardDetailCoverContent.
 */
package com.example.seacard

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A stored card: its name, its barcode on the card's colour, its code and covers. The barcode and
 * each cover open full screen; the menu leads to the edit form and the note dialog.
 */
@Composable
fun CardDetailScreen(
    editCode: MutableState<String>,
    editType: MutableState<String>,
    editName: MutableState<String>,
    cardColor: Int,
    frontCoverUri: Uri?,
    backCoverUri: Uri?,
    onEdit: () -> Unit,
    onBack: () -> Unit
) {
    val colorScheme = MaterialTheme.colorScheme
    val context = LocalContext.current
    // Nothing else in this function writes it, so it is non-null only once SyncBarcodeBitmap sets
    // it; until then the card face stays empty.
    val barcodeBitmap = remember { mutableStateOf<Bitmap?>(null) }
    // first says whether an image fills the screen; second is the cover's Uri, or null when that
    // image is the barcode.
    val showFullScreenImage = remember { mutableStateOf<Pair<Boolean, Uri?>>(false to null) }
    val showMenu = remember { mutableStateOf(false) }
    val showNoteDialog = remember { mutableStateOf(false) }
    // remember has no key, so the note is read once and a later change to editCode does not reload
    // it; getString returns the empty default when no note exists, so !! holds.
    val note = remember {
        mutableStateOf(context.getSharedPreferences("cards", Context.MODE_PRIVATE).getString("note_${editCode.value}", "")!!)
    }
    // Here only the text field writes it, so any prefill from the saved note has to come from
    // SyncNoteDraft.
    val noteDraft = remember { mutableStateOf("") }
    val noteError = remember { mutableStateOf("") }
    SyncBarcodeBitmap(editCode, editType, barcodeBitmap)
    SyncNoteDraft(showNoteDialog, note, noteDraft)
    // remember(it) converts to ImageBitmap once per Bitmap instance, not on every recomposition.
    val barcode = barcodeBitmap.value?.let { remember(it) { it.asImageBitmap() } }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // Back closes a full-screen image first, so one press never both closes the image and
            // leaves the card.
            CardDetailBackButton(onBack = {
                if (showFullScreenImage.value.first) showFullScreenImage.value = false to null else onBack()
            }, colorScheme = colorScheme)()
            NoteTitleText(colorScheme, editName)
            // Takes the leftover width and pushes the menu to the end of the row.
            Spacer(Modifier.weight(1f))
            Box {
                IconButton(onClick = { showMenu.value = true }) { CardDetailMenuIcon(colorScheme)() }
                DropdownMenu(expanded = showMenu.value, onDismissRequest = { showMenu.value = false }) {
                    DropdownMenuItem(text = { Text("Изменить") }, onClick = { showMenu.value = false; onEdit() })
                    // Clears a stale error so a reopened dialog starts without it.
                    DropdownMenuItem(text = { Text("Заметка") }, onClick = { showMenu.value = false; noteError.value = ""; showNoteDialog.value = true })
                }
            }
        }
        if (showFullScreenImage.value.first) {
            // Replaces the whole normal view, so the code text is absent while full screen is on.
            CardDetailCoverContent(barcode, showFullScreenImage)()
        } else {
            // The first padding comes before clip and background, so it acts as an outer margin;
            // the second insets the barcode inside the coloured face.
            Box(
                Modifier.fillMaxWidth().padding(16.dp).clip(RoundedCornerShape(18.dp)).background(Color(cardColor)).padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                barcode?.let {
                    // Default Fit scaling in a 2.5:1 box: a 600x240 linear barcode fills it, while
                    // a square QR code is letterboxed.
                    Image(it, contentDescription = "Штрихкод", modifier = Modifier.fillMaxWidth().aspectRatio(2.5f)
                        .clickable { showFullScreenImage.value = true to null })
                }
            }
            Text(editCode.value, Modifier.fillMaxWidth(), color = colorScheme.onSurface, fontSize = 20.sp,
                textAlign = TextAlign.Center)
            Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // Both slots are always laid out at equal weight, so a missing or undecodable
                // cover leaves a blank rounded box.
                for (uri in listOf(frontCoverUri, backCoverUri)) {
                    val cover = uri?.let { rememberBitmapFromUri(it) }
                    Box(Modifier.weight(1f).aspectRatio(1.7f).clip(RoundedCornerShape(18.dp))) {
                        cover?.let {
                            Image(it.asImageBitmap(), contentDescription = "Обложка", modifier = Modifier.fillMaxSize()
                                .clickable { showFullScreenImage.value = true to uri }, contentScale = ContentScale.Crop)
                        }
                    }
                }
            }
        }
    }
    if (showNoteDialog.value) {
        AlertDialog(
            onDismissRequest = { showNoteDialog.value = false },
            title = { NoteTitleText(colorScheme, editName) },
            text = {
                OutlinedTextField(
                    value = noteDraft.value,
                    onValueChange = { noteDraft.value = it; noteError.value = "" },
                    trailingIcon = { ClearNoteDraftButton(noteDraft) },
                    isError = noteError.value.isNotEmpty(),
                    supportingText = { if (noteError.value.isNotEmpty()) Text(noteError.value) }
                )
            },
            confirmButton = { SaveNoteButton(context, "note_${editCode.value}", noteDraft, note, showNoteDialog, noteError) },
            dismissButton = { CloseNoteDialogButton(showNoteDialog) }
        )
    }
}
