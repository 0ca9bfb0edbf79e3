package com.evleza.production.modules.launch.views

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.location.entry.HomeNoLocationFragment
import base.BaseActivity
import com.evleza.production.databinding.ActivityNoLocationBinding
import com.evleza.production.modules.location.models.CityLocationModel
import com.evleza.production.modules.location.views.CityLocationActivity
import location.viewmodels.LocationSearchViewModel

/**
 * Shown when the launch has no location (TAG_STATUS is the location status). It ends with
 * RESULT_OK and the chosen location (KEY_RESULT_ADDRESS_SUCCESS), 44 and the chosen city
 * (KEY_RESULT_CITY_SUCCESS), 33 once the location permission is granted, or RESULT_CANCELED on
 * back.
 */
class NoLocationActivity : BaseActivity() {

    private lateinit var binding: ActivityNoLocationBinding
    // Shared with HomeNoLocationFragment, which emits the chosen location here.
    private val locationViewModel: LocationSearchViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.noLocationLoading.visibility = View.GONE

        if (savedInstanceState == null) {
            val status = intent.getIntExtra("TAG_STATUS", 0)
            supportFragmentManager.beginTransaction()
                .replace(binding.container.id, HomeNoLocationFragment.newInstance(status))
                .commit()
        }
        locationViewModel.pendingLocation.observe(this) { location ->
            setResult(RESULT_OK, Intent().putExtra("KEY_RESULT_ADDRESS_SUCCESS", location))
            finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            setResult(33)
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 109 is the city list opened from the no-location screen.
        if (requestCode == 109 && resultCode == RESULT_OK && data != null) {
            val city = data.getParcelableExtra<CityLocationModel.City>(CityLocationActivity.cityDataTag)
            setResult(44, Intent().putExtra("KEY_RESULT_CITY_SUCCESS", city))
            finish()
        }
    }
}
