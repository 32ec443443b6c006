/*
 * Renders a book's detail screen from a nullable Items record: a header with the cover, title and
 * authors, a collapsible description, and a table of details ending in a link that opens in a
 * Custom Tab. Each field is reached through a safe-call chain, so a null record or any null field
 * on the way shows a placeholder image, "Not available" or "-" instead. The only local state is
 * the read-more flag, which the description text toggles. The Context parameter is used only to
 * launch the Custom Tab.
 */
package com.telmelix.bookland.ui.components.details

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telmelix.bookland.R
import com.telmelix.bookland.models.Items
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.coil.CoilImage

@Composable
fun BookDetails(context: Context, items: Items?) {

    // Starts false, so the description first shows collapsed. remember keeps the value across
    // recompositions, but it is not saved, so it resets to false when the composable leaves the
    // composition or the activity is recreated.
    val isReadMore = remember {
        mutableStateOf(false)
    }

    // Padding comes before fillMaxSize in the modifier chain, so the content fills the space
    // inside the 25dp horizontal and 15dp vertical insets.
    Column(
        modifier = Modifier.padding(25.dp, 15.dp).fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //Header
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The elvis fallback runs only when items, volumeInfo or imageLinks is null. CoilImage
            // returns Unit, so let never yields null once the chain reaches the lambda. The same
            // holds for every let/?: pair below, because Text also returns Unit.
            items?.volumeInfo?.imageLinks?.let { imageLinks ->
                // Turn the "http" thumbnail link into "https"
                val builder = StringBuilder(imageLinks.thumbnail)
                builder.insert(4, "s")
                // While Coil fetches the image, the loading slot draws a spinner centered in the
                // 133x200dp box. ContentScale.Fit keeps the cover's aspect ratio inside that box.
                CoilImage(
                    imageModel = { builder.toString() },
                    modifier = Modifier.size(133.dp, 200.dp).padding(5.dp, 0.dp),
                    imageOptions = ImageOptions(contentScale = ContentScale.Fit),
                    loading = {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                )
            } ?: Box(
                modifier = Modifier.size(133.dp, 200.dp).padding(5.dp, 0.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The placeholder box has the same 133x200dp size as the cover, so the title below
                // does not move whether or not a cover exists. The vector is tinted with
                // onSecondary so it follows the theme.
                Image(
                    imageVector = ImageVector.vectorResource(id = R.drawable.image_not_available),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.Center).size(100.dp, 200.dp),
                    colorFilter = ColorFilter.tint(color = MaterialTheme.colors.onSecondary)
                )
            }
            // The header column centers children horizontally, and TextAlign.Center also centers
            // each wrapped line of a long title.
            items?.volumeInfo?.title?.let {
                Text(
                    text = it,
                    color = MaterialTheme.colors.onSecondary,
                    style = TextStyle(
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                )
            }
            // Authors are shown on one line, joined with ", ". For example, ["A", "B"] shows "A,
            // B". An empty list shows an empty Text, not a fallback.
            items?.volumeInfo?.authors?.let {
                Text(
                    text = it.joinToString(", "),
                    color = MaterialTheme.colors.primaryVariant,
                    fontSize = 12.sp
                )
            }
        }
        // The top padding separates the divider from the author line. The description block below
        // adds its own 15dp vertical padding.
        Divider(
            modifier = Modifier.padding(top = 15.dp),
            color = MaterialTheme.colors.primaryVariant
        )
        //Description
        Column(
            modifier = Modifier.padding(0.dp, 15.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // This inner column groups the heading with its body, so the outer spacedBy(15.dp)
            // spaces the group as one unit.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This heading is always shown, even when the description text falls back to "Not
                // available".
                Text(
                    text = "Description",
                    modifier = Modifier.padding(horizontal = 10.dp),
                    style = TextStyle(
                        color = MaterialTheme.colors.secondary,
                        fontSize = 20.sp,
                    )
                )
                // Both branches show the same text, the same value as it, and the clickable
                // modifier flips isReadMore in either state. Changing that state recomposes the
                // block and swaps branches. The fallback Text has no click handler, because there
                // is nothing to expand.
                items?.volumeInfo?.description?.let {
                    // Collapsed view: the text is capped at 3 lines and cut with an ellipsis, so a
                    // tap anywhere on the text expands it.
                    if (!isReadMore.value) {
                        Text(
                            modifier = Modifier.padding(10.dp).clickable { isReadMore.value = !isReadMore.value },
                            text = items.volumeInfo.description,
                            color = MaterialTheme.colors.onSecondary, overflow = TextOverflow.Ellipsis,
                            maxLines = 3
                        )
                    } else {
                        // Expanded view: there is no maxLines, so the full description is laid
                        // out. Tapping it again collapses it to 3 lines.
                        Text(
                            modifier = Modifier.padding(10.dp)
                                .clickable { isReadMore.value = !isReadMore.value },
                            text = items.volumeInfo.description,
                            color = MaterialTheme.colors.onSecondary
                        )


                    }
                } ?: Text(
                    modifier = Modifier.padding(10.dp),
                    text = "Not available",
                    color = MaterialTheme.colors.onSecondary
                )
            }
        }
        // Unlike the header divider, this one has no padding of its own. The description column's
        // bottom padding supplies the gap.
        Divider(color = MaterialTheme.colors.primaryVariant)
        Column(
            modifier = Modifier.padding(10.dp, 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The heading's bottom padding is the only spacing in this column. The rows below sit
            // directly against each other.
            Text(
                modifier = Modifier.padding(bottom = 10.dp),
                text = "Details",
                style = TextStyle(
                    color = MaterialTheme.colors.secondary,
                    fontSize = 20.sp,
                )
            )
            //ISBN
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Every label in this table gets the same fixed 120dp width, so the values line up
                // in one column. A label longer than that wraps inside its cell.
                Text(
                    modifier = Modifier.width(120.dp),
                    text = "ISBN",
                    color = MaterialTheme.colors.primaryVariant
                )
                // Only the first identifier is shown. A null or empty list falls back to "-".
                items?.volumeInfo?.industryIdentifiers?.getOrNull(0)?.identifier?.let {
                    Text(
                        text = it,
                        color = MaterialTheme.colors.onSecondary
                    )
                } ?: Text(
                    text = "-",
                    color = MaterialTheme.colors.onSecondary
                )
            }

            //Pages
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier.width(120.dp),
                    text = "Page Count",
                    color = MaterialTheme.colors.primaryVariant
                )
                // The count is turned into text with toString. For example, 352 is shown as "352".
                items?.volumeInfo?.pageCount?.let {
                    Text(
                        text = it.toString(),
                        color = MaterialTheme.colors.onSecondary
                    )
                } ?: Text(
                    text = "-",
                    color = MaterialTheme.colors.onSecondary
                )
            }

            //Published date
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier.width(120.dp),
                    text = "Published Date",
                    color = MaterialTheme.colors.primaryVariant
                )
                // The date is shown as the raw string from the record, with no parsing or
                // reformatting. So "2004" and "2004-05-01" both appear exactly as stored.
                items?.volumeInfo?.publishedDate?.let {
                    Text(
                        text = items.volumeInfo.publishedDate,
                        color = MaterialTheme.colors.onSecondary
                    )
                } ?: Text(
                    text = "-",
                    color = MaterialTheme.colors.onSecondary
                )
            }

            //Publisher
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier.width(120.dp),
                    text = "Publisher",
                    color = MaterialTheme.colors.primaryVariant
                )
                // Like the other detail rows, a null publisher at any level of the chain shows
                // "-".
                items?.volumeInfo?.publisher?.let {
                    Text(
                        text = items.volumeInfo.publisher,
                        color = MaterialTheme.colors.onSecondary
                    )
                } ?: Text(
                    text = "-",
                    color = MaterialTheme.colors.onSecondary
                )
            }

            //Language
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier.width(120.dp),
                    text = "Language",
                    color = MaterialTheme.colors.primaryVariant
                )
                // The language value is shown as stored, with no mapping to a display name.
                items?.volumeInfo?.language?.let {
                    Text(
                        text = items.volumeInfo.language,
                        color = MaterialTheme.colors.onSecondary
                    )
                } ?: Text(
                    text = "-",
                    color = MaterialTheme.colors.onSecondary
                )
            }

            //Categories
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier.width(120.dp),
                    text = "Categories",
                    color = MaterialTheme.colors.primaryVariant
                )
                // Categories are joined like the authors. For example, ["Fiction", "Drama"] shows
                // "Fiction, Drama", and an empty list shows an empty Text instead of "-".
                items?.volumeInfo?.categories?.let {
                    Text(
                        text = it.joinToString(", "),
                        color = MaterialTheme.colors.onSecondary
                    )
                } ?: Text(
                    text = "-",
                    color = MaterialTheme.colors.onSecondary
                )
            }

            //Info Link
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier.width(120.dp),
                    text = "Link",
                    color = MaterialTheme.colors.primaryVariant
                )
                // The visible text is always the fixed label "Google Books", not the URL. The URL
                // is used only when the label is tapped.
                items?.volumeInfo?.infoLink?.let {
                    Text(
                        text = "Google Books",
                        color = Color(0xff039be5),
                        style = TextStyle(
                            textDecoration = TextDecoration.Underline,
                            fontSize = 16.sp
                        ),
                        modifier = Modifier.clickable {
                            // A new builder is made on every tap. It sets a fixed toolbar color
                            // through the default color scheme params, so the tab uses that color
                            // in both light and dark mode.
                            val customTabsIntent = CustomTabsIntent.Builder()
                                .setDefaultColorSchemeParams(
                                    CustomTabColorSchemeParams.Builder()
                                        .setToolbarColor(
                                            Color(0xff252525).toArgb()
                                        )
                                        .build()
                                )
                                .build()
                            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                            // Context that is not an Activity. setFlags replaces any flags already
                            // on the intent, not adds to them.
                            customTabsIntent.intent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                            )
                            // Uri.parse does not validate the string, so whatever infoLink holds
                            // is handed to the Custom Tab as is.
                            customTabsIntent.launchUrl(context, Uri.parse(items.volumeInfo.infoLink))
                        }
                    )
                } ?: Text(
                    text = "-",
                    color = MaterialTheme.colors.onSecondary
                )
            }
        }
    }
}
