/*
 * Draws the About page: a flat top bar whose back button pops the stack, a button that opens the
 * project page in a Custom Tab, and a text button that leads to the license list.
 */
package com.telmelix.bookland.ui.components.main

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.telmelix.bookland.R
import com.telmelix.bookland.utils.Screen

@Composable
fun AboutScreen(navController: NavHostController) {
    val context = LocalContext.current
    // Resolved during composition, because the click lambda below can't call a composable.
    val projectUrl = stringResource(id = R.string.project_url)
    Scaffold(
        topBar = {
            TopAppBar(
                title = { AboutTitleWithAlpha() },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) { AboutBackIcon() }
                },
                backgroundColor = MaterialTheme.colors.background,
                elevation = 0.dp
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // launchUrl starts an ACTION_VIEW activity for the URI, using the context taken from
            // the composition.
            Button(onClick = { CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(projectUrl)) }) {
                AboutContributeLabel()
            }
            // Pushes Libraries on top of About, so back from the license list returns here.
            TextButton(onClick = { navController.navigate(Screen.Libraries.route) }) {
                Text(text = "Open Source Licenses")
            }
        }
    }
}
