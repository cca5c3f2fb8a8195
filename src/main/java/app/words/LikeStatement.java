/*
 * Supplies Room with one of two UPDATE statements on words. As a SharedSQLiteStatement, the
 * compiled statement can be reused across calls.
 */
package app.words;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Returns one fixed SQL string per queryId. The ? placeholders are bound elsewhere, in the order
 * they appear in the string.
 */
public final class LikeStatement extends SharedSQLiteStatement {

    public final int queryId;

    public LikeStatement(RoomDatabase db, int queryId) {
        super(db);
        this.queryId = queryId;
    }

    @Override
    public final String createQuery() {
        String result;
        switch (queryId) {
            case 1:
                // Only queryId 1 picks this statement, and it has no placeholder to bind. Any
                // other value, 0 included, gets the toggle.
                result = "UPDATE words SET isLiked = 0";
                break;
            case 0:
            default:
                // NOT flips isLiked between 0 and 1 for the one matching id; case 1 clears it on
                // every row.
                result = "UPDATE words SET isLiked = NOT isLiked WHERE id = ?";
                break;
        }
        return result;
    }
}
