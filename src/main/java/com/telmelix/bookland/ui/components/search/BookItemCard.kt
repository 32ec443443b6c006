/*
 * Renders one book search result as a tappable card with a cover thumbnail, or a placeholder icon,
 * beside the book's title and authors. The card's clickable and the press tracking share one
 * interaction source, so pressing the card animates it down to 95% size and releasing it brings it
 * back. Every field of the nullable item is read through safe calls, so a missing item, volume
 * info, image links, title or author list leaves that part out instead of failing.
 */
package com.telmelix.bookland.ui.components.search

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telmelix.bookland.R
import com.telmelix.bookland.models.Items
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.coil.CoilImage

@Composable
fun BookItemCard(items: Items?, onClick: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Marks a press that has been seen during composition; it is set while isPressed is true
        // and cleared by the effect below.
        val active = remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed = interactionSource.collectIsPressedAsState()
        // The target is 0.95f only while both flags are true and 1f otherwise; animateFloatAsState
        // eases between the two values rather than jumping.
        val cardScale = animateFloatAsState(
            if (active.value && isPressed.value) 0.95f else 1f
        )
        if (isPressed.value) {
            active.value = true
            // The effect lives only while this press branch is composed, so when isPressed turns
            // false the branch leaves composition, onDispose resets active, and the next press
            // starts from false.
            DisposableEffect(Unit) {
                onDispose { active.value = false }
            }
        }
        val imageLinks = items?.volumeInfo?.imageLinks
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .size(0.dp, 150.dp)
                .clickable(
                    indication = null,
                    onClick = onClick,
                    interactionSource = interactionSource
                )
                .scale(cardScale.value),
            shape = RoundedCornerShape(CornerSize(16.dp)),
            backgroundColor = MaterialTheme.colors.surface,
            elevation = 2.dp,
        ) {
            Row(verticalAlignment = Alignment.Top) {
                if (imageLinks != null){
                    // The image model is a lambda, so the URL string is built when CoilImage asks
                    // for it, and the spinner shows until the load finishes.
                    CoilImage(
                        // Turns the "http" thumbnail URL into "https"
                        imageModel = { StringBuilder(imageLinks.thumbnail).insert(4,"s").toString() },
                        modifier = Modifier
                            .size(100.dp, 200.dp),
                        imageOptions = ImageOptions(contentScale = ContentScale.Fit),
                        loading = {
                            CircularProgressIndicator()
                        }
                    )
                }
                else{
                    // The placeholder uses the same 100dp-wide slot as a cover, so the text column
                    // starts at the same offset either way.
                    Box(
                        modifier = Modifier
                            .size(100.dp, 200.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Image(
                            imageVector = ImageVector.vectorResource(id = R.drawable.image_not_available),
                            contentDescription = "",
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(70.dp, 200.dp),
                            colorFilter = ColorFilter.tint(
                                color = MaterialTheme.colors.onSecondary
                            )
                        )

                    }
                }
                // Padding of 16dp on every side separates the text from the image and the card
                // edges.
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                        .align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // When the title is null, no title text is emitted and the author line moves
                    // to the top of the column.
                    items?.volumeInfo?.title?.let {
                        Text(
                            text = it,
                            color = MaterialTheme.colors.onSecondary,
                            style = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Bold)
                        )
                    }
                    items?.volumeInfo?.authors?.let {
                        Text(
                            text = it.joinToString(", "),
                            color = MaterialTheme.colors.primaryVariant,
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }
    }
}
