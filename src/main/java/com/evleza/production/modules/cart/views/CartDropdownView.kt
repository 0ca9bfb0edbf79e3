/*
 * A cart panel that shows one of four forms, chosen by DropdownType, above a display-only map
 * marking the chosen address, and reports the user's confirmation through the constructor
 * callbacks. showAddress sets the type, stores the address, rebuilds the form container and
 * registers fields with the Form validator. setBuildings and setContactLessChecked then work on
 * the binding that showAddress inflated for the current type, so they must be called after it.
 * Text listeners, door checkboxes and the building spinner set addressChanged, and contact-less
 * toggles set dirty. onConfirmClicked writes the form values into the stored address and passes
 * it, with those flags, to onConfirm. The map arrives asynchronously, so the marker is drawn both
 * by showAddress and by onMapReady, whichever finds the map ready.
 */
package com.evleza.production.modules.cart.views

import android.app.Activity
import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.evleza.production.R
import com.evleza.production.common.validation.ValidationEditText
import com.evleza.production.common.validation.ValidationSpinner
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.databinding.ViewCartDeliveryConfirmAddressBinding
import com.evleza.production.databinding.ViewCartDeliveryConfirmUniversityBinding
import com.evleza.production.databinding.ViewCartDropdownBinding
import com.evleza.production.databinding.ViewCartPickupConfirmBinding
import com.evleza.production.modules.location.models.BuildingModel


import analytics2.AnalyticsScreenTracker

import app.ui.base.BaseActivity

import j9.AnalyticsTracker

import app.ui.hide
import app.ui.makeInvisible
import app.ui.ViewUtils
import app.ui.show

import app.metrics2.EventType

import r9.Form

import s9.RequiredValidator
import s9.SpinnerValidationRule

/**
 * onConfirm receives the address, then in order the addressChanged flag, the dirty flag and the
 * contact-less choice. The two ContactLessEnabled flags decide, per mode, whether the contact-less
 * controls can be wired up at all.
 */
class CartDropdownView(context: Context,
                       val onConfirm: (SelectedAddress, Boolean, Boolean, Boolean) -> Unit,
                       val onChange: () -> Unit,
                       val onContactLessInfoTapped: () -> Unit,
                       private val deliveryContactLessEnabled: Boolean,
                       private val pickupContactLessEnabled: Boolean,
                       val contactNotVisible: () -> Unit
                       ) : RelativeLayout(context), OnMapReadyCallback {
    /**
     * Set only by showAddress, even when its address is null; confirm handling and
     * setContactLessChecked branch on it and read that mode's binding.
     */
    var type: CartDropdownView.DropdownType = DropdownType.DELIVERY_CONFIRM_ADDRESS
        private set
    private val tag: String = CartDropdownView::class.java.simpleName
    private lateinit var binding : ViewCartDropdownBinding
    private lateinit var confirmBinding : ViewCartDeliveryConfirmAddressBinding
    private lateinit var confirmUniBinding : ViewCartDeliveryConfirmUniversityBinding
    private lateinit var pickupBinding: ViewCartPickupConfirmBinding
    private var onBuildingSelected : ((SelectedAddress?) -> Unit)? = null
    /**
     * Spinner position last recorded, where index 0 is the placeholder entry that setBuildings
     * inserts; onIndexSelected compares against it to tell a new pick from a repeat.
     */
    private var selectedBuildingIndex = 0
    /**
     * The same object passed to showAddress; onConfirmClicked writes form values into it, so after
     * a confirm the text listeners compare against the confirmed values.
     */
    private var selectedAddress: SelectedAddress? = null
    private var buildings: List<BuildingModel>? = null
    private var validator = Form()
    /**
     * Once any listener sets it, it stays true until the next showAddress, even if the user
     * restores the original value; pickup and address-needed confirmations force it false.
     */
    private var addressChanged: Boolean = false
    /**
     * Starts true and is set again by reset and by every contact-less toggle; it is cleared only
     * after a confirm has been reported, so the first confirm after any of those sees true.
     */
    private var dirty = true
    /**
     * Null when the activity has no SupportMapFragment under cart_dropdown_map; then no map is
     * ever shown.
     */
    private var mapFragment: SupportMapFragment? = null
    /**
     * Null until onMapReady runs; before then showMarker does nothing.
     */
    private var googleMap: GoogleMap? = null
    private lateinit var viewAnalyticsHelper : AnalyticsScreenTracker
    /**
     * Tracks the contact-less checkbox of the form on screen; reset clears this flag but does not
     * uncheck the box itself.
     */
    private var contactLessChecked = false

    companion object {}

    /**
     * Each mode's stringRes is a heading text; the two delivery-confirm modes share one resource.
     */
    enum class DropdownType(val stringRes: Int) {
        DELIVERY_CONFIRM_ADDRESS(R.string.cart_dropdown_confirm_address),
        DELIVERY_CONFIRM_UNIVERSITY(R.string.cart_dropdown_confirm_address),
        DELIVERY_ADDRESS_NEEDED(R.string.cart_dropdown_enter_address),
        PICKUP_CONFIRM(R.string.cart_dropdown_confirm_store);

        fun getString(context: Context) : String {
            return context.getString(stringRes)
        }
    }

    /**
     * Compares each edit with the address's current aptNo. Example: with aptNo "12", typing "123"
     * marks the dropdown changed, and erasing back to "12" does not clear the flag. A null aptNo
     * differs from any text, so the first edit always counts as a change.
     */
    class AptNoChangeListener(private val address: SelectedAddress,
                              private val dropdown: CartDropdownView) : ValidationEditText.TextChangeListener {
        override fun onTextChanged2(text: String) {
            if (!address.aptNo.equals(text)) {
                dropdown.addressChanged = true
            }
        }
    }

    /**
     * Same rule as AptNoChangeListener, applied to buzzerNo.
     */
    class BuzzerChangeListener(private val address: SelectedAddress,
                               private val dropdown: CartDropdownView) : ValidationEditText.TextChangeListener {
        override fun onTextChanged2(text: String) {
            if (!address.buzzerNo.equals(text)) {
                dropdown.addressChanged = true
            }
        }
    }

    /**
     * Same rule as AptNoChangeListener, applied to buildingRoom.
     */
    class RoomChangeListener(private val address: SelectedAddress,
                              private val dropdown: CartDropdownView) : ValidationEditText.TextChangeListener {
        override fun onTextChanged2(text: String) {
            if (!address.buildingRoom.equals(text)) {
                dropdown.addressChanged = true
            }
        }
    }

    /**
     * Same rule as AptNoChangeListener, applied to buildingEntrance.
     */
    class EntranceChangeListener(private val address: SelectedAddress,
                                 private val dropdown: CartDropdownView) : ValidationEditText.TextChangeListener {
        override fun onTextChanged2(text: String) {
            if (!address.buildingEntrance.equals(text)) {
                dropdown.addressChanged = true
            }
        }
    }

    init {
        init()
    }

    /**
     * Inflates and attaches the shell layout, starts checkout analytics and wires the two action
     * buttons; the map fragment is found through the host activity's fragment manager.
     */
    private fun init() {
        binding = ViewCartDropdownBinding.inflate(LayoutInflater.from(context), this, true)
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        //configure analytics
        viewAnalyticsHelper = AnalyticsScreenTracker()
        viewAnalyticsHelper.initTracking(context)
        // The context must be an Activity, and a BaseActivity for the fragment lookup below; any
        // other context makes construction throw ClassCastException.
        viewAnalyticsHelper.trackCheckout(context as Activity)
        (this.context as BaseActivity).supportFragmentManager.findFragmentById(R.id.cart_dropdown_map)?.run {
            // The fragment's view is made non-clickable, and onMapReady later turns off all
            // gestures, so the map only displays.
            mapFragment = (this as? SupportMapFragment)?.apply { view?.isClickable = false }
        }
        // Asynchronous, so showAddress may run before onMapReady; that is why onMapReady redraws
        // the marker for the stored address.
        mapFragment?.getMapAsync(this)
        binding.cartDropdownRightAction.setOnClickListener { onConfirmClicked(it) }
        binding.cartDropdownLeftAction.setOnClickListener { onChangeClicked(it) }
    }

    /**
     * Does nothing while the validator reports invalid or no address has been shown. Otherwise it
     * copies the current form into the stored address, reports it and clears dirty.
     */
    private fun onConfirmClicked(view: View) {
        if (validator.isValid()) {
            selectedAddress?.let {
                when (type) {
                    DropdownType.DELIVERY_CONFIRM_ADDRESS -> {
                        viewAnalyticsHelper.trackSelectDeliveryAddress(context as Activity)
                        // Fields are read through mField. An unchecked front box stores
                        // isFrontDoor false, so a null value from showAddress becomes false on
                        // confirm.
                        it.aptNo = confirmBinding.confirmAddressApt.mField.text.toString()
                        it.buzzerNo = confirmBinding.confirmAddressBuzzer.mField.text.toString()
                        it.isFrontDoor = confirmBinding.confirmAddressFrontCheck.isChecked
                    }
                    DropdownType.DELIVERY_CONFIRM_UNIVERSITY -> {
                        it.buildingRoom = confirmUniBinding.confirmUniRoom.mField.text.toString()
                        it.buildingEntrance = confirmUniBinding.confirmUniEntrance.mField.text.toString()
                        // University delivery clears any apartment number, leaving room and
                        // entrance to describe the unit.
                        it.aptNo = ""
                    }
                    // These two modes have no editable fields, so they always report the address
                    // as unchanged.
                    DropdownType.PICKUP_CONFIRM -> addressChanged = false
                    DropdownType.DELIVERY_ADDRESS_NEEDED -> addressChanged = false
                }

                onConfirm.invoke(it, addressChanged, dirty, contactLessChecked)
                // Cleared after the callback, so onConfirm still sees the value that applied to
                // this confirm.
                dirty = false
            }
        }
    }

    private fun onChangeClicked(view : View) {
        onChange.invoke()
    }

    /**
     * Wired only through setupContactLessCheckbox. It also runs when setContactLessChecked changes
     * the box in code, which marks the view dirty again.
     */
    private fun onContactLessChanged(button: CompoundButton, checked: Boolean) {
        contactLessChecked = checked
        dirty = true
        AnalyticsTracker.trackEvent(EventType.APP_ACTIVE)
    }

    private fun onContactLessInfoClicked(view: View) {
        onContactLessInfoTapped.invoke()
    }

    /**
     * Keeps the front and back boxes opposite. Checking front unchecks back, whose listener then
     * sets front to true, which is already its state, so no further callback fires. A change
     * counts when the new front state differs from the stored isFrontDoor, and a null isFrontDoor
     * counts as different for either box.
     */
    private fun onFrontDoorChanged(address : SelectedAddress, button : CompoundButton, checked : Boolean) {
        confirmBinding.confirmAddressBackCheck.isChecked = !checked

        if (address.isFrontDoor != checked) {
            addressChanged = true
        }
    }

    /**
     * Mirror of onFrontDoorChanged: back checked means front door false, so the stored isFrontDoor
     * is compared with the negated state.
     */
    private fun onBackDoorChanged(address : SelectedAddress, button : CompoundButton, checked: Boolean) {
        confirmBinding.confirmAddressFrontCheck.isChecked = !checked

        if (address.isFrontDoor != !checked) {
            addressChanged = true
        }
    }

    /**
     * Turns off the location button, toolbar, indoor picker and all gestures before keeping the
     * map, then draws the stored address, which covers a showAddress that ran before the map was
     * ready.
     */
    override fun onMapReady(googleMap : GoogleMap) {
        with(googleMap) {
            this.uiSettings?.let {
                it.isMyLocationButtonEnabled = false
                it.isMapToolbarEnabled = false
                it.isIndoorLevelPickerEnabled = false
                it.setAllGesturesEnabled(false)
            }
        }
        this.googleMap = googleMap
        showMarker(selectedAddress)
    }

    fun isValid() : Boolean {
        return validator.isValid()
    }

    /**
     * A null address or a map that is not ready leaves the map untouched. Each call adds another
     * marker at the address with hue 270 and animates the camera there at zoom 21; nothing in this
     * class removes earlier markers.
     */
    fun showMarker(address : SelectedAddress?) {
        address?.let {
            val cameraPosition = CameraPosition.Builder()
                    .target(LatLng(it.lat, it.lng))
                    .zoom(21f)
                    .build()
            googleMap?.apply {
                addMarker(MarkerOptions()
                        .position(cameraPosition.target)
                        .icon(BitmapDescriptorFactory
                                .defaultMarker(270f)))

                animateCamera(CameraUpdateFactory.newLatLngZoom(
                        cameraPosition.target, cameraPosition.zoom))
            }
        }
    }

    fun setOnBuildingSelectedListener(listener : ((SelectedAddress?) -> Unit)?) {
        onBuildingSelected = listener
    }

    /**
     * Restores the contact-less state without touching the form, so the next confirm reports dirty
     * as true.
     */
    fun reset() {
        contactLessChecked = false
        dirty = true
    }

    /**
     * A null address updates only the type and the stored address; the form, labels and map keep
     * what the previous call showed. Otherwise the container is emptied and refilled for the given
     * mode, and contactLessEnabled is passed to setupContactLessCheckbox in the three modes that
     * have a checkbox.
     */
    fun showAddress(type : CartDropdownView.DropdownType, address : SelectedAddress?, contactLessEnabled: Boolean) {
        //configure parent
        this.type = type
        addressChanged = false
        selectedAddress = address

        address?.let {
            with (binding.cartDropdownFormContainer) {
                removeAllViews()
            }
            // The dropped form's fields leave the validator too; the university form adds its own.
            validator.reset()

            // Draws the marker here if the map is already ready; otherwise onMapReady draws it
            // from selectedAddress.
            showMarker(address)

            when(type) {
                // No form is added, so this mode shows labels only, and confirm still sends the
                // stored address.
                DropdownType.DELIVERY_ADDRESS_NEEDED -> {
                    binding.cartDropdownLeftAction.text = context.getString(R.string.cart_dropdown_enter)
                    //configure ok button text
                    binding.cartDropdownRightAction.text = context.getString(R.string.cart_dropdown_later)
                    //configure address
                    binding.cartDropdownName.text = context.getString(R.string.cart_dropdown_address_needed_title)
                    //configure other
                    binding.cartDropdownContent.show()
                    binding.cartDropdownContent.text = context.getString(R.string.cart_dropdown_address_needed_content)
                    binding.cartDropdownTitle.hide()
                }
                DropdownType.DELIVERY_CONFIRM_ADDRESS -> {
                    //configure form
                    confirmBinding = ViewCartDeliveryConfirmAddressBinding.inflate(LayoutInflater.from(context), this, false)
                    //configure saved
                    var saved = address.saved
                    // A missing nickname falls back to the generic home-address label before
                    // addressName is picked.
                    val nickName = address.nickName ?: context.getString(R.string.location_dropdown_home_address)
                    val addressName = ViewUtils.pick(saved, nickName, "")
                    binding.cartDropdownLeftAction.text = context.getString(R.string.cart_dropdown_change)
                    //configure ok button text
                    binding.cartDropdownRightAction.text = context.getString(R.string.cart_dropdown_confirm)
                    //configure address
                    binding.cartDropdownName.text = "${address.addressNumber} ${address.address}".trim()
                    //configure other
                    binding.cartDropdownContent.show()
                    binding.cartDropdownContent.text = "${address.city}, ${address.province}, ${address.postalCode}"
                    // The title is shown only for a non-empty addressName. Its text then depends
                    // on address.default, and a null default leaves the title text null.
                    if (addressName.isNotEmpty()) {
                        binding.cartDropdownTitle.show()
                        val defaultString = address.default?.let { def ->
                            ViewUtils.pick(def, "$addressName ${context.getString(R.string.store_locator_saved_default)}", addressName)
                        }
                        binding.cartDropdownTitle.text = defaultString
                    }
                    else {
                        binding.cartDropdownTitle.hide()
                    }
                    //add form
                    binding.cartDropdownFormContainer.addView(confirmBinding.root)
                    // Apartment and buzzer accept plain text of at most 5 characters.
                    confirmBinding.apply {
                        //configure fields
                        confirmAddressApt.mField.inputType = InputType.TYPE_CLASS_TEXT
                        confirmAddressBuzzer.mField.inputType = InputType.TYPE_CLASS_TEXT
                        confirmAddressApt.mField.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
                        confirmAddressBuzzer.mField.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
                        //configure values
                        confirmAddressApt.mField.setText(address.aptNo)
                        // Values are loaded before any listener below is attached, so filling the
                        // form does not mark the address changed.
                        confirmAddressBuzzer.mField.setText(address.buzzerNo)
                        // A null isFrontDoor leaves both boxes unchecked.
                        confirmAddressFrontCheck.isChecked = (address.isFrontDoor == true)
                        confirmAddressBackCheck.isChecked = (address.isFrontDoor == false)
                        //configure listeners
                        confirmAddressApt.setChangeListener(AptNoChangeListener(address, this@CartDropdownView))
                        confirmAddressBuzzer.setChangeListener(BuzzerChangeListener(address, this@CartDropdownView))
                        confirmAddressFrontCheck.setOnCheckedChangeListener { button, checked -> onFrontDoorChanged(address, button, checked) }
                        confirmAddressBackCheck.setOnCheckedChangeListener { button, checked -> onBackDoorChanged(address, button, checked) }

                        // The delivery modes pass the delivery feature flag; pickup passes its
                        // own.
                        setupContactLessCheckbox(deliveryContactLessEnabled, contactLessEnabled, confirmContactLessCheckbox, confirmContactLessCheckboxInfo)

                    }
                }
                // Unlike the other modes, this one registers the building spinner and room field
                // with the validator, so confirm is blocked until their rules pass. setBuildings
                // must follow this call to fill the spinner.
                DropdownType.DELIVERY_CONFIRM_UNIVERSITY -> {
                    //configure form
                    confirmUniBinding = ViewCartDeliveryConfirmUniversityBinding.inflate(LayoutInflater.from(context), this, false)
                    //add form
                    binding.cartDropdownFormContainer.addView(confirmUniBinding.root)
                    binding.cartDropdownLeftAction.text = context.getString(R.string.cart_dropdown_change)
                    //configure ok button text
                    binding.cartDropdownRightAction.text = context.getString(R.string.cart_dropdown_confirm)
                    //configure address
                    binding.cartDropdownName.text = address.address
                    //configure other
                    binding.cartDropdownContent.makeInvisible()
                    binding.cartDropdownTitle.hide()
                    confirmUniBinding.apply {
                        //configure validations
                        confirmUniEntrance.mField.imeOptions = EditorInfo.IME_ACTION_DONE
                        confirmUniBuilding.addValidator(SpinnerValidationRule())
                        confirmUniRoom.addValidator(RequiredValidator())
                        //add filters
                        confirmUniRoom.mField.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
                        // Room is limited to 5 characters and entrance to 30; the entrance field
                        // ends input with the Done action.
                        confirmUniEntrance.mField.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
                        //configure values
                        confirmUniRoom.mField.setText(address.buildingRoom)
                        confirmUniEntrance.mField.setText(address.buildingEntrance)
                        //configure listeners
                        confirmUniRoom.setChangeListener(RoomChangeListener(address, this@CartDropdownView))
                        confirmUniEntrance.setChangeListener(EntranceChangeListener(address, this@CartDropdownView))

                        setupContactLessCheckbox(deliveryContactLessEnabled, contactLessEnabled, confirmContactLessUniversityCheckbox, confirmContactLessUniversityCheckboxInfo)

                    }
                    // The form is given the university components.
                    validator.addField(confirmUniBinding.confirmUniBuilding)
                            .addField(confirmUniBinding.confirmUniRoom)
                }
                // Shows store details. The title separates a saved default store from other saved
                // stores and is hidden for unsaved ones.
                DropdownType.PICKUP_CONFIRM -> {
                    //configure view form
                    pickupBinding = ViewCartPickupConfirmBinding.inflate(LayoutInflater.from(context), this, false)
                    binding.cartDropdownLeftAction.text = context.getString(R.string.cart_dropdown_change)
                    //configure ok button text
                    binding.cartDropdownRightAction.text = context.getString(R.string.cart_dropdown_confirm)
                    //configure address
                    binding.cartDropdownName.text = "${address.addressNumber} ${address.address}".trim()
                    //configure other
                    binding.cartDropdownContent.show()
                    binding.cartDropdownContent.text = "${address.city}, ${address.province}, ${address.postalCode}"
                    if (address.saved) {
                        binding.cartDropdownTitle.show()
                        binding.cartDropdownTitle.text = if (address.default == true) {
                            context.getString(R.string.location_dropdown_saved_store_default)
                        }
                        else {
                            context.getString(R.string.location_dropdown_saved_store)
                        }
                    }
                    else {
                        binding.cartDropdownTitle.hide()
                    }
                    //add form
                    binding.cartDropdownFormContainer.addView(pickupBinding.root)

                    // Pickup passes pickupContactLessEnabled, together with its own info icon.
                    setupContactLessCheckbox(pickupContactLessEnabled, contactLessEnabled, pickupBinding.confirmContactLessPickupCheckbox, pickupBinding.confirmContactLessPickupCheckboxInfo)
                }
            }
        }
    }

    /**
     * Needs the university form from showAddress, because confirmUniBinding is lateinit and unset
     * otherwise. The list must be an ArrayList: it is cast and gets the placeholder inserted at
     * index 0, so the caller's list changes too and every real building shifts by one. Example:
     * [A, B] becomes [placeholder, A, B], and choosing B gives position 2.
     */
    fun setBuildings(buildings : List<BuildingModel>, model: BuildingModel?) {
        // the placeholder entry is inserted into the given list itself
        val adapterBuildings = buildings as ArrayList<BuildingModel>
        val tempModel = BuildingModel()
        tempModel.mBuildingName = context.getString(R.string.location_select_building)
        adapterBuildings.add(0, tempModel)
        this.buildings = buildings
        confirmUniBinding.confirmUniBuilding.setEntries(buildings.map { it.mBuildingName.orEmpty() }.toTypedArray())
        confirmUniBinding.confirmUniBuilding.setChangeListener(object : ValidationSpinner.ChangeListener {
            override fun onIndexSelected(pos : Int) {
                // The programmatic setSelection below is recorded first, so it never notifies.
                // A pick of a different building fires onBuildingSelected and marks the address
                // changed.
                if (selectedBuildingIndex != pos) {
                    // Works on a clone, so the stored address keeps its building until confirm.
                    // The clone, carrying the picked entry's key and name, goes to
                    // onBuildingSelected; picking the placeholder sends the placeholder's values.
                    val address = selectedAddress?.clone()
                    address?.buildingKey = this@CartDropdownView.buildings?.get(pos)?.mBuildingKey
                    address?.buildingName = this@CartDropdownView.buildings?.get(pos)?.mBuildingName

                    onBuildingSelected?.invoke(address)

                    addressChanged = true
                }
                selectedBuildingIndex = pos
            }
        })

        // indexOf relies on BuildingModel equality; a null model leaves the recorded index at the
        // placeholder, 0.
        selectedBuildingIndex = model?.let { adapterBuildings.indexOf(it) } ?: 0
        model?.let { building ->
            confirmUniBinding.confirmUniBuilding.mField.setSelection(adapterBuildings.indexOf(building))
        }
    }

    /**
     * Requires showAddress to have inflated the form for the current type, because each branch
     * reads that mode's lateinit binding. An isDirty of false calls contactNotVisible first, even
     * in modes where contact-less is disabled, and then unchecks and hides the controls. An
     * isDirty of true shows them with the given state.
     */
    fun setContactLessChecked(isDirty : Boolean, checked : Boolean = false) {
        if (!isDirty) {
            contactNotVisible.invoke()
        }

        when (type) {
            DropdownType.DELIVERY_CONFIRM_ADDRESS -> {
                // When the feature is disabled this returns before touching any view;
                // setupContactLessCheckbox has already hidden the controls.
                if (!deliveryContactLessEnabled) { return }

                if (isDirty) {
                    confirmBinding.confirmContactLessCheckbox?.show()
                    confirmBinding.confirmContactLessCheckboxInfo?.show()
                    confirmBinding.confirmContactLessCheckbox?.isChecked = checked
                }
                else {
                    // When a listener is attached, unchecking a checked box runs
                    // onContactLessChanged, which sets contactLessChecked to false and dirty back
                    // to true.
                    confirmBinding.confirmContactLessCheckbox?.isChecked = false
                    confirmBinding.confirmContactLessCheckbox?.hide()
                    confirmBinding.confirmContactLessCheckboxInfo?.hide()
                }
            }
            DropdownType.DELIVERY_CONFIRM_UNIVERSITY -> {
                if (!deliveryContactLessEnabled) { return }

                if (isDirty) {
                    confirmUniBinding.confirmContactLessUniversityCheckbox?.show()
                    confirmUniBinding.confirmContactLessUniversityCheckboxInfo?.show()
                    confirmUniBinding.confirmContactLessUniversityCheckbox?.isChecked = checked
                }
                else {
                    confirmUniBinding.confirmContactLessUniversityCheckbox?.isChecked = false
                    confirmUniBinding.confirmContactLessUniversityCheckbox?.hide()
                    confirmUniBinding.confirmContactLessUniversityCheckboxInfo?.hide()
                }
            }
            // The pickup branch shows and hides only the checkbox; its info icon keeps the state
            // setupContactLessCheckbox gave it.
            DropdownType.PICKUP_CONFIRM -> {
                if (!pickupContactLessEnabled) { return }

                if (isDirty) {
                    pickupBinding.confirmContactLessPickupCheckbox?.show()
                    pickupBinding.confirmContactLessPickupCheckbox?.isChecked = checked
                }
                else {
                    pickupBinding.confirmContactLessPickupCheckbox?.isChecked = false
                    pickupBinding.confirmContactLessPickupCheckbox?.hide()
                }
            }
            else -> {}
        }
    }

    /**
     * Attaches the toggle and info listeners only when the mode's feature flag is on and the flag
     * from showAddress is off; any other combination hides both controls. Example: delivery
     * enabled with contactLessEnabled true hides the delivery checkbox.
     */
    private fun setupContactLessCheckbox(shouldEnable : Boolean, enabled : Boolean, checkbox : CheckBox?, checkboxInfo : ImageView?) {
        if (shouldEnable && !enabled) {
            checkbox?.setOnCheckedChangeListener { button, checked -> onContactLessChanged(button, checked) }
            checkboxInfo?.setOnClickListener { onContactLessInfoClicked(it) }
        }
        else {
            checkbox?.hide()
            checkboxInfo?.hide()
        }
    }

}
