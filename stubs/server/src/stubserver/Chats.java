// Stand-in of the app's API server (stubs/server): the chat rooms and their messages.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat rooms between two users about one ad, with their messages. Each user has his own view of a
 * room: "active", "spam" or "deleted" (a new message brings a deleted room back), and his own
 * unread messages (those of the other user he has not opened yet). Guarded by the State's lock.
 */
public final class Chats {

    public static final class Message {
        public final long id;
        public final long roomId;
        public final int senderId;
        public final String text;
        public final List<String> images;
        public final String stickerId;
        public final String audioUrl;
        public final long date;
        public boolean seen;

        Message(long id, long roomId, int senderId, String text, List<String> images, String stickerId, String audioUrl, long date) {
            this.id = id;
            this.roomId = roomId;
            this.senderId = senderId;
            this.text = text;
            this.images = images;
            this.stickerId = stickerId;
            this.audioUrl = audioUrl;
            this.date = date;
        }
    }

    public static final class Room {
        public final long id;
        public final long adId;
        public final int userA;
        public final int userB;
        public final long createdAt = System.currentTimeMillis();
        public final List<Message> messages = new ArrayList<>();
        /** User id -> "active", "spam" or "deleted". */
        public final Map<Integer, String> status = new HashMap<>();

        Room(long id, long adId, int userA, int userB) {
            this.id = id;
            this.adId = adId;
            this.userA = userA;
            this.userB = userB;
            status.put(userA, "active");
            status.put(userB, "active");
        }

        public int other(int userId) {
            return userId == userA ? userB : userA;
        }

        public boolean has(int userId) {
            return userId == userA || userId == userB;
        }

        public Message last() {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }

        /** The messages of the other user that this user has not opened yet. */
        public int unread(int userId) {
            return (int) messages.stream().filter(m -> m.senderId != userId && !m.seen).count();
        }
    }

    private final State state;
    private final List<Room> rooms = new ArrayList<>();
    /** Uploaded chat images by id -> their url path; audio likewise. */
    final Map<Long, String> images = new HashMap<>();
    final Map<Long, String> audios = new HashMap<>();
    private long nextRoomId = 1;
    private long nextMessageId = 1;
    long nextFileId = 1;

    Chats(State state) {
        this.state = state;
    }

    public Room room(long adId, int user1, int user2) {
        synchronized (state) {
            return rooms.stream().filter(r -> r.adId == adId && r.has(user1) && r.has(user2) && user1 != user2)
                    .findFirst().orElse(null);
        }
    }

    public Room room(long id) {
        synchronized (state) {
            return rooms.stream().filter(r -> r.id == id).findFirst().orElse(null);
        }
    }

    /** The rooms of the user with at least one message, newest message first. */
    public List<Room> roomsOf(int userId) {
        synchronized (state) {
            List<Room> list = new ArrayList<>();
            for (Room r : rooms) if (r.has(userId) && r.last() != null) list.add(r);
            list.sort((a, b) -> Long.compare(b.last().id, a.last().id));
            return list;
        }
    }

    /** Adds the message to the room of the two users about the ad (made when missing). */
    public Message send(long adId, int from, int to, String text, List<String> images, String stickerId, String audioUrl) {
        synchronized (state) {
            Room room = room(adId, from, to);
            if (room == null) {
                room = new Room(nextRoomId++, adId, from, to);
                rooms.add(room);
            }
            Message m = new Message(nextMessageId++, room.id, from, text, images, stickerId, audioUrl, System.currentTimeMillis());
            room.messages.add(m);
            room.status.put(from, "active");
            if ("deleted".equals(room.status.get(to))) room.status.put(to, "active");
            return m;
        }
    }

    /** The user opened the room: the other user's messages in it are seen. */
    public void markRead(Room room, int userId) {
        synchronized (state) {
            for (Message m : room.messages) if (m.senderId != userId) m.seen = true;
        }
    }

    /** Removes the user's own message; false when it is not his. */
    public boolean deleteMessage(int userId, long messageId) {
        synchronized (state) {
            for (Room r : rooms) {
                if (r.messages.removeIf(m -> m.id == messageId && m.senderId == userId)) return true;
            }
            return false;
        }
    }

    /** Sets the user's view of every room he has with the other user; answers how many changed. */
    public int setStatusWith(int userId, int otherId, String status) {
        synchronized (state) {
            int n = 0;
            for (Room r : rooms) {
                if (r.has(userId) && r.other(userId) == otherId) {
                    r.status.put(userId, status);
                    n++;
                }
            }
            return n;
        }
    }
}
