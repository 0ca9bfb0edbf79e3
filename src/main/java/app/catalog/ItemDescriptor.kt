package app.catalog

// A Kotlin interface, so that the list items' `override val itemType` implements it; Kotlin's enum
// gives the entries that the Java form built by hand.
interface ItemDescriptor {

    enum class ItemType(val index: Int) {
        DESCRIPTION(0),
        BOX_SELECTOR(1),
        LIST(2),
        DISCLAIMER(3),
        PRODUCT_LIST(4),
        MULTI_SELECTOR(5),
        ITEM_DESCRIPTION(6),
        PRODDUCT_LIST_DISABLED(7),
        LOADING(8),
        EMPTY(9),
        MULTIPLE_DISCLAIMER(10);
    }

    val itemType: ItemType
}
