/*
 * Holds one card's type and the ordered section models that the card holder renders in list order.
 */
package ng.jiji.app.pages.profile.profile

class ProfileCardSectionViewModel(val sectionType: ProfileCardSection) {
    val sections: MutableList<ProfileSectionViewModel> = ArrayList()
}
