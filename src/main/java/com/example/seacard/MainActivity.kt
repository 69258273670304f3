/*
 * Hosts all card screens in one activity. The intent's code and type seed the state, stored data
 * replaces it when the card exists, and the screen string switches between the add form, the
 * detail view and the edit form. All card fields are Compose state held by the activity, so the
 * content recomposes when the form, loadCard or a picker result changes them. Covers come back
 * from an external picker through onActivityResult, and nothing reaches SharedPreferences until
 * saveCard runs.
 */
package com.example.seacard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.content.edit

/**
 * The start: opens the stored card with the launching intent's "code", else the add form.
 * Cards live in SharedPreferences "cards" under name_, type_, color_, front_, back_ and note_<code>.
 */
class MainActivity : ComponentActivity() {
    /**
     * lazy, because the activity has no context to read preferences from while its fields are
     * being initialised.
     */
    private val prefs by lazy { getSharedPreferences("cards", MODE_PRIVATE) }
    private val code = mutableStateOf("")
    private val type = mutableStateOf("qr")
    private val name = mutableStateOf("")
    /**
     * Stays white unless it is loaded or changed; loadCard keeps it when no color_ entry exists.
     */
    private val color = mutableStateOf(0xFFFFFFFF.toInt())
    private val frontCover = mutableStateOf<Uri?>(null)
    private val backCover = mutableStateOf<Uri?>(null)
    private val screen = mutableStateOf(ADD)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        code.value = intent.getStringExtra("code") ?: ""
        type.value = intent.getStringExtra("type") ?: "qr"
        // A card counts as stored when its name_ entry exists; otherwise the add form opens with
        // the intent's values.
        if (prefs.contains("name_${code.value}")) {
            loadCard()
            screen.value = DETAIL
        }
        setContent {
            MaterialTheme(colorScheme = darkColorScheme(background = Color(0xFF111111))) {
                Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    if (screen.value == DETAIL) {
                        // Code, type and name go in as the state holders themselves; colour and
                        // covers go in as their current values.
                        CardDetailScreen(code, type, name, color.value, frontCover.value, backCover.value,
                            onEdit = { screen.value = EDIT }, onBack = ::finish)
                    } else {
                        val isEdit = screen.value == EDIT
                        CardInputSection(
                            cardName = name.value,
                            cardCode = code.value,
                            selectedColor = color.value,
                            onCardNameChange = { name.value = it },
                            onCardCodeChange = {},
                            onColorChange = { color.value = it },
                            onSaveCard = { saveCard(); screen.value = DETAIL },
                            onBack = { if (isEdit) { loadCard(); screen.value = DETAIL } else finish() },
                            showTopBar = !isEdit,
                            isEditMode = isEdit,
                            frontCoverUri = frontCover.value,
                            backCoverUri = backCover.value,
                            onFrontCoverPick = { pickCover(FRONT_COVER) },
                            onBackCoverPick = { pickCover(BACK_COVER) },
                            onFrontCoverRemove = { frontCover.value = null },
                            onBackCoverRemove = { backCover.value = null }
                        )
                    }
                }
            }
        }
    }

    /**
     * The request code tells onActivityResult which cover slot the picked image fills.
     */
    private fun pickCover(requestCode: Int) {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, or one without data, keeps the current cover.
        if (resultCode != RESULT_OK || uri == null) return
        if (requestCode == FRONT_COVER) frontCover.value = uri else if (requestCode == BACK_COVER) backCover.value = uri
    }

    private fun loadCard() {
        val c = code.value
        name.value = prefs.getString("name_$c", "")!!
        // Missing entries fall back to the current values, so a card stored without a type keeps
        // the intent's type.
        type.value = prefs.getString("type_$c", type.value)!!
        color.value = prefs.getInt("color_$c", color.value)
        frontCover.value = prefs.getString("front_$c", null)?.let(Uri::parse)
        backCover.value = prefs.getString("back_$c", null)?.let(Uri::parse)
    }

    private fun saveCard() {
        val c = code.value
        // edit { } applies rather than commits by default, so the write may still be pending when
        // this returns.
        prefs.edit {
            putString("name_$c", name.value)
            putString("type_$c", type.value)
            putInt("color_$c", color.value)
            // A null string removes the key, which loadCard then reads back as a null cover.
            putString("front_$c", frontCover.value?.toString())
            putString("back_$c", backCover.value?.toString())
        }
    }

    private companion object {
        const val ADD = "add"
        const val DETAIL = "detail"
        const val EDIT = "edit"
        const val FRONT_COVER = 1
        const val BACK_COVER = 2
    }
}
