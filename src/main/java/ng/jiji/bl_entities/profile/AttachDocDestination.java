package ng.jiji.bl_entities.profile;

/**
 * A helper class containing a list of allowed document destination
 */
public final class AttachDocDestination {

    /* change email */
    public static final String CHANGE_EMAIL = "email_change";
    /* change phone */
    public static final String CHANGE_PHONE = "phone_change";
    /* seller verification */
    public static final String SELLER_VERIFY = "seller_verify";
    /* user verification */
    public static final String ID_VERIFY = "id_verify";
    /* duplicate user account */
    public static final String DUPLICATE_USER = "duplicate_user";
    /* blocked user account */
    public static final String BLOCKED_USER = "blocked_user";
}
