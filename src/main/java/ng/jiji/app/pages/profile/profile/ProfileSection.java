/*
 * Sections the profile screen lists. ProfileSectionsViewFactory uses each constant's ordinal as
 * its RecyclerView view type.
 */
package ng.jiji.app.pages.profile.profile;

enum ProfileSection {
    MAKE_MONEY,
    ADVERTS,
    AUCTIONS,
    POTENTIAL_CLIENTS,
    FEEDBACK,
    PERFORMANCE,
    CAR_INSPECTIONS,
    INVITE_FRIENDS,
    BIZ_LOAN,
    PRO_SALES,
    NOTIFICATIONS,
    FOLLOWERS,
    PREMIUM,
    MY_BALANCE,
    MANAGERS_HELP,
    FAQ
}
