/*
 * Shows the list of open source libraries from the aboutlibraries library, with the license badges
 * turned off.
 */
package com.telmelix.bookland.ui.components.main

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mikepenz.aboutlibraries.ui.compose.LibrariesContainer

@Composable
fun LibrariesContent(contentPadding: PaddingValues) {
    // Applying contentPadding keeps the list out of the space the caller reserves around it.
    LibrariesContainer(
        modifier = Modifier
            .padding(contentPadding),
        showLicenseBadges = false
    )
}
