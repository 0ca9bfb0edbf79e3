/*
 * Pages recommended products sideways, each page a new CartProductRowView in the recommended
 * layout that gets the listener and the current provinceOntario value. Pages are 0.8 of the pager
 * width, so part of the next page shows. instantiateItem returns the view itself, which is why
 * isViewFromObject compares by identity and destroyItem casts the object back to a View.
 */
package app.cart.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.cart.CartProductRowView
import com.evleza.production.modules.category.models.ProductModel

class ProductPagerAdapter(private val context: Context, private val items: ArrayList<ProductModel>, private val listener: ((Boolean) -> Unit)?) : PagerAdapter() {
    private val tag = ProductPagerAdapter::class.java.simpleName
    /**
     * Copied into a page only when that page is created, so a change reaches just the pages built
     * afterwards.
     */
    var provinceOntario = true

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getPageWidth(position: Int): Float {
        return 0.8f
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val model : ProductModel = items[position]
        val view = CartProductRowView(context, CartProductRowView.RowType.RECOMMENDED, listener)
        view.mIsProvinceOntario = provinceOntario
        view.setContent(model)

        collection.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
