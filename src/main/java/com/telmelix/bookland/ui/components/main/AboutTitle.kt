/*
 * Renders the "About" heading in a 30sp cursive font, tinted with the theme's onPrimary color and
 * centered in its parent.
 */
package com.telmelix.bookland.ui.components.main

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun AboutTitle() {
    // fillMaxSize claims all the space the parent offers, and wrapContentSize then shrinks the
    // text to its own size and centers it there, while textAlign centers any wrapped lines.
    Text(
        text = "About",
        modifier = Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.Center),
        color = MaterialTheme.colors.onPrimary,
        textAlign = TextAlign.Center,
        style = TextStyle(
            fontSize = 30.sp,
            fontFamily = FontFamily.Cursive
        )
    )
}
