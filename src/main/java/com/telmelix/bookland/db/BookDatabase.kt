/*
 * Declares the Room database of the Items entity at version 1, with Converters for the fields
 * SQLite can't store directly.
 */
package com.telmelix.bookland.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.telmelix.bookland.models.Items

/** Room finds its implementation, BookDatabase_Impl, by name. */
@Database(entities = [Items::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class BookDatabase : RoomDatabase() {
    abstract fun bookDao(): BookDao
}
