/*
 * Base class that each record type extends with its JSON conversion and row id. The upload cycle
 * is: addItems stores new records, getItems reads a batch of the oldest, and deleteItems removes
 * those rows by id once they are done with.
 */
package ng.jiji.analytics.events.providers

import android.content.Context

import ng.jiji.analytics.events.db.ImpressionsDB

import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps analytics records of one kind in [ImpressionsDB] until they are uploaded. Records are read
 * back oldest first, [BATCH_SIZE] at a time; a row that can no longer be read is dropped.
 */
abstract class EventsProvider<T>(
    context: Context,
    private val table: String,
    private val kind: String
) {
    /**
     * Each provider opens its own helper on the shared file; ImpressionsDB's static lock orders
     * them.
     */
    private val db = ImpressionsDB(context)

    protected abstract fun toJSON(item: T): JSONObject

    @Throws(JSONException::class)
    protected abstract fun fromJSON(rowId: Long, json: JSONObject): T

    /** The storage row id of a record read back, null for a record not stored yet. */
    protected abstract fun rowId(item: T): Long?

    fun getItems(): List<T> {
        val broken = ArrayList<Long>()
        val items = db.getRows(table, kind, BATCH_SIZE).mapNotNull { row ->
            try {
                fromJSON(row.first, JSONObject(row.second))
            } catch (e: JSONException) {
                // A row that is not valid JSON or lacks a required field is deleted; otherwise,
                // being among the oldest, it would take a batch slot on every call.
                broken.add(row.first)
                null
            }
        }
        if (broken.isNotEmpty()) {
            db.deleteRows(table, broken)
        }
        return items
    }

    fun addItems(items: List<T>) {
        db.addRows(table, kind, items.map { toJSON(it).toString() })
    }

    fun deleteItems(items: List<T>) {
        // Records never stored have no row id and are skipped; items from getItems remove exactly
        // their rows.
        db.deleteRows(table, items.mapNotNull { rowId(it) })
    }

    fun deleteAllItems() {
        db.deleteRows(table, kind)
    }

    companion object {
        const val BATCH_SIZE = 100
    }
}
