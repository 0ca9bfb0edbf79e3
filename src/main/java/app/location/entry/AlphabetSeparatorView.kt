/*
 * A clickable, full-width row that inflates its layout into itself at construction and displays
 * the text given to setAlphabet.
 */
package app.location.entry

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.evleza.production.databinding.ViewAlphaSeparatorBinding

class AlphabetSeparatorView : ConstraintLayout {
    /**
     * Assigned in initView, which the only constructor calls, so it is set before setAlphabet
     * runs.
     */
    private lateinit var binding: ViewAlphaSeparatorBinding

    constructor(context: Context) : super(context) {
        initView()
    }

    private fun initView() {
        binding = ViewAlphaSeparatorBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        isClickable = true
    }

    fun setAlphabet(alpha: String) {
        binding.alphabetText.text = alpha
    }
}
