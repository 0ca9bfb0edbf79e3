/*
 * Special instructions section with a fixed title and instructions text set later.
 */
package app.checkout

import page.sections.PageLayout

class SpecialInstructionsItem(
    val title: String
) : PageLayout {
    var instructions: String? = null
    override val sectionType: PageLayout.SectionType get() = PageLayout.SectionType.SPECIAL_INSTRUCTIONS
}
