/*
 * Checks the Room book DAO under Robolectric: inserts, deletes and two observed query flows,
 * comparing rows read back with freshly built Items. Flows become channels so each emission can be
 * awaited in turn.
 */
package com.telmelix.bookland.db

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.telmelix.bookland.models.Items
import com.telmelix.bookland.models.Status
import com.telmelix.bookland.models.VolumeInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookDaoTest {
    private val dao = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), BookDatabase::class.java, "books")
        .build().bookDao()

    /**
     * Builds a minimal volume whose only varying parts are the id, the title derived from it, and
     * the status.
     */
    private fun book(id: String, status: Status) = Items(
        status, "books#volume", id, null, null,
        VolumeInfo("Title $id", listOf("An Author"), null, null, null, null, 100, null, null, "en", null),
        null, null, null
    )

    @Test
    fun insertReplacesAndBothFlowsEmitAfterEachWrite() = runBlocking {
        // produceIn collects the flow into a channel, so each receive() takes the next emission;
        // the first is the empty table.
        val all = dao.getAllItems().produceIn(this)
        val reading = dao.getAllItemsByStatus(Status.READING).produceIn(this)
        assertEquals(emptyList<Items>(), all.receive())
        assertEquals(emptyList<Items>(), reading.receive())

        dao.insertItem(book("a", Status.TO_READ))
        assertEquals(listOf(book("a", Status.TO_READ)), all.receive())
        // The status-filtered flow emits again after a write that leaves its result unchanged,
        // here still empty.
        assertEquals(emptyList<Items>(), reading.receive())

        // Reusing id "a" replaces the row, so the full list holds "a" once, now READING.
        dao.insertItem(book("a", Status.READING))
        dao.insertItem(book("b", Status.FINISHED))
        assertEquals(listOf(book("a", Status.READING), book("b", Status.FINISHED)), dao.getAllItems().first())
        assertEquals(listOf(book("a", Status.READING)), dao.getAllItemsByStatus(Status.READING).first())
        // Open producer coroutines would keep runBlocking from returning.
        all.cancel()
        reading.cancel()
    }

    @Test
    fun deleteByIdAndDeleteAll() = runBlocking {
        listOf(book("a", Status.TO_READ), book("b", Status.TO_READ)).forEach { dao.insertItem(it) }
        dao.deleteItemById("a")
        assertEquals(listOf(book("b", Status.TO_READ)), dao.getAllItems().first())
        dao.deleteAll()
        assertEquals(emptyList<Items>(), dao.getAllItems().first())
    }
}
