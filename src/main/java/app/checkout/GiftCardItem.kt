/*
 * Gift card section model whose code, amount (default 0.0) and message are filled in after
 * construction.
 */
package app.checkout

import page.sections.PageLayout

class GiftCardItem(
    val title: String,
    val hasBalance: Boolean,
) : PageLayout {
    var code: String? = null
    var amount : Double = 0.0
    var message: String? = null
    override val sectionType: PageLayout.SectionType get() = PageLayout.SectionType.GIFT_CARD
}
