package pager

/** A model shown as one page of a home pager, taking pageWidth of the pager's width. */
interface ListItem {
    val pageWidth: Float
}
