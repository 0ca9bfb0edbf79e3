/*
 * Shows a titled pager of recommended products. setContent stores the item, sets the title, and
 * installs a new ProductPagerAdapter over the item's product list. The adapter is given a callback
 * that turns the pager through movePagerPage. mIsProvinceOntario is copied into the adapter when
 * it is created, so it must be set before setContent.
 */
package app.cart

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import app.cart.ui.ProductPagerAdapter
import app.checkout.RecommendedItem
import app.ui.movePagerPage
import com.evleza.production.R
import com.evleza.production.databinding.ViewCartRecommendedListBinding

class CartRecommendedListView(context: Context): RelativeLayout(context)
{
    private val TAG = this::class.java.simpleName

    private lateinit var binding: ViewCartRecommendedListBinding

    private var products: RecommendedItem? = null

    var mIsProvinceOntario = true

    init
    {
        initView()
    }

    private fun initView()
    {
        val inflatedView = LayoutInflater.from(context).inflate(R.layout.view_cart_recommended_list, this, true)
        binding = ViewCartRecommendedListBinding.bind(inflatedView)
        layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }

    /**
     * The adapter's callback ends up here and passes the selection flag to the pager's
     * movePagerPage extension.
     */
    private fun setPagerSelected(self: CartRecommendedListView, isSelected: Boolean)
    {
        self.binding.cartRecommendedList.movePagerPage(isSelected)
    }

    fun setContent(listItem: RecommendedItem)
    {
        this.products = listItem
        val productList = listItem.products

        binding.cartRecommendedListTitle.text = listItem.title

        // Each call builds a new adapter, which replaces any earlier one on the pager.
        val adapter = ProductPagerAdapter(context, productList, { setPagerSelected(this, it) })
        // This copies the flag once. Changing mIsProvinceOntario later does not reach this
        // adapter.
        adapter.provinceOntario = mIsProvinceOntario
        binding.cartRecommendedList.adapter = adapter
    }
}
