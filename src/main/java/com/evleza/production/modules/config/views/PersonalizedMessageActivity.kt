/*
 * Screen where the user picks a personalized message for a template and fills in from and to
 * names, then returns the result to the caller. onCreate reads the template id, sets up the
 * toolbar and listeners, then posts the message request. A response with data becomes messageModel
 * and fills the spinner. Spinner choices set selectedIndex, and the save button writes the chosen
 * message, from and to into messageModel and returns it with RESULT_OK.
 */
package com.evleza.production.modules.config.views

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import app.payloads.GetPersonalizedMessagePayload
import payloads.PersonalizedMessageViewModel
import base.BaseActivity
import com.evleza.production.R
import com.evleza.production.common.validation.ValidationEditText
import com.evleza.production.common.validation.ValidationSpinner
import com.evleza.production.data.api.Resource
import com.evleza.production.databinding.ActivityPersonalizedMessageBinding
import com.evleza.production.modules.config.models.ConfigPersonalizedMessageModel

class PersonalizedMessageActivity: BaseActivity() {

    /**
     * Stays 0 when the extras or the key are missing, since getInt returns 0 for an absent key; it
     * is sent with every request, retries included.
     */
    private var templateId = 0
    private var selectedMessage = ""
    /**
     * -1 means nothing chosen and 0 means the custom message; any other value comes from
     * getMessageId, and the message with that id is the one saved.
     */
    private var selectedIndex = -1
    /**
     * Assigned only in handleMessageResource when a response carries data; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var messageModel: ConfigPersonalizedMessageModel
    private val viewModel: PersonalizedMessageViewModel by viewModels()

    private lateinit var binding: ActivityPersonalizedMessageBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivityPersonalizedMessageBinding.inflate(layoutInflater)
        applyWindowInsets(binding.root, binding.toolbar)
        val view = binding.root
        setContentView(view)
        // Must run before observeViewModel, because the request posted there carries templateId.
        readIntentExtras()
        setupToolbar()
        setupListeners()
        observeViewModel()
    }

    //Reads the template id from the Intent extras
    private fun readIntentExtras() {
        intent.extras?.let {
            templateId = it.getInt(TEMPLATE_ID_EXTRA)
        }
    }

    private fun setupListeners(){
        binding.personalizedMessage.viewPersonalizedMsgsSpinner.setChangeListener(object: ValidationSpinner.ChangeListener {
            override fun onIndexSelected(index: Int) {

                //No option selected/default option
                if (index == 0) {
                    selectedIndex = -1
                    binding.personalizedMessage.cardPersonalizedMsg.visibility = View.GONE
                    binding.personalizedMessage.viewPersonalizedCustomMsg.clearText()
                    binding.personalizedMessage.viewPersonalizedSaveContinue.isEnabled = false
                }
                //Custom message option selected
                else if (messageModel.allowCustomMessage && index == 1) {
                    binding.personalizedMessage.viewPersonalizedCustomMsg.visibility = View.VISIBLE
                    // Saving is enabled only if the custom field already holds text.
                    binding.personalizedMessage.viewPersonalizedSaveContinue.isEnabled = !TextUtils.isEmpty(binding.personalizedMessage.viewPersonalizedCustomMsg.mField.text)
                    selectedIndex = 0
                }
                //Selected valid message option
                else {
                    binding.personalizedMessage.viewPersonalizedSaveContinue.isEnabled = true
                    binding.personalizedMessage.viewPersonalizedCustomMsg.visibility = View.GONE

                    //The checked index needs to be modified if there is a custom message feature
                    val selectedItemId = if (messageModel.allowCustomMessage) index - 2 else index -1
                    selectedIndex = messageModel.getMessageId(selectedItemId)
                }
            }
        })

        // Each of these three listeners sets the button from its own field's text alone, so the
        // field edited last decides whether saving is enabled.
        binding.personalizedMessage.viewPersonalizedFrom.setChangeListener(object: ValidationEditText.TextChangeListener {
            override fun onTextChanged2(text: String) {
                binding.personalizedMessage.viewPersonalizedSaveContinue.isEnabled = !TextUtils.isEmpty(text)
            }
        })

        binding.personalizedMessage.viewPersonalizedTo.setChangeListener(object: ValidationEditText.TextChangeListener {
            override fun onTextChanged2(text: String) {
                binding.personalizedMessage.viewPersonalizedSaveContinue.isEnabled = !TextUtils.isEmpty(text)
            }
        })

        binding.personalizedMessage.viewPersonalizedCustomMsg.setChangeListener(object: ValidationEditText.TextChangeListener {
            override fun onTextChanged2(text: String) {
                binding.personalizedMessage.viewPersonalizedSaveContinue.isEnabled = !TextUtils.isEmpty(text)
            }
        })

        binding.personalizedMessage.viewPersonalizedSaveContinue.setOnClickListener {
            // Leaves the screen open with no result while the please-select entry is chosen.
            if (selectedIndex == -1) return@setOnClickListener

            selectedMessage = if (selectedIndex == 0) {
                binding.personalizedMessage.viewPersonalizedCustomMsg.mField.text.toString()
            } else {
                // Finds the message whose id equals selectedIndex; an unmatched id or a null list
                // gives an empty message.
                messageModel.messages?.firstOrNull { it.personalizedMessageId == selectedIndex }?.message ?: ""
            }

            messageModel.selectedFrom = binding.personalizedMessage.viewPersonalizedFrom.mField.text.toString()
            messageModel.selectedTo = binding.personalizedMessage.viewPersonalizedTo.mField.text.toString()
            messageModel.selectedMessage = selectedMessage

            val intent = Intent()
            intent.putExtra(MESSAGE_OBJECT_EXTRA, messageModel)
            setResult(RESULT_OK,  intent)
            finish()
        }
    }

    //Setup toolbar in activity
    private fun setupToolbar() {

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            // The close icon replaces the up arrow; pressing it is handled in
            // onOptionsItemSelected.
            val drawable = R.drawable.close_button
            setHomeAsUpIndicator(drawable)
            title = ""
        }
    }

   private fun observeViewModel() {
        //Make request
        viewModel.messageRequest().post(GetPersonalizedMessagePayload(templateId))

        //Observe request response
        viewModel.messageResource().observe(this@PersonalizedMessageActivity){
            this.handleMessageResource(it)
        }

        //Disable until items are selected
        binding.personalizedMessage.viewPersonalizedSaveContinue.isEnabled = false
    }

    private fun handleMessageResource(resource: Resource<*>?) {
        // A null resource or null data leads to the retry dialog; non-null data of another type
        // makes the cast throw.
        val model = resource?.data as ConfigPersonalizedMessageModel?
        if (model != null) {

            messageModel = model
            populateMessageSpinner(model)
        } else {
            // Retrying reposts the same payload, and the observer already attached handles the new
            // response.
            this.showGenericRetryDialog {
                //Try again
                viewModel.messageRequest().post(GetPersonalizedMessagePayload(templateId))
            }
        }
    }

    //Adds message values to the spinner
    private fun populateMessageSpinner(model: ConfigPersonalizedMessageModel?) {

        // messageModel was just set from model, so this reads the same object's list.
        val messages = messageModel.getMessageList()
        binding.viewPersAddMsgInfo.text = model!!.headerText

        if (model.allowCustomMessage) {
            messages!!.add(0, model.customMessageLabel)
        }
        // Inserting the custom label at 0 first and then please-select at 0 gives please-select,
        // custom label, messages, the order the spinner listener's index arithmetic expects.
        messages!!.add(0, getString(R.string.please_select))

        binding.personalizedMessage.viewPersonalizedMsgsSpinner.setEntries(
            messages.toTypedArray<String>(),
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // Finishing here sets no result, so the caller receives RESULT_CANCELED.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The launching Intent supplies the template id under the first key; the result Intent
         * carries the model under the second.
         */
        val TEMPLATE_ID_EXTRA = "EXTRA_PERSONALIZED_TEMPLATE_ID"
        val MESSAGE_OBJECT_EXTRA = "EXTRA_PERSONALIZED_MESSAGE_OBJECT"
    }
}
