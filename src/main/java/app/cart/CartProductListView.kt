/*
 * Shows a titled vertical list of cart products by giving a ProductsItem to a new CartAdapter on
 * every bindData call. productType and mIsProvinceOntario are read only inside bindData, so they
 * must be set before it runs; changing them later has effect only at the next call.
 */
package app.cart

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.ui.CartAdapter
import app.checkout.ProductsItem
import com.evleza.production.R
import com.evleza.production.databinding.ViewCartProductListBinding
import com.evleza.production.modules.category.models.ProductModel

class CartProductListView(context: Context) : RelativeLayout(context) {
    private val tag = CartProductListView::class.java.simpleName

    private lateinit var binding: ViewCartProductListBinding

    private var productList: ProductsItem? = null

    var productType: CartProductRowView.RowType = CartProductRowView.RowType.CART_ITEM

    var mIsProvinceOntario = true

    init {
        initView()
    }

    private fun initView() {
        binding =
            ViewCartProductListBinding.bind(
                LayoutInflater.from(context)
                    .inflate(R.layout.view_cart_product_list, this, true)
            )
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // setup recyclerview
        binding.cartProdList.layoutManager =
            LinearLayoutManager(context,
                RecyclerView.VERTICAL,
                false)
        // Scrolling is left to the enclosing container, and the WRAP_CONTENT height lets the list
        // lay out as part of the outer content.
        binding.cartProdList.isNestedScrollingEnabled = false

    }

    fun bindData(
        productList: ProductsItem?,
        listener: CartAdapter.DeleteListener? = null
    ) {
        this.productList = productList

        // A null item or null products gives an empty list, and a null title leaves the header
        // blank.
        val products = productList?.products ?: emptyList()

        binding.cartProdListTitle.text = productList?.title

        // Create adapter according to product list
        val adapter = CartAdapter(context, ArrayList(products), listener)
        adapter.viewType = productType
        adapter.enabled = mIsProvinceOntario
        // When there is no ProductsItem or no configMode, the adapter falls back to EDIT.
        adapter.configMode = this.productList?.configMode ?: ProductModel.ConfigMode.EDIT
        binding.cartProdList.adapter = adapter
    }
}
