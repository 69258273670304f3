/*
 * Ties launching, the cards file and the test window together: launch runs the activity through
 * setup, whose onCreate stores the content that showing later renders.
 */
package com.example.seacard

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.compose.ui.test.DesktopComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.v2.runDesktopComposeUiTest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

// The host's part: MainActivity built with the extras a scanner would hand over, its content in a phone-sized window.
fun launch(code: String?, type: String? = null): MainActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
    // A null code or type adds no extra, so MainActivity falls back to its own defaults.
    code?.let { intent.putExtra("code", it) }
    type?.let { intent.putExtra("type", it) }
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
}

/**
 * Uses the same file name as MainActivity, so tests can seed and inspect cards.
 */
fun cards(): SharedPreferences = RuntimeEnvironment.getApplication().getSharedPreferences("cards", Context.MODE_PRIVATE)

@OptIn(ExperimentalTestApi::class)
fun showing(activity: MainActivity, block: suspend DesktopComposeUiTest.() -> Unit) =
    runDesktopComposeUiTest(420, 880) {
        // composeContent is set only by setContent in onCreate, so launch must run first.
        setContent { activity.composeContent!!() }
        block()
    }
