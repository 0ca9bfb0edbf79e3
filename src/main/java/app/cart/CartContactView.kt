/*
 * Presents an editable cart contact form and copies what the user types into the ContactItem
 * passed to setContent. Five edit fields map onto ContactItem properties: first name to subtitle,
 * last name to hint, email to extraInfo, phone to telephone and extension to ext. Text changes,
 * loss of focus, a matching IME action and a Back key press all write the field's current text
 * into that shared item, so several paths can store the same value. Until setContent runs the item
 * is null, and every one of these writes is skipped through safe calls.
 */
package app.cart

import android.content.Context
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import app.checkout.ContactItem
import app.session.SessionManager
import app.ui.AppUtils
import com.evleza.production.R
import com.evleza.production.databinding.ViewCartContactBinding

class CartContactView(context: Context) : RelativeLayout(context) {
    /**
     * Assigned in bindViews during init, so it is set before any listener or setContent can read
     * it.
     */
    private lateinit var binding: ViewCartContactBinding
    private val TAG = CartContactView::class.java.simpleName
    /**
     * Shared by all the listeners. It stays null until setContent, so edits made before then are
     * not stored anywhere.
     */
    private var contact : ContactItem? = null

    init {
        bindViews()
    }

    private fun bindViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_cart_contact, this, true)
        binding = ViewCartContactBinding.bind(view)

        // Default params make the view span the parent's width and wrap its height.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        binding.apply {

            // Reformats the phone field as digits are typed. The stored telephone value is
            // whatever text the field holds, formatting characters included.
            cartContactPhoneEdit.addTextChangedListener(PhoneNumberFormattingTextWatcher())

            // Name, last name and email respond to the Next action, while phone and extension
            // respond to Done. Each listener ignores every other action id.
            cartContactFirstEdit.setOnEditorActionListener(EditorActionListener(EditorInfo.IME_ACTION_NEXT, ContactField.NAME))
            cartContactLastEdit.setOnEditorActionListener(EditorActionListener(EditorInfo.IME_ACTION_NEXT, ContactField.LAST_NAME))
            cartContactEmailEdit.setOnEditorActionListener(EditorActionListener(EditorInfo.IME_ACTION_NEXT, ContactField.EMAIl))
            cartContactPhoneEdit.setOnEditorActionListener(EditorActionListener(EditorInfo.IME_ACTION_DONE, ContactField.PHONE))
            cartContactExtEdit.setOnEditorActionListener(EditorActionListener(EditorInfo.IME_ACTION_DONE, ContactField.EXT))

            cartContactFirstEdit.setOnKeyListener(KeyListener(ContactField.NAME))
            cartContactLastEdit.setOnKeyListener(KeyListener(ContactField.LAST_NAME))
            cartContactEmailEdit.setOnKeyListener(KeyListener(ContactField.EMAIl))
            cartContactPhoneEdit.setOnKeyListener(KeyListener(ContactField.PHONE))
            cartContactExtEdit.setOnKeyListener(KeyListener(ContactField.EXT))

            cartContactFirstEdit.onFocusChangeListener = FocusChangeListener(ContactField.NAME)
            cartContactLastEdit.onFocusChangeListener = FocusChangeListener(ContactField.LAST_NAME)
            cartContactEmailEdit.onFocusChangeListener = FocusChangeListener(ContactField.EMAIl)
            cartContactPhoneEdit.onFocusChangeListener = FocusChangeListener(ContactField.PHONE)
            cartContactExtEdit.onFocusChangeListener = FocusChangeListener(ContactField.EXT)

            watchText(cartContactFirstEdit)
            watchText(cartContactLastEdit)
            watchText(cartContactEmailEdit)
            watchText(cartContactPhoneEdit)
            watchText(cartContactExtEdit)
        }
    }

    private fun watchText(text: EditText) {
        text.addTextChangedListener(ContactTextWatcher(text, this))
    }

    enum class ContactField {
        NAME, LAST_NAME, PHONE, EXT, EMAIl
    }

    private class ContactTextWatcher(
        private val text: EditText,
        private val cartView: CartContactView
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        /**
         * Finds which field changed by comparing its id with the binding's edit fields, then
         * copies that field's whole text. Phone and extension fall back to an empty string instead
         * of null.
         */
        override fun afterTextChanged(editable: Editable?) {
            val id = text.id
            val binding = cartView.binding
            val contact = cartView.contact
            if (id == binding.cartContactFirstEdit.id) {
                contact?.subtitle = binding.cartContactFirstEdit.text?.toString()
            } else if (id == binding.cartContactLastEdit.id) {
                contact?.hint = binding.cartContactLastEdit.text?.toString()
            } else if (id == binding.cartContactEmailEdit.id) {
                contact?.extraInfo = binding.cartContactEmailEdit.text?.toString()
            } else if (id == binding.cartContactPhoneEdit.id) {
                contact?.telephone = binding.cartContactPhoneEdit.text?.toString() ?: ""
            } else if (id == binding.cartContactExtEdit.id) {
                contact?.ext = binding.cartContactExtEdit.text?.toString() ?: ""
            }
        }
    }

    inner class EditorActionListener(private val actionId: Int, private val field: ContactField): TextView.OnEditorActionListener {
        override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // When the action matches, the field's text is stored first and then the item's
            // onClick callback is invoked, if it has one.
            if (actionId == this.actionId) {
                pushFieldText(view, field)
                contact?.onClick?.invoke()
            }
            // Returning false leaves the event unconsumed, so the framework still carries out its
            // default handling for the action.
            return false
        }
    }

    inner class FocusChangeListener(private val field: ContactField): OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            // Only the loss of focus is handled, using the same field-to-property mapping as
            // pushFieldText. A view that is not an EditText yields null, which phone and ext turn
            // into "".
            if (!hasFocus) {
                val s = (v as? EditText)?.text?.toString()
                when (field) {
                    ContactField.NAME -> contact?.subtitle = s
                    ContactField.LAST_NAME -> contact?.hint = s
                    ContactField.EMAIl -> contact?.extraInfo = s
                    ContactField.PHONE -> contact?.telephone = s ?: ""
                    ContactField.EXT -> contact?.ext = s ?: ""
                }
            }
        }
    }

    inner class KeyListener(private val field: ContactField): OnKeyListener {
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
            // Only the key-down of Back is handled, so one press stores the text once and not
            // again on key-up.
            if (event?.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK && v is TextView) {
                    pushFieldText(v, field)
                }
            }
            // Not consuming the key lets Back continue to its normal handler.
            return false
        }
    }

    /**
     * A null view leaves the item untouched. Otherwise the view's text goes into the property that
     * belongs to field, the same mapping the other listeners use.
     */
    private fun pushFieldText(view: TextView?, field: ContactField) {
        if (view == null) return
        val s = view.text?.toString()
        when (field) {
            ContactField.NAME -> contact?.subtitle = s
            ContactField.LAST_NAME -> contact?.hint = s
            ContactField.EMAIl -> contact?.extraInfo = s
            ContactField.PHONE -> contact?.telephone = s ?: ""
            ContactField.EXT -> contact?.ext = s ?: ""
        }
    }

    fun setContent(contact: ContactItem) {
        // The item is assigned before the fields are filled. Each setText below therefore fires
        // afterTextChanged, which writes the field text back into the item, so telephone ends up
        // holding the formatted number.
        this.contact = contact
        binding.apply {
            cartContactTitle.setText(contact.title)
            cartContactFirstEdit.setText(contact.subtitle)
            cartContactLastEdit.setText(contact.hint)
            cartContactEmailEdit.setText(contact.extraInfo)

            // formatNumber returns null when it cannot format the number for the country code from
            // AppUtils, and in that case the raw telephone is shown.
            cartContactPhoneEdit.setText(PhoneNumberUtils.formatNumber(contact.telephone, AppUtils.getCountryCode(context)) ?: contact.telephone)
            cartContactExtEdit.setText(contact.ext)

            cartContactPhoneEdit.inputType = InputType.TYPE_CLASS_PHONE
            cartContactExtEdit.inputType = InputType.TYPE_CLASS_PHONE
            cartContactEmailEdit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

            // INVISIBLE keeps the error title's space in the layout, so toggling isExpanded does
            // not shift the fields below it.
            cartContactErrorTitle.visibility = if(contact.isExpanded) View.VISIBLE else View.INVISIBLE

            // The guest fields are visible only while SessionManager reports the user as signed
            // out.
            cartContactGuestGroup.visibility = if (!SessionManager.isSignedOut()) GONE else VISIBLE
        }
    }
}
