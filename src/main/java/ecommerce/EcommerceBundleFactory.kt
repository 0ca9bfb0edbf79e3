/*
 * Maps app product types to EcommerceBundle items through static companion methods. Each method
 * fills the same item fields with fixed fallbacks: currency CAD, variant undefined, and an empty
 * id or name or a zero price when a source field is null. Cart products carry a quantity and
 * specials carry a list index. Product models carry one or the other, depending on whether an
 * index is passed.
 */
package ecommerce

import com.evleza.production.data.api.models.CartProduct
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.home.models.SpecialModel

/**
 * Builds ecommerce bundles from cart products, product models and specials.
 */
abstract class EcommerceBundleFactory {
    companion object {
        @JvmStatic
        fun fromCartProduct(product: CartProduct): EcommerceBundle {
            return EcommerceBundle.Builder()
                .setItemId(product.productId)
                .setItemName(product.name)
                .setItemCategory("undefined"
                )
                .setItemVariant("undefined"
                )
                .setItemBrand(product.kind)
                .setPrice(product.basePrice)
                .setCurrency("CAD")
                .setQuantity(product.quantity.toLong())
                .build()
        }

        /**
         * Explicit arguments win over the model. Brand falls back to default, price falls back to
         * mPrice and then to 0.0, and quantity falls back to mQuantity. For example, price null
         * with an mPrice of 12 records 12.0.
         */
        @JvmStatic
        fun fromProductModel(product: ProductModel,
            itemBrand: String? = null,
            price: Double? = null,
            qty: Long? = null,
            index: Int? = null
        ): EcommerceBundle {
            val builder: EcommerceBundle.Builder = EcommerceBundle.Builder()

            builder.setItemId(product.mId ?: "")
                .setItemName(product.mTitle ?: "")
                .setItemCategory(
                    if (product.mIsPizza
                    ) "Pizza"
                    else "Not Pizza"
                )
                .setItemVariant("undefined"
                )
                .setItemBrand(itemBrand ?: "default"
                )

            builder.setPrice(price ?: (product.mPrice?.toDouble() ?: 0.0)).setCurrency("CAD")
            // For example, index 3 with qty 2 records index 3 and no quantity at all.
            if (index == null) {
                builder.setQuantity(qty ?: product.mQuantity.toLong())
            } else {
                // with an index, the quantity is left out
                builder.setIndex(index)
            }

            return builder.build()
        }

        @JvmStatic
        fun fromSpecialModel(
            product: SpecialModel,
            index: Int
        ): EcommerceBundle {
            // Specials always get an index and never a quantity, and their id comes from the
            // nested product, empty when that product is null.
            val builder: EcommerceBundle.Builder = EcommerceBundle.Builder()

            builder.setItemId(
                product.mProduct?.mId ?: ""
            )
                .setItemName(product.mTitle ?: "")
                .setItemCategory("undefined"
                )
                .setItemVariant("undefined"
                )
                .setItemBrand("default"
                )
                .setPrice(product.mPrice?.toDouble() ?: 0.0)
                .setCurrency("CAD")
                .setIndex(index)

            return builder.build()
        }
    }
}
