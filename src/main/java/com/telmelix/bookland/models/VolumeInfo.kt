/*
 * Describes one volume. The whole object, nested lists and image links included, is stored as one
 * JSON string in the volumeInfo column.
 */
package com.telmelix.bookland.models

import java.io.Serializable

data class VolumeInfo(
    val title: String?,
    val authors: List<String>?,
    val publisher: String?,
    val publishedDate: String?,
    val description: String?,
    val industryIdentifiers: List<IndustryIdentifiers>?,
    val pageCount: Int?,
    val categories: List<String>?,
    val imageLinks: ImageLinks?,
    val language: String?,
    val infoLink: String?
) : Serializable

/**
 * One identifier of a volume, given as a type and value pair.
 */
data class IndustryIdentifiers(val type: String?, val identifier: String?) : Serializable

data class ImageLinks(val smallThumbnail: String?, val thumbnail: String?) : Serializable
