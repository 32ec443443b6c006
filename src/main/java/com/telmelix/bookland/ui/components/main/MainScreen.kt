/*
 * Shows the saved books by status in three tabs, with an About action and a floating button that
 * opens search. The selected tab picks one of the view model's savedItems Flows, and its latest
 * list goes to ToReadScreen. Books saved, moved or removed on other screens reach this list
 * through that Flow, with no reload.
 */
package com.telmelix.bookland.ui.components.main

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.telmelix.bookland.R
import com.telmelix.bookland.models.Status
import com.telmelix.bookland.utils.Screen
import com.telmelix.bookland.viewmodels.BookViewModel

/**
 * Position in this list is the tab index: 0 is TO_READ, 1 is READING and 2 is FINISHED. Reordering
 * the list moves each title together with its status.
 */
private val tabs = listOf("To Read" to Status.TO_READ, "Reading" to Status.READING, "Finished" to Status.FINISHED)

@Composable
fun MainScreen(navController: NavHostController, bookViewModel: BookViewModel) {
    // rememberSaveable keeps the index through configuration changes and while other destinations
    // sit above main, so coming back from details shows the same tab.
    var selectedTab by rememberSaveable { mutableIntStateOf(0) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(id = R.string.app_name), color = MaterialTheme.colors.onPrimary) },
                backgroundColor = MaterialTheme.colors.background,
                actions = {
                    IconButton(onClick = { navController.navigate(Screen.About.route) }) {
                        Icon(Icons.Default.Info, contentDescription = "About", tint = MaterialTheme.colors.onPrimary)
                    }
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = { navController.navigate(Screen.Search.route) },
                backgroundColor = MaterialTheme.colors.secondary
            ) {
                AddIcon()
            }
        }
    ) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            TabRow(selectedTabIndex = selectedTab, backgroundColor = MaterialTheme.colors.background) {
                tabs.forEachIndexed { index, (title, _) ->
                    Tab(selected = index == selectedTab, onClick = { selectedTab = index }, text = { Text(title) })
                }
            }
            // getValue can't miss here, because savedItems has a key for every Status. Changing
            // tab collects a different Flow: for example, selectedTab 2 reads the FINISHED Flow,
            // and the list stays empty until that Flow first emits.
            val items by bookViewModel.savedItems.getValue(tabs[selectedTab].second).collectAsState(emptyList())
            // One list composable serves all three tabs.
            ToReadScreen(navController, items)
        }
    }
}
