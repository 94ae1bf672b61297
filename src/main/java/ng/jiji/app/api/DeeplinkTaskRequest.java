/*
 * Page request for a deeplink task, tagged with one of the Type values to say which kind of link
 * it handles. withExtra stores an extra string and returns this, so calls can be chained.
 */
package ng.jiji.app.api;

import ng.jiji.app.R;

public class DeeplinkTaskRequest extends PageRequest {

    public enum Type {
        AUTO_LOGIN_BY_CODE, AUTO_LOGIN_URL, POSSIBLE_COMPANY_SUBDOMAIN, MAIL_FIRE_LINK, ADVERT_GUID, RESEND_EMAIL, LOGIN, LOGOUT
    }

    private final Type type;

    public DeeplinkTaskRequest(final Type type) {
        this.type = type;
        layout_2 = R.layout.noconnection_fragment;
        this.setDataReady(false);
    }

    public Type getType() { return type; }

    public DeeplinkTaskRequest withExtra(String extra) {
        setExtra(extra);
        return this;
    }

}
