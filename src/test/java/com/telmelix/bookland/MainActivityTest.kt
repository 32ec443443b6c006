/*
 * Drives MainActivity under Robolectric against the BooksApiStub server, whose address reaches the
 * app through the books.api.url property. Each test launches the activity and then uses Compose
 * semantics to switch tabs, search, open details, and move or remove books. It checks on-screen
 * text, the view model's list, toasts and started intents. The helpers rely on the layout:
 * icon-only buttons and empty content descriptions locate the back and floating buttons, and the
 * search field is the only node that accepts text.
 */
package com.telmelix.bookland

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.telmelix.bookland.viewmodels.BookViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.BooksApiStub

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val stub = BooksApiStub()
    private lateinit var scenario: ActivityScenario<MainActivity>
    // Buttons that show an icon and no text: the top bar's back button comes first.
    private val iconButtons get() =
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and !hasText("", substring = true))

    /**
     * Shuts the server down once each test ends.
     */
    @After
    fun stop() = stub.close()

    /**
     * The property must be set before launch, because BooksApi.create reads it when the view model
     * is first built. Passing another url lets a test aim at a path the server doesn't serve.
     */
    private fun start(url: String = stub.url) {
        System.setProperty("books.api.url", url)
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /**
     * Polls for up to 10 seconds until a node with this exact text exists, for results that arrive
     * after a network call.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Replacing the text and then firing the IME action is how the search field starts a search.
     */
    private fun search(query: String) {
        compose.onNode(hasSetTextAction()).performTextReplacement(query)
        compose.onNode(hasSetTextAction()).performImeAction()
    }

    // The floating button's icon is the last one drawn without a description.
    private fun clickFloatingButton() = compose.onAllNodesWithContentDescription("").onLast().performClick()

    /**
     * Robolectric records started activities instead of running them, and each call takes the next
     * recorded one.
     */
    private fun startedIntent(): Intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity

    /**
     * Expects an empty main list first, and checks that a fresh search screen shows the Powered by
     * Google line.
     */
    private fun openSearch() {
        compose.onNodeWithText("Click + to add books").assertIsDisplayed()
        clickFloatingButton()
        compose.onNodeWithText("Powered by Google").assertIsDisplayed()
    }

    /**
     * On details, the floating button opens the Move to dialog. The test taps the choice, then Ok
     * saves it or Cancel drops it.
     */
    private fun moveTo(choice: String, confirm: String = "Ok") {
        clickFloatingButton()
        compose.onNodeWithText("Move to").assertIsDisplayed()
        compose.onNodeWithText(choice).performClick()
        compose.onNodeWithText(confirm).performClick()
    }

    /**
     * The first icon button leaves details for search, and the Back icon leaves search for main.
     */
    private fun backToMain() {
        iconButtons.onFirst().performClick()
        compose.onNodeWithContentDescription("Back").performClick()
    }

    @Test
    fun startShowsTheListsByStatusAndSearchFindsBooks() {
        start()
        compose.onNodeWithText("To Read").assertIsDisplayed()
        compose.onNodeWithText("Reading").performClick()
        compose.onNodeWithText("Finished").assertIsDisplayed()
        openSearch()
        // A blank query keeps the Powered by Google line; a real query replaces it with results.
        search("   ")
        compose.onNodeWithText("Powered by Google").assertIsDisplayed()
        search("austen")
        waitFor("Sense and Sensibility")
        compose.onNodeWithText("Pride and Prejudice").assertIsDisplayed()
        compose.onNodeWithText("Powered by Google").assertDoesNotExist()
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        start()
        openSearch()
        search("fiction")
        waitFor("Pride and Prejudice")
        lateinit var viewModel: BookViewModel
        scenario.onActivity { viewModel = ViewModelProvider(it)[BookViewModel::class.java] }
        // The first page holds the API's default of 10 volumes. Scrolling to its last row, index
        // 9, asks for the page at startIndex 10.
        assertEquals(10, viewModel.items.size)
        compose.onNode(hasScrollAction()).performScrollToIndex(9)
        // waitForIdle inside the condition lets composition and the view model's coroutine advance
        // between checks.
        compose.waitUntil(10000) { compose.waitForIdle(); viewModel.items.size > 10 }
        // 17 distinct ids across 17 rows shows that the second page added 7 new volumes and
        // repeated none.
        assertEquals(17, viewModel.items.map { it.id }.distinct().size)
        assertEquals(17, viewModel.items.size)
        compose.onNode(hasScrollAction()).performScrollToIndex(16)
        compose.onNodeWithText("The Hobbit").assertIsDisplayed()
    }

    @Test
    fun noMatchAndUnreachableServerShowTheirMessages() {
        start()
        openSearch()
        search("zzyzx")
        // A search with no match and an empty list gives the no-result message. Once the server is
        // closed, the request fails with an IOException and the connection message shows.
        waitFor("No books found")
        stub.close()
        search(" austen")
        waitFor("No internet connection")
    }

    @Test
    fun errorAnswerShowsItsMessage() {
        // A path the server doesn't answer makes every search return 404, which shows through the
        // EXCEPTION message.
        start(stub.url + "missing/")
        openSearch()
        search("austen")
        waitFor("HTTP 404 Not Found")
    }

    @Test
    fun detailsShowTheBookAndOpenItsLink() {
        start()
        openSearch()
        search("dracula")
        waitFor("Dracula")
        compose.onNodeWithText("Dracula").performClick()
        compose.onNodeWithText("Book Detail").assertIsDisplayed()
        // The title starts after the back button instead of being drawn over it.
        assertTrue(compose.onNodeWithText("Book Detail").fetchSemanticsNode().boundsInRoot.left >=
            iconButtons.onFirst().fetchSemanticsNode().boundsInRoot.right)
        compose.onNodeWithText("Bram Stoker").assertIsDisplayed()
        compose.onNodeWithText("Not available").assertIsDisplayed()
        listOf("9780141439846", "488", "2003", "Penguin Classics", "en", "Fiction").forEach {
            compose.onNodeWithText(it).assertExists()
        }
        // The link row has to be scrolled into view before the click. The intent it starts is read
        // back below.
        compose.onNodeWithText("Google Books").performScrollTo().performClick()
        val intent = startedIntent()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://books.google.com/books?vid=ISBN9780141439846"), intent.data)
        // Back from details returns to the search results, which still list Dracula.
        iconButtons.onFirst().performClick()
        compose.onNodeWithText("Dracula").assertIsDisplayed()
        // A book with an empty identifier list shows "-" for its ISBN.
        search("walden")
        waitFor("Walden")
        compose.onNodeWithText("Walden").performClick()
        compose.onNodeWithText("-").assertExists()
    }

    @Test
    fun savingStoresMovesAndRemovingDeletesTheBook() {
        start()
        openSearch()
        search("emma")
        waitFor("Emma")
        compose.onNodeWithText("Emma").performClick()
        // Saving inserts the book with status READING, confirmed by the Saved toast.
        moveTo("Reading")
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        backToMain()
        // Main opens on To Read, which stays empty because the book went to Reading.
        compose.onNodeWithText("Click + to add books").assertIsDisplayed()
        compose.onNodeWithText("Reading").performClick()
        waitFor("Emma")

        compose.onNodeWithText("Emma").performClick()
        // Cancel leaves the status as it was, so the book is still on the Reading tab.
        moveTo("Finished", confirm = "Cancel")
        iconButtons.onFirst().performClick()
        compose.onNodeWithText("Emma").assertIsDisplayed()
        compose.onNodeWithText("Emma").performClick()
        moveTo("Finished")
        iconButtons.onFirst().performClick()
        // Moving to Finished rewrites the row with the same id, so the Reading tab, still
        // selected, is empty again.
        waitFor("Click + to add books")
        compose.onNodeWithText("Finished").performClick()
        waitFor("Emma")

        compose.onNodeWithText("Emma").performClick()
        // The second icon button on details starts removal. Cancel in its dialog keeps the book
        // and the screen.
        iconButtons[1].performClick()
        compose.onNodeWithText("Remove").performClick()
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("Book Detail").assertIsDisplayed()
        iconButtons[1].performClick()
        compose.onNodeWithText("Remove").performClick()
        // Once the dialog is up, more than one node reads Remove; the last is taken as its confirm
        // button.
        compose.onAllNodesWithText("Remove").onLast().performClick()
        // deleteItem pops back to main, where the selected Finished tab no longer lists the book.
        waitFor("Click + to add books")
        compose.onNodeWithText("Emma").assertDoesNotExist()
    }

    @Test
    fun aboutOpensTheProjectPageAndTheLicenses() {
        start()
        compose.onNodeWithContentDescription("About").performClick()
        compose.onNodeWithText("About").assertIsDisplayed()
        compose.onNodeWithText("Contribute to Bookland").performClick()
        // The contribute button starts an intent carrying the project page URI.
        assertEquals(Uri.parse("https://github.com/telmelix/bookland"), startedIntent().data)
        compose.onNodeWithText("Open Source Licenses").performClick()
        // The license list appears only after it loads, so the test waits for one of its entries.
        waitFor("AboutLibraries Compose")
        compose.onNodeWithText("Open Source Licenses").assertIsDisplayed()
        // Two back presses take first Libraries, then About, off the stack.
        iconButtons.onFirst().performClick()
        compose.onNodeWithText("Contribute to Bookland").assertIsDisplayed()
        iconButtons.onFirst().performClick()
        compose.onNodeWithText("Click + to add books").assertIsDisplayed()
    }
}
