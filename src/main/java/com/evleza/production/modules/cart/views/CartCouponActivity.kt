/*
 * Hosts the cart's coupon list as a ClubCouponsFragment inside a toolbar screen whose home button
 * and system back both close the activity. onCreate inflates the layout, binds the checkout
 * toolbar views from the same root, registers the back callback and then calls setupToolbar, which
 * builds the fragment and places it in R.id.container. Coupon scanning is gated on camera
 * permission: with it, CouponScannerActivity opens for a result (code 101); without it, permission
 * is requested and onRequestPermissionsResult retries or explains. Every activity result is passed
 * on to the fragment held in couponFragment.
 */
package com.evleza.production.modules.cart.views

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import app.ui.makeInvisible
import com.evleza.production.R
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.data.utilities.PermissionHandler
import com.evleza.production.databinding.ActivityCartCouponsBinding
import com.evleza.production.databinding.ViewCheckoutToolbarBinding
import com.evleza.production.modules.club.models.CouponListModel
import com.evleza.production.modules.club.views.ClubCouponsFragment
import com.evleza.production.modules.more.views.CouponScannerActivity
import navigation.Navigator
import navigation.TransitionType

class CartCouponActivity : BaseActivity() {

    companion object {
    }

    private lateinit var binding: ActivityCartCouponsBinding
    /**
     * Bound to the same root view as binding, so it reaches views inside the included toolbar
     * layout; here it only hides the checkout section.
     */
    private lateinit var checkoutBinding: ViewCheckoutToolbarBinding
    private val logTag = CartCouponActivity::class.java.simpleName
    /**
     * Kept so onActivityResult can forward results to the fragment; stays null until setupToolbar
     * has run.
     */
    private var couponFragment: ClubCouponsFragment? = null

    /**
     * Enabled from creation, so back always finishes the activity instead of falling through to
     * default back handling.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /**
     * The activity title is cleared so the action bar shows no title of its own and only
     * toolbarTitle carries text.
     */
    private fun setupToolbar() {
        val toolbar = binding.cartCouponsToolbar.root as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.input_delete_icon_white)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        checkoutBinding.toolbarCheckoutSection.makeInvisible()
        binding.cartCouponsToolbar.toolbarTitle.text = getString(R.string.cart_add_coupon)
        title = ""
        // The fragment is not added to the back stack, so there is no fragment entry to pop and
        // back handling closes the whole screen.
        val fragment = ClubCouponsFragment.newInstance(true, CouponListModel())
        couponFragment = fragment
        Navigator.NavigatorInstance.replaceFragment(
            activity = this,
            fragment = fragment,
            fragmentManager = supportFragmentManager,
            containerId = R.id.container,
            addToBackStack = false,
            transitionType = TransitionType.NO_ANIMATION
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCartCouponsBinding.inflate(layoutInflater)
        checkoutBinding = ViewCheckoutToolbarBinding.bind(binding.root)
        applyInsets(binding.root, binding.cartCouponsToolbar.root)
        setContentView(binding.root)
        // Passing this activity as lifecycle owner ties the callback's registration to the
        // activity's lifecycle.
        this.onBackPressedDispatcher.addCallback(this, backPressCallback)
        viewAnalyticsHelper.trackView(this)
        // Must run after both bindings are assigned, since it reads binding and checkoutBinding
        // and a lateinit read before assignment throws.
        setupToolbar()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> {
                // Home is routed through the back callback so up and back close the screen the
                // same way; super's result is still returned.
                backPressCallback.handleOnBackPressed()
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * With permission, the scanner's result arrives later in onActivityResult; without it, the
     * user's answer arrives in onRequestPermissionsResult.
     */
    private fun scanCouponOrRequestPermission() {
        if (PermissionHandler.checkCameraPermissions(this)) {
            eventAnalyticsHelper.trackScreen("Checkout")
            // 101: request code for the coupon scanner result
            Navigator.NavigatorInstance.openActivityForResult(
                activity = this,
                fragmentClass = CouponScannerActivity::class.java,
                requestCode = 101,
                command = TransitionType.FROM_BOTTOM
            )
        } else {
            PermissionHandler.requestCameraPermission(this, this)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // camera permission request codes
        if (requestCode == 2 || requestCode == 11) {

            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // Permission is now granted, so this call passes the check and opens the scanner.
                scanCouponOrRequestPermission()
            } else {
                // The framework returns true here when the user has denied the request before, so
                // a dialog offers the app settings screen.
                if (permissions.isNotEmpty() && shouldShowRequestPermissionRationale(permissions[0])) {
                    val dialog = GenericDialogFragment.GenericDialogBuilder(this)
                        .setTitle(R.string.generic_error_dialog_title)
                        .setContent(R.string.dialog_camera_denied_content)
                        .setLeftButton(R.string.more_option_settings) {
                            openAppSettings()
                        }
                        .setRightButton(R.string.cancel)
                        .build()
                    dialog.show(supportFragmentManager, "dialog")
                } else {
                    // Reached when no rationale is to be shown; an empty grantResults, as from a
                    // cancelled request, takes no action.
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        Navigator.NavigatorInstance.openActivityForResult(
                            activity = this,
                            fragmentClass = CouponScannerActivity::class.java,
                            requestCode = 101,
                            command = TransitionType.FROM_BOTTOM
                        )
                    }
                }
            }
        }
    }

    private fun openAppSettings() {
        // Opens the system app details screen; no result is awaited, so coming back does not
        // restart scanning.
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:com.evleza.production")
        )
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded whatever its request code, so the fragment receives the
        // scanner's code 101 result; nothing is forwarded while couponFragment is null.
        couponFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
