/*
 * Shows a screen whose top bar has a back button and a title above a content area. The back button
 * pops the navigation back stack. LibrariesScreen hosts LibrariesTopBar in the Scaffold's top slot
 * and passes the Scaffold's inner padding on to LibrariesContent.
 */
package com.telmelix.bookland.ui.components.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Row
import androidx.compose.material.ContentAlpha
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.accompanist.insets.ui.Scaffold

@Composable
fun LibrariesScreen(
    navController: NavHostController
){
    // The Scaffold lays out the top bar first and hands the remaining space's padding to the
    // content lambda.
    Scaffold (
        topBar = {
            LibrariesTopBar(
                navController = navController
            )
        }
    ){
        // The padding lets the content stay clear of the top bar.
        LibrariesContent(it)
    }
}

@Composable
fun LibrariesTopBar(
    navController: NavHostController
){
    // Navigation icon slot: full height, 72dp wide minus the 4dp app bar padding
    val titleIconModifier = Modifier.fillMaxHeight().width(72.dp - 4.dp)
    // Using the background colour with zero elevation blends the bar into the screen without a
    // shadow.
    TopAppBar(
        modifier = Modifier
            .fillMaxWidth(),
        backgroundColor = MaterialTheme.colors.background,
        elevation = 0.dp
    ) {
        // Box stacks both rows in the same 32dp-high area, both starting at the top-left.
        Box(modifier = Modifier.height(32.dp)) {
            Row(
                modifier = titleIconModifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is drawn at full content alpha whatever alpha surrounds it.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                    // This returns to the previous destination; if nothing can be popped, the call
                    // does nothing and returns false.
                    IconButton(onClick = { navController.popBackStack() }) {
                        LibrariesBackIcon()
                        }

                }
            }
            // This row fills the Box, so it overlaps the icon row instead of following it.
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // h6 becomes the default text style inside the title.
                ProvideTextStyle(value = MaterialTheme.typography.h6) {
                    LibrariesTitleWithAlpha()
                }
            }
        }
    }
}
