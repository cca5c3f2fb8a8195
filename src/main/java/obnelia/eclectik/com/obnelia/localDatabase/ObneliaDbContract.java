/*
 * Holds the favourites table name and column names as constants shared by the helper's SQL; the
 * private constructor keeps the class from being instantiated.
 */
package obnelia.eclectik.com.obnelia.localDatabase;

import android.provider.BaseColumns;

public class ObneliaDbContract {
    private ObneliaDbContract() {
    }

    public static final class FavWordEntry implements BaseColumns {
        public static final String TABLE_NAME = "favWords";
        public static final String _ID = BaseColumns._ID;
        public static final String COLUMN_FAV_WORD_ID = "word_index_number";
    }
}
