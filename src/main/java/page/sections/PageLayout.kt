package page.sections

/**
 * A section of the cart and order pages, as the adapters list them: its type picks the row that
 * shows it. (The Java copy in unbuilt/ is the same interface; Kotlin sections override its type as
 * a property.)
 */
interface PageLayout {
    enum class SectionType(val index: Int) {
        CLUB_BANNER(0),
        PRODUCTS_LIST(1),
        RECOMMENDED_LIST(2),
        SUMMARY(3),
        CONTACT(4),
        PAYMENT(5),
        GIFT_CARD(6),
        DELIVERY(7),
        SPECIAL_INSTRUCTIONS(8),
        DISCLAIMER(9),
        HISTORY_PRODUCTS_LIST(10),
        TIP(11)
    }

    val sectionType: SectionType
}
