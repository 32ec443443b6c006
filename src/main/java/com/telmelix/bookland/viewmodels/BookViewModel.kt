/*
 * Holds the search and saved-list state that all screens share. Searches go through load, which
 * appends each page to items and sets errorType and one of two loading flags. Saved books are
 * written and deleted through BookDao, whose Flows in savedItems then emit the new lists. Because
 * the fields are Compose state, screens redraw when they change.
 */
package com.telmelix.bookland.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.telmelix.bookland.db.BookDao
import com.telmelix.bookland.models.Items
import com.telmelix.bookland.models.Status
import com.telmelix.bookland.network.BooksApi
import com.telmelix.bookland.utils.Internet
import kotlinx.coroutines.launch
import java.io.IOException

class BookViewModel(private val bookDao: BookDao, private val booksApi: BooksApi) : ViewModel() {
    /** The saved books of each status, as Flows that emit again after each write. */
    val savedItems = Status.entries.associateWith { bookDao.getAllItemsByStatus(it) }

    val items = mutableStateListOf<Items>()
    val isLoading = mutableStateOf(false)
    val isNextItemsLoading = mutableStateOf(false)
    val errorType = mutableStateOf(Internet.ErrorType.NONE)

    /** True until the first search, while "Powered by Google" shows. */
    var emptySearchedResult by mutableStateOf(true)
    var showRemovingDialog by mutableStateOf(false)

    /**
     * load never clears items, so a new query must call this first or its results join the old
     * ones.
     */
    fun clearLoadItemsList() = items.clear()

    fun loadItems(query: String, startIndex: Int) = load(query, startIndex, isLoading)

    /** Loads the page that starts after the row index. */
    fun loadNextItems(query: String, index: Int) = load(query, index + 1, isNextItemsLoading)

    /**
     * Both loaders share this body and differ only in the flag: a first search raises isLoading,
     * and a further page raises isNextItemsLoading.
     */
    private fun load(query: String, startIndex: Int, loading: MutableState<Boolean>) = viewModelScope.launch {
        loading.value = true
        try {
            val found = booksApi.getVolumes(query, startIndex).items.orEmpty()
            // CUSTOM is set only when nothing has been found at all: a first search with no match
            // gives CUSTOM. An empty later page keeps the earlier rows and sets NONE.
            if (found.isEmpty() && items.isEmpty()) {
                errorType.value = Internet.ErrorType.CUSTOM
            } else {
                items.addAll(found)
                errorType.value = Internet.ErrorType.NONE
            }
        } catch (e: IOException) {
            errorType.value = Internet.ErrorType.INTERNET
        } catch (e: Exception) {
            // The message is stored on the single EXCEPTION constant and stays there until the
            // next exception replaces it.
            errorType.value = Internet.ErrorType.EXCEPTION.apply { errorMsg = e.message ?: e.toString() }
        } finally {
            // finally clears the flag after success, failure or cancellation.
            loading.value = false
        }
    }

    fun insertItem(items: Items) = viewModelScope.launch { bookDao.insertItem(items) }

    /**
     * The dialog flag is raised only while the delete runs, and the back stack is popped once the
     * row is deleted.
     */
    fun deleteItem(id: String, navController: NavHostController) = viewModelScope.launch {
        showRemovingDialog = true
        bookDao.deleteItemById(id)
        showRemovingDialog = false
        navController.popBackStack()
    }
}
