// Stand-in for AndroidX's ComponentActivity: keeps the Compose content for the host that shows it.
package androidx.activity

import android.app.Activity
import androidx.compose.runtime.Composable

/**
 * Lacks AndroidX's lifecycle and back handling.
 */
open class ComponentActivity : Activity() {
    var composeContent: (@Composable () -> Unit)? = null
}
