package app.billing;

import app.database.DatabaseHelper;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

/**
 * Class ObneliaDatabase
 */
public final class ObneliaDatabase
{
    public final SQLiteDatabase database;
    public final DatabaseHelper helper;

    public static ObneliaDatabase instance;

    public static final Object lock = new Object();

    /**
     * The database is opened writable in the constructor, with file name "obnelia.db" and version 2
     * passed to the helper.
     */
    public ObneliaDatabase(Application application)
    {
        this.helper = new DatabaseHelper(application, "obnelia.db", null, 2);
        this.database = this.helper.getWritableDatabase();
    }

    /**
     * Returns the shared instance, creating it under lock on the first call.
     */
    public static ObneliaDatabase getInstance(Application application)
    {
        if (ObneliaDatabase.instance == null)
        {
            synchronized (ObneliaDatabase.lock)
            {
                // Another thread may have created it while this one waited for the lock.
                if (ObneliaDatabase.instance == null)
                {
                    ObneliaDatabase.instance = new ObneliaDatabase(application);
                }
            }
        }

        return ObneliaDatabase.instance;
    }
}
