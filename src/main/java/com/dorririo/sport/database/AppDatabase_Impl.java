/*
 * Implements AppDatabase for Room. createOpenHelper gives Room the SQL that creates, drops and
 * checks the downloads table, and builds the SQLite helper around that callback.
 * createInvalidationTracker registers the same table for change tracking, and clearAllTables
 * empties it. downloadDao builds the DownloadController on first use and returns that one object
 * afterwards. The table definition in createAllTables and the expected columns in onValidateSchema
 * describe the same schema, so any change must be made in both places, together with the version.
 */
package com.dorririo.sport.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import downloads.DownloadController;
import downloads.DownloadInsertionAdapter;

/**
 * AppDatabase as Room's annotation processor would generate it (written by hand, there is no
 * processor in this build): the `downloads` table, its schema check and its DAO.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * volatile so the unlocked first read in downloadDao sees a controller whose fields were fully
     * set by the thread that built it.
     */
    private volatile DownloadController _downloadController;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) gives schema version 1, matching version = 1 on the @Database annotation of
        // AppDatabase.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // id is an auto-incrementing key, and progress and downloadId are NOT NULL; these
                // names and types must match onValidateSchema exactly, or validation fails when
                // the database opens.
                db.execSQL("CREATE TABLE IF NOT EXISTS `downloads` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoUrl` TEXT, `episode` TEXT, `imageUrl` TEXT, `title` TEXT, `progress` INTEGER NOT NULL, `status` TEXT, `downloadId` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs on a destructive migration; registered callbacks hear about it only after
                // the table is gone.
                db.execSQL("DROP TABLE IF EXISTS `downloads`");
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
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
                // The opened database is stored on RoomDatabase and the invalidation tracker is
                // set up on it before any user callback receives it.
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
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops full-text-search sync triggers before migrating; no FTS table appears in
                // this schema.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column gives name, type, not-null flag and primary-key position: 1 for id,
                // 0 for every other column.
                final HashMap<String, TableInfo.Column> _columnsDownloads = new HashMap<>(8);
                _columnsDownloads.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloads.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloads.put("episode", new TableInfo.Column("episode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloads.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloads.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloads.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloads.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloads.put("downloadId", new TableInfo.Column("downloadId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The two empty sets mean no foreign keys and no indices are expected on the
                // table.
                final TableInfo _infoDownloads = new TableInfo("downloads", _columnsDownloads, new HashSet<>(0), new HashSet<>(0));
                final TableInfo _existingDownloads = TableInfo.read(db, "downloads");
                // On a mismatch the message lists the expected and found table, and Room refuses
                // to open the database.
                if (!_infoDownloads.equals(_existingDownloads)) {
                    return new RoomOpenHelper.ValidationResult(false, "downloads(downloads.DownloadEntity).\n"
                            + " Expected:\n" + _infoDownloads + "\n"
                            + " Found:\n" + _existingDownloads);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "1cad68633d96d6c090ec0a877e2bc187", "1cad68633d96d6c090ec0a877e2bc187");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Only the downloads table is tracked; there are no shadow tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "downloads");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // If execSQL throws, setTransactionSuccessful is skipped and endTransaction in finally
            // rolls the delete back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `downloads`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint and then VACUUM reclaim the freed
            // space; VACUUM is skipped while a transaction is still open, since SQLite cannot run
            // it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DownloadController downloadDao() {
        // Once the controller is built, this path returns it without taking the lock.
        if (_downloadController != null) {
            return _downloadController;
        }
        synchronized (this) {
            if (_downloadController == null) {
                // The controller gets its host database and insertion adapter before it is stored
                // in the volatile field, so no thread can see it half set up.
                DownloadController controller = new DownloadController(1);
                controller.host = this;
                controller.store = new DownloadInsertionAdapter(this);
                _downloadController = controller;
            }
            return _downloadController;
        }
    }
}
