/*
 * Wraps an Android Bundle of ecommerce event parameters built through a fluent Builder. Each
 * setter writes one fixed key into the Builder's single Bundle and returns the same Builder, and
 * build hands that Bundle to the private constructor. Items and promotions nest other
 * EcommerceBundles as a parcelable list of their Bundles. Setting the same key twice keeps the
 * last value.
 */
package ecommerce

import android.os.Bundle

/**
 * The constructor is private, so every instance comes from Builder.build.
 */
class EcommerceBundle private constructor(val bundle: Bundle) {
    class Builder() {
        /**
         * build passes this Bundle without copying it, so setters called after build also change
         * bundles already built, and repeated builds share one Bundle.
         */
        private val bundle: Bundle = Bundle()

        /**
         * Stores each item's own Bundle under key, so later changes to an item's Bundle show up
         * here; an empty list still writes an empty list.
         */
        private fun putItems(items: List<EcommerceBundle>, key: String): Builder {
            val bundleItems = ArrayList<Bundle>()
            for (item in items) {
                bundleItems.add(item.bundle)
            }
            bundle.putParcelableArrayList(key, bundleItems)
            return this
        }

        fun build(): EcommerceBundle {
            return EcommerceBundle(bundle)
        }

        fun setAffiliation(affliation: String): Builder {
            bundle.putString("affiliation", affliation)
            return this
        }

        fun setContentType(type: String): Builder {
            bundle.putString("content_type", type)
            return this
        }

        fun setCoupon(coupon: String): Builder {
            bundle.putString("coupon", coupon)
            return this
        }

        fun setCreativeName(name: String): Builder {
            bundle.putString("creative_name", name)
            return this
        }

        fun setCreativeSlot(slot: String): Builder {
            bundle.putString("creative_slot", slot)
            return this
        }

        fun setCurrency(currency: String): Builder {
            bundle.putString("currency", currency)
            return this
        }

        /**
         * Any key can be written, including one of the fixed keys such as price, which is then
         * overwritten with a String value.
         */
        fun putCustom(key: String, value: String): Builder {
            bundle.putString(key, value)
            return this
        }

        /**
         * index is stored as Int, quantity as Long and money values as Double, so readers of the
         * Bundle must use the getter of the matching type or get nothing back.
         */
        fun setIndex(index: Int): Builder {
            bundle.putInt("index", index)
            return this
        }

        fun setItemBrand(brand: String): Builder {
            bundle.putString("item_brand", brand)
            return this
        }

        fun setItemCategory(category: String): Builder {
            bundle.putString("item_category", category)
            return this
        }

        fun setItemId(id: String): Builder {
            bundle.putString("item_id", id)
            return this
        }

        fun setItemListName(listName: String): Builder {
            bundle.putString("item_list_name", listName)
            return this
        }

        fun setItemName(name: String): Builder {
            bundle.putString("item_name", name)
            return this
        }

        fun setItemVariant(variant: String): Builder {
            bundle.putString("item_variant", variant)
            return this
        }

        fun setItems(items: List<EcommerceBundle>): Builder {
            return putItems(items, "items")
        }

        fun setPrice(price: Double): Builder {
            bundle.putDouble("price", price)
            return this
        }

        fun setPromotions(items: List<EcommerceBundle>): Builder {
            return putItems(items, "promotions")
        }

        fun setQuantity(quantity: Long): Builder {
            bundle.putLong("quantity", quantity)
            return this
        }

        fun setShipping(shipping: Double): Builder {
            bundle.putDouble("shipping", shipping)
            return this
        }

        fun setTax(tax: Double): Builder {
            bundle.putDouble("tax", tax)
            return this
        }

        fun setTransactionId(id: String): Builder {
            bundle.putString("transaction_id", id)
            return this
        }

        fun setValue(value: Double): Builder {
            bundle.putDouble("value", value)
            return this
        }
    }
}
