/*
 * Shows the details of one club coupon passed in the intent, and lets the user remove an expired
 * coupon, reserve a live one for the cart or product configuration, or show its QR code in store.
 * onCreate postpones the enter transition and reads the coupon. setupViews then fills the views,
 * subscribes to the delete and reserve results, and picks a layout from the coupon status; it
 * releases the transition only at its end. Each button tap shows the progress bar and locks its
 * button before submitting to secondaryViewModel, and the result handlers unlock the button or
 * close the screen. The showingBarcode flag links the barcode animation to back and up navigation.
 */
package com.evleza.production.modules.club.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.transition.Fade
import android.transition.TransitionInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.ui.base.BaseActivity
import com.evleza.production.R
import com.evleza.production.common.views.PPTextView
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.SuccessResponse
import com.evleza.production.databinding.ActivityCouponDetailBinding
import com.evleza.production.databinding.ViewCheckoutToolbarBinding
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.club.models.CouponModel
import com.evleza.production.modules.club.models.CouponModel.CouponStatus
import com.evleza.production.modules.club.models.CouponModel.CouponTagCode
import com.evleza.production.modules.config.views.ConfigActivity
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.util.Locale
import app.loyalty.CouponViewModel
import navigation.Navigator
import navigation.TransitionType
import app.ui.AppUtils
import app.ui.ImageUrlProvider
import app.ui.hide
import app.ui.show

class ClubCouponDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityCouponDetailBinding
    private lateinit var checkoutBinding: ViewCheckoutToolbarBinding
    /**
     * Stays null when the intent has no CouponModel under "coupon_key"; then the texts below get
     * null, the QR and image steps fall back or are skipped, and no status branch runs.
     */
    private var coupon: CouponModel? = null
    /**
     * Set at the start of animateBarcodeToggle, not when it ends, so a back press during the 300
     * ms fade already reverses the toggle.
     */
    private var showingBarcode = false

    /**
     * Registered enabled, so it takes every back press: with the barcode showing it animates back
     * to the buttons, otherwise it finishes the activity.
     */
    private val backPressCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when (showingBarcode) {
                    true -> animateBarcodeToggle(false)
                    false -> finish()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCouponDetailBinding.inflate(layoutInflater)
        // Binds the checkout toolbar views from the same inflated root, so it must run after
        // inflate; both bindings address one view tree.
        checkoutBinding = ViewCheckoutToolbarBinding.bind(binding.root)

        applyWindowInsets(
            binding.root,
            binding.couponDetailToolbar.root,
        )

        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(
            this,
            backPressCallback,
        )
        // Holds the window's enter transition until setupViews has filled the views; setupViews
        // ends by calling startPostponedEnterTransition.
        postponeEnterTransition()

        loadCouponFromIntent()
        setupViews()

        // Transition animations
        val transition = Fade()
        // Keeps the status and navigation bar backgrounds out of the fade so they do not flash
        // during enter and exit.
        transition.excludeTarget(android.R.id.statusBarBackground, true)
        transition.excludeTarget(android.R.id.navigationBarBackground, true)
        window.enterTransition = transition
        window.exitTransition = transition
        window.sharedElementEnterTransition =
            TransitionInflater.from(this).inflateTransition(android.R.transition.move)
        // For the shared-element move to pair views, this name has to equal the one the launching
        // screen used; a missing extra leaves the name null.
        val transitionKey = intent.getStringExtra("transition_key")
        binding.couponTopLayout.transitionName = transitionKey
    }

    private fun loadCouponFromIntent() {
        coupon =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "coupon_key",
                    CouponModel::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("coupon_key") as? CouponModel
            }
        // Tracks an empty code when the coupon or its code is null.
        viewAnalyticsHelper.trackClubCoupon(this, coupon?.couponCode ?: "")
    }

    private fun setupViews() {
        // The cast throws if the included toolbar's root is not a Toolbar.
        setSupportActionBar(binding.couponDetailToolbar.root as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Set total in checkout section
        checkoutBinding.toolbarCheckout.text =
            AppUtils.formatPrice(this, secondaryViewModel.getCartTotal().toString())

        // Setup coupon title
        if (coupon?.isCouponCodeInName() == true) {
            hide(binding.couponItemTitle)
        } else {
            show(binding.couponItemTitle)
            binding.couponItemTitle.text = coupon?.name
        }
        binding.couponItemContent.text = coupon?.description
        binding.couponItemTag.text = coupon?.tag
        binding.couponDetailToolbar.toolbarTitle.text = resources.getString(R.string.order_for_you_details)

        // A QR image is only made when a code exists, from the content CouponModel.create builds;
        // the text under it shows the raw code.
        coupon?.couponCode?.let {
            val content = CouponModel.create(it)
            binding.barcodeImg.setImageBitmap(
                AppUtils.generateQrCode(content),
            )
        }
        binding.barcodeBottomText.text = coupon?.couponCode

        // The URL is the "product" image base with imageUrl appended; on load failure, or with no
        // URL at all, the image gets the gray background and the empty-image placeholder is shown.
        if (coupon?.imageUrl != null) {
            Picasso.get().load(
                ImageUrlProvider.getImageUrl("product")
                    .plus(coupon?.imageUrl),
            ).into(
                binding.couponItemImage,
                object : Callback {
                    override fun onSuccess() {
                        hide(binding.couponItemEmptyImage.root)
                    }

                    override fun onError(e: Exception?) {
                        binding.couponItemImage.setBackgroundColor(
                            ContextCompat.getColor(
                                this@ClubCouponDetailActivity,
                                R.color.generic_gray,
                            ),
                        )
                        show(binding.couponItemEmptyImage.root)
                    }
                },
            )
        } else {
            show(binding.couponItemEmptyImage.root)
            binding.couponItemImage.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.generic_gray,
                ),
            )
        }

        // Event observers
        secondaryViewModel.getDeleteCouponResult().observe(this) { result -> handleRemoveResult(result) }
        secondaryViewModel.getReserveResult().observe(this) { result -> handleAddCouponResult(result) }

        // State setup
        when (coupon?.status) {
            CouponStatus.expired -> showExpiredState()
            CouponStatus.active -> showActiveState()
            CouponStatus.expiring -> showExpiringSoonState()
            else -> Unit
        }

        startPostponedEnterTransition()
    }

    /**
     * Data is checked before error. Success returns RESULT_OK to the caller and closes; an error
     * unlocks the button and offers a retry that calls removeCoupon again. A result with neither
     * leaves the progress bar showing.
     */
    private fun handleRemoveResult(result: Resource<SuccessResponse>?) {
        when {
            result?.data != null -> {
                binding.loadingProgressbar.visibility = View.GONE
                setResult(RESULT_OK)
                finish()
            }
            result?.error != null -> {
                binding.loadingProgressbar.visibility = View.GONE
                binding.removeCouponButton.isClickable = true
                val title = getString(R.string.generic_error_dialog_title)
                val content = getString(R.string.generic_error_dialog_content)
                showRetryDialog(
                    title,
                    content,
                    { removeCoupon() },
                )
            }
        }
    }

    /**
     * A non-null reserve payload is handled by its type even when an error is also present; the
     * error branch runs only when data is null.
     */
    private fun handleAddCouponResult(result: Resource<CouponViewModel.ReserveCoupon?>?) {
        val reserveResult = result?.data

        when {
            reserveResult != null -> {
                // Buttons are unlocked before branching, so they work again if the NONE case
                // leaves the screen open.
                binding.loadingProgressbar.visibility = View.GONE
                binding.addCouponToCartButton.isClickable = true
                binding.addCouponButton.isClickable = true
                when (reserveResult.type) {
                    // Opens ConfigActivity in NEW mode, preloaded with the reserved coupon key,
                    // and closes this screen so back does not return to it.
                    CouponViewModel.ReserveCouponType.CONFIG -> {
                        val config =
                            Bundle().apply {
                                putSerializable(
                                    "ConfigMode",
                                    ProductModel.ConfigMode.NEW,
                                )
                                putBoolean(
                                    "PRODUCTION_CONFIG_PRELOADED_FROM_COUPON",
                                    true,
                                )
                                putString(
                                    "PRODUCTION_CONFIG_PRELOADED_COUPON_CODE",
                                    reserveResult.couponKey,
                                )
                            }
                        Navigator.navigate(
                            this@ClubCouponDetailActivity,
                            ConfigActivity::class.java,
                            config,
                            null,
                            TransitionType.FROM_RIGHT,
                        )
                        finish()
                    }
                    CouponViewModel.ReserveCouponType.CART -> finish()
                    CouponViewModel.ReserveCouponType.NONE -> {
                        // Uses the error's cause for the "coupon_code" field when there is one,
                        // else the generic message; here the dialog offers no retry.
                        val errorMessage =
                            result?.error?.getCauseDescription(
                                "coupon_code",
                            )
                                ?: getString(R.string.generic_error_dialog_content)
                        showErrorDialog(
                            message = errorMessage,
                        )
                    }
                }
            }
            result?.error != null -> {
                binding.loadingProgressbar.visibility = View.GONE
                binding.addCouponToCartButton.isClickable = true
                binding.addCouponButton.isClickable = true
                val title = getString(R.string.generic_error_dialog_title)
                val errorMessage =
                    result.error?.getCauseDescription(
                        "coupon_code",
                    )
                        ?: getString(R.string.generic_error_dialog_content)
                showRetryDialog(
                    title,
                    errorMessage,
                    { addCouponToCart() },
                )
            }
        }
    }

    /**
     * Only the remove button is offered; the barcode is INVISIBLE, so it keeps its space in the
     * layout, while the tag is GONE.
     */
    private fun showExpiredState() {
        setExpiryText(
            binding.couponItemExpiry,
            R.string.club_coupon_item_mock_expired,
            coupon?.expiryDate,
        )
        binding.couponItemExpiry.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.cart_delete_bg,
            ),
        )
        binding.coupondetailBottomButtonLayout.visibility = View.VISIBLE
        binding.couponSingleUseButtonGroup.visibility = View.GONE
        binding.removeCouponButton.visibility = View.VISIBLE
        binding.couponItemTag.visibility = View.GONE
        binding.couponBarcodeLayout.visibility = View.INVISIBLE
        binding.removeCouponButton.setOnClickListener { removeCoupon() }
    }

    private fun showActiveState() {
        setExpiryText(
            binding.couponItemExpiry,
            R.string.club_coupon_item_mock_expires,
            coupon?.expiryDate,
        )
        binding.couponItemExpiry.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.home_order_recommendation_bg,
            ),
        )

        setupActionButtons()
    }

    private fun showExpiringSoonState() {
        setExpiryText(
            binding.couponItemExpiry,
            R.string.club_coupon_item_mock_expiresoon,
            coupon?.expiryDate,
        )
        binding.couponItemExpiry.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.cart_delete_bg,
            ),
        )

        setupActionButtons()
    }

    /**
     * ONLINE shows only add-to-cart; WALKIN shows the barcode and hides the whole bottom bar;
     * SINGLE shows the scan and add buttons, with the barcode hidden until scan is tapped; any
     * other tag, null included, shows both barcode and add-to-cart.
     */
    private fun setupActionButtons() {
        when (coupon?.tagCode) {
            CouponTagCode.ONLINE -> {
                binding.coupondetailBottomButtonLayout.visibility = View.VISIBLE
                binding.couponBarcodeLayout.visibility = View.INVISIBLE
                binding.couponSingleUseButtonGroup.visibility = View.GONE
                binding.addCouponToCartButton.visibility = View.VISIBLE
                binding.addCouponToCartButton.setOnClickListener { addCouponToCart() }
            }
            // Only these two layouts are set here, so the inner button visibilities stay as the
            // layout declares them.
            CouponTagCode.WALKIN -> {
                binding.coupondetailBottomButtonLayout.visibility = View.GONE
                binding.couponBarcodeLayout.visibility = View.VISIBLE
            }
            CouponTagCode.SINGLE -> {
                binding.coupondetailBottomButtonLayout.visibility = View.VISIBLE
                binding.couponBarcodeLayout.visibility = View.INVISIBLE
                binding.couponSingleUseButtonGroup.visibility = View.VISIBLE
                binding.addCouponToCartButton.visibility = View.GONE
                binding.scanCouponButton.setOnClickListener { animateBarcodeToggle(true) }
                binding.addCouponButton.setOnClickListener { addCouponToCart() }
            }
            else -> {
                binding.coupondetailBottomButtonLayout.visibility = View.VISIBLE
                binding.couponBarcodeLayout.visibility = View.VISIBLE
                binding.couponSingleUseButtonGroup.visibility = View.INVISIBLE
                binding.addCouponToCartButton.visibility = View.VISIBLE
                binding.addCouponToCartButton.setOnClickListener { addCouponToCart() }
            }
        }
    }

    /**
     * Fills view with the label and value, or hides it when value is null. The %S uppercases value
     * under Locale.CANADA rules, so a label "Expires" and value "abc" give "Expires ABC".
     */
    private fun setExpiryText(
        view: PPTextView,
        beginningTextId: Int,
        value: String?,
    ) {
        when (value != null) {
            true -> {
                view.text =
                    String.format(
                        Locale.CANADA,
                        "%s %S",
                        resources.getString(beginningTextId),
                        value,
                    )
                show(view)
            }
            false -> hide(view)
        }
    }

    /**
     * The progress bar and lock go on first; only a non-empty couponId is submitted, and
     * handleRemoveResult receives the outcome.
     */
    fun removeCoupon() {
        binding.loadingProgressbar.visibility = View.VISIBLE
        binding.removeCouponButton.isClickable = false
        coupon?.couponId?.let {
            if (it.isEmpty()) {
                return
            } else {
                secondaryViewModel.getDeleteCouponInput().submit(it)
            }
        }
    }

    /**
     * Shared by the scan button, back and up: true fades to the barcode, false fades back to the
     * buttons and checkout section.
     */
    fun animateBarcodeToggle(showBarcode: Boolean) {
        showingBarcode = showBarcode
        // Blocks repeat taps on scan until onAnimationEnd unlocks it.
        binding.scanCouponButton.isClickable = false
        // Runs 1 to 0 when showing and 0 to 1 when hiding. Through the accelerate curve, time
        // fraction t gives eased fraction t squared, so halfway through a show the value is 1 −
        // 0.25 = 0.75: checkout and buttons at alpha 0.75, barcode at 0.25.
        ValueAnimator.ofFloat(if (showBarcode) 1f else 0f, if (!showBarcode) 1f else 0f).apply {
            interpolator = AccelerateInterpolator()
            duration = 300L
            addUpdateListener { animator ->
                val progress = animator.animatedValue as Float
                // The checkout section and bottom buttons follow the value, and the barcode takes
                // the complement, so one view fades in as the other fades out.
                checkoutBinding.toolbarCheckoutSection.alpha = progress
                binding.couponBarcodeLayout.alpha = 1f - progress
                binding.coupondetailBottomButtonLayout.alpha = progress
            }
            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    // Alpha alone leaves hidden views in place; the final visibilities drop the
                    // checkout section and buttons (GONE) when showing, and keep the barcode's
                    // space (INVISIBLE) when hiding.
                    override fun onAnimationEnd(animation: Animator) {
                        checkoutBinding.toolbarCheckoutSection.visibility =
                            if (showBarcode) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        binding.couponBarcodeLayout.visibility =
                            if (showBarcode) {
                                View.VISIBLE
                            } else {
                                View.INVISIBLE
                            }
                        binding.coupondetailBottomButtonLayout.visibility =
                            if (!showBarcode) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        binding.scanCouponButton.isClickable = true
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                },
            )
            start()
        }
    }

    /**
     * Locks both add buttons, since both call this; only a non-empty couponCode is sent to
     * reserveCoupon, and handleAddCouponResult unlocks them.
     */
    fun addCouponToCart() {
        binding.loadingProgressbar.visibility = View.VISIBLE
        binding.addCouponToCartButton.isClickable = false
        binding.addCouponButton.isClickable = false
        coupon?.couponCode?.let {
            if (it.isEmpty()) {
                return
            } else {
                secondaryViewModel.reserveCoupon(it)
            }
        }
    }

    /**
     * Sends the toolbar up arrow through the back callback, so it also hides a shown barcode
     * before closing.
     */
    override fun onSupportNavigateUp(): Boolean {
        backPressCallback.handleOnBackPressed()
        return true
    }

    companion object
}
