/*
 * Caches chat data in a local SQLite database with five tables: messages, per-conversation peer
 * info, advert JSON snapshots, conversation lists grouped by status, and contact-reveal entries.
 * Each public method opens its own database handle and closes it in a finally block, so no
 * connection is held between calls. Writes run inside a transaction that is only marked successful
 * after every row succeeds, so an exception rolls the whole batch back. Errors are printed and
 * swallowed; callers get an empty list, null, false or simply no change instead of an exception.
 * Schema changes are applied step by step in onUpgrade as DB_VER rises.
 */
package ng.jiji.app.storage.dbs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.message.ShowContacts;
import ng.jiji.app.pages.user.chat.model.ChatMessageItem;
import ng.jiji.app.pages.user.chat.model.ConversationInfo;
import ng.jiji.app.pages.user.chat.model.ConversationStatus;
import ng.jiji.app.pages.user.messages.model.ChatRoom;
import ng.jiji.app.utils.AdvertPostProcessor;
import ng.jiji.app.dbs.BaseDB;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatsDB extends BaseDB {

    public ChatsDB(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    private static final String DB_NAME = "chats.db";
    /**
     * Each onUpgrade case upgrades the schema from that version to the next, so cases 2 to 4 bring
     * a database up to 5; a raised value needs a matching new case.
     */
    private static final int DB_VER = 5;

    private static final String TABLE_NAME = "messages";
    /**
     * msg_id is the primary key, so replaceMessages overwrites a message with the same id. images
     * holds a JSON array as text, and the two dates are numeric timestamps.
     */
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "msg_id INTEGER NOT NULL PRIMARY KEY, " +
            "advert_id INTEGER NOT NULL, " +
            "from_user_id INTEGER NOT NULL, " +
            "to_user_id INTEGER NOT NULL, " +
            "msg TEXT NOT NULL, " +
            "subject TEXT NOT NULL, " +
            "images TEXT NOT NULL, " +
            "date_created INT NOT NULL, " +
            "date_seen INT NOT NULL, " +
            "type INT NOT NULL, " +
            "status TEXT NOT NULL)";
    /**
     * Covers the three columns allMessages filters on.
     */
    private static final String CREATE_INDEX = "CREATE INDEX IF NOT EXISTS imessages ON " + TABLE_NAME + "(advert_id, from_user_id, to_user_id)";

    private static final String INFO_TABLE_NAME = "conversation_info";
    /**
     * The two response-time columns are the only nullable ones; replaceConversationInfos does not
     * write them.
     */
    private static final String CREATE_INFO_TABLE = "CREATE TABLE IF NOT EXISTS " + INFO_TABLE_NAME + " (" +
            "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "advert_id INTEGER NOT NULL, " +
            "user_id INTEGER NOT NULL, " +
            "user_name TEXT NOT NULL, " +
            "user_avatar_url TEXT NOT NULL, " +
            "user_phone TEXT NOT NULL, " +

            "user_status TEXT NOT NULL, " +
            "update_date INT NOT NULL, " +
            "conversation_status TEXT NOT NULL, " +

            "user_response_time_color_state TEXT, " +
            "user_response_time_message TEXT)";
    /**
     * Being unique, this index makes a REPLACE with the same advert and user delete the old row
     * and insert the new one, whatever its _id.
     */
    private static final String CREATE_INFO_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS iconversation_info ON " + INFO_TABLE_NAME + "(advert_id, user_id)";

    private static final String ADS_TABLE_NAME = "advert_info";
    /**
     * _id is the advert id itself, so each advert has at most one cached JSON snapshot.
     */
    private static final String CREATE_ADS_TABLE = "CREATE TABLE IF NOT EXISTS " + ADS_TABLE_NAME + " (" +
            "_id INTEGER NOT NULL PRIMARY KEY, " +
            "json TEXT NOT NULL, " +
            "update_date INT NOT NULL)";

    private static final String CONVERSATION_TABLE_NAME = "conversations";
    /**
     * status stores ConversationStatus.ordinal(), so reordering that enum changes the meaning of
     * rows already stored.
     */
    private static final String CREATE_CONVERSATION_TABLE = "CREATE TABLE IF NOT EXISTS " + CONVERSATION_TABLE_NAME + " (" +
            "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "advert_id INTEGER NOT NULL, " +
            "user_id INTEGER NOT NULL, " +
            "json TEXT NOT NULL, " +
            "update_date INT NOT NULL, " +
            "status INT NOT NULL)";
    /**
     * Unique on advert and user, so a conversation exists once whatever its status; replacing it
     * under another status moves it.
     */
    private static final String CREATE_CONVERSATION_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS iconversations ON " +
            CONVERSATION_TABLE_NAME + "(advert_id, user_id)";

    private static final String SHOW_CONTACTS_TABLE_NAME = "show_contacts";

    /**
     * There is no unique index here; replaceShowContacts itself avoids duplicates by updating
     * before inserting.
     */
    private static final String CREATE_SHOW_CONTACTS_TABLE = "CREATE TABLE IF NOT EXISTS " + SHOW_CONTACTS_TABLE_NAME + " (" +
            "_id INTEGER NOT NULL PRIMARY KEY, " +
            "date_raw INTEGER NOT NULL, " +
            "advert_id INTEGER NOT NULL, " +
            "user_id INTEGER NOT NULL, " +
            "text TEXT NOT NULL)";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every statement uses IF NOT EXISTS, so running it again on existing tables is harmless.
        // A failure stops the remaining statements and is only logged.
        try {
            db.execSQL(CREATE_TABLE);
            db.execSQL(CREATE_INDEX);
            db.execSQL(CREATE_INFO_TABLE);
            db.execSQL(CREATE_INFO_INDEX);
            db.execSQL(CREATE_ADS_TABLE);
            db.execSQL(CREATE_CONVERSATION_TABLE);
            db.execSQL(CREATE_CONVERSATION_INDEX);
            db.execSQL(CREATE_SHOW_CONTACTS_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // v is the version being left: case v migrates v to v+1. Going from 3 to 5 runs case 3
        // (create show_contacts), then case 4 (rebuild conversation_info). Versions with no case
        // pass through the loop.
        for (int v = oldVersion; v < newVersion; v++) {
            switch (v) {
                case 2: {
                    try {
                        db.execSQL("ALTER TABLE " + CONVERSATION_TABLE_NAME + " ADD COLUMN status INT NOT NULL DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Returning stops every later migration step, so the schema stays at the
                        // step that failed.
                        return;
                    }
                    break;
                }
                case 3: {
                    try {
                        db.execSQL(CREATE_SHOW_CONTACTS_TABLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    break;
                }
                case 4: {
                    try {
                        // Dropping and recreating conversation_info throws away every cached row.
                        // The table and iconversation_info are both recreated here, so an upgraded
                        // database has the same unique (advert_id, user_id) index as a fresh install.
                        db.execSQL("DROP TABLE IF EXISTS " + INFO_TABLE_NAME);
                        db.execSQL(CREATE_INFO_TABLE);
                        db.execSQL(CREATE_INFO_INDEX);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Deletes every row from all five tables but keeps the schema. Returns true only if all
     * deletes commit; on any error the transaction rolls back and false is returned.
     */
    public boolean resetDB() {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            db.execSQL("DELETE FROM " + TABLE_NAME);
            db.execSQL("DELETE FROM " + INFO_TABLE_NAME);
            db.execSQL("DELETE FROM " + ADS_TABLE_NAME);
            db.execSQL("DELETE FROM " + CONVERSATION_TABLE_NAME);
            db.execSQL("DELETE FROM " + SHOW_CONTACTS_TABLE_NAME);

            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public void replaceMessages(List<ChatMessageItem> items) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            // Each item becomes a REPLACE keyed on msg_id, so refetched messages overwrite their
            // cached copies instead of duplicating them.
            for (ChatMessageItem i : items) {
                ContentValues row = new ContentValues();
                row.put("msg_id", i.getMessageId());
                row.put("advert_id", i.getAdvertId());
                row.put("from_user_id", i.getFromUserId());
                row.put("to_user_id", i.getToUserId());
                // str turns null text into an empty string, because these columns are NOT NULL and
                // an insert with null would fail and roll back the whole batch.
                row.put("msg", str(i.getMessage()));
                row.put("subject", str(i.getSubject()));
                row.put("images", i.getImages().toString());
                row.put("date_created", i.getDateCreatedTimestamp());
                row.put("date_seen", i.getDateSeenTimestamp());
                row.put("type", i.getType());
                row.put("status", str(i.getStatus()));
                db.replace(TABLE_NAME, null, row);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns both directions of one conversation about one advert. With fromId 5 and toId 9, rows
     * 5→9 and 9→5 match, while 5→5 is excluded by the inequality. Returns an empty list if the
     * database cannot be opened or the query fails.
     */
    public List<ChatMessageItem> allMessages(int advertId, int fromId, int toId) {
        List<ChatMessageItem> items = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        if (db == null) return items;

        try {
            Cursor cursor = db.rawQuery("SELECT msg_id, advert_id, from_user_id, to_user_id, msg, subject, images, date_created, date_seen, type, status " +
                    "FROM " + TABLE_NAME + " " +
                    "WHERE advert_id=? AND from_user_id IN (?,?) AND to_user_id IN (?,?) AND from_user_id != to_user_id " +
                    "ORDER BY date_created DESC",
                    new String[]{String.valueOf(advertId), String.valueOf(fromId), String.valueOf(toId), String.valueOf(fromId), String.valueOf(toId)});

            while (cursor.moveToNext()) {
                // The images text written by replaceMessages is parsed back into a JSONArray; a
                // row with bad JSON throws and ends the loop, leaving only rows read before it.
                JSONArray images = new JSONArray(cursor.getString(6));
                // Constructor arguments are not in SELECT order: type (column 9) comes fifth,
                // before the message and subject.
                ChatMessageItem item = new ChatMessageItem(
                        cursor.getInt(0),
                        cursor.getInt(1),
                        cursor.getInt(2),
                        cursor.getInt(3),
                        cursor.getInt(9),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getLong(7),
                        cursor.getLong(8),
                        cursor.getString(10),
                        images);
                items.add(item);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }

        // The final order comes from ChatMessageItem's natural ordering, which replaces the SQL
        // ORDER BY.
        Collections.sort(items);
        return items;
    }


    /**
     * With clearCurrent, every row for the given advertId and userId is deleted and all items are
     * inserted fresh. Without it, each item updates the row with the same date_raw, advert and
     * user, and is inserted only if no row matched. A null list returns before the database is
     * opened.
     */
    public void replaceShowContacts(List<ShowContacts> items, boolean clearCurrent, int advertId, int userId) {
        if (items == null) { return; }

        SQLiteDatabase db = getWritableDatabase();

        try {
            db.beginTransaction();

            if (clearCurrent) {
                String where = "advert_id=? AND user_id=?";
                String whereArgs[] = new String[]{String.valueOf(advertId), String.valueOf(userId)};

                db.delete(SHOW_CONTACTS_TABLE_NAME, where, whereArgs);
            }

            for (ShowContacts i : items) {
                ContentValues row = new ContentValues();

                long dateRaw = i.getDateRaw();
                // The row uses the item's own advert and user ids; only the clearing delete uses
                // the method parameters.
                final int _advertId = i.getAdvertId();
                final int _userId = i.getUserId();

                row.put("date_raw", dateRaw);
                row.put("advert_id", _advertId);
                row.put("user_id", _userId);
                row.put("text", i.getText());

                // Staying 0 when clearCurrent is set forces an insert, since the table was just
                // cleared for this pair.
                long affectedRows = 0;

                if (!clearCurrent) {
                    String where = "date_raw=? AND advert_id=? AND user_id=?";
                    String whereArgs[] = new String[]{String.valueOf(dateRaw), String.valueOf(_advertId), String.valueOf(_userId)};
                    affectedRows = db.update(SHOW_CONTACTS_TABLE_NAME, row, where, whereArgs);
                }

                if (affectedRows == 0) {
                    db.insert(SHOW_CONTACTS_TABLE_NAME, null, row);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Entries for one advert and user, newest date_raw first; empty on failure.
     */
    public List<ShowContacts> getAllShowContacts(int advertId, int userId) {
        List<ShowContacts> showContacts = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        if (db == null) return showContacts;

        try {
            String query = "SELECT date_raw, advert_id, user_id, text" +
                    " FROM " + SHOW_CONTACTS_TABLE_NAME +
                    " WHERE advert_id=? AND user_id=?" +
                    " ORDER BY date_raw DESC";
            String[] whereArgs = new String[]{String.valueOf(advertId), String.valueOf(userId)};
            Cursor cursor = db.rawQuery(query, whereArgs);

            while (cursor.moveToNext()) {
                ShowContacts item = new ShowContacts(cursor.getLong(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3));
                showContacts.add(item);
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }

        return showContacts;
    }

    /**
     * Zeroes update_date on the matching conversation_info rows; getConversationInfo then reports
     * 0 as lastUpdateDate. Rooms with a non-positive advert or user id are skipped, because no
     * stored row should match them.
     */
    public void markConversationsCacheStateAsExpired(List<ChatRoom> conversations) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            for (ChatRoom conversation : conversations) {
                if (conversation.getAdvertId() <= 0 || conversation.getUserId() <= 0) { continue; }
                ContentValues row = new ContentValues();
                row.put("update_date", 0L);
                String selection = "advert_id=? AND user_id=?";
                String[] selectionArgs = {String.valueOf(conversation.getAdvertId()), String.valueOf(conversation.getUserId())};
                // Updating a pair that has no info row does nothing.
                db.update(INFO_TABLE_NAME, row, selection, selectionArgs);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Upserts peer info by REPLACE. A positive dbId keeps that _id; otherwise SQLite assigns a new
     * one. Because of the unique advert/user index, the old row for the same pair is removed
     * first, and its response-time columns come back NULL since they are not written here.
     */
    public void replaceConversationInfos(List<ConversationInfo> items) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            for (ConversationInfo i : items) {
                ContentValues row = new ContentValues();
                if (i.dbId > 0) { row.put("_id", i.dbId); }
                row.put("advert_id", i.advertId);
                row.put("user_id", i.userId);
                row.put("user_name", str(i.userName));
                row.put("user_avatar_url", str(i.userAvatarUrl));
                row.put("user_phone", str(i.userPhone));
                row.put("user_status", str(i.userStatus));
                row.put("update_date", i.lastUpdateDate);
                row.put("conversation_status", str(i.conversationStatus));
                db.replace(INFO_TABLE_NAME, null, row);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns null when the database cannot be opened, no row matches, or reading fails. The
     * advert and user ids come from the arguments, which equal the row's values because of the
     * WHERE clause.
     */
    public ConversationInfo getConversationInfo(int advertId, int userId) {
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) return null;
        ConversationInfo conv = null;
        try {
            String getQuery = "SELECT _id, advert_id, user_id, user_name, user_avatar_url, user_phone, user_status, update_date, conversation_status, user_response_time_color_state, user_response_time_message" +
                    " FROM " + INFO_TABLE_NAME + " WHERE advert_id=? AND user_id=? LIMIT 1";
            String[] whereArgs = new String[]{String.valueOf(advertId), String.valueOf(userId)};
            Cursor cursor = db.rawQuery(getQuery, whereArgs);
            if (cursor.moveToNext()) {
                // The constructor takes the display fields and the two response-time columns; the
                // remaining fields are set afterwards from columns 0, 6, 7 and 8.
                conv = new ConversationInfo(
                        advertId, userId,
                        cursor.getString(3), // userName
                        cursor.getString(4), // userAvatarUrl
                        cursor.getString(5), // userPhone
                        cursor.getString(9), // userResponseTimeColorState
                        cursor.getString(10)); // userResponseTimeMessage
                conv.dbId = cursor.getInt(0);
                conv.userStatus = cursor.getString(6);
                conv.lastUpdateDate = cursor.getLong(7);
                conv.conversationStatus = cursor.getString(8);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return conv;
    }

    /**
     * Opens a short-lived helper just to store one advert, then closes it.
     */
    public static void saveChatAdvert(Context context, AdItem ad) {
        ChatsDB db = new ChatsDB(context);
        db.replaceAds(Collections.singletonList(ad));
        db.close();
    }

    public void replaceAds(List<AdItem> adItems) {
        SQLiteDatabase db = getWritableDatabase();

        try {
            db.beginTransaction();

            for (AdItem i : adItems) {

                ContentValues row = new ContentValues();
                row.put("_id", i.getId());
                // The whole advert is kept as its JSON form, so getAdInfo can rebuild it without a
                // network call.
                row.put("json", i.getAsJSON().toString());
                row.put("update_date", i.getUpdateDate());

                db.replace(ADS_TABLE_NAME, null, row);
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Rebuilds a cached advert from its stored JSON, restores its update date, then fills in the
     * region title and premium badge parameters through the app-wide instances. Returns null when
     * nothing is cached or parsing fails.
     */
    public AdItem getAdInfo(int advertId) {
        SQLiteDatabase db = getReadableDatabase();

        if (db == null) return null;
        AdItem adItem = null;

        try {

            String getQuery = "SELECT _id, json, update_date" +
                    " FROM " + ADS_TABLE_NAME +
                    " WHERE _id=? ";

            String[] whereArgs = new String[]{String.valueOf(advertId)};
            Cursor cursor = db.rawQuery(getQuery, whereArgs);
            if (cursor.moveToNext()) {
                adItem = new AdItem(new JSONObject(cursor.getString(1)), 0);
                adItem.setUpdateDate(cursor.getLong(2));
                AdvertPostProcessor.provideRegionTitle(adItem);
                JijiApp.app().getPremiumBadgeManager().providePremiumBadgeParams(adItem);
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return adItem;
    }

    /**
     * A null status is stored as ordinal 0 throughout. With overrideExisting, every row of that
     * status is deleted first, so the list becomes the full set for that status; rows of other
     * statuses are kept unless a room in the list replaces them through the unique advert/user
     * index.
     */
    public void replaceConversations(List<ChatRoom> rooms, ConversationStatus status, boolean overrideExisting) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            if (overrideExisting) {
                // This delete runs before beginTransaction, so it is not rolled back if a later
                // insert fails.
                db.execSQL("DELETE FROM " + CONVERSATION_TABLE_NAME + " WHERE status=?",
                        new String[]{String.valueOf(status == null ? 0 : status.ordinal())});
            }
            db.beginTransaction();
            for (ChatRoom room : rooms) {
                ContentValues row = new ContentValues();
                row.put("advert_id", room.getAdvertId());
                row.put("user_id", room.getUserId());
                row.put("json", room.asJSON().toString());
                row.put("update_date", room.getUpdateDateLong());
                row.put("status", (status == null ? 0 : status.ordinal()));
                db.replace(CONVERSATION_TABLE_NAME, null, row);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Reads one status group (null means ordinal 0) ordered newest first, then puts the rooms
     * whose isNew is true ahead of the rest. Each group keeps its update_date order. For rows
     * dated 30, 20 and 10 where only 20 is new, the result is 20, 30, 10.
     */
    public List<ChatRoom> allConversations(int currentUserId, ConversationStatus status) {
        List<ChatRoom> rooms = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) return rooms;
        try {
            List<ChatRoom> read = new ArrayList<>();
            Cursor cursor = db.rawQuery("SELECT json, update_date FROM " + CONVERSATION_TABLE_NAME +
                            " WHERE status=? ORDER BY update_date DESC",
                    new String[]{String.valueOf(status == null ? 0 : status.ordinal())});
            while (cursor.moveToNext()) {
                // Parsing each row in its own try skips only the broken row instead of ending the
                // whole read.
                try {
                    JSONObject json = new JSONObject(cursor.getString(0));

                    final ChatRoom room = new ChatRoom(json, currentUserId);
                    if (room.isNew()) {
                        rooms.add(room);
                    } else {
                        read.add(room);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();

            rooms.addAll(read);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return rooms;
    }

    /**
     * Moves one conversation between status groups; a null status maps to ordinal 0. If no row
     * matches, nothing changes.
     */
    public void changeConversationStatus(int advertId, int userId, ConversationStatus status) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            db.execSQL("UPDATE " + CONVERSATION_TABLE_NAME + " SET status=? WHERE advert_id=? AND user_id=?",
                    new String[] {
                            String.valueOf(status == null ? 0 : status.ordinal()),
                            String.valueOf(advertId),
                            String.valueOf(userId),
                    });
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Marks every conversation with this user as SPAM, across all adverts.
     */
    public void moveConversationsToSpam(int userId) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            db.execSQL("UPDATE " + CONVERSATION_TABLE_NAME + " SET status=? WHERE user_id=?",
                    new String[] {
                            String.valueOf(ConversationStatus.SPAM.ordinal()),
                            String.valueOf(userId),
                    });
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Sets all of this user's conversations to ACTIVE, whatever status each had before.
     */
    public void moveConversationsFromSpam(int userId) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            db.execSQL("UPDATE " + CONVERSATION_TABLE_NAME + " SET status=? WHERE user_id=?",
                    new String[] {
                            String.valueOf(ConversationStatus.ACTIVE.ordinal()),
                            String.valueOf(userId),
                    });
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Deletes the advert's conversations and peer info for every user in one transaction.
     * Messages, the advert snapshot and show-contact rows stay in place.
     */
    public void removeAdvertRelatedData(int advertId, int userId) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            db.execSQL("DELETE FROM " + CONVERSATION_TABLE_NAME + " WHERE advert_id = ?",
                    new String[] {
                            String.valueOf(advertId),
                    });
            db.execSQL("DELETE FROM " + INFO_TABLE_NAME + " WHERE advert_id = ?",
                    new String[] {
                            String.valueOf(advertId),
                    });

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public void removeMessage(int messageId) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            // messageId is an int, so concatenating it always yields a plain numeric literal.
            db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE msg_id=" + messageId, new String[0]);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Maps null to an empty string so values for NOT NULL text columns never fail the insert.
     */
    @NonNull
    private String str(String s) {
        return s == null ? "" : s;
    }

}
