/*
 * Gives screen content a full-size backdrop chosen by one flag.
 */
package com.example.seacard.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush

/**
 * Fills the screen: a vertical gradient from the background on the default dark background,
 * else the plain background.
 */
@Composable
fun GradientBackground(isDefaultBackground: Boolean, content: @Composable () -> Unit) {
    val colorScheme = MaterialTheme.colorScheme
    val modifier = if (isDefaultBackground) {
        // Runs from top to bottom, from background to surfaceVariant.
        Modifier.background(Brush.verticalGradient(listOf(colorScheme.background, colorScheme.surfaceVariant)))
    } else {
        Modifier.background(colorScheme.background)
    }
    // then places the background after fillMaxSize, so it covers the whole box behind the content.
    Box(Modifier.fillMaxSize().then(modifier)) { content() }
}
