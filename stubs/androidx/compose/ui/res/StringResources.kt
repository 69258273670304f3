// Stand-in for Android Compose's stringResource: reads the string from the context's resources.
package androidx.compose.ui.res

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * Doesn't read LocalConfiguration as Android's does.
 */
@Composable
fun stringResource(id: Int): String = LocalContext.current.resources.getString(id)
