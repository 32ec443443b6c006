/*
 * Fills the available space with a 60 dp drawable centered above a padded, centered message drawn
 * in the theme's onSecondary color. The icon argument is a drawable resource id.
 */
package com.telmelix.bookland.utils

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun ErrorAlert(icon: Int, message: String) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Has no content description, because the message below carries the meaning.
        Image(painter = painterResource(id = icon), contentDescription = null, modifier = Modifier.size(60.dp))
        Text(
            text = message,
            modifier = Modifier.padding(20.dp),
            color = MaterialTheme.colors.onSecondary,
            textAlign = TextAlign.Center
        )
    }
}
