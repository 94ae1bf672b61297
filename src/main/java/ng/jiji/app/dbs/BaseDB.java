package ng.jiji.app.dbs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class BaseDB extends SQLiteOpenHelper {

    private final String path;
    protected BaseDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // remember the database file path for the fallback open below
        String p = null;
        try {
            p = context.getDatabasePath(name).getAbsolutePath();
        } catch (Exception e) {
            // ignored
        }
        path = p;
    }

    @Override
    public final SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db;
        try {
            // On failure the fallback opens the file directly, which skips onCreate and onUpgrade,
            // so tables may be missing or stale.
            db = super.getReadableDatabase();
        } catch (Exception e) {
            // the helper failed to open the database, so open the file directly
            synchronized (this) {
                db = SQLiteDatabase.openOrCreateDatabase(path, null);
            }
        }
        return db;
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db;
        try {
            db = super.getWritableDatabase();
        } catch (Exception e) {
            // the helper failed to open the database, so open the file directly
            synchronized (this) {
                db = SQLiteDatabase.openOrCreateDatabase(path, null);
            }
        }
        return db;
    }

}
