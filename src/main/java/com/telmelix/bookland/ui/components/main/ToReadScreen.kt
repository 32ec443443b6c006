/*
 * Shows the books to read as a scrolling list of cards, or a centered hint when the list is empty.
 * Tapping a card puts that book in the navigation saved state under the key "item" and then opens
 * the details route.
 */
package com.telmelix.bookland.ui.components.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.telmelix.bookland.models.Items
import com.telmelix.bookland.ui.components.search.BookItemCard
import com.telmelix.bookland.utils.Screen

/**
 * Holds no state of its own, so it switches between the list and the hint whenever the caller
 * passes a new list.
 */
@Composable
fun ToReadScreen(navController: NavHostController, items: List<Items>) {
    if (items.isNotEmpty()) {
        // Cards sit 13dp apart, and the padding is inside the scrolling area so the first and last
        // cards keep clear of the edges.
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(13.dp),
            contentPadding = PaddingValues(
                horizontal = 25.dp,
                vertical = 18.dp
            ),
        ) {
            // The index is ignored, and each card's click handler captures only its own entry.
            itemsIndexed(items) { _, item ->
                BookItemCard(items = item) {
                    // Hand the selected book to the details screen
                    navController.currentBackStackEntry?.savedStateHandle?.set(
                        "item",
                        item
                    )
                    // Navigation still happens when there is no current back stack entry, but then
                    // the book is not stored.
                    navController.navigate(route = Screen.Details.route)
                }
            }
        }
    } else {
        // The background comes before wrapContentSize, so it fills the whole screen while the
        // content shrinks to its own size and is centered.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
                .wrapContentSize(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This overrides the column's Start alignment, so the hint is centered horizontally.
            Text(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = "Click + to add books",
                fontSize = 20.sp,
                color = Color.Gray,
                textAlign = TextAlign.Center
            )
        }
    }
}
