/*
 * Draws a plus icon tinted with the theme's secondaryVariant color, unlike the back icons, which
 * use onPrimary.
 */
package com.telmelix.bookland.ui.components.main

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable

@Composable
fun AddIcon() {
    Icon(
        Icons.Default.Add,
        contentDescription = "",
        tint = MaterialTheme.colors.secondaryVariant
    )
}
