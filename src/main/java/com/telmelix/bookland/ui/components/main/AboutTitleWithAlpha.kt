/*
 * Draws AboutTitle with LocalContentAlpha set to ContentAlpha.high for everything composed inside
 * it.
 */
package com.telmelix.bookland.ui.components.main

import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun AboutTitleWithAlpha() {
    // The provided value applies only within this lambda.
    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
        AboutTitle()
    }

}
