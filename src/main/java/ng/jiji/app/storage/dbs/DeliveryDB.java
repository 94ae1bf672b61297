/*
 * Keeps two lists in two tables with the same layout. The generic addItems, remove and getAll work
 * on any item type through the three small function interfaces, and the public methods bind them
 * to OrderItem or PurchaseItem. Every call opens the writable or readable database and closes it
 * before returning.
 */
package ng.jiji.app.storage.dbs;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.common.entities.delivery.OrderItem;
import ng.jiji.app.common.entities.delivery.PurchaseItem;
import ng.jiji.app.dbs.BaseDB;

import org.json.JSONObject;

/**
 * The last downloaded delivery orders (the user as seller) and purchases (as buyer), each item as
 * its JSON, in the order the server gave them.
 */
public class DeliveryDB extends BaseDB {

    private static final String DB_NAME = "delivery.db";
    private static final int DB_VER = 1;

    private static final String ORDERS_TABLE = "orders";
    private static final String PURCHASES_TABLE = "purchases";

    /**
     * _id holds the item's id as the primary key, pos holds the sort position and json holds the
     * item's text.
     */
    private static String createTable(String name) {
        return "CREATE TABLE IF NOT EXISTS " + name + " (" +
                "_id INTEGER NOT NULL PRIMARY KEY, " +
                "pos INTEGER NOT NULL, " +
                "json TEXT NOT NULL)";
    }

    public DeliveryDB() {
        super(JijiApp.app(), DB_NAME, null, DB_VER);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTable(ORDERS_TABLE));
        db.execSQL(createTable(PURCHASES_TABLE));
    }

    /**
     * Runs CREATE TABLE IF NOT EXISTS again, so existing tables keep their rows and their columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(createTable(ORDERS_TABLE));
        db.execSQL(createTable(PURCHASES_TABLE));
    }

    private interface JsonOf<T> {
        JSONObject json(T item);
    }

    private interface IdOf<T> {
        long id(T item);
    }

    /**
     * May throw. getAll skips that row and keeps reading.
     */
    private interface FromJson<T> {
        T item(JSONObject json) throws Exception;
    }

    /**
     * With rewrite, the table is emptied first (a null list then only empties it); items after
     * the stored ones keep their order.
     */
    private <T> void addItems(String table, List<T> items, boolean rewrite, IdOf<T> idOf, JsonOf<T> jsonOf) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            if (rewrite) {
                db.delete(table, null, null);
            }
            if (items != null) {
                // New items follow the current maximum. With stored pos 0 to 4, the added items
                // get 5, 6 and so on. After a rewrite, MAX(pos) is NULL, so pos starts at 0.
                int pos = 0;
                Cursor c = db.rawQuery("SELECT MAX(pos) FROM " + table, null);
                if (c.moveToFirst() && !c.isNull(0)) {
                    pos = c.getInt(0) + 1;
                }
                c.close();
                for (T item : items) {
                    ContentValues cv = new ContentValues();
                    cv.put("_id", idOf.id(item));
                    cv.put("pos", pos++);
                    cv.put("json", jsonOf.json(item).toString());
                    // replace overwrites a row whose id is already stored, and gives it the new
                    // pos. With id 7 stored at pos 2 and MAX(pos) at 4, adding [7] moves it to pos
                    // 5.
                    db.replace(table, null, cv);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            // The connection is closed only after the transaction has ended.
            db.close();
        }
    }

    private void remove(String table, long id) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete(table, "_id=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    private <T> List<T> getAll(String table, int limit, FromJson<T> fromJson) {
        List<T> items = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            // The limit is bound as a query argument. Rows come in ascending pos, which is the
            // order they were added.
            Cursor c = db.rawQuery("SELECT json FROM " + table + " ORDER BY pos LIMIT ?", new String[]{String.valueOf(limit)});
            while (c.moveToNext()) {
                // A row that fails to parse is left out, and the following rows are still read.
                try {
                    items.add(fromJson.item(new JSONObject(c.getString(0))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        // The result is never null. After a database error it holds the items read until then,
        // possibly none.
        return items;
    }

    public void addOrders(List<OrderItem> orders, boolean rewrite) {
        addItems(ORDERS_TABLE, orders, rewrite, OrderItem::getId, OrderItem::toJSON);
    }

    public void removeOrder(OrderItem order) {
        // Deletes by getId(), so the row goes whatever JSON the given order holds.
        remove(ORDERS_TABLE, order.getId());
    }

    public List<OrderItem> getAllOrders(int limit) {
        return getAll(ORDERS_TABLE, limit, OrderItem::new);
    }

    public void addPurchases(List<PurchaseItem> purchases, boolean rewrite) {
        addItems(PURCHASES_TABLE, purchases, rewrite, PurchaseItem::getId, PurchaseItem::toJSON);
    }

    public void removePurchase(PurchaseItem purchase) {
        remove(PURCHASES_TABLE, purchase.getId());
    }

    public List<PurchaseItem> getAllPurchases(int limit) {
        return getAll(PURCHASES_TABLE, limit, PurchaseItem::new);
    }
}
