/*
 * Shows one book's details and lets the user file it under a reading status or remove it.
 * BookDetailsScreen builds a Scaffold with TopBar as its top bar and BookDetails as its body. Its
 * floating button opens a "Move to" dialog, whose Ok writes the chosen Status onto the item and
 * passes it to bookViewModel.insertItem. Removal spans both composables: TopBar's overflow menu
 * sets the file-level openRemoveDialog flag, and BookDetailsScreen reads it to show a confirmation
 * that calls bookViewModel.deleteItem. While the view model's showRemovingDialog reads true, a
 * progress dialog covers the screen.
 */
package com.telmelix.bookland.ui.components.details

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import com.telmelix.bookland.R
import com.telmelix.bookland.models.Items
import com.telmelix.bookland.models.Status
import com.telmelix.bookland.viewmodels.BookViewModel

/**
 * Kept at file level rather than in remember, so TopBar sets it from its menu and
 * BookDetailsScreen reads it without the value being passed through parameters. As snapshot state,
 * each write recomposes whatever read it. It is not scoped to a composition, so it keeps its value
 * until one of the remove dialog's three handlers sets it back to false.
 */
private var openRemoveDialog by mutableStateOf(false)

/**
 * The Move to dialog assigns item.status in place before passing the item to insertItem, so the
 * caller's object carries the new status afterwards.
 */
@Composable
fun BookDetailsScreen(
    context: Context,
    navController: NavHostController,
    bookViewModel: BookViewModel,
    item: Items
) {
    val scrollState = rememberScrollState()
    // Local to this composition: only the floating button sets it true, and Ok, Cancel and an
    // outside dismiss all set it false.
    val openDialog = remember { mutableStateOf(false) }
    // These strings serve as the radio labels and as the keys matched in the Ok handler's when.
    // Renaming one here without its branch leaves status unchanged, while insertItem still runs.
    val list = listOf("To Read", "Reading", "Finished")

    // Destructured into the current value and its setter. It lives outside the dialog, so a choice
    // survives closing and reopening the dialog. It starts at list[0] ("To Read") whenever the
    // screen enters composition, not at item.status.
    val (selectedOption, onOptionSelected) = remember {
        mutableStateOf(list[0])
    }

    Scaffold(
        topBar = { TopBar(navController = navController, items = item) },
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    openDialog.value = true
                },
                modifier = Modifier.size(60.dp),
                backgroundColor = MaterialTheme.colors.secondary
            ) {
                // A non-null status picks the swap icon and a null one the save icon. The save
                // icon keeps its intrinsic size, while the swap icon is forced to 30.dp.
                if (item.status != null) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_swap),
                        contentDescription = "",
                        modifier = Modifier.size(30.dp),
                        tint = MaterialTheme.colors.secondaryVariant
                    )
                } else {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_save),
                        contentDescription = "",
                        tint = MaterialTheme.colors.secondaryVariant
                    )
                }
            }
        }
    ) {
        // verticalScroll on the Surface lets BookDetails grow taller than the screen, and the
        // remembered scrollState keeps the position across recompositions.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            color = MaterialTheme.colors.background
        ) {
            BookDetails(context, items = item)
        }
    }


    // The dialog is composed only while the flag is true, so each open reads the current
    // selectedOption.
    if (openDialog.value) {
        // Example: with "Reading" selected, Ok closes the dialog, sets item.status to
        // Status.READING, sends the item to insertItem and shows a short "Saved" toast, all within
        // the one click handler.
        AlertDialog(
            onDismissRequest = {
                openDialog.value = false
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        openDialog.value = false
                        when (selectedOption) {
                            "To Read" -> {
                                item.status = Status.TO_READ
                            }
                            "Reading" -> {
                                item.status = Status.READING
                            }
                            "Finished" -> {
                                item.status = Status.FINISHED
                            }
                        }
                        bookViewModel.insertItem(items = item)
                        Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show()
                    }
                ) {
                    Text(text = "Ok")
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        openDialog.value = false
                    }
                ) {
                    Text(text = "Cancel")
                }
            },
            title = {
                Text(
                    text = "Move to",
                    style = MaterialTheme.typography.h6,
                    modifier = Modifier.padding(bottom = 10.dp),
                    color = MaterialTheme.colors.onSecondary
                )
            },
            text = {
                Column(
                    modifier = Modifier.selectableGroup(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each 46.dp row is itself selectable with Role.RadioButton inside a
                    // selectableGroup, so a tap anywhere on the row picks the option and
                    // accessibility services treat the rows as one radio group. The RadioButton
                    // below has onClick = null, so it only draws the state and does not take the
                    // click.
                    list.forEach { text ->
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .height(46.dp)
                                .selectable(
                                    selected = (text == selectedOption),
                                    onClick = { onOptionSelected(text) },
                                    role = Role.RadioButton
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            RadioButton(
                                selected = (text == selectedOption),
                                onClick = null,
                                colors = RadioButtonDefaults.colors(
                                    selectedColor = MaterialTheme.colors.primary,
                                    unselectedColor = MaterialTheme.colors.primaryVariant,
                                    disabledColor = Color.Black
                                )
                            )
                            Text(
                                text = text,
                                style = MaterialTheme.typography.body1,
                                modifier = Modifier.padding(start = 16.dp),
                                color = MaterialTheme.colors.onSecondary
                            )
                        }
                    }
                }
            }
        )
    }

    // Shown whenever the shared flag is true, which only TopBar's Remove menu item sets.
    if (openRemoveDialog) {
        // Remove calls deleteItem with the book's id and the nav controller before clearing the
        // flag. Cancel and an outside tap only clear it.
        AlertDialog(
            onDismissRequest = {
                openRemoveDialog = false
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        bookViewModel.deleteItem(item.id, navController)
                        openRemoveDialog = false
                    }
                ) {
                    Text(text = "Remove")
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        openRemoveDialog = false
                    }
                ) {
                    Text(text = "Cancel")
                }
            },
            title = {
                Text(
                    text = "Remove",
                    style = LocalTextStyle.current,
                    color = MaterialTheme.colors.onSecondary,
                    modifier = Modifier.padding(bottom = 10.dp)
                )
            },
            text = {
                Text(text = "Are you sure you want to remove this book from the list?")
            }
        )
    }

    // Driven by the view model rather than this file's state, so the dialog stays up for as long
    // as showRemovingDialog reads true. Its empty onDismissRequest means back presses and outside
    // taps do not close it.
    if (bookViewModel.showRemovingDialog) {
        Dialog(
            onDismissRequest = { },
            content = {
                Card(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    backgroundColor = MaterialTheme.colors.background,
                    shape = RoundedCornerShape(5.dp),
                    elevation = 5.dp
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        // No progress value is given, so the spinner is indeterminate. The 25.dp
                        // vertical padding spaces it from the card's top edge and from the label.
                        CircularProgressIndicator(
                            modifier = Modifier.padding(vertical = 25.dp),
                            color = MaterialTheme.colors.primary
                        )
                        Text(
                            text = "Removing",
                            style = LocalTextStyle.current,
                            modifier = Modifier.padding(bottom = 10.dp),
                            color = MaterialTheme.colors.onSecondary
                        )
                    }
                }
            }
        )
    }
}

/**
 * A hand-built app bar laid out in a Box: a fixed-width back-button slot, a title row padded past
 * that slot, and an overflow menu pinned to the end. items is nullable, and a null item hides the
 * menu just as a null status does.
 */
@Composable
fun TopBar(
    navController: NavHostController,
    items: Items?
) {
    val contentPadding = 4.dp
    // Example: 72.dp minus the 4.dp content padding gives a 68.dp slot. The back-button Row uses
    // it as its width and the title Row as its start padding, so the title begins exactly where
    // the slot ends.
    val navIconSize = 72.dp - contentPadding

    val modifier: Modifier = Modifier
        .fillMaxHeight()
        .width(navIconSize)
    // Menu visibility belongs to this bar alone. Opening the remove dialog goes through the
    // file-level flag instead, because BookDetailsScreen composes that dialog.
    val openMenu = remember { mutableStateOf(false) }

    TopAppBar(
        modifier = Modifier
            .fillMaxWidth(),
        backgroundColor = MaterialTheme.colors.background,
        elevation = 0.dp
    ) {
        // The Box is 32.dp tall, and its children overlap inside it, each placed by its own width,
        // padding or alignment.
        Box(
            Modifier
                .height(32.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Navigation Icon
            Row(
                modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                    // popBackStack returns to the previous destination on the back stack.
                    IconButton(enabled = true, onClick = { navController.popBackStack() }) {
                        Icon(
                            imageVector = Icons.Filled.ArrowBack,
                            contentDescription = "",
                            tint = MaterialTheme.colors.onPrimary
                        )
                    }
                }
            }

            // Title section, after the navigation slot
            Row(
                modifier = Modifier.fillMaxSize().padding(start = navIconSize),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Fixed at full opacity, so the alpha modifier below has no visible effect.
                ProvideTextStyle(
                    value = MaterialTheme.typography.h6
                ) {
                    // height(32.dp) followed by wrapContentHeight gives the text a 32.dp box and
                    // centers it vertically within that box.
                    Text(
                        text = "Book Detail",
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .height(32.dp)
                            .wrapContentHeight()
                            .alpha(1f),
                        color = MaterialTheme.colors.onPrimary,
                        style = LocalTextStyle.current
                    )
                }
            }

            //Action Icons
            if (items?.status != null) {
                // Aligned to the Box's end, so it sits at the right of the bar whatever the
                // title's width. It appears only for a book with a status, the same case in which
                // the floating button shows the swap icon.
                IconButton(
                    onClick = {
                        openMenu.value = true
                    },
                    modifier = Modifier.align(Alignment.CenterEnd)
                ) {
                    Icon(
                        imageVector = Icons.Default.MoreVert,
                        contentDescription = null,
                        tint = MaterialTheme.colors.onPrimary
                    )


                    // Declared inside the IconButton so the menu anchors to that button. expanded
                    // follows openMenu, and dismissal just resets it.
                    DropdownMenu(
                        expanded = openMenu.value,
                        onDismissRequest = { openMenu.value = false }
                    ) {
                        // Closes the menu before raising the shared flag, so the menu is gone when
                        // BookDetailsScreen recomposes with the remove dialog.
                        DropdownMenuItem(
                            onClick = {
                                openMenu.value = false
                                openRemoveDialog = true
                            }
                        ) {
                            Text(text = "Remove")
                        }
                    }
                }
            }
        }
    }

}
