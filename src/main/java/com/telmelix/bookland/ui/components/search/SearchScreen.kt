/*
 * Builds the book search screen: a top bar whose text field submits a query to BookViewModel, and
 * a body that shows either an error alert or a paged list of results, with overlays for loading
 * and the empty state. Submitting a query clears the view model's items, requests results starting
 * at index 0 and copies the query into the top-level textStateDuplicate. The list reads that copy
 * when the end of the list scrolls into view and more items are requested. State passes between
 * the top bar and the list only through the view model and that variable, so a search must be
 * submitted before paging uses the right query.
 */
package com.telmelix.bookland.ui.components.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.telmelix.bookland.R
import com.telmelix.bookland.utils.ErrorAlert
import com.telmelix.bookland.utils.Internet
import com.telmelix.bookland.utils.Screen
import com.telmelix.bookland.viewmodels.BookViewModel

// Last submitted query, reused when loading further pages
var textStateDuplicate = ""

/**
 * Later children in the Scaffold content are drawn over earlier ones, so the two boxes below cover
 * BookList rather than sitting beside it.
 */
@Composable
fun SearchScreen(
    navController: NavHostController,
    bookViewModel: BookViewModel
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Scaffold(topBar = {
            SearchTopBar(navController, bookViewModel)
        }, content = {
            BookList(navController, bookViewModel)
            if (bookViewModel.isLoading.value) {
                // The opaque background hides the list for as long as isLoading is true, leaving
                // only the centred spinner.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background)
                        .wrapContentSize(Alignment.Center)
                ) {
                    CircularProgressIndicator()
                }
            }
            if (bookViewModel.emptySearchedResult) {
                // Covers the list with a centred label while emptySearchedResult is set;
                // submitting a non-blank query clears the flag, which removes this overlay.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background)
                ) {
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(vertical = 10.dp),
                        text = "Powered by Google",
                        style = TextStyle(
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
        })
    }
}

@Composable
fun BookList(
    navController: NavHostController,
    bookViewModel: BookViewModel
) {
    // Only NONE shows results; each error type gets its own icon and text, and EXCEPTION shows the
    // message carried on the error value itself. Any other value draws nothing.
    when (bookViewModel.errorType.value) {
        Internet.ErrorType.INTERNET -> ErrorAlert(R.drawable.ic_error, "No internet connection")
        Internet.ErrorType.EXCEPTION -> ErrorAlert(
            R.drawable.ic_error,
            bookViewModel.errorType.value.errorMsg
        )
        Internet.ErrorType.CUSTOM -> ErrorAlert(R.drawable.ic_reading, "No books found")
        Internet.ErrorType.NONE -> GetBooks(navController, bookViewModel)
        else -> {}
    }
}

@Composable
fun SearchTopBar(
    navController: NavHostController,
    bookViewModel: BookViewModel
) {
    // Remembered, so typed text survives recomposition but starts empty each time the screen
    // enters composition.
    val textState = remember { mutableStateOf("") }
    val requester = FocusRequester()
    val manager = LocalFocusManager.current
    TopAppBar(
        backgroundColor = MaterialTheme.colors.background,
        content = {
            IconButton(
                onClick = {
                    navController.popBackStack()
                    bookViewModel.clearLoadItemsList()
                }) { Icon(Icons.Filled.ArrowBack, contentDescription = "Back", tint = MaterialTheme.colors.onPrimary) }
            TextField(
                value = textState.value,
                placeholder = {},
                onValueChange = {
                    textState.value = it
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(requester),
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(
                    onSearch = {
                        if (textState.value.trim().isNotEmpty()) {
                            // Blank or whitespace-only input never gets here, but the untrimmed
                            // text is what gets sent and saved.
                            bookViewModel.emptySearchedResult = false
                            // Clearing before loading keeps the new results from being appended to
                            // the previous query's items.
                            bookViewModel.clearLoadItemsList()
                            bookViewModel.loadItems(textState.value, 0)
                            manager.clearFocus()
                            // Saved after the request so later page loads in GetBooks reuse this
                            // exact query.
                            textStateDuplicate = textState.value
                        }
                    }
                ),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = MaterialTheme.colors.onSecondary,
                    backgroundColor = MaterialTheme.colors.background
                )
            )
            DisposableEffect(Unit) {
                // DisposableEffect keyed on Unit runs once on entering composition, so the field
                // takes focus as soon as the screen opens; nothing needs undoing on dispose.
                requester.requestFocus()
                onDispose { }
            }
        }
    )
}

@Composable
fun GetBooks(
    navController: NavHostController,
    bookViewModel: BookViewModel
) {
    val state = rememberLazyListState(0, 0)

    // The footer item added below also counts in totalItemsCount. With 20 books the total is 21,
    // so this turns true only when index 20, the footer, is laid out. An empty list has no visible
    // item and gives false.
    fun isScrolledToEnd(state: LazyListState): Boolean {
        val lastItem = state.layoutInfo.visibleItemsInfo.lastOrNull()
        return lastItem != null && lastItem.index == state.layoutInfo.totalItemsCount - 1
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyColumn(
            state = state,
            reverseLayout = false,
            contentPadding = PaddingValues(horizontal = 25.dp, vertical = 18.dp),
            verticalArrangement = Arrangement.spacedBy(13.dp),

        ) {
            // A snapshot copy, so the items passed to itemsIndexed stay fixed for this composition
            // pass.
            val books = bookViewModel.items.toList()
            itemsIndexed(books) { index, item ->
                val endOfListReached by remember {
                    // derivedStateOf re-reads the layout info but only notifies when the boolean
                    // result changes, which limits how often the effect below restarts.
                    derivedStateOf { isScrolledToEnd(state) }
                }
                LaunchedEffect(endOfListReached) {
                    // Every item's effect restarts when the flag changes, but only the last book
                    // passes this check. With 20 items only index 19 satisfies 19 >= 19, and only
                    // while no next-page load is running, which prevents a second concurrent
                    // request.
                    if (index >= bookViewModel.items.size - 1 && !bookViewModel.isNextItemsLoading.value) {
                        bookViewModel.loadNextItems(textStateDuplicate, index)
                    }
                }
                BookItemCard(item) {
                    // The item is put on the current back stack entry under "item" before
                    // navigating, so it is already stored when the details route opens.
                    navController.currentBackStackEntry?.savedStateHandle?.set("item", item)
                    navController.navigate(Screen.Details.route)
                }
            }
            // This footer is always present, even when empty, which is why the end-of-list check
            // fires when it comes into view. It shows a spinner only while the next page is
            // loading.
            item {
                if (bookViewModel.isNextItemsLoading.value) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top

                    ) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
    }
}
