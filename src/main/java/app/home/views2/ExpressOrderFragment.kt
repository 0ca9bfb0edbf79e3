/*
 * Shows one express location as a pager page: a non-interactive map preview pinned at the
 * location, two address lines and an optional distance label. The model goes into the fragment
 * arguments through newInstance and is read back in onViewCreated. bindExpressHeader then fills
 * the views and requests the map, so expressModel is already set when onMapReady places the pin.
 * Tapping the item opens the express details screen. Focus changes on the header or the deals
 * action move the ViewPager supplied through setPager.
 */
package app.home.views2

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.ui.base.BaseFragment
import app.ui.movePagerPage
import app.ui.setEnabledRecursive
import app.ui.setFocusPartialVisibilityListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.evleza.production.R
import com.evleza.production.databinding.FragmentOrderExpressBinding
import com.evleza.production.modules.category.views.CategoryDetailsActivity
import com.evleza.production.modules.home.models.ExpressModel
import navigation.Navigator
import navigation.TransitionType
import java.util.Locale

class ExpressOrderFragment : BaseFragment(), OnMapReadyCallback {
	private lateinit var binding: FragmentOrderExpressBinding
	
	private var map: GoogleMap? = null
	private var expressModel: ExpressModel? = null
	
	companion object {
		/**
		 * Stores the model under "SELECTED_ITEM", the key onViewCreated reads back. A null model
		 * is accepted; the page then keeps its default header and puts the pin at 0,0.
		 */
		fun newInstance(expressModel: ExpressModel?): ExpressOrderFragment {
			val bundle = Bundle()
			bundle.putParcelable("SELECTED_ITEM", expressModel)
			val fragment = ExpressOrderFragment()
			fragment.arguments = bundle
			return fragment
		}
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
	{
		binding = FragmentOrderExpressBinding.inflate(inflater, container, false)
		return binding.root
	}
	
	private var mapFragment: SupportMapFragment? = null
	
	private var pager: ViewPager? = null
	
	/**
	 * All gestures and map buttons are turned off so the map acts as a static preview. A missing
	 * latitude or longitude falls back to 0.0.
	 */
	override fun onMapReady(googleMap: GoogleMap) {
		
		map = googleMap
		map?.uiSettings?.isMyLocationButtonEnabled =false
		map?.uiSettings?.isMapToolbarEnabled = false
		map?.uiSettings?.isIndoorLevelPickerEnabled = false
		map?.uiSettings?.setAllGesturesEnabled(false)
		
		val cameraPosition =  CameraPosition.Builder()
			.target(LatLng(expressModel?.latitude?:0.0, expressModel?.longitude ?: 0.0))
			.zoom(17f).build()

		map?.addMarker(MarkerOptions().position(cameraPosition.target).icon(
			BitmapDescriptorFactory.fromResource(R.drawable.ic_pp_pin)
		))
		// Moves the camera to the same target and zoom 17 used for the marker, so the pin ends up
		// centred.
		map?.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition.target, cameraPosition.zoom));
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val map = childFragmentManager.findFragmentById(R.id.express_order_map_fragment)
		mapFragment = map as? SupportMapFragment
		mapFragment?.view?.isClickable = false
		setEnabledRecursive(mapFragment?.view as ViewGroup, true)
		
		expressModel = arguments?.let{
			// From API 33 the typed getParcelable is used. Older versions read an untyped
			// Parcelable, and the safe cast turns any other type into null.
			if (Build.VERSION.SDK_INT >= 33) {
				it.getParcelable("SELECTED_ITEM", ExpressModel::class.java)
			} else {
				@Suppress("DEPRECATION")
				it.getParcelable<Parcelable>("SELECTED_ITEM") as? ExpressModel
			}
		}
		// Must run after expressModel is assigned, because it reads the model and starts the map
		// request.
		bindExpressHeader()
	}
	
	
	private fun bindExpressHeader(){
		mapFragment?.getMapAsync(this)
		val model = expressModel
		// With no model, the text, distance and listeners stay unset; only the map request has
		// been made.
		if(model != null){
			binding.headerFirst.text = model.addressLine1
			binding.headerSecond.text = model.addressLine2
			// The spoken label joins both address lines with no separator between them.
			binding.headerFirst.contentDescription = model.addressLine1 +
					model.addressLine2
			// A negative distance hides the label. For example, 3.456 formats as "3.46", because
			// Locale.CANADA uses a period as the decimal separator, and is then inserted into
			// R.string.distance.
			if(model.distance < 0){
				binding.expressDistance.visibility = View.GONE
			}
			else{
				binding.expressDistance.visibility = View.VISIBLE
				val distance = String.format(Locale.CANADA, "%.2f", model.distance)
				binding.expressDistance.text = getString(R.string.distance, distance)
			}
			binding.expressItem.setOnClickListener {
				openExpressDetails(model,it)
			}
			// Focus on either the header or the deals action moves the pager page in the direction
			// given by the focus flag.
			binding.headerFirst.setFocusPartialVisibilityListener({
				togglePagerFromHeader(it)
			})
			binding.expressDealsAction.setFocusPartialVisibilityListener({
				togglePagerFromDeals(it)
			},true)
		}
	}
	
	private fun openExpressDetails(expressModel: ExpressModel, view: View) {
		val bundle = Bundle()
		bundle.putSerializable(
			"TYPE",
			CategoryDetailsActivity.CategoryType.EXPRESS
		)
		bundle.putString(
			"TITLE",
			getString(R.string.order_express_title)
		)
		bundle.putParcelable(
			"EXPRESS",
			expressModel
		)
		Navigator.startActivity(
			context,
			CategoryDetailsActivity::class.java,
			bundle,
			null,
			TransitionType.FROM_RIGHT
		)
	}

	/**
	 * Does nothing until setPager has been called.
	 */
	private fun togglePagerFromHeader(isFocus: Boolean) {
		pager?.let {
			it.movePagerPage(isFocus)
		}
	}

	private fun togglePagerFromDeals(isFocus: Boolean) {
		pager?.let {
			it.movePagerPage(isFocus)
		}
	}

	/**
	 * The adapter calls this for every fragment it creates or restores.
	 */
	fun setPager(pager: ViewPager) {
		this.pager = pager
	}
}
