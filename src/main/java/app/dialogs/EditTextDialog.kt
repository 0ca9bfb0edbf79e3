/*
 * Shows a dialog with a text field, an optional length cap and up to two text buttons. configure
 * or configureButtons must set their texts and listeners before the view is created. A text
 * watcher keeps a delete button and the right button's colouring in step with whether the trimmed
 * text is empty. The right listener runs only for non-empty text, and after a failed submit
 * setRightButtonEnabled swaps the hint for a required-field message. Neither button dismisses the
 * dialog itself, which is left to the listeners.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.evleza.production.R
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.common.views.PPTextView
import com.evleza.production.databinding.DialogEdittextLayoutBinding

class EditTextDialog(private val defaultHint: String, private val maxLength: Int) : DialogFragment() {

    /**
     * Passing -1 as maxLength means applyContent adds no length filter.
     */
    constructor() : this("", -1)

    /** Interfaces */
    interface ButtonListener {
        fun onClick()
    }

    /** Attributes */
    private var leftButtonText: String? = null
    private var rightButtonText: String? = null
    private var leftListener: ButtonListener? = null
    private var rightListener: ButtonListener? = null
    private var title: String? = null
    private var content: String? = null
    private var hintText: String? = null
    private val tag = GenericDialogFragment::class.java.simpleName
    /**
     * The first right-button tap sets this and nothing clears it, so from then on an empty field
     * shows the required-field hint.
     */
    private var submitAttempted = false

    lateinit var binding: DialogEdittextLayoutBinding

    /** Setup functions */
    private fun setupListeners() {
        binding.dialogLeftButton.setOnClickListener{ view -> onLeftClicked(view) }
        binding.dialogRightButton.setOnClickListener { view -> onRightClicked(view) }
        binding.dialogEdittextDelete.setOnClickListener { view -> onDeleteClicked(view) }

        binding.dialogEdittext.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Reads the field directly rather than charSequence, and whitespace-only text
                // counts as empty after trim.
                val cleanedSequence = binding.dialogEdittext.text?.trim()

                // Toggle the delete button based on content
                if (TextUtils.isEmpty(cleanedSequence)) {
                    binding.dialogEdittextDelete.visibility = View.GONE
                    binding.dialogRightButton.setRightButtonEnabled(false)
                } else {
                    binding.dialogEdittextDelete.visibility = View.VISIBLE
                    binding.dialogRightButton.setRightButtonEnabled(true)
                }
            }
        })
    }

    /** Listeners */
    private fun onLeftClicked(view: View) {
        leftListener?.onClick()
    }

    private fun onRightClicked(view: View) {
        submitAttempted = true
        // setRightButtonEnabled only recolours, so taps still arrive here and the emptiness check
        // is repeated. For example, tapping with "   " trims to empty and skips the listener.
        // Because submitAttempted is already true, the hint then becomes the required-field
        // message.
        val content = binding.dialogEdittext?.text?.trim()
        if (!TextUtils.isEmpty(content)) {
            rightListener?.onClick()
        } else {
            binding.dialogRightButton.setRightButtonEnabled(false)
        }
    }

    private fun onDeleteClicked(view: View) {
        // Clearing the text fires the watcher, which hides this button and greys the right button.
        binding.dialogEdittext.setText("")
    }

    /** Layout functions */
    private fun applyContent() {

        // An empty or null title hides the title view, so calling configureButtons alone leaves
        // the title hidden.
        if (!TextUtils.isEmpty(title)) {
            binding.dialogTitle.text = title
        } else {
            binding.dialogTitle.visibility = View.GONE
        }

        binding.dialogContent.text = content

        if (!TextUtils.isEmpty(leftButtonText)) {
            binding.dialogLeftButton.text = leftButtonText
        } else {
            binding.dialogLeftButton.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(rightButtonText)) {
            binding.dialogRightButton.text = rightButtonText
            // The right button starts greyed because the field starts empty.
            binding.dialogRightButton.setRightButtonEnabled(false)
        } else {
            binding.dialogRightButton.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(hintText)) {
            binding.dialogEdittext.hint = hintText
        }

        if (maxLength != -1) {
            // The filter caps both typed and pasted text at maxLength characters.
            binding.dialogEdittext.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }

        binding.dialogEdittext.hint = defaultHint
        context?.let {
            binding.dialogEdittext.setHintTextColor(ContextCompat.getColor(it, R.color.location_content))
        }

    }

    /** Mutators */
    fun configure(
        context: Context,
        titleRes: Int,
        contentRes: Int,
        leftRes: Int,
        rightRes: Int,
        btn1Listener: ButtonListener,
        btn2Listener: ButtonListener,
        hintRes: Int
    ) {
        // These are resolved right away into plain strings, which applyContent reads when the view
        // is created.
        title = context.getString(titleRes)
        hintText = context.getString(hintRes)
        configureButtons(
            context = context,
            contentRes = contentRes,
            leftRes = leftRes,
            rightRes = rightRes,
            btn1Listener = btn1Listener,
            btn2Listener = btn2Listener
        )
    }

    fun configureButtons(
        context: Context,
        contentRes: Int,
        leftRes: Int,
        rightRes: Int,
        btn1Listener: ButtonListener,
        btn2Listener: ButtonListener
    ) {
        content = context.getString(contentRes)
        leftButtonText = context.getString(leftRes)
        rightButtonText = context.getString(rightRes)
        leftListener = btn1Listener
        rightListener = btn2Listener
    }

    /** Overrides */
    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = super.onCreateDialog(bundle)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        super.onCreateView(inflater, group, bundle)
        binding = DialogEdittextLayoutBinding.inflate(inflater, group, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog?.window
        val layoutParams = dialogWindow?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialogWindow?.attributes = layoutParams
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        applyContent()
        setupListeners()
    }

    /** Helpers */
    fun PPTextView.setRightButtonEnabled(enabled: Boolean) {
       // Declared inside the dialog so it can reach binding, defaultHint and submitAttempted, and
       // it does nothing when the fragment has no context. Enabling restores the default hint and
       // its colour. Disabling changes the hint only after a submit attempt.
       this@EditTextDialog.context?.let {
           if (enabled) {
               binding.dialogEdittext.hint = defaultHint
               binding.dialogEdittext.setHintTextColor(ContextCompat.getColor(it, R.color.location_content))
                this.setTextColor(ContextCompat.getColor(it, R.color.generic_green))
           } else {
               if (submitAttempted) {
                   binding.dialogEdittext.hint = getString(R.string.validation_required_txt)
                   binding.dialogEdittext.setHintTextColor(ContextCompat.getColor(it, R.color.cart_delete_bg))
               }
                this.setTextColor(ContextCompat.getColor(it, R.color.generic_disabled_green))
           }
       }
    }
}
