/*
 * Wraps a notification's data Bundle, deriving its Type and its receive time, and carries it
 * through Android parcels. The type is kept inside the bundle as an enum ordinal, so writeToParcel
 * only writes the bundle and the parcel constructor restores the type from it, falling back to
 * parseType when it is absent. parseType maps an explicit action first and then refines
 * information notifications from their link path.
 */
package ng.jiji.app.model;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class Notification implements Parcelable {

    private static final String PARAM_NOTIFIED  = "notify_time";
    private static final String PARAM_TYPE  = "type";

    public static enum Type {
        INFORMATION,
        BOOST,
        TOP,
        MY_ADS,
        RECOMMENDED_ADS,
        JOB_CV,
        CHAT,
        DATE,
        DYNAMIC
    }

    public static final class ACTION {
        public static final String BOOST_ACTIVATED = "boost_activated";
        public static final String TOP_ACTIVATED = "top_activated";
        public static final String DYNAMIC_LIST = "dynamic_list";
        public static final String MESSAGES = "messages";

    }

    public Bundle info;
    /**
     * Receive time in milliseconds, read from notify_time in the bundle or set to the current time
     * at construction.
     */
    public long notified = 0;
    public Type type;

    public int dbId;

    /**
     * A null bundle leaves type null and notified at 0, because parseType reads from info.
     */
    public Notification(Bundle info){
        this.info = info;
        if(this.info != null){
            this.notified = this.info.getLong(PARAM_NOTIFIED,System.currentTimeMillis());
            parseType();
        }
    }

    /**
     * An explicit type skips action and link parsing and is stored in the bundle so it survives
     * parceling; a null type is not stored.
     */
    public Notification(Bundle info, Type type) {

        this.info = info;
        this.type = type;

        if(this.info != null){
            this.notified = this.info.getLong(PARAM_NOTIFIED,System.currentTimeMillis());
            if(type != null){
                this.info.putInt(PARAM_TYPE,type.ordinal());
            }
        }
    }

    private Notification(Parcel in) {
        info = in.readBundle(getClass().getClassLoader());
        if(info.containsKey(PARAM_TYPE)){
            // Ordinals are stored, so reordering the Type constants changes what restored
            // notifications map to.
            type = Type.values()[info.getInt(PARAM_TYPE,0)];
        }else{
            parseType();
        }
        this.notified = info.getLong(PARAM_NOTIFIED,System.currentTimeMillis());
    }

    /**
     * Any action other than the three mapped ones, including "messages", falls to INFORMATION.
     */
    private void parseType(){

        if(info.containsKey("action")){
            String action = info.getString("action");
            if(action!=null) {
                switch (action) {
                    case ACTION.BOOST_ACTIVATED: type = Type.BOOST; break;
                    case ACTION.DYNAMIC_LIST: type = Type.DYNAMIC; break;
                    case ACTION.TOP_ACTIVATED: type = Type.TOP; break;
                    default: type = Type.INFORMATION; break;
                }
            }else{
                type = Type.INFORMATION;
            }
        }else{
            type = Type.INFORMATION;
        }
        // Only an INFORMATION result is refined from the link: a path starting "/profile-messages"
        // gives CHAT, while an open_in_app query parameter keeps INFORMATION.
        if(type == Type.INFORMATION){
            if(info.containsKey("link")){
                try {
                    Uri uri = Uri.parse(info.getString("link"));
                    if (uri.getQueryParameter("open_in_app") != null) {
                        type = Type.INFORMATION;
                    } else {
                        String action = uri.getPath();
                        if (action.startsWith("/hotdeals")) {
                            // This narrower prefix is tested inside the /hotdeals branch;
                            // otherwise it would be classed as RECOMMENDED_ADS.
                            if (action.startsWith("/hotdeals/47")) {
                                type = Type.JOB_CV;
                            } else {
                                type = Type.RECOMMENDED_ADS;
                            }
                        } else if (action.startsWith("/cat")) {
                            type = Type.RECOMMENDED_ADS;
                        } else
                        if (action.startsWith("/dynamic_list")) {
                            type = Type.DYNAMIC;
                        } else if (action.startsWith("/create_cv")) {
                            type = Type.JOB_CV;
                        } else if (action.startsWith("/add-free-ad")||
                                action.startsWith("/postad")||
                                action.startsWith("/post-ad")||
                                action.startsWith("/post_ad")) {
                            type = Type.RECOMMENDED_ADS;
                        } else if (action.startsWith("/profile-adverts")) {
                            type = Type.MY_ADS;
                        } else if (action.startsWith("/profile-messages")) {
                            type = Type.CHAT;
                        } else if (action.startsWith("/sc/premium-services")) {
                            type = Type.BOOST;
                        } else if (action.startsWith("/sc/top-services")) {
                            type = Type.TOP;
                        } else if (action.startsWith("/search")) {
                            type = Type.RECOMMENDED_ADS;
                        } else if (action.endsWith(".html") && action.contains("-") && Long.parseLong(action.substring(action.lastIndexOf("-")+1, action.lastIndexOf(".html"))) > 0) {
                            type = Type.RECOMMENDED_ADS;
                        }

                    }
                }catch (Exception e){e.printStackTrace();}
            }
        }

        // Stores the derived type in the bundle so a later parcel round trip restores it without
        // parsing again.
        info.putInt(PARAM_TYPE,type.ordinal());
    }

    @Override
    public int describeContents() {
        return type == null ? 0 : type.ordinal();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(info);
    }

    /**
     * Required by Parcelable; rebuilds each notification through the private Parcel constructor.
     */
    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };
}
