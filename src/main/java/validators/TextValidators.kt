package validators

import android.util.Patterns
import android.view.View
import android.widget.TextView
import com.evleza.production.R
import java.util.Calendar

// The rules the form fields check their text against. Each reads the field's text, trimmed.

private fun View.text(): String = (this as TextView).text.toString().trim()

/** Any text at all. */
class RequiredValidator : Validator {
    override fun isValid(view: View) = view.text().isNotEmpty()

    override fun getErrorMessage(view: View): String = view.context.getString(R.string.validation_required_txt)
}

class EmailValidator : Validator {
    override fun isValid(view: View) = Patterns.EMAIL_ADDRESS.matcher(view.text()).matches()

    override fun getErrorMessage(view: View): String = view.context.getString(R.string.validation_email_txt)
}

/** At least 8 characters with a letter and a digit, as the server requires of a password. */
class PasswordValidator : Validator {
    override fun isValid(view: View): Boolean {
        val password = (view as TextView).text.toString()
        return password.length >= 8 && password.any(Char::isDigit) && password.any(Char::isLetter)
    }

    override fun getErrorMessage(view: View): String = view.context.getString(R.string.validation_password_txt)
}

/** Between min and max characters, both included. */
class LengthValidator(private val min: Int = 0, private val max: Int = Int.MAX_VALUE) : Validator {
    override fun isValid(view: View) = view.text().length in min..max

    override fun getErrorMessage(view: View): String = view.context.getString(R.string.validation_length_txt, min, max)
}

/** A 10-digit North American number; spaces, dashes, dots and brackets are ignored. */
class PhoneNumberValidator : Validator {
    override fun isValid(view: View) = view.text().replace(Regex("[\\s().-]"), "").let { it.length == 10 && it.all(Char::isDigit) }

    override fun getErrorMessage(view: View): String = view.context.getString(R.string.validation_phone_txt)
}

/** A Canadian postal code such as "K1A 0B1", with or without the space. */
class PostalCodeValidator : Validator {
    override fun isValid(view: View) = view.text().uppercase().matches(Regex("[A-Z]\\d[A-Z] ?\\d[A-Z]\\d"))

    override fun getErrorMessage(view: View): String = view.context.getString(R.string.validation_postal_code_txt)
}

/** A card number of at least 13 digits (a Visa's shortest) that pass the Luhn check. */
class LuhnValidator : Validator {
    override fun isValid(view: View): Boolean {
        val digits = view.text().replace(" ", "")
        if (digits.length < 13 || !digits.all(Char::isDigit)) return false
        val sum = digits.reversed().mapIndexed { i, c ->
            val d = c - '0'
            if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
        }.sum()
        return sum % 10 == 0
    }

    override fun getErrorMessage(view: View): String = view.context.getString(R.string.validation_card_number_txt)
}

/**
 * Without a card field: a 16-digit club card number. Given the card number field: the security
 * code for that card, 4 digits for a card starting with 34 or 37 and 3 for any other.
 */
class CardNumberValidator(private val cardNumberField: View? = null) : Validator {
    override fun isValid(view: View): Boolean {
        val text = view.text().replace(" ", "")
        if (!text.all(Char::isDigit)) return false
        val card = cardNumberField ?: return text.length == 16
        val number = (if (card is com.evleza.production.common.validation.ValidatedField) card.mField else card).text()
        return text.length == if (number.startsWith("34") || number.startsWith("37")) 4 else 3
    }

    override fun getErrorMessage(view: View): String =
        view.context.getString(if (cardNumberField == null) R.string.validation_card_number_txt else R.string.validation_cvv_txt)
}

/** An "MM/YY" date no earlier than the current month. */
class ExpiryValidator : Validator {
    override fun isValid(view: View): Boolean {
        val match = Regex("(\\d{2})/(\\d{2})").matchEntire(view.text()) ?: return false
        val month = match.groupValues[1].toInt()
        val year = 2000 + match.groupValues[2].toInt()
        if (month !in 1..12) return false
        val now = Calendar.getInstance()
        val thisYear = now.get(Calendar.YEAR)
        return year > thisYear || (year == thisYear && month >= now.get(Calendar.MONTH) + 1)
    }

    override fun getErrorMessage(view: View): String = view.context.getString(R.string.validation_expiry_txt)
}

/** The same text as another field, such as an email or a password typed twice. */
class MatchFieldValidator(private val other: TextView) : Validator {
    override fun isValid(view: View) = view.text() == other.text.toString().trim()

    override fun getErrorMessage(view: View): String = view.context.getString(R.string.validation_match_txt)
}
