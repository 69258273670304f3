// Stand-in for AndroidX's setContent: keeps the content, with LocalContext provided, on the activity.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext

fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    // Stores content only; AndroidX attaches a ComposeView.
    composeContent = { CompositionLocalProvider(LocalContext provides this) { content() } }
}
