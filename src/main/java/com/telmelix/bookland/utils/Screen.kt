/*
 * Route names of the five destinations, shared by NavHost and every navigate call.
 */
package com.telmelix.bookland.utils

sealed class Screen(val route: String) {
    object Main : Screen("main")
    object Search : Screen("search")
    object Details : Screen("details")
    object About : Screen("about")
    object Libraries : Screen("libraries")
}
