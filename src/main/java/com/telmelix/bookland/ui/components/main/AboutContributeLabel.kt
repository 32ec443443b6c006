/*
 * Shows a fixed label in hard-coded white rather than a theme color.
 */
package com.telmelix.bookland.ui.components.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.AboutContributeLabel() {
    Text("Contribute to Bookland", color = Color.White)
}
