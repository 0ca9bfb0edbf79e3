/*
 * Shows a screen where a coupon code is typed into one required field, with a submit button that
 * the form's validation listener turns on and off. onCreate inflates the binding first, because
 * setupViews and setupListeners both reach their views through it, and then registers the back
 * callback. System back and the toolbar's home button both go through that one callback, which
 * finishes the activity. Tapping submit validates the form once more and closes the screen only
 * when the field passes.
 */
package com.evleza.production.modules.more.views

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import com.evleza.production.R
import com.evleza.production.databinding.ActivityManualCouponBinding
import forms.Form
import validators.RequiredValidator

class ManualCouponActivity : BaseActivity() {

    private lateinit var binding: ActivityManualCouponBinding
    private val couponValidator: Form = Form()
    /**
     * Created enabled, so while this activity is started it handles every back press itself
     * instead of the default behaviour.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityManualCouponBinding.inflate(layoutInflater)
        binding.root.applyInsetsListener(binding.toolbarManualCoupon.root)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, backCallback)
        setupViews()
        setupListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backCallback.handleOnBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupViews() {
        with(binding.toolbarManualCoupon) {
            setSupportActionBar(this.root as Toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.input_delete_icon_white)
            title = ""
        }
        // Starts disabled because the field is empty at launch, so only an onValid report from the
        // form can turn it on.
        binding.submitManualCoupon.isEnabled = false
        binding.couponTextField.addValidator(RequiredValidator())
        // Registering the field lets both the validation listener and couponValidator.validate()
        // take the RequiredValidator into account.
        couponValidator.addField(binding.couponTextField)
    }

    private fun setupListeners() {
        // The submit button is only enabled while the coupon field passes validation
        couponValidator.setValidationListener(object : Form.ValidationListener {
            override fun onInvalid() {
                binding.submitManualCoupon.isEnabled = false
            }

            override fun onValid() {
                binding.submitManualCoupon.isEnabled = true
            }
        })
        binding.submitManualCoupon.setOnClickListener {
            if (couponValidator.validate()) {
                finish()
            }
        }
    }
}
