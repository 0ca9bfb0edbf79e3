/*
 * Shows an editable special-instructions field under a title and writes each edit straight into
 * the bound SpecialInstructionsItem, so setContent only has to hand over the item and the text
 * watcher keeps it current.
 */
package app.cart

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.checkout.SpecialInstructionsItem
import com.evleza.production.databinding.ViewCartSpecialInstructionsBinding

/**
 * The cart's special-instructions section: a titled field whose text is kept in the item, so the
 * order placed carries it.
 */
class CartSpecialInstructionsView(context: Context) : LinearLayout(context) {

    private val binding = ViewCartSpecialInstructionsBinding.inflate(LayoutInflater.from(context), this)
    private var item: SpecialInstructionsItem? = null

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        binding.cartSpecialInstructionsEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each edit replaces the item's instructions with the field's whole text, so an
                // emptied field stores an empty string.
                item?.instructions = s?.toString()
            }
        })
    }

    fun setContent(instructions: SpecialInstructionsItem) {
        // Detaching first means the watcher fired by setText below writes to no item; without it,
        // the previously bound item would be given this item's text.
        item = null
        binding.cartSpecialInstructionsTitle.text = instructions.title
        binding.cartSpecialInstructionsEdit.setText(instructions.instructions)
        // Attached only after the field shows this item's own text, so later edits go to this item
        // alone.
        item = instructions
    }
}
