/*
 * Room picks these converters by type: a VolumeInfo column is written with fromVolumeInfo and read
 * back with toVolumeInfo, and likewise for each other pair. The two private helpers do the JSON
 * work for all four nested types through one Gson instance.
 */
package com.telmelix.bookland.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.telmelix.bookland.models.AccessInfo
import com.telmelix.bookland.models.SaleInfo
import com.telmelix.bookland.models.SearchInfo
import com.telmelix.bookland.models.Status
import com.telmelix.bookland.models.VolumeInfo

/** Stores the nested objects of Items as JSON and the status by name; null stays null. */
class Converters {
    private val gson = Gson()

    private fun toJson(value: Any?): String? = value?.let(gson::toJson)

    /**
     * reified takes T from the expected return type at each call, so in toSaleInfo T resolves to
     * SaleInfo.
     */
    private inline fun <reified T> fromJson(value: String?): T? = value?.let { gson.fromJson(it, T::class.java) }

    @TypeConverter
    fun fromStatus(status: Status?): String? = status?.name

    /**
     * valueOf throws IllegalArgumentException for a name that isn't a constant. Renaming a Status
     * constant therefore makes rows stored under the old name fail to load.
     */
    @TypeConverter
    fun toStatus(value: String?): Status? = value?.let(Status::valueOf)

    @TypeConverter
    fun fromVolumeInfo(volumeInfo: VolumeInfo?): String? = toJson(volumeInfo)

    @TypeConverter
    fun toVolumeInfo(value: String?): VolumeInfo? = fromJson(value)

    @TypeConverter
    fun fromSaleInfo(saleInfo: SaleInfo?): String? = toJson(saleInfo)

    @TypeConverter
    fun toSaleInfo(value: String?): SaleInfo? = fromJson(value)

    @TypeConverter
    fun fromAccessInfo(accessInfo: AccessInfo?): String? = toJson(accessInfo)

    @TypeConverter
    fun toAccessInfo(value: String?): AccessInfo? = fromJson(value)

    @TypeConverter
    fun fromSearchInfo(searchInfo: SearchInfo?): String? = toJson(searchInfo)

    @TypeConverter
    fun toSearchInfo(value: String?): SearchInfo? = fromJson(value)
}
