package com.telmelix.bookland.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One Google Books volume, as the volumes API returns it and as the Books table stores it. status
 * is the app's own: null until the book is saved to one of the lists.
 */
@Entity(tableName = "Books")
data class Items(
    var status: Status?,
    val kind: String?,
    @PrimaryKey val id: String,
    val etag: String?,
    val selfLink: String?,
    val volumeInfo: VolumeInfo?,
    val saleInfo: SaleInfo?,
    val accessInfo: AccessInfo?,
    val searchInfo: SearchInfo?
) : Serializable
