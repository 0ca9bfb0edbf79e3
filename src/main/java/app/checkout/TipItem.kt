/*
 * Tip section model; by default it is selected and not custom, with amount 0.0, plus a tap
 * callback.
 */
package app.checkout

import page.sections.PageLayout

class TipItem(
    var selected: Boolean? = true,
    var custom: Boolean? = false,
    var amount: Double? = 0.0,
    val onTipTapped: () -> Unit
) : PageLayout {
    override val sectionType: PageLayout.SectionType
        get() = PageLayout.SectionType.TIP

}
