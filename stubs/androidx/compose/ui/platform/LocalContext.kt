// Stand-in for Android Compose's LocalContext, which Compose for Desktop lacks: the host provides the Activity.
package androidx.compose.ui.platform

import android.content.Context
import androidx.compose.runtime.staticCompositionLocalOf

val LocalContext = staticCompositionLocalOf<Context> { error("CompositionLocal LocalContext not present") }
