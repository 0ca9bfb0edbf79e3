package product

/**
 * How a product is configured and sent to the cart: a single product, a size-only sub-single, a
 * combo of several products, a combo configured as one, a twin, or a loyalty club card. rawValue
 * is the kind's name in the menu and cart data.
 */
enum class ProductKind(val rawValue: String) {
    SINGLE("single"),
    SUB_SINGLE("sub_single"),
    COMBO("combo"),
    SINGLE_COMBO("single_configurable_combo"),
    TWIN("twin"),
    CLUB_11_11("club_11_11")
}
