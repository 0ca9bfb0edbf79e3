/*
 * Builds carousel pages as plain views from a mixed ListItem list and picks the view type from
 * each model's class. The special and category listeners are handed to views when a page is built.
 * The repeat-order, club and coupon listeners are read only when a page is tapped. Ecommerce and
 * screen trackers exist only when a context is given, and every tracking call is skipped
 * otherwise. updateItems replaces the data, logs promotion impressions and forces all pages to be
 * rebuilt.
 */
package app.home.views2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.home.views.CategoryView
import app.home.views.ForYouView
import app.home.views.OrderSpecialView
import app.group.views.GroupSuggestionView
import app.home.items.ListItem
import analytics2.AnalyticsScreenTracker
import com.evleza.production.R
import com.evleza.production.modules.category.views.CategoryDetailsActivity
import com.evleza.production.modules.group.models.GroupSuggestionCategoryModel
import com.evleza.production.modules.home.models.CategoryModel
import com.evleza.production.modules.home.models.ForYouModel
import com.evleza.production.modules.home.models.SpecialModel
import ecommerce.EcommerceBundle
import ecommerce.EcommerceTracker
import navigation.Navigator
import navigation.TransitionType

class ForYouPagerAdapter(
	private val context: Context?,
	items: List<ListItem>? = null,
) : PagerAdapter() {
	private val mTag = ForYouPagerAdapter::class.java.simpleName
	
	var items: List<ListItem>? = items
		private set
	
	private var categoryListener: ((CategoryModel) -> Unit)? = null
	private var repeatOrderListener: (() -> Unit)? = null
	private var clubListener: ((Int) -> Unit)? = null
	private var couponListener: (() -> Unit)? = null
	private var specialListener: ((Boolean) -> Unit)? = null
	/**
	 * Applied to special-offer views at the moment they are created, so a change affects only
	 * pages built afterwards.
	 */
	private var provinceOntario = true

	private var analyticsTracker: AnalyticsScreenTracker? = null
	private var promotionTracker: EcommerceTracker? = null

	/**
	 * When context is null both trackers stay null, and the ?. calls below do nothing.
	 */
	init {
		if (context != null) {
			analyticsTracker = AnalyticsScreenTracker()
			analyticsTracker!!.initTracking(context)

			promotionTracker = EcommerceTracker()
			promotionTracker!!.initialize(context)
		}
	}

	/*
		Building EcommerceBundle for Promotion. For internal promotions handled in this class.
	 */
	private fun buildPromotionItem(
		forYouModel: ForYouModel,
		position: Int
	): EcommerceBundle {
		// The slot is the adapter position as text; for example, position 2 gives "2".
		return EcommerceBundle.Builder()
			.setItemId(forYouModel.mId)
			.setItemName(forYouModel.title)
			.setCreativeName("Just For You")
			.setCreativeSlot(position.toString())
			.build()
	}

	/**
	 * Sends a select-content event holding a single promotion, tagged as an internal promotion
	 * with the model's id.
	 */
	private fun trackInternalPromotion(forYouModel: ForYouModel, position: Int) {
		val extraBundle = EcommerceBundle.Builder()
		val promotionList = ArrayList<EcommerceBundle>()
		promotionList.add(buildPromotionItem(forYouModel, position))
		extraBundle.setPromotions(promotionList)
			.setContentType("Internal Promotion")
			.setItemId(forYouModel.mId)

		promotionTracker?.selectContent(extraBundle.build())
	}

	/**
	 * Every element is cast to ForYouModel. The slot index is the position in the full list, not
	 * among product lists, so [my_pizzas, product_list] yields one promotion with slot "1".
	 */
	private fun trackProductListView(forYouModels: List<ListItem>) {
		val extraBundle = EcommerceBundle.Builder()
		val promotionList = ArrayList<EcommerceBundle>()
		forYouModels.forEachIndexed { index, listItem ->
			val model = listItem as ForYouModel
			if (model.mKind == "product_list") {
				promotionList.add(buildPromotionItem(model, index))
			}
		}
		extraBundle.setPromotions(promotionList)
		promotionTracker?.viewItem(extraBundle.build())
	}

	fun setClubListener(listener: (Int) -> Unit) {
		this.clubListener = listener
	}
	
	fun setCouponListener(listener: (() -> Unit)) {
		this.couponListener = listener
	}
	
	fun setCategoryListener(listener: (CategoryModel) -> Unit) {
		this.categoryListener = listener
	}
	
	fun setRepeatOrderListener(listener: (() -> Unit)) {
		this.repeatOrderListener = listener
	}
	
	fun setSpecialListener(listener: ((Boolean) -> Unit)?) {
		this.specialListener = listener
	}
	
	fun setProvinceOntario(provinceOntario: Boolean) {
		this.provinceOntario = provinceOntario
	}
	
	/**
	 * The page object is the view itself, so removing it from the container is enough.
	 */
	override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
		collection.removeView(view as View)
	}
	
	override fun instantiateItem(collection: ViewGroup, position: Int): Any {
		var view: View
		// A null items list gives a null model, which falls through to an empty placeholder view.
		val model = items?.get(position)
		
		if (model is CategoryModel) {
			view = CategoryView(collection.context)
			view.setCategory(model)
			view.bind(position, specialListener, categoryListener)
		} else if (model is SpecialModel) {
			val orderView = OrderSpecialView(collection.context)
			orderView.mIsProvinceOntario = provinceOntario
			orderView.setHomeSpecial(true)
			orderView.setGenericSpecial(true)
			orderView.initBinding()
			orderView.bindSpecial(model, position)
			orderView.setListeners(specialListener)
			view = orderView
		} else if (model is ForYouModel) {
			view = ForYouView(collection.context)
			view.setItem(model)
			view.setOnForYouClick {
				// Taps are routed by the mKind string, and unmatched kinds do nothing. my_pizzas
				// and product_list open the details activity; the other kinds call listeners that
				// may be unset.
				if (model.mKind == "my_pizzas") {
					analyticsTracker?.trackMyPizzas(context as Activity)
					val bundle = Bundle()
					
					bundle.putSerializable(
						"TYPE",
						CategoryDetailsActivity.CategoryType.MYPIZZAS
					)
					bundle.putString(
						"TITLE",
						context?.getString(R.string.order_for_you_my_pizzas)
					)
					
					
					Navigator.startActivity(
						context,
						CategoryDetailsActivity::class.java,
						bundle,
						null,
						TransitionType.FROM_RIGHT
					)
				} else if (model.mKind == "product_list") {
					analyticsTracker?.trackJustForYou(context as Activity, model.seoTitle)
					// The promotion event uses the page position as its creative slot.
					trackInternalPromotion(model, position)
					val bundle = Bundle()

					bundle.putSerializable(
						"TYPE",
						CategoryDetailsActivity.CategoryType.CURATED
					)
					bundle.putParcelable("CURATED", model)
					bundle.putString("TITLE", context?.getString(R.string.just_for_you))

					Navigator.startActivity(
						context,
						CategoryDetailsActivity::class.java,
						bundle,
						null,
						TransitionType.FROM_RIGHT
					)
				} else if (model.mKind == "repeat_order") {
					repeatOrderListener?.invoke()
				} else if (model.mKind == "club_11_11") {
					clubListener?.invoke(model.mClubType)
				} else if (model.mKind == "coupon_wallet") {
					couponListener?.invoke()
				}
			}
			view.bind(position, specialListener)
		} else if (model is GroupSuggestionCategoryModel.GroupSuggestionCategory.Suggestion) {
			view = GroupSuggestionView(collection.context)
			view.setItem(model)
		} else {
			view = View(context)
		}
		
		collection.addView(view)
		return view
	}
	
	override fun getCount(): Int {
		return items?.size ?: 0
	}
	
	/**
	 * POSITION_NONE makes the ViewPager destroy and recreate every page on each
	 * notifyDataSetChanged.
	 */
	override fun getItemPosition(obj: Any): Int {
		return POSITION_NONE
	}
	
	override fun isViewFromObject(view: View, obj: Any): Boolean {
		return view === obj
	}
	
	/**
	 * The width is a fraction of the pager width, for example 0.8 leaves part of the next page
	 * visible. It is 0 when there are no items.
	 */
	override fun getPageWidth(position: Int): Float {
		return items?.get(position)?.pageWidth ?: 0f
	}
	
	
	fun updateItems(items: List<ListItem>){
		this.items = items

		// Only the last item's class is checked. If it is a ForYouModel, the whole list is treated
		// as ForYou items and the product-list impressions are logged.
		if (items.isNotEmpty()) {
			val lastItem = items.last()
			if (lastItem is ForYouModel) {
				val forYouModelList = ArrayList<ForYouModel>()
				items.forEach {
					forYouModelList.add(it as ForYouModel)
				}
				trackProductListView(forYouModelList)
			}
		}
		notifyDataSetChanged()
	}
}
