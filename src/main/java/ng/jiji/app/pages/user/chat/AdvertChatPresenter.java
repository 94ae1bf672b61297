/*
 * Drives the chat screen for one advert and one other user. setInitialData reads the ids and
 * profile fields from the page request, then fills info, ad, messages and show-contacts rows from
 * ChatsDB. present shows that cached state and calls refreshIfNeeded, which pages messages from
 * the API, merges them into the in-memory list and the DB, and pushes the result back to the view.
 * Sending, image uploads on a single-thread executor, dialling, deleting, archiving and spam
 * marking each go through an Api callback that updates the DB, the shared fields and the view.
 * Work that needs the advert waits in a queue until loadAd succeeds.
 */
package ng.jiji.app.pages.user.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.AttachmentViewHolder;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.message.QuickMessage;
import ng.jiji.app.common.entities.message.ShowContacts;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.config.ChatPrefs;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.pages.user.chat.model.ChatMessageItem;
import ng.jiji.app.pages.user.chat.model.ChatShowContactsItem;
import ng.jiji.app.pages.user.chat.model.ConversationInfo;
import ng.jiji.app.pages.user.chat.model.ConversationStatus;
import ng.jiji.app.pages.user.chat.view.IAdvertChatView;
import ng.jiji.app.storage.PendingAttachments;
import ng.jiji.app.storage.dbs.ChatsDB;
import ng.jiji.app.utils.AdvertPostProcessor;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.networking.requests.UploadImageRequest;
import ng.jiji.networking.tasks.BaseNetworkRequestTask;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the upload listener so each image request started in addUploadTaskWithFile reports
 * its progress and result back to this presenter.
 */
public class AdvertChatPresenter extends BasePresenter<IAdvertChatView>
        implements UploadImageRequest.IUploadListener {

    /**
     * Key used both in the saved-instance Bundle and in default SharedPreferences to keep the
     * camera image Uri; setInitialData reads it back only from the Bundle.
     */
    private static final String PREF_IMAGE_URI_PARAM = "photo_image_uri";

    /**
     * Upper bound checked by uploadImage and uploadImages against attachments.count(), which
     * counts finished attachments, not uploads still listed in uploadTasks.
     */
    private static final int MESSAGE_ATTACHMENTS_LIMIT = 20;

    public boolean isArchive() {
        return isArchive;
    }

    /**
     * Callback for fetchPhoneNumber; it may run at once or only after the advert has been loaded.
     */
    interface IPhoneNumberFetched {
        void onPhoneFetched(String number);
    }

    /**
     * Application context taken from the view in the constructor; every ChatsDB, preference and
     * string lookup here uses it.
     */
    private final Context appContext;

    /**
     * Id of the other participant, read from the request's user_id; together with advertId it keys
     * the API calls, the DB rows and getPageParameters.
     */
    public int userId;
    public int advertId;
    /**
     * Current user's id; postProcessMessages compares each sender to it, and the cached messages
     * query needs it, so it is set before loadDataFromCache.
     */
    private int myId;

    /**
     * Quick message selected in the view; chatSend copies its type and values onto the outgoing
     * message and clears it only after a successful send.
     */
    private QuickMessage currentQuickMessage;


    private PendingAttachments attachments;
    /**
     * Maps each in-flight upload request to its progress holder. Keys are weak, so an entry can
     * disappear once nothing else holds the request. cancelAllUploadTasks sets this to null and
     * addUploadTaskWithFile recreates it, which is why every reader checks for null.
     */
    private Map<UploadImageRequest, AttachmentViewHolder> uploadTasks = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Running counter handed to each new upload holder, starting at 1 and growing by one per
     * upload.
     */
    private int order = 1;
    /**
     * Created on first use by getExecutorService, so uploads run one at a time in the order they
     * were queued; cancelAllUploadTasks shuts it down and clears it.
     */
    private ExecutorService executorService;
    private Uri cameraImageUri;

    /**
     * Set when chatSend fires a request and cleared in its callback, so taps made before the reply
     * arrives are ignored.
     */
    private boolean isSendingMessage = false;

    /**
     * Set by getFirstMessages and getNextMessages and cleared in the API callback, so only one
     * page request runs at a time.
     */
    private boolean loading;
    /**
     * 1-based number of the next page to request; reset to 1 by getFirstMessages and advanced only
     * after an "ok" response.
     */
    private int nextPage;
    /**
     * Copied from the response's has_more flag; getNextMessages does nothing while it is false.
     */
    private boolean hasMoreMessages;
    /**
     * Keeps loadAd from starting a second request while one is pending; cleared at the start of
     * its callback, on failure as well.
     */
    private boolean isAdLoading;

    // elements values in views
    private List<QuickMessage> quickMessagesList;
    /**
     * Null until the cache or the server supplies messages; refreshIfNeeded treats null as "load
     * the first page". refreshIfNeeded and chatSend read element 0 as the latest message.
     */
    private List<ChatMessageItem> messages;
    /**
     * Show-contacts rows shown alongside the messages; a first-page response clears them, later
     * pages only add to them.
     */
    private Set<ChatShowContactsItem> showContactsSet;
    private ConversationInfo info;
    /**
     * Null until read from the cache or fetched by loadAd; methods that need it go through
     * performAdRelatedOperation or return early.
     */
    public AdItem ad = null;

    /**
     * Operations waiting for the advert; created lazily and drained in loadAd only after a
     * successful load.
     */
    private Queue<Runnable> adRelatedOperationsQueue;

    /**
     * View-tag key under which itemCall stores the number already shown on an item, so a second
     * tap on that item dials it.
     */
    private static final int TAG_ITEM_PHONE = R.id.item_phone_tag;

    /**
     * Both flags come from status_ordinal in setInitialData; the spam calls below update isSpam.
     */
    private boolean isArchive;
    private boolean isSpam;

    public AdvertChatPresenter(@NonNull IAdvertChatView view) {
        super(view);
        this.appContext = view.getApplicationContext();
    }

    /**
     * A null quick message clears the selection and the field values are dropped.
     */
    public void setCurrentQuickMessage(QuickMessage currentQuickMessage, JSONObject fieldValues) {
        this.currentQuickMessage = currentQuickMessage;
        if (this.currentQuickMessage != null) {
            this.currentQuickMessage.setFieldValues(fieldValues);
        }
    }

    /**
     * advert_id is added only when positive; user_id is always present.
     */
    @Nullable
    @Override
    public Map<String, Object> getPageParameters() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        if (advertId > 0) {
            params.put("advert_id", advertId);
        }
        return params;
    }

    /**
     * Must run before present, refreshIfNeeded or any action, since it sets the ids, info and
     * attachments that they all read.
     */
    public void setInitialData(Bundle savedInstanceState, PageRequest request, int currentUserId) {
        loading = false;
        JSONObject params = request.getParams();
        // With no params both ids keep their previous values (0 for a fresh presenter).
        if (params != null) {
            try {
                if (params.has("advert_id")) {
                    this.advertId = params.getInt("advert_id");
                }

                if (params.has("user_id")) {
                    this.userId = params.getInt("user_id");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        this.isSpam = false;
        this.isArchive = false;

        try {
            // is conversation in spam or in archive
            int statusOrdinal = ConversationStatus.ACTIVE.ordinal();

            if (params != null) {
                statusOrdinal = params.optInt(
                    "status_ordinal",
                    ConversationStatus.ACTIVE.ordinal()
                );
            }

            // An ordinal at or past values().length skips the switch; a negative one throws and is
            // caught below. Either way both flags stay false.
            if (statusOrdinal < ConversationStatus.values().length) {
                switch (ConversationStatus.values()[statusOrdinal]) {
                    case SPAM:
                        this.isSpam = true;
                        this.isArchive = false;
                        break;

                    case ARCHIVE:
                        this.isArchive = true;
                        this.isSpam = false;
                        break;

                    default:
                        this.isArchive = false;
                        this.isSpam = false;
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set before loadDataFromCache because the cached messages query filters by this id.
        this.myId = currentUserId;

        String name = null;
        String avatar = null;
        String phone = null;
        String responseSpeed = null;
        String contactTime = null;

        // These profile fields from the request are used only to build or patch info below.
        if (params != null) {
            name = JSON.optString(params, "user_name");

            String avatarUrl = JSON.optString(params, "user_avatar_url");
            if (avatarUrl != null) {
                avatar = ApiPrefs.fixAvatar(avatarUrl);
            }

            phone = JSON.optString(params, "user_phone");
            JSONObject userResponseTime = params.optJSONObject("user_response_time");
            if (userResponseTime != null) {
                contactTime = JSON.optString(userResponseTime, "color_state");
                responseSpeed = JSON.optString(userResponseTime, "message");
            }
        }

        // Only the Bundle is consulted here; the copy written to SharedPreferences in
        // saveInstanceState is not read back by this class.
        if (savedInstanceState != null &&
                savedInstanceState.containsKey(PREF_IMAGE_URI_PARAM)) {
            this.cameraImageUri = Uri.parse(savedInstanceState.getString(PREF_IMAGE_URI_PARAM));
        }

        this.attachments = new PendingAttachments(appContext);

        // get saved data from DB
        loadDataFromCache(appContext);

        // A cached info is kept and only its avatar, name and phone are overwritten, and only by
        // non-null values; contactTime and responseSpeed from the request apply only to a new
        // info.
        if (this.info == null) {
            this.info = new ConversationInfo(advertId, userId, name, avatar, phone,
                    contactTime, responseSpeed);
        } else {
            if (avatar != null)
                info.userAvatarUrl = avatar;
            if (name != null)
                info.userName = name;
            if (phone != null)
                info.userPhone = phone;
        }
    }

    private ExecutorService getExecutorService() {
        if (executorService == null) {
            executorService = java.util.concurrent.Executors.newSingleThreadExecutor();
        }
        return executorService;
    }

    /**
     * Requires info, so it works only after setInitialData; the next refreshIfNeeded then reloads
     * from page 1.
     */
    public void setDataExpired() {
        info.setExpired();
    }

    //
    // PRESENTATION
    //

    public void present() {
        // Cached state is shown first; refreshIfNeeded then fetches fresh data, which redraws
        // through the API callbacks.
        displayMessages();
        view.showConversationInfo(info, ad);
        view.showCallSlowReplyUser(isNeedShowCallSlowReplyUser());
        view.showAttachments(attachments, (uploadTasks == null ? null : uploadTasks.values()));

        refreshIfNeeded();
    }

    /**
     * Page 1 is requested when nothing is cached, when info has expired, or when the newest
     * message is from the other user and no quick messages are held. The advert is fetched
     * whenever it is missing.
     */
    public void refreshIfNeeded() {
        if ((messages == null) || info.isExpired()) {
            // no messages - do load from server
            getFirstMessages();
        } else {
            // messages already exists
            if (!messages.isEmpty() &&
                messages.get(0).getFromUserId() == userId) {
                // this last message from user
                // so we haven't suggestions from DB
                // so we have to request it from server
                if (quickMessagesList == null || quickMessagesList.isEmpty()) {
                    getFirstMessages();
                }
            }
        }

        if (ad == null) {
            loadAd();
        }
    }

    private boolean isNeedShowCallSlowReplyUser() {
        return this.info != null && this.info.isUserReplySlow();
    }

    /**
     * Runs the operation now if the advert is present; otherwise queues it and asks for the
     * advert. If a load is already pending, loadAd returns at once and the queued operation runs
     * when that load finishes. After a failed load the queue is kept until a later success.
     */
    private void performAdRelatedOperation(Runnable operation) {
        if (ad != null) {
            operation.run();
        } else {
            if (adRelatedOperationsQueue == null) {
                adRelatedOperationsQueue = new LinkedList<>();
            }

            adRelatedOperationsQueue.add(operation);
            loadAd();
        }
    }

    private void loadAd() {
        if (isAdLoading) {
            return;
        }

        isAdLoading = true;

        // The advert id goes to the ads-by-ids endpoint as a single id string.
        Api.getAdsByIds(String.valueOf(advertId), (json, status) -> {
            isAdLoading = false;

            // On failure the queue is left untouched and the error goes to the view.
            if (status != Status.S_OK) {
                if (view != null) {
                    view.handleError(status, json);
                }
                return;
            }

            try {
                // Takes the first entry of results; if the array or entry is missing the call
                // throws, the catch below swallows it, queued operations stay pending and the view
                // is not updated.
                ad = new AdItem(json.optJSONArray("results").optJSONObject(0), 0);

                String meta = JSON.optString(json, AdvertPostProcessor.KEY);
                new AdvertPostProcessor(meta).postProcessAdvert(ad);

                ChatsDB db = new ChatsDB(appContext);
                try {
                    db.replaceAds(Collections.singletonList(ad));
                    // The stored phone is replaced by the advert's phone even when that is null,
                    // then info is saved again.
                    info.userPhone = ad.getUserPhone();
                    db.replaceConversationInfos(Collections.singletonList(info));
                } finally {
                    try {
                        db.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Drained only after ad has been set, so every queued operation sees a non-null
                // advert.
                if (adRelatedOperationsQueue != null) {
                    Runnable op;
                    while ((op = adRelatedOperationsQueue.poll()) != null) {
                        op.run();
                    }
                }

                if (view != null && !view.isFinishing()) {
                    view.showConversationInfo(info, ad);
                    view.showCallSlowReplyUser(isNeedShowCallSlowReplyUser());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    //
    // MESSAGES LOADING
    //

    private void getFirstMessages() {
        if (loading) {
            return;
        }

        loading = true;
        hasMoreMessages = true;
        nextPage = 1;

        loadMessagesFromServer();
    }

    public void getNextMessages() {
        if (!hasMoreMessages || loading) {
            return;
        }

        loading = true;

        loadMessagesFromServer();
    }

    private void loadMessagesFromServer() {
        view.setLoadingState(true);
        // loading is cleared even when the view is gone, so a later call can retry.
        Api.advertChat(advertId, userId, nextPage, (json, status) -> {
            loading = false;

            if (view == null || view.isFinishing()) {
                return;
            }

            view.setLoadingState(false);

            // Unauthorized and blocked users go to the view's error handling; S_ERROR shows the
            // no-connection message; other statuses fall through to the body check below.
            switch (status) {
                case S_UNAUTHORIZED:
                case S_USER_BLOCKED:
                    view.handleError(status, json);
                    return;

                case S_ERROR:
                    view.showInstantMessage(MessageType.SHORT, R.string.error_chat_no_conn);
                    return;

                default:
                    break;
            }

            // A missing status counts as "error". Only an "ok" body advances nextPage, so a failed
            // page is asked for again with the same number. Page 1 is passed as forceAdd, which
            // replaces the in-memory data rather than merging into it.
            if (json != null && JSON.optString(json, "status", "error").equals("ok")) {
                parseMessagesResponse(json, nextPage == 1);
                ++nextPage;
            }
        });
    }

    /**
     * Merges the response into info, saves it to ChatsDB and redraws the header and the slow-reply
     * call hint.
     */
    private void parseInfoFromServer(JSONObject json) {
        info.updateWithResponse(json);

        ChatsDB db = new ChatsDB(appContext);
        try {
            db.replaceConversationInfos(Collections.singletonList(info));
        } finally {
            try {
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        view.showConversationInfo(info, ad);
        view.showCallSlowReplyUser(isNeedShowCallSlowReplyUser());
    }

    /**
     * The list is reused and cleared on each call; a missing quick_msgs array leaves it empty,
     * which makes refreshIfNeeded request page 1 again while the newest message is from the other
     * user.
     */
    private void parseQuickMessagesFromServer(JSONObject json) {
        JSONArray messageTemplates = json.optJSONArray("quick_msgs");

        if (quickMessagesList == null) {
            quickMessagesList = new ArrayList<>();
        } else {
            quickMessagesList.clear();
        }

        if (messageTemplates != null) {
            for (int i = 0; i < messageTemplates.length(); i++) {
                JSONObject template = messageTemplates.optJSONObject(i);
                if (template != null) {
                    quickMessagesList.add(new QuickMessage(template));
                }
            }
        }

        if (view != null) {
            view.fillSuggestionsBlock(quickMessagesList);
        }
    }

    /**
     * Each entry is stamped with this conversation's advert_id and user_id before it is wrapped,
     * so every ShowContacts carries the conversation keys; non-object entries are skipped.
     */
    private List<ShowContacts> parseShowContactsFromServer(JSONObject json) {
        JSONArray contactsRaw = json.optJSONArray("show_contacts");
        List<ShowContacts> res = new ArrayList<>();

        if (contactsRaw != null) {
            for (int i = 0; i < contactsRaw.length(); i++) {
                JSONObject contacts = contactsRaw.optJSONObject(i);

                if (contacts != null) {
                    try {
                        contacts.put("advert_id", advertId);
                        contacts.put("user_id", userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    res.add(new ShowContacts(contacts));
                }
            }
        }

        return res;
    }

    /**
     * With forceAdd or no messages held, msgs itself becomes the list and is written whole.
     * Otherwise messages are merged by id: new ids are appended, known ones are updated through
     * updateWithItem, and only changed ones are written. Example: held ids {10, 11}, response [12,
     * 11] gives 11 updated if it changed and 12 appended.
     */
    private void addMessagesToDb(List<ChatMessageItem> msgs, boolean forceAdd) {
        if (forceAdd || this.messages == null || this.messages.isEmpty()) {
            // no messages yet
            this.messages = msgs;
            if (msgs != null) {
                ChatsDB db = new ChatsDB(appContext);
                try {
                    db.replaceMessages(msgs);
                } finally {
                    try {
                        db.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // we have some messages
            // add new or update
            Map<Integer, ChatMessageItem> myItems = new HashMap<>();
            for (Object item : this.messages) {
                if (item instanceof ChatMessageItem) {
                    ChatMessageItem cmi = (ChatMessageItem) item;
                    myItems.put(cmi.getMessageId(), cmi);
                }
            }

            List<ChatMessageItem> changedMessages = new ArrayList<>();

            // Walks the response from last to first, so new messages are appended in reverse of
            // response order.
            for (int i = msgs.size() - 1; i >= 0; --i) {
                ChatMessageItem item = msgs.get(i);
                ChatMessageItem myItem = myItems.get(item.getMessageId());

                if (myItem == null) {
                    this.messages.add(item);
                    changedMessages.add(item);
                } else if (myItem.updateWithItem(item)) {
                    changedMessages.add(item);
                }
            }

            if (!changedMessages.isEmpty()) {
                ChatsDB db = new ChatsDB(appContext);
                try {
                    db.replaceMessages(changedMessages);
                } finally {
                    try {
                        db.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * forceAdd is true only for page 1. That page replaces info, quick messages and show-contacts
     * rows; later pages only add show-contacts rows and merge messages. The view is redrawn even
     * when the response has no messages array.
     */
    private void parseMessagesResponse(JSONObject json, boolean forceAdd) {
        if (forceAdd) {
            // this update
            // so replace info and suggestions
            parseInfoFromServer(json);
            parseQuickMessagesFromServer(json);
        }

        // add new show contacts
        List<ShowContacts> contacts = parseShowContactsFromServer(json);
        addShowContactsListToShowContactsChatItems(contacts, forceAdd);
        addShowContactsToDb(contacts, forceAdd);

        // A missing has_more means no further pages, which stops getNextMessages.
        hasMoreMessages = json.optBoolean("has_more", false);

        JSONArray messagesList = json.optJSONArray("messages");

        if (messagesList != null) {
            List<ChatMessageItem> res = new ArrayList<>();
            for (int i  = 0; i < messagesList.length(); ++i) {
                res.add(new ChatMessageItem(messagesList.optJSONObject(i), advertId));
            }

            addMessagesToDb(res, forceAdd);
        }

        displayMessages();
    }

    // add new show contacts to DB
    private void addShowContactsToDb(List<ShowContacts> contacts, boolean forceReplace) {
        // An empty or null list writes nothing, even when forceReplace is true.
        if (contacts == null || contacts.isEmpty()) {
            return;
        }

        ChatsDB db = new ChatsDB(appContext);
        try {
            db.replaceShowContacts(contacts, forceReplace, advertId, userId);
        } finally {
            try {
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * revokePrevious empties the set first; each contact becomes an item built from its raw date
     * and text.
     */
    private void addShowContactsListToShowContactsChatItems(List<ShowContacts> contacts, boolean revokePrevious) {
        if (showContactsSet == null) {
            showContactsSet = new HashSet<>();
        }

        if (revokePrevious && !showContactsSet.isEmpty()) {
            showContactsSet.clear();
        }

        if (contacts != null && !contacts.isEmpty()) {
            showContactsSet.addAll(
                    Stream.of(contacts)
                            .map(contact -> new ChatShowContactsItem(contact.getDateRaw(), contact.getText()))
                            .toList()
            );
        }
    }

    //
    // DB
    //
    private void loadDataFromCache(Context appContext) {
        ChatsDB db = new ChatsDB(appContext);

        try {
            info = db.getConversationInfo(advertId, userId);
            ad = db.getAdInfo(advertId);
            List<ChatMessageItem> cachedMessages = db.allMessages(advertId, myId, userId);
            if (!cachedMessages.isEmpty()) messages = new ArrayList<>(cachedMessages);

            addShowContactsListToShowContactsChatItems(
                    db.getAllShowContacts(advertId, userId),
                    false
            );
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //
    // SAVE STATE
    //

    public void saveInstanceState(Bundle outSavedInstanceState) {
        if (this.cameraImageUri != null) {
            try {
                outSavedInstanceState.putString(
                        PREF_IMAGE_URI_PARAM,
                        cameraImageUri.toString()
                );

                SharedPreferences prefs =
                        PreferenceManager.getDefaultSharedPreferences(appContext);
                prefs.edit()
                     .putString(PREF_IMAGE_URI_PARAM, cameraImageUri.toString())
                     .apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //
    // IN-CHAT ACTIONS
    //

    public String getUserName() {
        return info.userName;
    }

    /**
     * The checks run in this order: a live view, hiding the keyboard, refusing while uploads are
     * pending, refusing empty text with no attachments, then ignoring a send already in flight.
     * The first two refusals re-enable the chat box.
     */
    public void chatSend(String message) {
        if (view == null || view.isFinishing()) {
            return;
        }

        try {
            view.callbacks().hideSoftKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (uploadTasks != null && !uploadTasks.isEmpty()) {
            view.showInstantMessage(MessageType.SHORT, R.string.wait_attachments_uploading);
            view.setupChatBox(true, false);
            return;
        }

        if ((message == null || message.isEmpty()) &&
                (attachments == null || attachments.count() == 0)) {
            view.showInstantMessage(MessageType.SHORT, R.string.empty_chat_message_err);
            view.setupChatBox(true, false);
            return;
        }

        if (isSendingMessage) {
            return;
        }

        isSendingMessage = true;

        view.setupChatBox(false, false);

        // Temporary id: one above element 0's id, or Integer.MAX_VALUE / 2 when no messages are
        // held. Example: element 0 has id 500, so the draft gets 501. A positive message_id from
        // the server replaces it.
        int messageId = Integer.MAX_VALUE / 2;
        if (this.messages != null && !this.messages.isEmpty()) {
            messageId = this.messages.get(0).getMessageId() + 1;
        }

        ChatMessageItem item = new ChatMessageItem(
                messageId,
                this.advertId,
                this.myId,
                this.userId,
                0,
                message,
                null,
                System.currentTimeMillis(),
                0L,
                "prepared",
                attachments.getUrlsAsArray()
        );

        item.setQuickMessageType(this.currentQuickMessage == null ? null : this.currentQuickMessage.getType());
        item.setQuickMessageFields(this.currentQuickMessage == null ? null : this.currentQuickMessage.getValues());

        // Captured before the request because attachments are cleared in the success branch.
        boolean hasAttachments = attachments.count() > 0;

        // Local copy used for the request; the callback below reads the field through this.userId.
        int userId = this.userId;
        JSONObject postParams = item.postParamsWithAttachments(attachments);
        String adListId = (ad != null) ? ad.getListID() : null;
        Api.chatSend(userId, postParams, adListId, (json, status) -> {
            isSendingMessage = false;

            if (view != null && !view.isFinishing()) {
                view.setupChatBox(true, false);
            }

            // An S_OK reply whose result is not "ok" shows the result text, or send_msg_failed
            // when none comes back, and returns before the common view refresh.
            if (status == Status.S_OK && json != null) {
                if (!JSON.optString(json, "result", "error").equalsIgnoreCase("ok")) {
                    String errorMessage = JSON.optString(json, "result");
                    errorMessage = (errorMessage == null) ?
                            appContext.getString(R.string.send_msg_failed) : errorMessage;

                    view.showInstantMessage(MessageType.SHORT, errorMessage);
                    return;
                }

                // no errors
                if (json.has("message_id")) {
                    attachments.clear(appContext);

                    int messageIdRes = json.optInt("message_id", -1);
                    if (messageIdRes > 0) {
                        item.setId(messageIdRes);
                        item.setIsSent();
                    }

                    ChatPrefs.expireConversationsCache(appContext);

                    info.setExpired();

                    ChatsDB db = new ChatsDB(appContext);
                    try {
                        db.replaceConversationInfos(Collections.singletonList(info));
                        db.changeConversationStatus(advertId, this.userId, ConversationStatus.ACTIVE);

                        // Messages with attachments are not written to the DB here; they come back
                        // on the next reload, which info.setExpired above forces.
                        if (!hasAttachments) {
                            // we haven't attachments in chat item so we can store it
                            db.replaceMessages(Collections.singletonList(item));
                        }
                    } finally {
                        try {
                            db.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    currentQuickMessage = null;

                    if (messages == null) {
                        messages = new ArrayList<>();
                    }

                    messages.add(item);

                    JijiApp.app().getEventsManager().log(
                            ad == null ?
                                new Event.SendMessage(advertId) :
                                new Event.SendMessageAd(ad)
                    );
                }
            }

            // Runs for any reply with a body, failed ones included; if handleError does not take
            // it, attachments, the chat box and the message list are redrawn and the list scrolls
            // to the end.
            if (view != null && json != null) {
                if (view.handleError(status, json)) {
                    return;
                }

                view.showAttachments(attachments, (uploadTasks == null ? null : uploadTasks.values()));
                view.setupChatBox(true, true);

                displayMessages();
                view.scrollToEnd();
                view.callbacks().rateApp(1);
            }
        });
    }

    /**
     * Looks first at info's phone, then at the advert's phone, and otherwise waits for the advert
     * to load. After that load the callback receives the advert's phone, which can be null.
     */
    private void fetchPhoneNumber(IPhoneNumberFetched callback) {
        if (info != null && info.userPhone != null) {
            callback.onPhoneFetched(info.userPhone);
            return;
        }

        if (ad != null && ad.getUserPhone() != null) {
            callback.onPhoneFetched(ad.getUserPhone());
            return;
        }

        Runnable operation = () -> {
            if (ad != null) {
                callback.onPhoneFetched(ad.getUserPhone());
            }
        };
        performAdRelatedOperation(operation);
    }

    public void makeCall() {
        fetchPhoneNumber(this::callNumber);
    }

    /**
     * Only the first of comma-separated numbers is used, so "a, b" dials "a". The call event is
     * logged through performAdRelatedOperation and may wait for the advert. ACTION_DIAL opens a
     * dialer with the number and does not place the call itself.
     */
    private void callNumber(String number) {
        if (number == null || number.isEmpty()) {
            return;
        }

        try {
            if (number.contains(",")) {
                number = number.split(",")[0].trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        performAdRelatedOperation(() -> calledAdvertPhone(ad));

        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        try {
            callIntent.setData(Uri.parse("tel:" + number));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The dialer is started only when some activity can handle the intent; otherwise a
            // message is shown.
            if (appContext.getPackageManager().queryIntentActivities(callIntent, 0).size() > 0) {
                view.startActivity(callIntent);
            } else {
                view.showInstantMessage(MessageType.SHORT, R.string.no_app_for_calls);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first tap shows the number in the item's phone view and tags it; a later tap whose
     * fetched number equals the tag dials it. The tapped view is disabled while fetching and
     * re-enabled only if the screen is still alive. The parameter shadows the field, hence
     * this.view.
     */
    public void itemCall(View view) {
        View phone = view.findViewById(R.id.phone_number);

        if (phone != null) {
            view.setEnabled(false);
            fetchPhoneNumber(num -> {
                if (this.view != null && !this.view.isFinishing()) {
                    view.setEnabled(true);

                    if (phone.getTag(TAG_ITEM_PHONE) != null &&
                            num.equals(phone.getTag(TAG_ITEM_PHONE))) {
                        callNumber(num);
                    } else {
                        phone.setTag(TAG_ITEM_PHONE, num);
                        ((TextView) phone).setText(num);

                        if (this.view != null && this.view.callbacks() != null) {
                            performAdRelatedOperation(() -> viewedAdvertPhone(ad));
                        }
                    }
                }
            });
        }
    }

    private void viewedAdvertPhone(@NonNull AdItem ad) {
        JijiApp.app().getEventsManager().log(new Event.ShowContact(ad, "chat", null));
    }

    private void calledAdvertPhone(@NonNull AdItem ad) {
        JijiApp.app().getEventsManager().log(new Event.CallContact(ad, "chat", null));
    }

    /**
     * Does nothing until the advert has been loaded.
     */
    public void openAd() {
        if (ad == null) {
            return;
        }
        view.callbacks().getRouter().open(
                RequestBuilder.makeAdvert(ad, new AdItemListInfo(AdItemReferral.CHAT, 0)));
    }

    public void openUserAds() {
        view.callbacks().getRouter().open(
                RequestBuilder.makeProfileAds(userId, info.userName, info.userAvatarUrl, null));
    }

    /**
     * After the server accepts, the local conversation is set to ARCHIVE, the caches are expired
     * and the page is replaced by the messages list.
     */
    public void archiveConversation() {
        Api.advertChatArchive(advertId, userId, (json, status) -> {
            if (view == null || view.handleError(status, json)) {
                return;
            }

            ChatsDB db = new ChatsDB(appContext);
            db.changeConversationStatus(advertId, userId, ConversationStatus.ARCHIVE);

            ChatPrefs.expireConversationsCache(appContext);

            view.showInstantMessage(MessageType.SHORT, R.string.conversation_archived);
            view.callbacks().getRouter().openWithAnim(
                RequestBuilder.makeUserMessages(),
                NavigationParams.REPLACE()
            );
        });
    }

    public boolean isSpam() {
        return isSpam;
    }

    /**
     * Spam marking applies to the user, so every local conversation with that user is moved to
     * spam, not only this one.
     */
    public void spamConversation() {
        Api.advertChatSpamUser(userId, (json, status) -> {
            if (view == null || view.handleError(status, json)) {
                return;
            }

            isSpam = true;

            ChatsDB db = new ChatsDB(appContext);
            db.moveConversationsToSpam(userId);

            ChatPrefs.expireConversationsCache(appContext);

            view.showInstantMessage(MessageType.SHORT, R.string.conversation_marked_spam);
            view.callbacks().getRouter().openWithAnim(
                RequestBuilder.makeUserMessages(),
                NavigationParams.REPLACE()
            );
        });
    }

    /**
     * Reverses spamConversation for every local conversation with this user, then replaces the
     * page in the same way.
     */
    public void notSpamConversation() {

        Api.advertChatNotSpamUser(userId, (json, status) -> {
            if (view == null || view.handleError(status, json)) {
                return;
            }

            isSpam = false;

            ChatsDB db = new ChatsDB(appContext);
            db.moveConversationsFromSpam(userId);

            ChatPrefs.expireConversationsCache(appContext);

            view.showInstantMessage(MessageType.SHORT, R.string.conversation_marked_not_spam);
            view.callbacks().getRouter().openWithAnim(
                RequestBuilder.makeUserMessages(),
                NavigationParams.REPLACE()
            );
        });
    }

    public ConversationInfo getConversationInfo() { return info; }

    //
    // ATTACHMENTS
    //

    public void uploadImage(String imagePath) {
        if (imagePath == null) {
            view.showInstantMessage(MessageType.LONG, R.string.bad_image_chosen);
            return;
        }

        if (attachments.count() >= MESSAGE_ATTACHMENTS_LIMIT) {
            String errorMessage = String.format(
                    Locale.US,
                    appContext.getString(R.string.chat_attachments_limit_reached_tmpl),
                    MESSAGE_ATTACHMENTS_LIMIT
            );

            view.showInstantMessage(MessageType.LONG, errorMessage);
            return;
        }

        addUploadTaskWithFile(imagePath);
        view.showAttachments(attachments, (uploadTasks == null ? null : uploadTasks.values()));
    }

    /**
     * Only the free slots are filled. Example: 18 attached and 5 chosen gives 2 slots, so the
     * first two paths upload and the limit message is shown. Null paths show a not-found message
     * but still use up a slot.
     */
    public void uploadImages(String[] imagesPaths) {
        int startPosition = attachments.count();
        if (startPosition >= MESSAGE_ATTACHMENTS_LIMIT) {
            String errorMessage = String.format(
                    Locale.US,
                    appContext.getString(R.string.chat_attachments_limit_reached_tmpl),
                    MESSAGE_ATTACHMENTS_LIMIT
            );

            view.showInstantMessage(MessageType.LONG, errorMessage);
            return;
        }

        if (imagesPaths.length + startPosition > MESSAGE_ATTACHMENTS_LIMIT) {
            int editedLength = MESSAGE_ATTACHMENTS_LIMIT - startPosition;

            if (editedLength > 0) {
                String[] newPaths = new String[editedLength];
                System.arraycopy(imagesPaths, 0, newPaths, 0, editedLength);

                for (String filePath : newPaths) {
                    if (filePath == null) {
                        view.showInstantMessage(
                                MessageType.LONG,
                                R.string.chat_attachment_not_found
                        );
                    } else {
                        addUploadTaskWithFile(filePath);
                    }
                }

                String errorMessage = String.format(
                        Locale.US,
                        appContext.getString(R.string.chat_attachments_limit_reached_tmpl),
                        MESSAGE_ATTACHMENTS_LIMIT
                );

                view.showInstantMessage(MessageType.LONG, errorMessage);
                view.showAttachments(attachments, (uploadTasks == null ? null : uploadTasks.values()));
            }
        } else {
            for (String filePath : imagesPaths) {
                if (filePath == null) {
                    view.showInstantMessage(
                            MessageType.LONG,
                            R.string.chat_attachment_not_found
                    );
                } else {
                    addUploadTaskWithFile(filePath);
                }
            }

            view.showAttachments(attachments, (uploadTasks == null ? null : uploadTasks.values()));
        }
    }

    /**
     * The holder is registered in uploadTasks before the task is queued, so onProgress and
     * onFinish can find it by request.
     */
    private void addUploadTaskWithFile(String filePath) {

        BaseNetworkRequestTask uploadTask = Api.uploadChatImage(
                appContext,
                filePath,
                this
        );

        UploadImageRequest request = (UploadImageRequest) uploadTask.getRequest();
        AttachmentViewHolder holder = this.view.createUploadProgressViewHolder(
                filePath,
                request.getId()
        );
        holder.setOrdered(order++);

        if (uploadTasks == null) {
            uploadTasks = Collections.synchronizedMap(new WeakHashMap<>());
        }
        uploadTasks.put(request, holder);

        getExecutorService().execute(uploadTask);
    }

    // UploadImageRequest.IUploadListener

    @Override
    public void onFinish(UploadImageRequest request, JSONObject json) {
        boolean success;

        try {
            success = json != null &&
                    !json.isNull("status") &&
                    json.getString("status").equals("ok");
        } catch (Exception e) {
            success = false;
        }

        if (success) {
            try {
                long id = json.optJSONObject("result").getLong("image_id");

                if (uploadTasks != null) {
                    AttachmentViewHolder holder =
                            uploadTasks.remove(request);

                    if (holder != null) {
                        holder.updateProgress(1,1);
                        holder.setUploaded(id);
                    }
                }

                attachments.add(appContext, id, request.getFilePath());

                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            if (uploadTasks != null) {
                uploadTasks.remove(request).updateProgress(1,1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (this.view != null) {
                this.view.showAttachments(
                        attachments, (uploadTasks == null ? null : uploadTasks.values())
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(UploadImageRequest request, int progress, int max) {
        if (uploadTasks != null && this.view != null) {
            AttachmentViewHolder holder =
                    uploadTasks.get(request);

            if (holder != null) {
                holder.updateProgress(progress, max);
            }
        }
    }

    /**
     * Finds the holder by identity, cancels and removes its request, and redraws. It breaks right
     * after the removal because the map has changed under the loop.
     */
    public void cancelUploadTask(AttachmentViewHolder tag) {
        if (uploadTasks != null && uploadTasks.containsValue(tag)) {
            for (Map.Entry<UploadImageRequest, AttachmentViewHolder> entry : uploadTasks.entrySet()) {
                if (entry.getValue() == tag) {
                    try {
                        entry.getKey().cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        uploadTasks.remove(entry.getKey());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        view.showAttachments(
                                attachments, (uploadTasks == null ? null : uploadTasks.values())
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }
            }
        }
    }

    /**
     * shutdown lets queued tasks still run, so each request is also cancelled. The map is dropped,
     * and the next upload recreates both it and the executor.
     */
    public void cancelAllUploadTasks() {
        if (uploadTasks != null) {
            getExecutorService().shutdown();
            executorService = null;

            for (UploadImageRequest request : uploadTasks.keySet()) {
                request.cancel();
            }
            uploadTasks = null;
        }

        if (this.view != null) {
            this.view.showAttachments(attachments, null);
        }
    }

    /**
     * The attachment is removed by its id key; a missing id throws and is only logged, with no
     * message shown.
     */
    public void removeAttachment(JSONObject attachment) {
        try {
            attachments.remove(appContext, attachment.getLong("id"));
            view.showInstantMessage(MessageType.SHORT, R.string.chat_attachment_removed);
            view.showAttachments(attachments, (uploadTasks == null ? null : uploadTasks.values()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeAllAttachments() {
        attachments.removeAll(appContext);
        view.showInstantMessage(MessageType.SHORT, R.string.chat_all_attachment_removed);
        view.showAttachments(attachments, (uploadTasks == null ? null : uploadTasks.values()));
    }

    //
    // MESSAGES ACTIONS
    //

    public void deleteMessage(int messageId) {
        Api.deleteChatMessage(messageId, (json, status) -> {
            boolean orderProcessed = json != null &&
                    status == Status.S_OK &&
                    "ok".equals(JSON.optString(json, "status"));

            if (orderProcessed) {
                ChatsDB db = new ChatsDB(appContext);
                db.removeMessage(messageId);
                db.close();

                if (this.messages != null) {
                    Iterator<ChatMessageItem> iterator = this.messages.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getMessageId() == messageId) {
                            iterator.remove();
                            break;
                        }
                    }
                }

                ChatPrefs.expireConversationsCache(appContext);
            }

            if (view != null && !view.handleError(status, json)) {
                if (orderProcessed) {
                    view.removeMessage(messageId);
                } else {
                    String errorMessage = null;

                    if (json != null) {
                        errorMessage = JSON.optString(json, "error");
                        if (errorMessage == null || errorMessage.isEmpty()) {
                            errorMessage = JSON.optString(json, "message");
                        }
                    }

                    if (errorMessage == null || errorMessage.isEmpty()) {
                        errorMessage =
                                appContext.getResources().getString(R.string.delete_message_error);
                    }

                    view.showInstantMessage(MessageType.SHORT, errorMessage);
                }
            }
        });
    }

    //
    // DISPLAY MESSAGES
    //

    private void displayMessages() {
        postProcessMessages();
        view.showMessages(messages, showContactsSet);
    }

    private void postProcessMessages() {
        if (messages == null || messages.isEmpty()) {
            return;
        }

        Stream.of(messages)
                .forEach(msg -> {
                    msg.setMine(msg.getFromUserId() == myId);
                });
    }

}
