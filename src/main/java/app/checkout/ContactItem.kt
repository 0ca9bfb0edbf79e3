/*
 * Telephone contact section model; the constructor fixes the title, number, extension and click
 * action, while the expansion state and extra texts are set afterwards.
 */
package app.checkout

import page.sections.PageLayout

/**
 * Telephone contact section
 */
class ContactItem(
    val title: String,
    var telephone: String,
    var ext: String,
    val onClick: (() -> Unit)?
) : PageLayout {
    override val sectionType: PageLayout.SectionType
        get() = PageLayout.SectionType.CONTACT
    
    var isExpanded: Boolean = false
    var extraInfo: String? = null
    var hint: String? = null
    var subtitle: String? = null
}
