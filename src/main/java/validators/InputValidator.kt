package validators

import android.view.View
import android.widget.TextView
import com.evleza.production.R

/**
 * A whole number, as the group calculator's fields take.
 */
class InputValidator : Validator {
    override fun isValid(view: View) = (view as TextView).text.toString().trim().toIntOrNull() != null

    override fun getErrorMessage(view: View): String = view.context.getString(R.string.validation_whole_number)
}
