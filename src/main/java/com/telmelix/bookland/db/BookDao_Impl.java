/*
 * Stores book entries of type Items in a SQLite table named Books through Room, mapping each
 * object to nine columns and back. The status and the four nested info objects pass through one
 * Converters instance as strings on the way in and out, while the four plain string fields are
 * stored as they are. Writes (insert, delete all, delete by id) are suspending calls that run
 * inside a transaction, each reusing a statement holder built once in the constructor. Reads
 * return Flows that re-run their query whenever Room reports a change to the Books table, so later
 * writes reach collectors as fresh lists.
 */
package com.telmelix.bookland.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmelix.bookland.models.AccessInfo;
import com.telmelix.bookland.models.Items;
import com.telmelix.bookland.models.SaleInfo;
import com.telmelix.bookland.models.SearchInfo;
import com.telmelix.bookland.models.Status;
import com.telmelix.bookland.models.VolumeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class BookDao_Impl implements BookDao {
    /**
     * One converter instance serves both the insertion binder and both read paths, encoding fields
     * on write and decoding them on read.
     */
    private final Converters __converters = new Converters();
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Items> __insertionAdapterOfItems;
    /**
     * Each shared statement hands out a reusable compiled statement through acquire. Every acquire
     * is paired with a release in the finally blocks below, so the holder can hand the statement
     * out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteItemById;

    /**
     * Keeps the database and builds the three statement holders that the write methods reuse on
     * every call.
     */
    public BookDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfItems = new EntityInsertionAdapter<Items>(database) {
            // Placeholder numbers follow the column order in createQuery: 1 status, 2 kind, 3 id,
            // 4 etag, 5 selfLink, 6 volumeInfo, 7 saleInfo, 8 accessInfo, 9 searchInfo. Every
            // value is null-checked, so a null field, or a converter that returns null, is stored
            // as SQL NULL. For example, an item with no etag gets bindNull(4).
            @Override
            public void bind(SupportSQLiteStatement stmt, Items items) {
                String _tmp = BookDao_Impl.this.__converters.fromStatus(items.getStatus());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                if (items.getKind() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, items.getKind());
                }
                if (items.getId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, items.getId());
                }
                if (items.getEtag() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, items.getEtag());
                }
                if (items.getSelfLink() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, items.getSelfLink());
                }
                String _tmp_1 = BookDao_Impl.this.__converters.fromVolumeInfo(items.getVolumeInfo());
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_1);
                }
                String _tmp_2 = BookDao_Impl.this.__converters.fromSaleInfo(items.getSaleInfo());
                if (_tmp_2 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_2);
                }
                String _tmp_3 = BookDao_Impl.this.__converters.fromAccessInfo(items.getAccessInfo());
                if (_tmp_3 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_3);
                }
                String _tmp_4 = BookDao_Impl.this.__converters.fromSearchInfo(items.getSearchInfo());
                if (_tmp_4 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_4);
                }
            }

            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, SQLite deletes any existing row that clashes with the
                // new one on a unique or primary key constraint and then writes the new row.
                // Re-inserting such a book therefore overwrites it instead of throwing.
                return "INSERT OR REPLACE INTO `Books` (`status`,`kind`,`id`,`etag`,`selfLink`,`volumeInfo`,`saleInfo`,`accessInfo`,`searchInfo`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Books";
            }
        };
        this.__preparedStmtOfDeleteItemById = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Books WHERE id = ?";
            }
        };
    }

    /**
     * Goes through Room's coroutine path with the transaction flag set and wraps the insert in an
     * explicit transaction. setTransactionSuccessful must run before endTransaction in finally, or
     * the insert is rolled back. The call completes with Unit.
     */
    @Override
    public Object insertItem(final Items items, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                BookDao_Impl.this.__db.beginTransaction();
                try {
                    BookDao_Impl.this.__insertionAdapterOfItems.insert(items);
                    BookDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    BookDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction begins and released only after
                // endTransaction, so it is never returned to the shared holder while still in use.
                SupportSQLiteStatement _stmt = BookDao_Impl.this.__preparedStmtOfDeleteAll.acquire();
                BookDao_Impl.this.__db.beginTransaction();
                try {
                    // Removes every row in Books. The affected-row count returned by
                    // executeUpdateDelete is not used.
                    _stmt.executeUpdateDelete();
                    BookDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    BookDao_Impl.this.__db.endTransaction();
                    BookDao_Impl.this.__preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteItemById(final String id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = BookDao_Impl.this.__preparedStmtOfDeleteItemById.acquire();
                String _tmpId = id;
                // A null id is bound as SQL NULL. Because id = NULL is never true in SQL, such a
                // call deletes nothing rather than failing.
                if (_tmpId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, _tmpId);
                }
                // The binding happens before the transaction opens. Only the delete itself sits
                // inside it, and a failure there skips setTransactionSuccessful, so the delete is
                // rolled back.
                BookDao_Impl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    BookDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    BookDao_Impl.this.__db.endTransaction();
                    BookDao_Impl.this.__preparedStmtOfDeleteItemById.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<Items>> getAllItems() {
        // The query object is acquired once per call and kept for the life of the Flow. The 0 is
        // its parameter count, since this query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Books", 0);
        // createFlow watches the Books table named in the array and runs call again each time that
        // table changes, emitting a new list. The false flag means the read is not wrapped in a
        // transaction.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"Books"}, new Callable<List<Items>>() {
            @Override
            public List<Items> call() throws Exception {
                Status _tmpStatus;
                Cursor _cursor = DBUtil.query(BookDao_Impl.this.__db, _statement, false, null);
                try {
                    // Column positions are looked up by name on each run, so the order of SELECT *
                    // columns does not matter. A missing column throws instead of silently reading
                    // the wrong field.
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
                    int _cursorIndexOfSelfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "selfLink");
                    int _cursorIndexOfVolumeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeInfo");
                    int _cursorIndexOfSaleInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "saleInfo");
                    int _cursorIndexOfAccessInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "accessInfo");
                    int _cursorIndexOfSearchInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "searchInfo");
                    // The list is presized from the row count. An empty table yields an empty
                    // list, never null.
                    List<Items> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Every column is checked with isNull before reading, so NULL columns
                        // become null fields. The converters receive null whenever an encoded
                        // column is NULL.
                        String _tmp = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
                        _tmpStatus = BookDao_Impl.this.__converters.toStatus(_tmp);
                        String _tmpKind = _cursor.isNull(_cursorIndexOfKind) ? null : _cursor.getString(_cursorIndexOfKind);
                        String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        String _tmpEtag = _cursor.isNull(_cursorIndexOfEtag) ? null : _cursor.getString(_cursorIndexOfEtag);
                        String _tmpSelfLink = _cursor.isNull(_cursorIndexOfSelfLink) ? null : _cursor.getString(_cursorIndexOfSelfLink);
                        VolumeInfo _tmpVolumeInfo = BookDao_Impl.this.__converters.toVolumeInfo(_cursor.isNull(_cursorIndexOfVolumeInfo) ? null : _cursor.getString(_cursorIndexOfVolumeInfo));
                        SaleInfo _tmpSaleInfo = BookDao_Impl.this.__converters.toSaleInfo(_cursor.isNull(_cursorIndexOfSaleInfo) ? null : _cursor.getString(_cursorIndexOfSaleInfo));
                        AccessInfo _tmpAccessInfo = BookDao_Impl.this.__converters.toAccessInfo(_cursor.isNull(_cursorIndexOfAccessInfo) ? null : _cursor.getString(_cursorIndexOfAccessInfo));
                        SearchInfo _tmpSearchInfo = BookDao_Impl.this.__converters.toSearchInfo(_cursor.isNull(_cursorIndexOfSearchInfo) ? null : _cursor.getString(_cursorIndexOfSearchInfo));
                        // Values are passed in the same order the row was read: status, kind, id,
                        // etag, selfLink, then the four converted objects.
                        Items _item = new Items(_tmpStatus, _tmpKind, _tmpId, _tmpEtag, _tmpSelfLink, _tmpVolumeInfo, _tmpSaleInfo, _tmpAccessInfo, _tmpSearchInfo);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup or a converter
                    // throws partway through the rows.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flow<List<Items>> getAllItemsByStatus(final Status status) {
        // The status is converted and bound once, here, before the Flow is built, and every re-run
        // of the query reuses that binding. If fromStatus returns null, the filter becomes status
        // = NULL, which matches no row, so the Flow emits empty lists.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Books WHERE status = ?", 1);
        String _tmp = this.__converters.fromStatus(status);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"Books"}, new Callable<List<Items>>() {
            @Override
            public List<Items> call() throws Exception {
                Status _tmpStatus;
                // Apart from the WHERE filter, row reading, column lookup and cursor closing work
                // exactly as in getAllItems.
                Cursor _cursor = DBUtil.query(BookDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
                    int _cursorIndexOfSelfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "selfLink");
                    int _cursorIndexOfVolumeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeInfo");
                    int _cursorIndexOfSaleInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "saleInfo");
                    int _cursorIndexOfAccessInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "accessInfo");
                    int _cursorIndexOfSearchInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "searchInfo");
                    List<Items> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmp = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
                        _tmpStatus = BookDao_Impl.this.__converters.toStatus(_tmp);
                        String _tmpKind = _cursor.isNull(_cursorIndexOfKind) ? null : _cursor.getString(_cursorIndexOfKind);
                        String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        String _tmpEtag = _cursor.isNull(_cursorIndexOfEtag) ? null : _cursor.getString(_cursorIndexOfEtag);
                        String _tmpSelfLink = _cursor.isNull(_cursorIndexOfSelfLink) ? null : _cursor.getString(_cursorIndexOfSelfLink);
                        VolumeInfo _tmpVolumeInfo = BookDao_Impl.this.__converters.toVolumeInfo(_cursor.isNull(_cursorIndexOfVolumeInfo) ? null : _cursor.getString(_cursorIndexOfVolumeInfo));
                        SaleInfo _tmpSaleInfo = BookDao_Impl.this.__converters.toSaleInfo(_cursor.isNull(_cursorIndexOfSaleInfo) ? null : _cursor.getString(_cursorIndexOfSaleInfo));
                        AccessInfo _tmpAccessInfo = BookDao_Impl.this.__converters.toAccessInfo(_cursor.isNull(_cursorIndexOfAccessInfo) ? null : _cursor.getString(_cursorIndexOfAccessInfo));
                        SearchInfo _tmpSearchInfo = BookDao_Impl.this.__converters.toSearchInfo(_cursor.isNull(_cursorIndexOfSearchInfo) ? null : _cursor.getString(_cursorIndexOfSearchInfo));
                        Items _item = new Items(_tmpStatus, _tmpKind, _tmpId, _tmpEtag, _tmpSelfLink, _tmpVolumeInfo, _tmpSaleInfo, _tmpAccessInfo, _tmpSearchInfo);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns an empty list of converter classes. The Converters used above is created directly by
     * this class at field initialisation rather than supplied from outside.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
