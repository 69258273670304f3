/*
 * Draws a card create-or-edit form in Jetpack Compose: a title bar or spacer, a name field, a
 * read-only number field, an optional color picker, front and back cover slots, and a save button
 * pinned to the bottom. Every value it shows comes from constructor parameters, and every user
 * action goes out through a callback, so the class keeps no state of its own. The caller must
 * supply new values for an edit to appear. Cover images are decoded from their content URIs during
 * composition, and each decode is cached per URI.
 */
package com.example.seacard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds a snapshot of the form's values and callbacks for one composition; because the fields are
 * immutable, a name edit or color tap only shows once the caller rebuilds this object with the
 * updated value.
 */
internal class CardInputSectionContent(
    private val showTopBar: Boolean,
    private val isEditMode: Boolean,
    private val colorScheme: androidx.compose.material3.ColorScheme,
    private val cardName: String,
    private val onCardNameChange: (String) -> Unit,
    private val cardCode: String,
    private val coverAsset: String?,
    private val onSaveCard: () -> Unit,
    private val onBack: () -> Unit,
    private val cardColors: List<Int>,
    private val selectedColor: Int,
    private val onColorChange: (Int) -> Unit,
    private val onFrontCoverPick: (() -> Unit)?,
    private val frontCoverUri: android.net.Uri?,
    private val onFrontCoverRemove: (() -> Unit)?,
    private val onBackCoverPick: (() -> Unit)?,
    private val backCoverUri: android.net.Uri?,
    private val onBackCoverRemove: (() -> Unit)?
) {
    /**
     * The opt-in is needed because TopAppBar is marked experimental in Material 3; invoke lets
     * callers render the form by calling the instance like a function.
     */
    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // The 16dp spacedBy gap applies between every child below, including the spacers near the
        // bottom.
        androidx.compose.foundation.layout.Column(Modifier.fillMaxSize(), horizontalAlignment = androidx.compose.ui.Alignment.Start, verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(16.dp)) {
            // showTopBar is checked first, so when both flags are true the creation title wins
            // over the edit title.
            if (showTopBar) {
                androidx.compose.material3.TopAppBar(title = {
                    androidx.compose.material3.Text(modifier = Modifier.fillMaxWidth().padding(16.dp), text = "СОЗДАНИЕ КАРТЫ", fontSize = 18.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold, textAlign = androidx.compose.ui.text.style.TextAlign.Center, color = colorScheme.onSurface,)
                }, navigationIcon = {
                    androidx.compose.material3.IconButton(onClick = onBack) {
                        androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Default.ArrowBack, null, tint = colorScheme.onSurface,)
                    }
                }, colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),)
            } else if (isEditMode) {
                androidx.compose.material3.TopAppBar(title = {
                    androidx.compose.material3.Text(modifier = Modifier.fillMaxWidth().padding(16.dp), text = "РЕДАКТИРОВАНИЕ КАРТЫ", fontSize = 18.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold, textAlign = androidx.compose.ui.text.style.TextAlign.Center, color = colorScheme.onSurface,)
                }, navigationIcon = {
                    androidx.compose.material3.IconButton(onClick = onBack) {
                        androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Default.ArrowBack, null, tint = colorScheme.onSurface,)
                    }
                }, colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),)
            } else {
                // With no bar at all, this 32dp gap keeps the name field from touching the top
                // edge.
                androidx.compose.foundation.layout.Spacer(Modifier.height(32.dp))
            }
            // The card name is limited to 20 characters
            androidx.compose.material3.OutlinedTextField(colors = OutlinedTextFieldDefaults.colors(focusedTextColor = colorScheme.onSurface, unfocusedTextColor = colorScheme.onSurface, focusedBorderColor = colorScheme.primary, unfocusedBorderColor = colorScheme.onSurface.copy(alpha = 0.5f), focusedLabelColor = colorScheme.primary, unfocusedLabelColor = colorScheme.onSurface.copy(alpha = 0.7f)), value = cardName, onValueChange = { if (it.length <= 20) { onCardNameChange(it) } }, label = { androidx.compose.material3.Text(text = "Название карты") }, modifier = Modifier.fillMaxWidth().padding(16.dp, 0.dp),)
            // The empty onValueChange together with readOnly means the number can only change
            // through the caller's cardCode value.
            androidx.compose.material3.OutlinedTextField(colors = OutlinedTextFieldDefaults.colors(focusedTextColor = colorScheme.onSurface, unfocusedTextColor = colorScheme.onSurface, focusedBorderColor = colorScheme.primary, unfocusedBorderColor = colorScheme.onSurface.copy(alpha = 0.5f), focusedLabelColor = colorScheme.primary, unfocusedLabelColor = colorScheme.onSurface.copy(alpha = 0.7f)), value = cardCode, onValueChange = { }, label = { androidx.compose.material3.Text(text = "Номер карты") }, modifier = Modifier.fillMaxWidth().padding(16.dp, 0.dp), readOnly = true,)
            // The color picker is shown only when no cover asset is set, since a chosen asset
            // replaces the plain color.
            if (coverAsset == null) {
                androidx.compose.foundation.layout.Column(Modifier.padding(16.dp, 0.dp)) {
                    androidx.compose.material3.Text(modifier = Modifier.padding(bottom = 12.dp), text = "Выберите цвет карты", color = colorScheme.onSurface, fontSize = 16.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,)
                    androidx.compose.foundation.layout.Column(Modifier, verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(12.dp)) {
                        androidx.compose.foundation.layout.Row(Modifier.fillMaxWidth(), horizontalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceEvenly, verticalAlignment = androidx.compose.ui.Alignment.Top) {
                            // The first row takes at most five colors. With 12 colors this row
                            // shows 5 and the next row shows 7. An empty list leaves both rows
                            // blank.
                            cardColors.take(5).forEach { color ->
                                val isSelected = color == selectedColor
                                // Selection is plain Int equality, so if cardColors contains the
                                // same value twice, both circles are drawn as selected.
                                val borderColor = when {
                                    isSelected -> Color(0xFFBDBDBD)
                                    else -> colorScheme.onSurface.copy(alpha = 0.3f)
                                }
                                // Each circle remembers its own interaction source, and indication
                                // = null removes the ripple; the thicker 3dp border is the only
                                // selection cue.
                                androidx.compose.foundation.layout.Box(Modifier.size(50.dp).background(Color(color),
                                androidx.compose.foundation.shape.CircleShape,
                            ).border(if (isSelected) 3.dp else 1.dp, borderColor,
                                androidx.compose.foundation.shape.CircleShape,
                            ).clickable(interactionSource = androidx.compose.runtime.remember { androidx.compose.foundation.interaction.MutableInteractionSource() }, indication = null) { onColorChange(color) },)
                            }
                        }
                        androidx.compose.foundation.layout.Row(Modifier.fillMaxWidth(), horizontalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceEvenly, verticalAlignment = androidx.compose.ui.Alignment.Top) {
                            // drop(5) gives every remaining color to the second row with no upper
                            // limit, so a long list widens this row instead of wrapping.
                            cardColors.drop(5).forEach { color ->
                                val isSelected = color == selectedColor
                                val borderColor = when {
                                    isSelected -> Color(0xFFBDBDBD)
                                    else -> colorScheme.onSurface.copy(alpha = 0.3f)
                                }
                                androidx.compose.foundation.layout.Box(Modifier.size(50.dp).background(Color(color),
                                androidx.compose.foundation.shape.CircleShape,
                            ).border(if (isSelected) 3.dp else 1.dp, borderColor,
                                androidx.compose.foundation.shape.CircleShape,
                            ).clickable(interactionSource = androidx.compose.runtime.remember { androidx.compose.foundation.interaction.MutableInteractionSource() }, indication = null) { onColorChange(color) },)
                            }
                        }
                    }
                }
            }
            androidx.compose.foundation.layout.Row(Modifier.fillMaxWidth().padding(16.dp, 0.dp), horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(16.dp), verticalAlignment = androidx.compose.ui.Alignment.Top) {
                androidx.compose.foundation.layout.Column(Modifier.weight(1f), verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top, horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally) {
                    androidx.compose.material3.Text(text = "Лицевая обложка", color = colorScheme.onSurface, fontSize = 14.sp)
                    // The box stays clickable even when onFrontCoverPick is null; the safe call
                    // then makes a tap do nothing.
                    androidx.compose.foundation.layout.Box(Modifier.fillMaxWidth().aspectRatio(1.7f).height(70.dp,).background(Color.LightGray,
                    androidx.compose.foundation.shape.RoundedCornerShape(18.dp),
                ).clickable { onFrontCoverPick?.invoke() }, contentAlignment = androidx.compose.ui.Alignment.Center,) {
                        if (frontCoverUri != null) {
                            val bitmap = run {
                                // The context is read here because composition locals can only be
                                // read in composable scope, and the remember lambda below is not
                                // composable.
                                val context = LocalContext.current
                                // Keying on the URI decodes the image once per URI and reuses the
                                // bitmap on recomposition; a new URI triggers a fresh decode on
                                // the composition thread.
                                androidx.compose.runtime.remember(frontCoverUri) {
                                    // A failure to open the stream becomes null through
                                    // runCatching. decodeStream can also return null for data it
                                    // cannot decode. Either way bitmap is null.
                                    runCatching { context.contentResolver.openInputStream(frontCoverUri) }.getOrNull()?.let { inputStream ->
                                        val bitmap = android.graphics.BitmapFactory.decodeStream(inputStream)
                                        inputStream.close()
                                        bitmap
                                    }
                                }
                            }
                            // When bitmap is null the slot shows only the gray background, with no
                            // placeholder icon, because the icon branch runs only when the URI
                            // itself is null.
                            bitmap?.let {
                                androidx.compose.foundation.Image(bitmap = it.asImageBitmap(), modifier = Modifier.fillMaxSize().clip(androidx.compose.foundation.shape.RoundedCornerShape(18.dp),), contentDescription = null,)
                            }
                        } else {
                            androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Default.Image, null, Modifier.size(40.dp), tint = Color.Gray,)
                        }
                    }
                    // The remove button needs both a set URI and a non-null callback, so callers
                    // can pass null to hide it while still showing the image.
                    if (frontCoverUri != null && onFrontCoverRemove != null) {
                        TextButton(onClick = onFrontCoverRemove) {
                            // Using LocalContentColor picks up the TextButton's own content color
                            // rather than the screen's onSurface.
                            androidx.compose.material3.Text("Удалить", color = androidx.compose.material3.LocalContentColor.current,)
                        }
                    }
                }
                // The back-cover column mirrors the front one, and both take weight 1f, so they
                // split the row width equally.
                androidx.compose.foundation.layout.Column(Modifier.weight(1f), verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top, horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally) {
                    androidx.compose.material3.Text(text = "Тыльная обложка", color = colorScheme.onSurface, fontSize = 14.sp)
                    androidx.compose.foundation.layout.Box(Modifier.fillMaxWidth().aspectRatio(1.7f).height(70.dp,).background(Color.LightGray,
                    androidx.compose.foundation.shape.RoundedCornerShape(18.dp),
                ).clickable { onBackCoverPick?.invoke() }, contentAlignment = androidx.compose.ui.Alignment.Center,) {
                        if (backCoverUri != null) {
                            val bitmap = run {
                                val context = LocalContext.current
                                // The same per-URI caching applies here, kept separately, so
                                // changing one cover never re-decodes the other.
                                androidx.compose.runtime.remember(backCoverUri) {
                                    runCatching { context.contentResolver.openInputStream(backCoverUri) }.getOrNull()?.let { inputStream ->
                                        val bitmap = android.graphics.BitmapFactory.decodeStream(inputStream)
                                        inputStream.close()
                                        bitmap
                                    }
                                }
                            }
                            // As with the front cover, a URI that fails to open or decode leaves a
                            // blank gray slot.
                            bitmap?.let {
                                androidx.compose.foundation.Image(bitmap = it.asImageBitmap(), modifier = Modifier.fillMaxSize().clip(androidx.compose.foundation.shape.RoundedCornerShape(18.dp),), contentDescription = null,)
                            }
                        } else {
                            androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Default.Image, null, Modifier.size(40.dp), tint = Color.Gray,)
                        }
                    }
                    // The back remove button follows the same rule: both backCoverUri and
                    // onBackCoverRemove must be non-null.
                    if (backCoverUri != null && onBackCoverRemove != null) {
                        TextButton(onClick = onBackCoverRemove) {
                            androidx.compose.material3.Text("Удалить", color = androidx.compose.material3.LocalContentColor.current,)
                        }
                    }
                }
            }
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
            // The weighted spacer takes all leftover height in the full-size column, pushing the
            // save button to the bottom. It only has room when the content fits, because the
            // column does not scroll.
            androidx.compose.foundation.layout.Spacer(Modifier.weight(1f))
            // isNotBlank treats whitespace-only text as empty, so a name of three spaces keeps the
            // button disabled. The 20-character filter does not trim, so it cannot prevent such a
            // name.
            androidx.compose.material3.Button(modifier = Modifier.fillMaxWidth().padding(16.dp, 16.dp), onClick = onSaveCard, enabled = (cardName.isNotBlank() && cardCode.isNotBlank()), colors = androidx.compose.material3.ButtonDefaults.buttonColors(containerColor = colorScheme.primary,), content = {
                androidx.compose.material3.Text("Сохранить карту")
            },)
        }
    }
}
