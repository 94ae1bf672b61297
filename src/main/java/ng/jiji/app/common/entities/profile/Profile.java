/*
 * Models the signed-in user's profile as parsed from a JSON object and can write it back to JSON
 * through asJSON. The constructor and asJSON use the same keys in Param, so saved output can be
 * passed back to the constructor with isClient false to restore the same values, including the
 * sync time. The static parseName helpers build a display name straight from raw user JSON without
 * making a Profile. A few setters let callers update phone, delivery, login, chat, status and
 * confirmation fields after parsing.
 */
package ng.jiji.app.common.entities.profile;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class Profile {

    /**
     * JSON keys shared by the constructor and asJSON; the private ones are only used inside this
     * class.
     */
    public static class Param {

        public static final String USER_PHONE = "user_phone";
        public static final String PHONE = "phone";
        public static final String USER_NAME = "user_name";
        public static final String PASSWORD = "password";
        public static final String IS_AGENT = "is_agent";
        public static final String IS_AGENT_CAR_DEALER = "is_agent_car_dealer";
        public static final String IS_AGENT_PROPERTY = "is_agent_property";
        public static final String USER_CAN_DELIVERY = "can_delivery";

        private static final String USER_ID = "user_id";
        public static final String EMAIL = "email";
        private static final String EMAIL_CONFIRMED = "email_confirmed";
        private static final String IS_OFFLINE_TEAM_LEAD = "is_offline_teamlead";
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        private static final String HAS_FACEBOOK_AUTH = "has_facebook_auth";
        private static final String HAS_GOOGLE_AUTH = "has_google_auth";
        public static final String AVATAR = "avatar_url";
        private static final String AVATAR_STATUS = "avatar_status";
        private static final String STATUS = "status";
        public static final String CHAT_ENABLED = "chat_enabled";
        private static final String CAN_SWITCH_CHAT = "can_switch_chat";
        static final String IS_SUDO = "is_sudo";
        private static final String CAN_REQUEST_HELP = "can_request_help";
        private static final String PHONE_NEED_CONFIRM = "phone_need_confirm";
        private static final String CAN_MANAGE_ACCOUNT = "can_manage_account";
        private static final String REMOTE_SYNC_TIME = "remote_sync_time";
    }

    /**
     * Milliseconds value: the local clock at parse time for client data, otherwise the value
     * stored under remote_sync_time.
     */
    private long remoteSyncTime;

    private int userId;
    private String email;
    private String phone;
    private boolean isEmailConfirmed;
    private String userName;
    private String firstName;
    private String lastName;
    private boolean isAgent;
    private boolean isOfflineTeamLead;
    private boolean isAgentCarDealer;
    private boolean isAgentProperty;
    private boolean canDelivery;
    private boolean hasFacebookAuth;
    private boolean hasGoogleAuth;
    private String avatarUrl;
    private String avatarStatus;
    private boolean chatEnabled;
    private boolean canSwitchChat;
    private boolean isSudoSu;
    private boolean canRequestHelp;
    private boolean canManageAccount;

    private String phoneNeedConfirm;
    private String userStatus;

    public Profile(JSONObject json, boolean isClient) {
        // With isClient false and no remote_sync_time key, the time becomes 0.
        remoteSyncTime = isClient ? System.currentTimeMillis() : json.optLong(Param.REMOTE_SYNC_TIME, 0L);

        // -1 marks a missing user id.
        userId = json.optInt(Param.USER_ID, -1);

        email = JSON.optString(json, Param.EMAIL, null);
        // Missing email_confirmed counts as confirmed, so only an explicit false marks the email
        // unconfirmed.
        isEmailConfirmed = json.optBoolean(Param.EMAIL_CONFIRMED, true);
        isAgent = json.optBoolean(Param.IS_AGENT, false);
        isOfflineTeamLead = json.optBoolean(Param.IS_OFFLINE_TEAM_LEAD, false);
        isAgentCarDealer = json.optBoolean(Param.IS_AGENT_CAR_DEALER, false);
        isAgentProperty = json.optBoolean(Param.IS_AGENT_PROPERTY, false);

        // The "phone" key wins; "user_phone" is read only when the first lookup gives null, and
        // asJSON always writes back under "phone".
        phone = JSON.optString(json, Param.PHONE);
        if (phone == null) {
            phone = JSON.optString(json, Param.USER_PHONE);
        }
        canDelivery = json.optBoolean(Param.USER_CAN_DELIVERY, false);

        firstName = JSON.optString(json, Param.FIRST_NAME);
        lastName = JSON.optString(json, Param.LAST_NAME);
        userName = JSON.optString(json, Param.USER_NAME);
        hasFacebookAuth = json.optBoolean(Param.HAS_FACEBOOK_AUTH, false);
        hasGoogleAuth = json.optBoolean(Param.HAS_GOOGLE_AUTH, false);
        avatarStatus = JSON.optString(json, Param.AVATAR_STATUS);
        avatarUrl = JSON.optString(json, Param.AVATAR);
        userStatus = JSON.optString(json, Param.STATUS);
        isSudoSu = json.optBoolean(Param.IS_SUDO, false);
        canRequestHelp = json.optBoolean(Param.CAN_REQUEST_HELP, false);
        phoneNeedConfirm = JSON.optString(json, Param.PHONE_NEED_CONFIRM);
        // Chat is treated as enabled unless the data explicitly says false.
        chatEnabled = json.optBoolean(Param.CHAT_ENABLED, true);
        canSwitchChat = json.optBoolean(Param.CAN_SWITCH_CHAT, false);
        canManageAccount = json.optBoolean(Param.CAN_MANAGE_ACCOUNT, false);
    }

    /**
     * Builds a JSON object that the constructor can read back. putOpt leaves out keys whose value
     * is null, so null strings stay null after a round trip.
     */
    public JSONObject asJSON() {
        JSONObject data = new JSONObject();

        try {
            data.put(Param.REMOTE_SYNC_TIME, remoteSyncTime);
            data.put(Param.USER_ID, userId);

            data.putOpt(Param.EMAIL, email);
            data.putOpt(Param.PHONE, phone);
            // Written even when false, because on reading a missing email_confirmed defaults to
            // true; leaving it out would turn false into true.
            data.put(Param.EMAIL_CONFIRMED, isEmailConfirmed);

            data.putOpt(Param.FIRST_NAME, firstName);
            data.putOpt(Param.LAST_NAME, lastName);
            data.putOpt(Param.USER_NAME, userName);
            data.put(Param.HAS_FACEBOOK_AUTH, hasFacebookAuth);
            data.put(Param.HAS_GOOGLE_AUTH, hasGoogleAuth);
            data.putOpt(Param.AVATAR_STATUS, avatarStatus);
            data.putOpt(Param.AVATAR, avatarUrl);
            data.putOpt(Param.STATUS, userStatus);
            data.putOpt(Param.PHONE_NEED_CONFIRM, phoneNeedConfirm);
            data.put(Param.CAN_REQUEST_HELP, canRequestHelp);
            // Written even when false for the same reason: chat_enabled defaults to true when read
            // back.
            data.put(Param.CHAT_ENABLED, chatEnabled);
            data.put(Param.CAN_SWITCH_CHAT, canSwitchChat);

            // optional flags are stored only when set
            if (canDelivery) {
                // Each of these flags defaults to false when read, so leaving it out when false
                // still restores the same value.
                data.put(Param.USER_CAN_DELIVERY, true);
            }
            if (isSudoSu) {
                data.put(Param.IS_SUDO, true);
            }
            if (isAgent) {
                data.put(Param.IS_AGENT, true);
            }
            if (isOfflineTeamLead) {
                data.put(Param.IS_OFFLINE_TEAM_LEAD, true);
            }
            if (isAgentCarDealer) {
                data.put(Param.IS_AGENT_CAR_DEALER, true);
            }
            if (isAgentProperty) {
                data.put(Param.IS_AGENT_PROPERTY, true);
            }
            data.put(Param.CAN_MANAGE_ACCOUNT, canManageAccount);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return data;
    }

    public long getRemoteSyncTime() {
        return remoteSyncTime;
    }

    /**
     * Prefers a non-empty user name; otherwise joins first and last name with a space only when
     * both are non-empty, e.g. "Ada" and "Lee" give "Ada Lee", "Ada" alone gives "Ada", and none
     * gives "".
     */
    public String getFullUserName() {
        if (userName != null && !userName.isEmpty()) {
            return userName;
        }
        StringBuilder sb = new StringBuilder();
        if (firstName != null && !firstName.isEmpty()) {
            sb.append(firstName);
        }
        if (lastName != null && !lastName.isEmpty()) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(lastName);
        }
        return sb.toString();
    }

    /**
     * Builds a display name from raw user JSON: the placeholder text for null input, a non-empty
     * user_name if present, else first and last name joined by one space. A part that is missing,
     * unreadable or the text "null" becomes empty, so only "Ada" gives "Ada " and neither name
     * gives " ".
     */
    public static String parseName(final JSONObject user) {
        if (user == null) {
            return "Loading profile...";
        }

        String name = JSON.optString(user, Param.USER_NAME, null);
        if (name != null && !name.isEmpty()) {
            return name;
        }

        String firstName = "";
        String lastName = "";
        try {
            // getString throws when the key is missing; the catch leaves the name as "".
            firstName = user.getString(Param.FIRST_NAME);
            // The case-insensitive "null" check turns a literal null text value into an empty
            // name.
            if (firstName == null || firstName.equalsIgnoreCase("null")) {
                firstName = "";
            }
        } catch (Exception ignored) {
        }
        try {
            lastName = user.getString(Param.LAST_NAME);
            if (lastName == null || lastName.equalsIgnoreCase("null")) {
                lastName = "";
            }
        } catch (Exception ignored) {
        }
        return firstName + " " + lastName;
    }

    /**
     * Unlike the one-argument form, this ignores user_name and returns profileName unless at least
     * one of first or last name is non-empty after the same cleanup. For example, null user or
     * both names missing returns profileName unchanged, while first "Ada" with no last name
     * returns "Ada ".
     */
    public static String parseName(final JSONObject user, String profileName) {
        if (user == null) {
            return profileName;
        }
        String firstName = "";
        String lastName = "";
        try {
            firstName = user.getString(Param.FIRST_NAME);
            if (firstName == null || firstName.equalsIgnoreCase("null")) {
                firstName = "";
            }
        } catch (Exception ignored) {
        }
        try {
            lastName = user.getString(Param.LAST_NAME);
            if (lastName == null || lastName.equalsIgnoreCase("null")) {
                lastName = "";
            }
        } catch (Exception ignored) {
        }
        if (!firstName.isEmpty() || !lastName.isEmpty()) {
            profileName = firstName + " " + lastName;
        }
        return profileName;
    }

    public int getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    /**
     * An empty email counts as missing here, whereas the getters for first name, last name and
     * phone with a default fall back only on null.
     */
    public String getEmail(String defaultEmail) {
        if (email != null && !email.isEmpty()) {
            return email;
        } else {
            return defaultEmail;
        }
    }

    public boolean isEmailConfirmed() {
        return isEmailConfirmed;
    }

    public boolean isUserUnreachable() {
        // Compares the stored status string with the UNREACHABLE key, so a null status gives
        // false.
        return ProfileStatus.UNREACHABLE.getKey().equals(userStatus);
    }

    public boolean isAgent() {
        return isAgent;
    }

    public boolean isOfflineTeamLead() {
        return isOfflineTeamLead;
    }

    public boolean isAgentCarDealer() {
        return isAgentCarDealer;
    }

    public boolean isAgentProperty() {
        return isAgentProperty;
    }

    /**
     * Replaces the phone read from JSON; asJSON writes this value under "phone".
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCanDelivery(boolean canDelivery) {
        this.canDelivery = canDelivery;
    }

    public boolean canDelivery() {
        return canDelivery;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFirstName(String defaultFirstName) {
        if (firstName != null) {
            return firstName;
        } else {
            return defaultFirstName;
        }
    }

    public String getLastName() {
        return lastName;
    }

    public String getLastName(String defaultLastName) {
        if (lastName != null) {
            return lastName;
        } else {
            return defaultLastName;
        }
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone(String defaultPhone) {
        if (phone != null) {
            return phone;
        } else {
            return defaultPhone;
        }
    }

    public String getUserName() {
        return userName;
    }

    public boolean hasFacebookAuth() {
        return hasFacebookAuth;
    }

    public boolean hasGoogleAuth() {
        return hasGoogleAuth;
    }

    /**
     * These login flags are written to JSON on every asJSON call, so a change here survives a save
     * and reload.
     */
    public void setHasFacebookAuth(boolean value) {
        hasFacebookAuth = value;
    }

    public void setHasGoogleAuth(boolean value) {
        hasGoogleAuth = value;
    }

    /**
     * Null means the JSON had no usable avatar_status; the value itself is not checked.
     */
    public boolean hasAvatarStatus() {
        return avatarStatus != null;
    }

    public String getAvatarStatus(String defaultAvatarStatus) {
        if (avatarStatus != null) {
            return avatarStatus;
        } else {
            return defaultAvatarStatus;
        }
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String status) {
        // A null or empty status is ignored, keeping the previous value.
        if (status != null && !status.isEmpty()) {
            userStatus = status;
        }
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public void setChatEnabled(boolean enabled) {
        chatEnabled = enabled;
    }

    public boolean canSwitchChat() {
        return canSwitchChat;
    }

    public boolean isSudoSu() {
        return isSudoSu;
    }

    public boolean canRequestHelp() {
        return canRequestHelp;
    }

    public boolean hasUnconfirmedPhone() {
        // An empty string counts as no unconfirmed phone, though getUnconfirmedPhone still returns
        // it as stored.
        return phoneNeedConfirm != null && !phoneNeedConfirm.isEmpty();
    }

    public String getUnconfirmedPhone() {
        return phoneNeedConfirm;
    }

    /**
     * Setting null or "" makes hasUnconfirmedPhone return false.
     */
    public void setUnconfirmedPhone(String phone) {
        phoneNeedConfirm = phone;
    }

    public void setEmailConfirmed(boolean confirmed) {
        isEmailConfirmed = confirmed;
    }

    public boolean canManageAccount() {
        return canManageAccount;
    }
}
