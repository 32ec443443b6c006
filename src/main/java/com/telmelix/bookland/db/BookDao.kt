/*
 * Declares the Room queries on the Books table: single-row writes, full or per-id deletes, and
 * reads that come back as Flows and emit again after writes.
 */
package com.telmelix.bookland.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.telmelix.bookland.models.Items
import com.telmelix.bookland.models.Status
import kotlinx.coroutines.flow.Flow

@Dao
interface BookDao {
    /**
     * REPLACE overwrites a row whose id already exists, so saving the same book with another
     * status moves it between lists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItem(items: Items)

    @Query("DELETE FROM Books")
    suspend fun deleteAll()

    @Query("DELETE FROM Books WHERE id = :id")
    suspend fun deleteItemById(id: String)

    @Query("SELECT * FROM Books")
    fun getAllItems(): Flow<List<Items>>

    @Query("SELECT * FROM Books WHERE status = :status")
    fun getAllItemsByStatus(status: Status): Flow<List<Items>>
}
