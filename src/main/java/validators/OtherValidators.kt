package validators

import android.view.View
import android.widget.RadioGroup
import android.widget.Spinner
import com.evleza.production.R

/** A real choice in a spinner: its first entry is the prompt. */
class SpinnerValidationRule : Validator {
    override fun isValid(view: View) = (view as Spinner).selectedItemPosition > 0

    override fun getErrorMessage(view: View): String = view.context.getString(R.string.is_selection_required_msg)
}

/** One of the radio group's options picked. */
class RadioGroupValidator : Validator {
    override fun isValid(view: View) = (view as RadioGroup).checkedRadioButtonId != View.NO_ID

    override fun getErrorMessage(view: View): String = view.context.getString(R.string.is_selection_required_msg)
}
