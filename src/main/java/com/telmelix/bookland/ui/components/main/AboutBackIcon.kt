/*
 * Draws a back-arrow icon tinted with the theme's onPrimary color, so it contrasts with
 * primary-colored surfaces.
 */
package com.telmelix.bookland.ui.components.main

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

@Composable
fun AboutBackIcon() {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = null,
        tint = MaterialTheme.colors.onPrimary
    )
}
