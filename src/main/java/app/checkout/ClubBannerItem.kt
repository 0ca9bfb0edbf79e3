/*
 * Club banner section model: membership, balance and threshold, an optional log-out message, and a
 * click callback.
 */
package app.checkout

import page.sections.PageLayout

class ClubBannerItem(
    val isMember: Boolean,
    val isVisible: Boolean,
    var balance: Double,
    val threshold: Double,
    val logOutMessage: String,
    var showLogOut: Boolean? = false,
    val onClick: () -> Unit
) : PageLayout {
    override val sectionType: PageLayout.SectionType
        get() = PageLayout.SectionType.CLUB_BANNER

}
