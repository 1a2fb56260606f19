/*
 * Room insertion adapter for DownloadEntity: Room runs the statement from createQuery and calls
 * bind with each entity, which fills the eight placeholders in column order.
 */
package downloads;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Inserts a DownloadEntity into the `downloads` table; an id of 0 lets SQLite assign one.
 */
public final class DownloadInsertionAdapter extends EntityInsertionAdapter<DownloadEntity> {

    public DownloadInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        // INSERT OR ABORT makes an insert whose id is already in the table fail instead of
        // overwriting that row.
        return "INSERT OR ABORT INTO `downloads` (`id`,`videoUrl`,`episode`,`imageUrl`,`title`,`progress`,`status`,`downloadId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, DownloadEntity entity) {
        statement.bindLong(1, entity.id);
        bindText(statement, 2, entity.videoUrl);
        bindText(statement, 3, entity.episode);
        bindText(statement, 4, entity.imageUrl);
        bindText(statement, 5, entity.title);
        statement.bindLong(6, entity.progress);
        bindText(statement, 7, entity.status);
        statement.bindLong(8, entity.downloadId);
    }

    /**
     * Strings go through here so that a null field is stored as SQL NULL through bindNull instead
     * of being passed to bindString.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
