/*
 * Lets the user add a street number to a Location received in the "LocationData" intent extra,
 * then hands the updated Location back to the caller as the activity result with code 201.
 * onCreate calls loadLocationData before setupListeners, so the field is registered with the Form
 * and the button starts disabled before the validation listener can change it. The Form's onValid
 * and onInvalid callbacks switch the continue button between enabled green and disabled grey.
 * Back, including the toolbar home button, finishes without setting a result.
 */
package com.evleza.production.modules.location.views

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import base.BaseActivity
import com.evleza.production.R
import com.evleza.production.databinding.ActivityLocationEnterStreetNumberBinding
import com.evleza.production.modules.location.models.LocationModel
import extensions.toDisplayText
import forms.Form
import validators.RequiredValidator

class LocationEnterStreetNumberActivity : BaseActivity() {

    private lateinit var binding: ActivityLocationEnterStreetNumberBinding
    private val inputValidator = Form()
    private lateinit var locationData: LocationModel.Location
    private val backPressCallback = BackPressCallback()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationEnterStreetNumberBinding.inflate(layoutInflater)
        applyWindowInsets(binding.root, binding.locationFinderToolbar.root)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        viewAnalyticsHelper.trackScreen(this)


        loadLocationData()
        initToolbar()
        setupListeners()
    }

    private fun loadLocationData() {
        val intent: Intent = intent
        // On API 33 and above the typed getParcelableExtra is used, while older versions use the
        // deprecated untyped call with a safe cast. In both cases a missing or wrong-type extra
        // falls back to an empty Location, so locationData is always initialized.
        locationData =
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                intent.getParcelableExtra("LocationData", LocationModel.Location::class.java) ?: LocationModel.Location()
            } else{
                @Suppress("DEPRECATION")
                (intent.getParcelableExtra<Parcelable>("LocationData") as? LocationModel.Location ?: LocationModel.Location())
            }

        // Marking the field as required and adding it to the Form lets the validation listener set
        // up later react to edits of this field.
        binding.locationEnterStreetNumber.addValidator(RequiredValidator())
        inputValidator.addField(binding.locationEnterStreetNumber)

        binding.continueButton.text = getString(R.string.continue_txt).toDisplayText()
        // The button stays disabled and grey until the Form reports the field as valid.
        binding.continueButton.isEnabled = false
        binding.continueButton.setTextColor(ContextCompat.getColor(this, R.color.colorGrey))
    }

    private fun setupListeners() {
        inputValidator.setValidationListener(object : Form.ValidationListener{
            override fun onValid() {
                binding.continueButton.isEnabled = true
                binding.continueButton.setTextColor(ContextCompat.getColor(this@LocationEnterStreetNumberActivity, R.color.generic_green))
            }

            override fun onInvalid() {
                binding.continueButton.isEnabled = false
                binding.continueButton.setTextColor(ContextCompat.getColor(this@LocationEnterStreetNumberActivity, R.color.colorGrey))
            }
        })

        binding.continueButton.setOnClickListener {
            onContinueClicked(it)
        }
    }

    private fun onContinueClicked(view: View) {
        // The street number is stored on its own and is also put in front of mContent with a
        // space. For example, "12" and "Main St" give "12 Main St".
        locationData.mStreetNumber = binding.locationEnterStreetNumber.mField.text.toString()
        locationData.mContent = "${binding.locationEnterStreetNumber.mField.text} ${locationData.mContent}"
        // The incoming intent is reused as the result, so any other extras it carries go back to
        // the caller as well.
        val intent  = intent
        intent.putExtra("LocationData", locationData)
        // The caller receives result code 201, not RESULT_OK.
        setResult(201, intent)
        finish()
    }

    private fun initToolbar() {
        setupToolbar()
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = binding.locationFinderToolbar.root as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        title = getString(R.string.location_enter_street_number_hint)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The home button goes through the same callback as system back, so both paths
                // finish the activity the same way.
                backPressCallback.handleOnBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The callback is enabled from the moment it is created, so system back always finishes this
     * activity instead of using the default handling.
     */
    private inner class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    companion object
}
