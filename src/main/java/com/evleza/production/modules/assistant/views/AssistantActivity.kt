/*
 * Runs a text-and-voice ordering assistant. Typed or dictated queries go to AssistantViewModel,
 * and each reply becomes product chips in a FlexboxLayout, separated by "and" connector TextViews.
 * Each chip's tag holds its AssistantProductModel, which is read back to open ConfigActivity, to
 * recompute the Done button and to build the list for AssistantReviewFragment. Config results come
 * back through onActivityResult with request code 102 and are applied to the chip remembered in
 * selectedItemView. Speech recognition runs as a loop that restarts after every result or no-match
 * until stopVoiceInput runs.
 */
package com.evleza.production.modules.assistant.views

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import assistant.AssistantHelpDialogFragment
import assistant.AssistantProductItemView
import assistant.AssistantReviewFragment
import base.BaseActivity
import catalog.ProductKind
import com.google.android.flexbox.FlexboxLayout
import com.evleza.production.R
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.data.utilities.PermissionHandler
import com.evleza.production.databinding.ActivityPizzaAssistantBinding
import com.evleza.production.databinding.ViewCheckoutToolbarBinding
import com.evleza.production.modules.assistant.models.PizzaAssistantProductModel.AssistantProductModel
import com.evleza.production.modules.cart.views.CartActivity
import com.evleza.production.modules.category.models.ProductConfigModel
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.config.views.ConfigActivity
import java.util.Locale
import navigation.Navigator
import navigation.TransitionType
import app.order.ProductOrderController
import app.ui.AppUtils
import app.ui.hide
import viewmodel.AssistantViewModel

class AssistantActivity : BaseActivity() {

    private val className = AssistantActivity::class.java.simpleName

    private lateinit var binding: ActivityPizzaAssistantBinding
    private lateinit var checkoutBinding: ViewCheckoutToolbarBinding

    private var reviewFragment: AssistantReviewFragment? = null
    private var selectedItemView: AssistantProductItemView? = null // item currently being edited in the config screen

    /**
     * Cached after the first successful help load; while null, the help button asks the ViewModel
     * to fetch them instead of opening the dialog.
     */
    private var helpStrings: ArrayList<String>? = null
    val viewModel: AssistantViewModel by viewModels()

    private var speechRecognizer: SpeechRecognizer? = null
    private var speechIntent: Intent? = null
    private var recognitionListener: RecognitionListener? = null
    /**
     * Drives the mic button toggle; set in startListening and cleared in stopVoiceInput.
     */
    private var isListening = false

    private fun setupToolbar() {
        binding.assistantToolbar.toolbarTitle.text = getString(R.string.assistant_title)
        // Fills the checkout label with the cart total; the section holding it starts hidden.
        checkoutBinding.toolbarCheckout?.text = AppUtils.getCurrency(this, viewModel.getCartTotal().toString())
        checkoutBinding.toolbarCheckoutSection.hide()

        binding.assistantVoiceMic.outlineProvider = OvalOutlineProvider()
        // The recognizer is created here, after setupObservers has built recognitionListener, so
        // startListening has both ready.
        initSpeechRecognizer()

    }
    /**
     * Hides the keyboard first, then either starts the recognizer loop with the mic animation or
     * requests the audio permission; in that case onRequestPermissionsResult calls this method
     * again once it is granted.
     */
    private fun startVoiceInput() {
        AppUtils.hideKeyboard(applicationContext, binding.assistantInput)
        when (PermissionHandler.checkAudioPermissions(this)) {
            true -> {
                binding.assistantVoiceIcon.setImageResource(R.drawable.icon_shape_mic_selected)
                binding.assistantVoiceMicLayout.visibility = View.VISIBLE
                startListening()
                binding.assistantVoiceMic.start()
            }

            false -> {
                PermissionHandler.requestAudioPermission(this)
            }
        }
    }

    /**
     * Shared stop point for dictation, used by the mic toggle, the send button, the error dialog
     * callback and the keyboard listener; cancel discards any recognition in progress.
     */
    private fun stopVoiceInput() {
        getEventAnalyticsHelper().trackAssistantInputType(false)
        isListening = false
        binding.assistantVoiceIcon.setImageResource(R.drawable.icon_shape_mic)
        binding.assistantVoiceMicLayout.visibility = View.GONE
        speechRecognizer?.cancel()
        binding.assistantVoiceMic.stop()
    }

    /**
     * Walks the flex children in display order, skipping connector TextViews; an entry is null
     * when a chip's tag is not an AssistantProductModel.
     */
    private fun collectResultProducts(): ArrayList<AssistantProductModel?> {
        val mAssistantProductModels = arrayListOf<AssistantProductModel?>()
        for (i in 0 until binding.assistantResultItemsFlex.childCount) {
            val child = binding.assistantResultItemsFlex.getChildAt(i)
            if (child is AssistantProductItemView) {
                mAssistantProductModels.add(child.tag as? AssistantProductModel)
            }
        }
        return mAssistantProductModels
    }

    /**
     * Shows the spinner before submitting; the assistantResponse observer turns it off again on
     * data or error.
     */
    private fun sendQuery(inputString: String) {
        setLoading(true)
        viewModel.submitQuery(inputString)
    }

    /**
     * Watches layout passes of the whole window so the keyboard opening can be detected from the
     * shrinking visible frame.
     */
    private fun registerKeyboardListener() {
        val container = window.decorView
        val listener = KeyboardVisibilityListener(container, this)
        container.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /**
     * Enabled from creation, so every back press lands here; the toolbar home button is routed
     * here too by onOptionsItemSelected.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // With the review screen open, back closes it instead of the activity: the chip list
            // is rebuilt from the fragment's edited products when it returns a list, and kept as
            // is when it returns null.
            if (reviewFragment?.isVisible == true) {
                // Collect updated products directly from the fragment
                reviewFragment?.getUpdatedProducts()?.let { updatedProducts ->
                    binding.assistantResultItemsFlex.removeAllViews()
                    addResultViews(updatedProducts)
                }

                // Restores the back arrow that the Done handler swapped for a close icon.
                supportActionBar?.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
                supportFragmentManager.beginTransaction()
                    .remove(reviewFragment!!)
                    .commit()
            } else {
                finish()
            }
        }
    }

    private fun setupListeners() {
        checkoutBinding.toolbarCheckoutSection.setOnClickListener {
            Navigator.startActivity(this, CartActivity::class.java, TransitionType.FROM_RIGHT)
        }

        binding.assistantVoiceIcon.setOnClickListener {
            if (!isListening) startVoiceInput() else stopVoiceInput()
        }

        binding.assistantInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // The send button is enabled only while the field has text, and its background swaps
            // to match.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.assistantActionSendLayout.isEnabled = !TextUtils.isEmpty(s)
                binding.assistantActionSendLayout.setBackgroundResource(
                    if (!TextUtils.isEmpty(s)) {
                        R.drawable.bg_assistant_send
                    } else {
                        R.drawable.bg_assistant_send_default
                    }
                )

            }

            override fun afterTextChanged(s: Editable?) {}
        })



        binding.assistantActionSendLayout.setOnClickListener {
            AppUtils.hideKeyboard(it.context, binding.assistantInput)
            stopVoiceInput()

            // A new query is allowed when there are no results yet, or when Done is enabled,
            // meaning every chip is configured; otherwise the user is told to finish configuring
            // first.
            if (binding.assistantResultItemsFlex.childCount == 0 || binding.assistantDone.isEnabled) {
                // Stays disabled until the response observer re-enables it, which blocks a second
                // submit while one is pending.
                binding.assistantActionSendLayout.isEnabled = false
                sendQuery(binding.assistantInput.text.toString())
            } else {
                val errorDialog = GenericDialogFragment.GenericDialogBuilder(this)
                    .setTitle(R.string.assistant_config_error_title)
                    .setContent(R.string.assistant_config_error_msg)
                    .setRightButton(R.string.okay)
                    .build()
                errorDialog.show(supportFragmentManager, "dialog")
            }
        }

        binding.assistantDone.setOnClickListener {
            getEventAnalyticsHelper().trackDoneAssistant()
            // Swaps the up icon to a close icon while the review screen is open; back restores it.
            supportActionBar?.setHomeAsUpIndicator(R.drawable.input_delete_icon_white)
            // Reuses the single fragment created in setupActionBar, handing it the current chip
            // models in display order.
            reviewFragment?.arguments = Bundle().apply {
                putParcelableArrayList(
                    "TAG_RESULT_ASSISTANT_PRODUCT_MODELS",
                    collectResultProducts()
                )
            }
            Navigator.addFragmentWithEmptyTag(
                this,
                reviewFragment,
                supportFragmentManager,
                R.id.assistant_review_fragment,
                false,
                TransitionType.FROM_BOTTOM
            )
        }

        // While no strings are cached, the dialog is opened later by the helpStringsResult
        // observer when loading succeeds.
        binding.assistantHelp.setOnClickListener {
            if (helpStrings != null) {
                getEventAnalyticsHelper().trackHelpClick()
                showHelpDialog(Bundle().apply {
                    putStringArrayList("HELP_STRING_LIST", helpStrings)
                })
            } else {
                // Ask the ViewModel to load the help strings again
                viewModel.retryTrigger.fire(Unit)
            }
        }
    }

    private fun setupObservers() {
        // On success the reply message replaces the help text, and its products are appended after
        // the existing chips, so successive queries build one combined order.
        viewModel.assistantResponse.observe(this) { response ->
            if (response?.data != null) {
                binding.assistantInput.text?.clear()
                setLoading(false)
                binding.assistantActionSendLayout.isEnabled = true

                binding.assistantInputHelpText.text = response.data.mMessage
                addResultViews(response.data.mAssistantProductModel)

                // Posted so the scroll runs after the new chips are laid out, and the bottom then
                // includes them.
                binding.assistantScroll.post {
                    binding.assistantScroll.fullScroll(View.FOCUS_DOWN)
                }
            } else if (response?.error != null) {
                binding.assistantActionSendLayout.isEnabled = true
                binding.assistantInput.text?.clear()
                setLoading(false)
                showItemUnavailableDialog()
            }
        }

        // Caches the strings for later taps and opens the dialog at once; on error the retry
        // dialog fires the same trigger as the help button.
        viewModel.helpStringsResult.observe(this) { response ->
            if (response?.data != null) {
                helpStrings = response.data
                showHelpDialog(Bundle().apply { putStringArrayList("HELP_STRING_LIST", helpStrings) })
            } else if (response?.error != null) {
                showGenericRetryDialog {
                    viewModel.retryTrigger.fire(Unit)
                }
            }
        }

        recognitionListener = object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) {}
            override fun onBeginningOfSpeech() {}
            override fun onRmsChanged(rmsdB: Float) {}
            override fun onBufferReceived(buffer: ByteArray?) {}
            override fun onEndOfSpeech() {}

            // No-match and speech timeout just restart listening, which keeps dictation open
            // through silence; any other error shows a message and passes stopVoiceInput as the
            // dialog's callback.
            override fun onError(error: Int) {
                if (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
                    startListening()
                } else {
                    val message = viewModel.getErrorMessage(error, applicationContext)
                    showItemUnavailableDialog(message = message) { stopVoiceInput() }
                }
            }

            // Appends the top match to whatever is already typed, then listens again, so several
            // utterances build up into one query that the user sends manually.
            override fun onResults(results: Bundle?) {
                val matches = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                binding.assistantInput.text?.append(matches?.get(0))
                startListening()
            }

            override fun onPartialResults(partialResults: Bundle?) {}
            override fun onEvent(eventType: Int, params: Bundle?) {}
        }

        registerKeyboardListener()
    }

    /**
     * Swaps the send arrow for a progress spinner while a query is pending, and the background
     * mirrors the state.
     */
    private fun setLoading(isLoading: Boolean) {
        binding.assistantActionSendLayout.setBackgroundResource(
            if (isLoading) {
                R.drawable.bg_assistant_send
            } else {
                R.drawable.bg_assistant_send_default
            }
        )
        binding.assistantActionSend.visibility = if (isLoading) View.GONE else View.VISIBLE
        binding.assistantActionSendProgress.visibility =
            if (isLoading) View.VISIBLE else View.GONE
    }

    private fun initSpeechRecognizer() {
        // Created once and released in onDestroy; the same intent is reused for every listening
        // session.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this) //Android speech API
        speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            // Recognizes speech in the device's current default locale.
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
            putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.assistant_prompt))
            putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, packageName)
        }
    }

    private fun setupActionBar() {
        setSupportActionBar(binding.assistantToolbar.root as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // One review fragment instance lives as long as the activity and is added and removed
        // repeatedly.
        reviewFragment = AssistantReviewFragment()
    }

    /**
     * Done is enabled only when there is at least one child and every child is either a connector
     * TextView or a chip whose model has mIsConfigRequired == false; a chip with a null or
     * non-model tag keeps it disabled. For example, [Pizza configured, and, Drink needing config]
     * leaves Done grey.
     */
    private fun updateDoneButton() {
        val enableDone = binding.assistantResultItemsFlex.childCount > 0 && (0 until binding.assistantResultItemsFlex.childCount).all {
            val child = binding.assistantResultItemsFlex.getChildAt(it)
            child is TextView || (
                    ((child as? AssistantProductItemView)?.tag as? AssistantProductModel)?.mIsConfigRequired == false
                    )
        }

        if(enableDone) {
            binding.assistantDone.isEnabled = true
            binding.assistantDone.setTextColor(ContextCompat.getColor(applicationContext, R.color.assistant_enabled_color))
        } else {
            binding.assistantDone.isEnabled = false
            binding.assistantDone.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorGrey))
        }
    }

    /**
     * Appends one chip per model and puts an "and" connector before it unless the flex is still
     * empty, so the layout alternates chip, connector, chip; a null list adds nothing but still
     * refreshes Done.
     */
    private fun addResultViews(data: List<AssistantProductModel>?){

        data?.forEach {model ->
            val productItemView = AssistantProductItemView(this@AssistantActivity)
            // The tag carries the model, and the other methods read products back from it.
            productItemView.tag = model
            productItemView.layoutParams = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                layoutDirection = View.LAYOUT_DIRECTION_LTR
            }
            // Image of the first configured item, or an empty string, handed to ConfigActivity
            // when the chip is tapped.
            val specialImageUrl = model.mAssistantProductConfigModel?.mProductConfigModel?.items?.firstOrNull()?.mImageUrl ?: ""

            // Prepare view data
            val productName = model.mName
            val specialStr = getString(R.string.with)
            // The description is appended only if it is non-empty and the name does not already
            // contain the localized "with" text.
            val productDescription = !TextUtils.isEmpty(model.mDescription) && model.mName.orEmpty().contains(specialStr).not()
            val finalName = if (productDescription) {
                // Only SINGLE products get the combined label: with name N, description D and the
                // with-string W, the chip reads N + W + D; with an empty name it shows D alone,
                // and other kinds keep the bare name.
                when (model.mAssistantProductConfigModel?.mProductConfigModel?.kind) {
                    ProductKind.SINGLE -> {
                        if(TextUtils.isEmpty(productName)) model.mDescription else productName + specialStr + model.mDescription
                    }
                    else -> productName
                }
            } else {
                productName
            }

            // Determine where to place 'and' value for this item
            val andView = if (binding.assistantResultItemsFlex.childCount == 0) null else createAndView()

            // Set callback
            productItemView.onDeleteClick = {
                removeResultItem(andView, productItemView)
            }
            // Tapping opens ConfigActivity for this chip; the delete callback above captures the
            // connector created for this chip, so deleting removes exactly that pair.
            productItemView.onItemClick = {
                openProductConfig(productItemView, specialImageUrl)
            }

            // Bind view data
            productItemView.bind(finalName ?: "", model.mIsConfigRequired)
            // The connector goes in before the chip. Deleting A from [A, and, B] removes A, which
            // has no connector, then removes the connector now leading, leaving [B].
            if(andView != null) binding.assistantResultItemsFlex.addView(andView)
            binding.assistantResultItemsFlex.addView(productItemView)
        }

        updateDoneButton()

    }

    /**
     * Passes the chip's config and combo to ConfigActivity in edit mode and remembers the chip in
     * selectedItemView, so the request-code-102 result can be applied to it; inside apply, this is
     * the Bundle that is sent as the extras.
     */
    private fun openProductConfig(productItemView: AssistantProductItemView, parsedImageUrl:String){
        Bundle().apply {
            val model = productItemView.tag as AssistantProductModel
            putSerializable("ConfigMode", ProductModel.ConfigMode.EDIT)
            putSerializable("ProductType", ConfigActivity.ProductType.SINGLE_PIZZA)
            putParcelable("PRODUCT_CONFIG", model.mAssistantProductConfigModel?.mProductConfigModel)
            putParcelable("PRODUCT_COMBO", model.mAssistantProductConfigModel?.mProductCombo)
            putBoolean("requiresConfig", false)
            putBoolean("ITEM_FROM_ASSISTANT", true)
            putInt("MAX_QTY", 10)
            putString("SPECIAL_URL", parsedImageUrl)
            putString("ITEM_ASSISTANT_PRODUCT_NAME", model.mName)

            selectedItemView = productItemView
            Navigator.startActivityForResultWithExtras(
                this@AssistantActivity,
                ConfigActivity::class.java,
                this,
                null,
                102,
                TransitionType.FROM_RIGHT
            )
        }
    }

    /** --------------
     *  HELPERS
     *  -------------- **/
    private fun removeResultItem(andView: View?, productItemView: View){
        //remove `and` return value
        if(andView != null) binding.assistantResultItemsFlex.removeView(andView)
        //remove product return value
        binding.assistantResultItemsFlex.removeView(productItemView)
        //remove a leading `and` left behind
        if(binding.assistantResultItemsFlex.getChildAt(0) is TextView) binding.assistantResultItemsFlex.removeView(binding.assistantResultItemsFlex.getChildAt(0))
        // Done is recomputed from the remaining items.
        if(binding.assistantResultItemsFlex.childCount == 0) {
            // Emptying the list greys Done; for a non-empty list, updateDoneButton decides from
            // the remaining chips.
            binding.assistantDone.isEnabled = false
            binding.assistantDone.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorGrey))
        }
        updateDoneButton()
    }

    /**
     * Connectors are plain TextViews, while chips are view groups; the TextView checks elsewhere
     * rely on this to tell the two apart.
     */
    private fun createAndView(): TextView {
        return TextView(applicationContext, null, R.style.AssistantTextStyle).apply {
            layoutParams = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = resources.getDimensionPixelOffset(R.dimen.margin_small)
                marginEnd = resources.getDimensionPixelOffset(R.dimen.margin_small)
            }
            text = getString(R.string.txt_and)
            gravity = Gravity.CENTER_VERTICAL
            textSize = 26f
        }
    }

    /**
     * Opens the help list full screen, and its mic button starts dictation in this activity.
     */
    private fun showHelpDialog(bundle: Bundle){
        AssistantHelpDialogFragment().apply {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog)
            setParentView(binding.root)
            arguments = bundle
            setOnMicClick {
                startVoiceInput()
            }
        }.show(supportFragmentManager, "AssistantHelpFragment")
    }

    /**
     * Reattaches the listener before each session because the loop restarts from onResults and
     * onError.
     */
    private fun startListening() {
        getEventAnalyticsHelper().trackAssistantInputType(true)
        isListening = true
        speechRecognizer?.setRecognitionListener(recognitionListener)
        speechRecognizer?.startListening(speechIntent)
    }

    /**
     * Applies a ConfigActivity result to selectedItemView. It does nothing unless both the chip
     * and the config are non-null and the chip is still in the flex; Done is refreshed in every
     * case.
     */
    private fun applyConfigUpdate(
        config: ProductConfigModel?,
        extraTitle: String?,
        price: Double?,
        calories: Int?,
        actionRemove: Boolean?
    ) {
        // 1. Validate Target
        val currentView = selectedItemView
        val currentConfig = config

        if (currentView != null && currentConfig != null) {
            // Find the current index in the parent layout
            val totalViews = binding.assistantResultItemsFlex.childCount
            var targetIndex = -1

            for (i in 0 until totalViews) {
                if (binding.assistantResultItemsFlex.getChildAt(i) == currentView) {
                    targetIndex = i
                    break
                }
            }

            // If the target isn't found, safely ignore
            if (targetIndex != -1) {
                // actionRemove == false updates the chip in place; true or null removes it.
                if (actionRemove == false) {
                    // --- 2. Update Existing View ---
                    binding.assistantResultItemsFlex.removeView(currentView)

                    // The model is edited in place, so the tag and collectResultProducts see the
                    // new config, price and calories.
                    val model = currentView.tag as AssistantProductModel
                    model.mAssistantProductConfigModel?.mProductConfigModel = currentConfig

                    // Apply Price/Calorie changes
                    if (price != null) {
                        // Calories are replaced together with price, and only when a price came
                        // back.
                        model.mPriceValue = price.toFloat()
                        model.mCalories = calories
                    }

                    // Apply Title changes if provided, otherwise keep existing name
                    if (extraTitle != null) {
                        model.mName = extraTitle
                    }

                    // mark as configured
                    model.mIsConfigRequired = false

                    val displayName = extraTitle ?: model.mName

                    currentView.removeAllViews()
                    // Rebinds with the possibly new name and the cleared config-required flag.
                    currentView.bind(displayName ?: "", model.mIsConfigRequired)

                    // Re-insert at original position
                    binding.assistantResultItemsFlex.addView(currentView, targetIndex)

                } else {
                    // --- 3. Remove Item ---
                    // Remove the view
                    binding.assistantResultItemsFlex.removeView(currentView)

                    // Remove the connector before the item, or the one now leading the list
                    val connectorIndex = if (targetIndex > 0) targetIndex - 1 else 0
                    // Example: removing B at index 2 from [A, and, B, and, C] leaves [A, and, and,
                    // C], and the connector at 1 goes, giving [A, and, C]; removing A at index 0
                    // drops the connector that now leads.
                    if (binding.assistantResultItemsFlex.getChildAt(connectorIndex) is TextView) {
                        binding.assistantResultItemsFlex.removeViewAt(connectorIndex)
                    }

                    // Cleanup: if an "AND" connector is left at the end, remove that too.
                    val newCount = binding.assistantResultItemsFlex.childCount
                    if (newCount > 0) {
                        val lastChild = binding.assistantResultItemsFlex.getChildAt(newCount - 1)
                        if (lastChild is TextView) {
                            binding.assistantResultItemsFlex.removeView(lastChild)
                        }
                    }
                }
            }
        }

        updateDoneButton()
    }

    /** OVERRIDES **/
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results with data are handled; a cancel leaves the chips untouched.
        if(resultCode == Activity.RESULT_OK && data != null) {

            val actionRemove = data.getBooleanExtra("TAG_RESULT_ACTION_REMOVE", false)
            // For both request codes, price and calories come from the order controller's current
            // product info, not from the result intent.
            val basketProductInfo = ProductOrderController.getProductInfo()
            val price = basketProductInfo?.productPrice
            val calories = basketProductInfo?.productCalories
            // Calories are parsed from text: "350 kcal" keeps "350" before the first space,
            // "1,200" strips to "1200", and text with no digits becomes null.
            val caloriesInt = if(calories?.contains(" ") == true) calories.substring(0, calories.indexOf(" ")) else calories
            val caloriesIntResult = caloriesInt?.replace(Regex("[^0-9]"), "")?.toIntOrNull()

            when (requestCode) {
                102 -> {
                    //handle config return
                    //deleting item if removed from cart
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        // API 33 and later use the typed getParcelableExtra; older versions use
                        // the untyped call with a safe cast, so a wrong type becomes null and
                        // applyConfigUpdate only refreshes Done.
                        applyConfigUpdate(data.getParcelableExtra("TAG_RESULT_PRODUCT_CONFIG", ProductConfigModel::class.java),
                            data.getStringExtra("TAG_RESULT_PRODUCT_CONFIG_EXTRA_TITLE"),
                            price,
                            caloriesIntResult,
                            actionRemove)
                    else {
                        (data.getParcelableExtra<Parcelable>("TAG_RESULT_PRODUCT_CONFIG") as? ProductConfigModel).also {
                            applyConfigUpdate(it,
                                data.getStringExtra("TAG_RESULT_PRODUCT_CONFIG_EXTRA_TITLE"),
                                price,
                                caloriesIntResult,
                                actionRemove)
                        }
                    }
                }
                // Forwards review results to the fragment, with the parsed price and calories
                // added to the same intent.
                103 -> {
                    //handle item review result
                    data.putExtra("TAG_RESULT_UPDATED_PRICE", price)
                    data.putExtra("TAG_RESULT_UPDATED_CALS", caloriesIntResult)
                    reviewFragment?.onActivityResult(requestCode, resultCode, data)
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPizzaAssistantBinding.inflate(layoutInflater)
        // Binds the checkout toolbar views from the same root, so both bindings point at one
        // hierarchy.
        checkoutBinding = ViewCheckoutToolbarBinding.bind(binding.root)
        applyWindowInsets(binding.root, binding.assistantToolbar.root)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        viewAnalyticsHelper.attach(this)
        // setupActionBar must run first because it creates reviewFragment for the Done and back
        // handlers; setupObservers must build the speech listener before setupToolbar creates the
        // recognizer.
        setupActionBar()
        setupListeners()
        setupObservers()
        setupToolbar()


    }

    override fun onDestroy() {
        super.onDestroy()
        speechRecognizer?.destroy()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            getEventAnalyticsHelper().trackBackAssistant()
            // Uses the same path as the system back press, so the toolbar also closes the review
            // screen.
            backPressedCallback.handleOnBackPressed()
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes are left to the base implementation.
        if (requestCode != 4) {
            return
        }

        // Both arrays are empty when the permission request is interrupted, and nothing is granted
        // then.
        if(permissions.isEmpty() && grantResults.isEmpty()) {
            return
        }

        // On a grant, voice input is started again so the user's original mic tap takes effect.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startVoiceInput()
        }
    }

    // Stops voice input once the soft keyboard opens
    private class KeyboardVisibilityListener(private val view: View, private val activity: AssistantActivity) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Visible height from the previous layout pass; 0 means none has been measured yet, so the
         * first pass never triggers.
         */
        private var lastHeight = 0
        private val rect = Rect()

        override fun onGlobalLayout() {
            view.getWindowVisibleDisplayFrame(rect)
            val currentHeight = rect.height()
            // A drop of more than 150 pixels between passes counts as the keyboard opening: 2000
            // to 1200 stops dictation, while 2000 to 1900 does not.
            if(lastHeight != 0 && lastHeight > currentHeight + 150) {
                activity.stopVoiceInput()
            }
            lastHeight = currentHeight
        }
    }

    /** --------------
     *  STATIC
     *  -------------- **/
    companion object {
    }
}
