/*
 * The search snippet of a volume, kept as JSON in searchInfo.
 */
package com.telmelix.bookland.models

import java.io.Serializable

data class SearchInfo(val textSnippet: String?) : Serializable
