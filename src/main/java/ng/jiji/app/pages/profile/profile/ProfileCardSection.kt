/*
 * Profile card types; a ProfileCardSectionViewModel pairs one with its sections.
 */
package ng.jiji.app.pages.profile.profile

enum class ProfileCardSection {
    FOR_NEW,
    SELL,
    CAR_INSPECTIONS,
    SOCIAL,
    PREMIUM,
    HELP
}
