/*
 * Summary section model: a title and rows of a name and an amount as text, each tagged NORMAL,
 * BOLD or ORANGE for styling.
 */
package app.checkout

import page.sections.PageLayout

class SummaryItem(
    val title: String,
    val entries: ArrayList<SummaryEntry>
) : PageLayout {
    override val sectionType: PageLayout.SectionType
        get() = PageLayout.SectionType.SUMMARY

    class SummaryEntry(
        val name: String,
        val amount: String,
        val type: EntryStyle
    ) {
        enum class EntryStyle {
            NORMAL, BOLD, ORANGE
        }
    }
}
