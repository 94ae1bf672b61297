/*
 * Runs database work as callbacks that receive the helper. Each call locks on the helper instance
 * itself, so every BaseDBOperable sharing that helper waits its turn, and a read blocks writes for
 * as long as it runs. Exceptions thrown by an operation pass straight to the caller.
 */
package ng.jiji.db;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the classes that read and write one database through its helper. The helper's own
 * methods open and close the database; operations on one helper run one at a time.
 *
 * @param <DB> the database helper
 */
public abstract class BaseDBOperable<DB extends SQLiteOpenHelper> {

    public interface ReadOperation<DB, Result> {
        Result perform(DB db) throws Exception;
    }

    public interface WriteOperation<DB> {
        void perform(DB db) throws Exception;
    }

    private final DB db;

    protected BaseDBOperable(DB db) {
        this.db = db;
    }

    public <Result> Result performReadOperation(ReadOperation<DB, Result> operation) throws Exception {
        synchronized (db) {
            return operation.perform(db);
        }
    }

    public void performWriteOperation(WriteOperation<DB> operation) throws Exception {
        synchronized (db) {
            operation.perform(db);
        }
    }
}
