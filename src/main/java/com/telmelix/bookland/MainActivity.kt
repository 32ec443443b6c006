/*
 * Starts the app by applying the light Material colors, building one BookViewModel over a Room
 * database and the Books API, and hosting a navigation graph that opens on the main lists. Every
 * destination that takes the view model gets the same instance, so search results, loading flags
 * and the saved-list Flows are shared across screens. The details destination takes its book from
 * the previous back stack entry, not from its route.
 */
package com.telmelix.bookland

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import com.telmelix.bookland.db.BookDatabase
import com.telmelix.bookland.models.Items
import com.telmelix.bookland.network.BooksApi
import com.telmelix.bookland.ui.components.details.BookDetailsScreen
import com.telmelix.bookland.ui.components.main.AboutScreen
import com.telmelix.bookland.ui.components.main.LibrariesScreen
import com.telmelix.bookland.ui.components.main.MainScreen
import com.telmelix.bookland.ui.components.search.SearchScreen
import com.telmelix.bookland.utils.Screen
import com.telmelix.bookland.viewmodels.BookViewModel

// Top bars draw onPrimary on background, so onPrimary is dark; buttons draw white on primary.
private val colors = lightColors(
    primary = Color(0xFF3949AB),
    primaryVariant = Color(0xFF546E7A),
    secondary = Color(0xFF00796B),
    secondaryVariant = Color.White,
    background = Color.White,
    surface = Color(0xFFF1F1F1),
    onPrimary = Color(0xFF212121),
    onSecondary = Color(0xFF212121)
)

class MainActivity : ComponentActivity() {
    // viewModels keeps the instance in the activity's ViewModelStore, so the initializer runs only
    // when no BookViewModel is stored yet. A configuration change therefore reuses the view model
    // together with its database and API client.
    private val bookViewModel by viewModels<BookViewModel> {
        viewModelFactory {
            initializer {
                // The name books becomes config.name, which BookDatabase_Impl passes to its open
                // helper. BooksApi.create reads the books.api.url property when this initializer
                // runs, so tests set it before launch.
                val database = Room.databaseBuilder(applicationContext, BookDatabase::class.java, "books").build()
                BookViewModel(database.bookDao(), BooksApi.create())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme(colors = colors) {
                val navController = rememberNavController()
                NavHost(navController = navController, startDestination = Screen.Main.route) {
                    composable(Screen.Main.route) { MainScreen(navController, bookViewModel) }
                    composable(Screen.Search.route) { SearchScreen(navController, bookViewModel) }
                    composable(Screen.Details.route) {
                        // The screen that navigates here must first store the Items under the key
                        // item in its own entry's savedStateHandle. If that key is absent, this
                        // destination draws nothing.
                        navController.previousBackStackEntry?.savedStateHandle?.get<Items>("item")?.let {
                            BookDetailsScreen(this@MainActivity, navController, bookViewModel, it)
                        }
                    }
                    composable(Screen.About.route) { AboutScreen(navController) }
                    composable(Screen.Libraries.route) { LibrariesScreen(navController) }
                }
            }
        }
    }
}
