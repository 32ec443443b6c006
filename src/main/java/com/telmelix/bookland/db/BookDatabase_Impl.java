/*
 * Implements BookDatabase for Room by opening the SQLite file through RoomOpenHelper, creating the
 * Books table on first creation, and tracking writes to Books so that Flow queries emit again.
 * Room calls createOpenHelper and createInvalidationTracker while building the database. On each
 * open, onOpen links the SQLite handle to the tracker before user callbacks run. bookDao hands out
 * one BookDao_Impl per database instance.
 */
package com.telmelix.bookland.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Written by hand in the style that Room's annotation processor generates, which doesn't run in
 * this build: it would write a second BookDao_Impl.
 */
public final class BookDatabase_Impl extends BookDatabase {
    /**
     * volatile makes a DAO assigned under the lock in bookDao visible to threads that read this
     * field without the lock.
     */
    private volatile BookDao _bookDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) must match the version in BookDatabase's @Database annotation. The two
        // books_v1 strings are passed as RoomOpenHelper's identity hash and legacy hash.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Column names follow the Items constructor. status and the nested objects are
                // TEXT because Converters writes them as an enum name or JSON, and id is NOT NULL
                // as the primary key. Any change to Items needs this statement changed to match.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Books` (`status` TEXT, `kind` TEXT, `id` TEXT NOT NULL, `etag` TEXT, `selfLink` TEXT, `volumeInfo` TEXT, `saleInfo` TEXT, `accessInfo` TEXT, `searchInfo` TEXT, PRIMARY KEY(`id`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `Books`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Without internalInitInvalidationTracker on this handle, writes to Books would
                // not make BookDao's Flow queries emit again.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Reports the schema as valid without reading the existing table, so an opened
                // file is used as it is.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "books_v1", "books_v1");
        // config.name and the open helper factory both come from the Room.databaseBuilder call.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Books is the only observed table, with no shadow tables and no views mapped onto it.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Books");
    }

    @Override
    public void clearAllTables() {
        // assertNotMainThread throws when called on the main thread. The delete runs inside a
        // transaction, so a failure is rolled back by endTransaction in the finally block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Books`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public BookDao bookDao() {
        // The first check skips the lock once the DAO exists. The second check, under the lock,
        // keeps two racing threads from each building a DAO.
        if (_bookDao != null) {
            return _bookDao;
        }
        synchronized (this) {
            if (_bookDao == null) {
                _bookDao = new BookDao_Impl(this);
            }
            return _bookDao;
        }
    }
}
