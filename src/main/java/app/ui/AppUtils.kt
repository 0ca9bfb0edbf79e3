/*
 * Collects Android helpers used across the UI. They cover date parsing and age checks, masking of
 * emails and card numbers, price and calorie labels built as HTML and parsed into Spanned text,
 * group-order descriptions assembled from string resources, and intents that open the store,
 * settings or a share chooser. Everything lives in the companion object of an abstract class, so
 * callers reach it through the class name. Shared state is one default SimpleDateFormat, a fixed
 * refresh interval and three string slots written through setters and read back through getters.
 * Many later functions only delegate to earlier ones, so a behaviour change belongs in the
 * function they call.
 */
package app.ui

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.text.Html
import android.util.Base64
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.evleza.production.R
import com.evleza.production.data.api.models.Card
import com.evleza.production.data.api.models.GroupConfigModel
import com.evleza.production.modules.payment.models.PaymentModel

import app.checkout2.CheckoutViewModel

import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import org.json.JSONObject
import org.json.JSONTokener

/**
 * Abstract with only a companion object, so it is not instantiated directly and every helper is
 * called through the class name.
 */
abstract class AppUtils {
    companion object {
        /**
         * Hours between refreshes, exposed through getRefreshInterval; nothing in this file
         * reassigns it, so callers see 3.
         */
        private var refreshIntervalHours: Long = 3

        /**
         * One default day-month-year formatter. formatDate falls back to it when its input or
         * target pattern is null, and getDateFormatter hands out this same instance.
         */
        private val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.CANADA)

        /**
         * Three string slots held for the app's lifetime in the companion; the primary one is
         * private, so it is reached only through its get and set functions.
         */
        private var primaryValue = ""
        /**
         * Without the JvmName renames, this property's JVM accessors would be getSecondaryValue
         * and setSecondaryValue and clash with the explicit functions below. Java code sees
         * secondaryText and storeSecondaryText instead.
         */
        var secondaryValue = ""
            @JvmName("secondaryText") get
            @JvmName("storeSecondaryText") set
        /**
         * Renamed for the same accessor clash as the secondary slot.
         */
        var tertiaryValue = ""
            @JvmName("tertiaryText") get
            @JvmName("storeTertiaryText") set

        fun getPrimaryValue(): String = primaryValue
        fun setPrimaryValue(value: String) { primaryValue = value }

        fun getSecondaryValue(): String = secondaryValue
        fun setSecondaryValue(value: String) { secondaryValue = value }

        fun getTertiaryValue(): String = tertiaryValue
        fun setTertiaryValue(value: String) { tertiaryValue = value }

        /**
         * Bytes are taken in the default charset, decoded with the URL-safe Base64 alphabet where
         * - and _ stand for + and /, and the result is read as UTF-8.
         */
        private fun decodeSegment(payload: String): String {
            val charset = Charset.defaultCharset()
            val input = payload.toByteArray(charset)
            val decoded = Base64.decode(input, Base64.URL_SAFE)
            return String(decoded, StandardCharsets.UTF_8)
        }

        /**
         * For a token shaped header.payload.signature only the middle segment is decoded and
         * returned as text. A token with no dot yields an empty string without a decode attempt.
         */
        fun decodeJwtPayload(accessToken: String): String {
            val parts = accessToken.split(".")
            if (parts.size <= 1) return ""
            return decodeSegment(parts[1])
        }

        /**
         * Asks the package manager for the camera system feature; no camera is opened.
         */
        fun hasCamera(context: Context): Boolean {
            return context.packageManager.hasSystemFeature("android.hardware.camera")
        }

        fun hideKeyboard(context: Context, view: View) {
            // The view's window token tells the input method which window's keyboard to close;
            // flags 0 requests no special hide condition.
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun isLocationEnabled(context: Context): Boolean {
            // Any mode other than off counts as enabled. Settings.Secure.getInt without a default
            // throws SettingNotFoundException when the setting is absent.
            val mode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
            return mode != Settings.Secure.LOCATION_MODE_OFF
        }

        fun openLocationSettings(context: Context) {
            context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }

        fun shouldShowLocationRationale(activity: Activity?): Boolean {
            // True when the system says a rationale should not be shown for fine or for coarse
            // location. A null activity turns both comparisons into null == false, which is false,
            // so the result is false.
            return activity?.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) == false
                    || activity?.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION) == false
        }

        // The build flavor is compared against the test environments
        fun isTestBuild(): Boolean {
            return "gm".equals("mock", true)
                    || "gm".equals("uat", true)
        }

        /**
         * Compares only the language of the default locale, so any French region counts.
         */
        fun isFrenchLocale(): Boolean {
            return Locale.getDefault().language == "fr"
        }

        /**
         * Each pattern falls back to the shared dd-MM-yyyy formatter when null. For example, a
         * null input pattern and a target of yyyy/MM/dd reorder day-month-year text to
         * year-month-day. A null date returns an empty string, and text that does not match the
         * input pattern makes parse throw ParseException.
         */
        fun formatDate(inputDate: String?, targetPattern: String?, inputPattern: String?): String {
            val inputFormatter = if (inputPattern != null) {
                SimpleDateFormat(inputPattern, Locale.CANADA)
            } else {
                getDateFormatter()
            }
            if (inputDate == null) return ""
            val parsedDate = inputFormatter.parse(inputDate)
            val targetFormatter = targetPattern?.let { SimpleDateFormat(it, Locale.CANADA) } ?: getDateFormatter()
            return targetFormatter.format(parsedDate)
        }

        fun getDateFormatter(): SimpleDateFormat = dateFormat

        fun isToday(dateString: String? = null, pattern: String? = null): Boolean {
            if (dateString == null) return false
            // The default pattern expects fractional seconds and an offset such as -05:00. Digits
            // beyond milliseconds are dropped. Day and year are compared in the default time zone.
            val input = if (pattern == null) dateString.replace(Regex("(\\.\\d{3})\\d+"), "$1") else dateString
            // A supplied pattern is used on the untouched string. The default one has six
            // fractional digits, so the trimmed three-digit text is what reaches it.
            val parsedDate = parseDate(input, pattern ?: "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZZZZZ")
            val today = Calendar.getInstance()
            val dateCalendar = Calendar.getInstance().apply { time = parsedDate }
            // Both fields must match, because the same day-of-year number recurs every year.
            return today[Calendar.DAY_OF_YEAR] == dateCalendar[Calendar.DAY_OF_YEAR] &&
                    today[Calendar.YEAR] == dateCalendar[Calendar.YEAR]
        }

        /**
         * Opens this app's store listing by its own package name. When no activity handles the
         * market scheme the exception is swallowed and nothing happens, unlike openAppPage, which
         * falls back to a web link.
         */
        fun openMarketListing(context: Context) {
            val uri = Uri.parse("market://details?id=${context.packageName}")
            val marketIntent = Intent(Intent.ACTION_VIEW, uri)
            try {
                context.startActivity(marketIntent)
            } catch (_: ActivityNotFoundException) {
            }
        }

        /**
         * Order matters. Header and list are captured, a null list capture ends the call with
         * nothing shared, the two images are combined and saved under a fixed file name, and the
         * returned URI is attached to an ACTION_SEND chooser.
         */
        fun shareScreenshot(context: Context?, header: RelativeLayout, recyclerView: RecyclerView) {
            val headerShot = PictureSourceLauncher.captureView(header)
            val listShot = PictureSourceLauncher.captureRecyclerView(recyclerView) ?: return
            val finalShot = PictureSourceLauncher.combineBitmaps(headerShot, listShot)
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
            }
            // The context is force-unwrapped here, so a null context throws before any chooser
            // opens.
            val uri = PictureSourceLauncher.saveBitmap(context!!, finalShot, "Screenshot.png")
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            try {
                context.startActivity(Intent.createChooser(shareIntent, null))
            } catch (e: ActivityNotFoundException) {
                // A missing share target is logged, not rethrown.
                e.printStackTrace()
            }
        }

        /**
         * Treats the TabLayout's first child as the strip holding one view per tab. The loaded
         * typeface is set on each TextView found directly inside a tab view; deeper nested text is
         * not reached.
         */
        fun applyTabFont(context: Context, tabLayout: TabLayout, fontResId: Int) {
            val font = FontLoader.loadFont(context, fontResId)
            // Both this cast and the one on each tab view throw ClassCastException if the view is
            // not a ViewGroup.
            val tabStrip = tabLayout.getChildAt(0) as ViewGroup
            for (i in 0 until tabStrip.childCount) {
                val tabView = tabStrip.getChildAt(i)
                for (j in 0 until (tabView as ViewGroup).childCount) {
                    val child = tabView.getChildAt(j)
                    if (child is TextView) {
                        child.typeface = font
                    }
                }
            }
        }

        /**
         * The current time is formatted and reparsed so it has the same whole-second precision as
         * the input. A null time leaves the other calendar at the current moment, so the
         * difference is near zero and the result is false. Seven hours earlier gives 25,200,000
         * ms, above 21,600,000, so true.
         */
        fun isOlderThanSixHours(time: String?): Boolean {
            val now = Date()
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
            val nowParsed = formatter.parse(formatter.format(now))
            val otherParsed = if (time != null) formatter.parse(time) else null
            val nowCal = Calendar.getInstance().apply { nowParsed?.let { timeInMillis = it.time } }
            val otherCal = Calendar.getInstance().apply { otherParsed?.let { timeInMillis = it.time } }
            val diffMillis = nowCal.timeInMillis - otherCal.timeInMillis
            // More than six hours must pass. Both times use the default time zone because the
            // pattern has no zone.
            return diffMillis > TimeUnit.HOURS.toMillis(6)
        }

        // True when the given version is higher than the app's own version
        fun isVersionNewer(versionString: String?): Boolean {
            // Compares left to right as integers over the three parts of the current version, and
            // the first unequal part decides. 4.9.0 gives true at the second part, 4.8.1 gives
            // false at the third, and 4.8.2 falls through to false. Server parts beyond the third
            // are ignored; the server string needs at least three numeric parts.
            if (versionString == null) return false
            val currentVersion = "4.8.2"
            val currentParts = currentVersion.split(".")
            val serverParts = versionString.split(".")
            for (i in currentParts.indices) {
                val currentPart = currentParts[i].toInt()
                val serverPart = serverParts[i].toInt()
                if (serverPart > currentPart) return true
                if (serverPart < currentPart) return false
            }
            return false
        }

        /**
         * A new Canadian-locale formatter is built per call. Null input gives null, and unmatched
         * text throws ParseException.
         */
        fun parseDate(dateString: String?, inputPattern: String): Date? {
            if (dateString == null) return null
            return SimpleDateFormat(inputPattern, Locale.CANADA).parse(dateString)
        }

        // Reads the first key of a JSON object together with its value
        fun parseSingleEntry(json: String?): Pair<String, String>? {
            // Expects a JSON object with at least one key. Only the key the iterator returns first
            // is read, and getString coerces its value to text, so {"a":1} yields the pair a and
            // 1.
            if (json != null) {
                val jsonObject = JSONTokener(json).nextValue() as JSONObject
                val key = jsonObject.keys().next()
                val value = jsonObject.getString(key)
                if (key != null && value != null) {
                    return Pair(key, value)
                }
            }
            return null
        }

        fun getDeviceCountry(): String {
            // Reads the first locale of the system-wide configuration, so a locale applied only to
            // an app context does not show here, unlike getCountryCode.
            return Resources.getSystem().configuration.locales[0].country
        }

        fun maskEmail(email: String?, isStudent: Boolean? = false): CharSequence {
            return when {
                email == null -> ""
                email.contains("****") -> email
                else -> {
                    // The domain keeps its @ so it can be appended directly; the address must
                    // contain an @.
                    val domain = email.substring(email.indexOf("@"))
                    val localPart = email.substring(0, email.indexOf("@"))
                    // A one-character local part cannot be masked and is returned whole.
                    if (localPart.length <= 1) return email

                    val maskedPart = if (isStudent == true) {
                        when (localPart.length) {
                            // Lengths 2 to 4 mask alike in both branches: ab becomes a*, abc
                            // becomes a*c, abcd becomes a**d.
                            2 -> localPart.substring(0, 1) + "*"
                            3 -> localPart.substring(0, 1) + "*" + localPart.substring(2)
                            4 -> localPart.substring(0, 1) + "**" + localPart.substring(3)
                            else -> localPart.substring(0, 3) + "****" + localPart.substring(localPart.length - 1)
                        }
                    } else {
                        when (localPart.length) {
                            2 -> localPart.substring(0, 1) + "*"
                            3 -> localPart.substring(0, 1) + "*" + localPart.substring(2)
                            4 -> localPart.substring(0, 1) + "**" + localPart.substring(3)
                            else -> localPart.substring(0, 1) + "****" + localPart.substring(localPart.length - 1)
                        }
                    }
                    "$maskedPart$domain"
                }
            }
        }

        fun getCountryCode(context: Context): String {
            // Uses the context's own configuration, so an app-level locale override is reflected
            // here.
            val locale: Locale = context.resources.configuration.locales[0]
            return locale.country
        }

        /**
         * Shows only the last four characters behind the prefix, so 4111111111111111 becomes ****
         * 1111. Four characters or fewer are shown whole, and null leaves the prefix alone.
         */
        fun maskCardNumber(cardNumber: String?): CharSequence {
            return when {
                cardNumber == null || cardNumber.length <= 4 -> "**** " + cardNumber.orEmpty()
                else -> "**** " + cardNumber.takeLast(4)
            }
        }

        /**
         * Values already holding four stars pass through. Anything else gets the prefix before the
         * whole string, so 1111 becomes **** 1111 and null becomes the bare prefix.
         */
        fun maskCardNumberIfNeeded(cardNumber: String?): CharSequence {
            return if (cardNumber != null && cardNumber.contains("****")) {
                cardNumber
            } else {
                "**** " + cardNumber.orEmpty()
            }
        }

        fun generateQrCode(input: String): Bitmap {
            // Encodes the input as a 300 by 300 pixel QR matrix, then renders that matrix into a
            // bitmap.
            val bitMatrix: BitMatrix = MultiFormatWriter().encode(input, BarcodeFormat.QR_CODE, 300, 300)
            return BarcodeEncoder().createBitmap(bitMatrix)
        }

        fun getStatusBarHeight(context: Context): Int {
            // The platform dimension is looked up by name; an id of 0 means it is not defined, and
            // 0 is returned.
            val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        }

        fun getRefreshInterval(): Long = refreshIntervalHours

        fun isPaypalCard(cardType: String?) = cardType == Card.CARD_TYPE_PAYPAL

        /**
         * Null is false, but an empty string passes because all over no characters is true;
         * isDigit also accepts non-ASCII digits.
         */
        fun isNumeric(str: String?): Boolean = str?.all { it.isDigit() } == true

        fun isNotCreditCard(cardType: String?): Boolean {
            // True for any type outside the six card constants, including null.
            return cardType != Card.CARD_TYPE_AMERICAN_EXPRESS &&
                    cardType != Card.CARD_TYPE_DINNERS &&
                    cardType != Card.CARD_TYPE_JCB &&
                    cardType != Card.CARD_TYPE_DISCOVER &&
                    cardType != Card.CARD_TYPE_VISA &&
                    cardType != Card.CARD_TYPE_MASTERCARD
        }

        @StringRes
        fun getCardTypeStringRes(cardType: String?): Int {
            // Diners, JCB and Discover share the Visa debit label; null and every unlisted type
            // fall back to the meal card label.
            return when (cardType) {
                Card.CARD_TYPE_VISA -> R.string.payment_type_visa
                Card.CARD_TYPE_DINNERS,
                Card.CARD_TYPE_JCB,
                Card.CARD_TYPE_DISCOVER -> R.string.payment_type_visa_debit
                Card.CARD_TYPE_MASTERCARD -> R.string.payment_type_master_card
                Card.CARD_TYPE_AMERICAN_EXPRESS -> R.string.payment_type_amex
                else -> R.string.payment_type_meal_card
            }
        }

        fun hasValue(value: String?): Boolean {
            // Null, empty and the literal text null all count as having no value.
            return !TextUtils.isEmpty(value) && !value.equals("null")
        }

        fun regexReplace(regex: String, input: String?, replacement: String): String {
            // The pattern is compiled on every call; a null input returns an empty string instead
            // of null.
            return input?.let { Regex(regex).replace(input, replacement) } ?: ""
        }

        fun provinceToCode(province: String?): String {
            // Accepts English and French province names. An unknown name is returned unchanged,
            // and null defaults to ON.
            return when (province) {
                "Alberta" -> "AB"
                "British Columbia", "Colombie-Britannique" -> "BC"
                "Manitoba" -> "MB"
                "New Brunswick", "Nouveau-Brunswick" -> "NB"
                "Newfoundland and Labrador", "Terre-Neuve-et-Labrador" -> "NL"
                "Northwest Territories", "Territoires du Nord-Ouest" -> "NT"
                "Nova Scotia", "Nouvelle-Écosse" -> "NS"
                "Nunavut" -> "NU"
                "Ontario" -> "ON"
                "Prince Edward Island", "Île-du-Prince-Édouard" -> "PE"
                "Quebec", "Québec" -> "QC"
                "Saskatchewan" -> "SK"
                "Yukon" -> "YT"
                else -> province ?: "ON"
            }
        }

        fun readAssetText(context: Context, fileName: String): String? {
            // Reads the whole asset as UTF-8 in chunks of up to 0x4000 characters until read
            // returns -1. Any IOException is logged and null is returned.
            return try {
                val inputStream = context.assets.open(fileName)
                val reader = InputStreamReader(inputStream, "UTF-8")
                val builder = StringBuilder()
                val buffer = CharArray(0x4000)
                var charsRead = reader.read(buffer)
                while (charsRead > 0) {
                    builder.appendRange(buffer, 0, charsRead)
                    charsRead = reader.read(buffer)
                }
                reader.close()
                builder.toString()
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }

        fun formatPrice(con: Context, dollars: String): CharSequence {
            if (TextUtils.isEmpty(dollars)) return ""

            var value = dollars.toDouble()
            // Negative zero would still pass the >= 0 test, but %.2f would print -0.00; replacing
            // it with 0.0 prints 0.00.
            if (value == -0.0) value = 0.0

            // Non-negative values fill the normal checkout string. Negatives are formatted from
            // their absolute value into a separate resource, so -3.5 becomes 3.50 in the negative
            // template.
            return if (value >= 0) {
                val formatted = String.format(Locale.CANADA, "%.2f", value)
                toSpanned(con.getString(R.string.home_toolbar_checkout, formatted.formatCurrency()))
            } else {
                val positiveValue = String.format(Locale.CANADA, "%.2f", abs(value))
                toSpanned(con.getString(R.string.home_toolbar_checkout_negative_value, positiveValue.formatCurrency()))
            }
        }

        fun buildColoredPair(
            firstText: String?,
            secondText: String?,
            firstColor: String?,
            secondColor: String?,
            defaultColor: Int,
        ): SpannableStringBuilder {
            // Appends the first text, one space and the second text, each spanned over its full
            // length with its own colour.
            val builder = SpannableStringBuilder()

            val firstSpan = SpannableString(firstText.orEmpty())
            if (firstColor != null) {
                // Color.parseColor takes forms such as #RRGGBB and throws IllegalArgumentException
                // on text it cannot parse; a null colour uses defaultColor instead.
                firstSpan.setSpan(
                    ForegroundColorSpan(Color.parseColor(firstColor)),
                    0,
                    firstSpan.length,
                    0
                )
            } else {
                firstSpan.setSpan(
                    ForegroundColorSpan(defaultColor),
                    0,
                    firstSpan.length,
                    0
                )
            }
            builder.append(firstSpan)

            builder.append(" ")

            val secondSpan = SpannableString(secondText.orEmpty())
            if (secondColor != null) {
                secondSpan.setSpan(
                    ForegroundColorSpan(Color.parseColor(secondColor)),
                    0,
                    secondSpan.length,
                    0
                )
            } else {
                secondSpan.setSpan(
                    ForegroundColorSpan(defaultColor),
                    0,
                    secondSpan.length,
                    0
                )
            }
            builder.append(secondSpan)

            return builder
        }

        /**
         * Every HTML-built label in this file passes through here, which is what turns entities
         * such as &nbsp; into characters.
         */
        fun toSpanned(htmlText: String): Spanned =
            Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)

        /**
         * With point 5.00, cals 250 and isCalInEnglish true, the result is the point's checkout
         * string, a spaced bar, then 250 and the calorie label. With isCalInEnglish false only the
         * point part remains, and a missing point leaves only the calorie part.
         */
        fun buildCheckoutLabel(context: Context, point: String?, cals: String?, isCalInEnglish: Boolean): Spanned {
            val stringBuilder = StringBuilder()

            if (hasValue(point)) {
                stringBuilder.append(
                    context.getString(
                        R.string.home_toolbar_checkout,
                        point?.formatCurrency()
                    )
                )
            }

            // The separator is only added when both a point value and a non-zero calorie value
            // will follow. The result is parsed as HTML, so &nbsp; renders as non-breaking spaces.
            if (isCalInEnglish && hasValue(point) && hasValue(cals) && !cals.equals("0")) {
                stringBuilder.append("&nbsp;|&nbsp;")
            }

            if (isCalInEnglish && hasValue(cals) && !cals.equals("0")) {
                // When the calorie text already contains the label, the suffix is empty and a
                // trailing space remains after the value.
                val labelSuffix = if (cals?.contains(context.getString(R.string.cals_txt)) == true)
                    ""
                else
                    context.getString(R.string.cals_txt)
                stringBuilder.append("$cals $labelSuffix")
            }

            return toSpanned(stringBuilder.toString())
        }

        /**
         * Indexed by cents value: maxPoints 3 gives .00, .01, .02 and .03. From 100 up, three
         * digits print, so index 100 gives .100.
         */
        fun buildCentsArray(maxPoints: Int): Array<String?> {
            val centsValue = arrayOfNulls<String>(maxPoints + 1)
            for (it in centsValue.indices) {
                // These placeholders never survive, since index 0 and every index from maxPoints
                // down to 1 get a label below.
                centsValue[it] = "it = $it"
            }
            centsValue[0] = String.format(Locale.CANADA, ".%02d", 0)

            var cents = maxPoints
            while (cents > 0) {
                centsValue[cents] = String.format(Locale.CANADA, ".%02d", cents)
                cents--
            }
            return centsValue
        }

        /**
         * Indexed by dollar amount: maxPoints 2 gives $0, $1 and $2. In the template the first $
         * is literal and the second starts $index.
         */
        fun buildDollarLabels(maxPoints: Int): Array<String?> {
            val dollarLabels = arrayOfNulls<String>(maxPoints + 1)
            for (it in dollarLabels.indices) {
                dollarLabels[it] = "it = $it"
            }

            var index = maxPoints
            while (index >= 0) {
                dollarLabels[index] = "$$index"
                index--
            }
            return dollarLabels
        }

        /**
         * Cents count as hundredths, so 3 and 45 give 3.45; as a Double the sum may not be exact.
         */
        fun toDollars(points: Int, cents: Int): Double {
            val total = cents / 100.0 + points.toDouble()
            return total
        }

        /**
         * For students, ids 13 and 1 show the method's own name, other non-card types show Student
         * Meal Card, and card types show Credit. Everyone else gets the view model's default
         * method name, which may be null.
         */
        fun PaymentModel.PaymentMethod.getPaymentMethodLabel(
            context: Context,
            isStudent: Boolean?,
            viewModel: CheckoutViewModel,
        ): String? {
            if (isStudent == true) {
                if (mId == 13L) return mName
                if (mId == 1L) return mName

                return if (isNotCreditCard(mCardType)) "Student Meal Card" else "Credit"
            }

            return viewModel.selectDefaultPaymentMethod(context)?.mName
        }

        fun openAppPage(context: Context) {
            val packageName = "com.evleza.production"
            // Tries the store app first, and when no activity handles the market scheme opens the
            // same listing as a web page. An exception from that second start is not caught here.
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
        }

        fun openAppSettings(context: Context) {
            // Opens the system app-details screen for the fixed package name, not
            // context.packageName.
            context.startActivity(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:com.evleza.production")
                )
            )
        }

        /**
         * Example: 2 adults, no children, hunger value 1 and 1 gluten-free. That gives for_text,
         * group_text with 2, the hungrier text and adult, then with_text, dietary_text with 1 and
         * gluten_free, and finally we_reccomend_text.
         */
        fun buildGroupDescription(context: Context, config: GroupConfigModel): String {
            var description = context.getString(R.string.for_text)
            val hungerText = getHungerText(context, config)

            if (config.adultCount != 0) {
                description += String.format(
                    Locale.CANADA,
                    context.getString(R.string.group_text),
                    config.adultCount,
                    hungerText,
                    context.getString(R.string.adult)
                )
            }

            if (config.childCount != 0) {
                // The and string goes in only when an adult part was written before it.
                description += (if (config.adultCount != 0) context.getString(R.string.and) else "") +
                        String.format(
                            Locale.CANADA,
                            context.getString(R.string.group_text),
                            config.childCount,
                            hungerText,
                            context.getString(R.string.child)
                        )
            }

            if (config.glutenCount != 0 || config.veganCount != 0 || config.vegetariansCount != 0) {
                description += context.getString(R.string.with_text)

                // Dietary parts follow one another with nothing between them beyond what the
                // resource strings contain.
                if (config.glutenCount != 0) {
                    description += String.format(Locale.CANADA, context.getString(R.string.dietary_text), config.glutenCount, context.getString(R.string.gluten_free))
                }

                if (config.veganCount != 0) {
                    description += String.format(Locale.CANADA, context.getString(R.string.dietary_text), config.veganCount, context.getString(R.string.vegan))
                }

                if (config.vegetariansCount != 0) {
                    description += String.format(Locale.CANADA, context.getString(R.string.dietary_text), config.vegetariansCount, context.getString(R.string.vegetarian))
                }
            }

            return description + context.getString(R.string.we_reccomend_text)
        }

        /**
         * Only 0, 1 and 3 have text; 2 and any other value give an empty string, which still fills
         * the hunger slot of group_text.
         */
        fun getHungerText(context: Context, order: GroupConfigModel): String = when (order.hungerValue) {
            0 -> context.getString(R.string.hungry_text)
            1 -> context.getString(R.string.hungrier_text)
            3 -> context.getString(R.string.hungriest_text)
            else -> ""
        }

        // The names other callers use for the helpers above.
        fun isFrench(): Boolean = isFrenchLocale()

        /** French Canadian prices are written with a decimal comma. */
        fun usesCommaDecimal(): Boolean = isFrenchLocale()

        fun toProvinceCode(province: String?): String = provinceToCode(province)

        fun isCameraAvailable(context: Context): Boolean = hasCamera(context)

        fun decodeJwt(token: String): String = decodeJwtPayload(token)

        fun fromHtml(htmlText: String): Spanned = toSpanned(htmlText)

        fun toStyledText(htmlText: String): Spanned = toSpanned(htmlText)

        fun formatAmount(text: String): Spanned = toSpanned(text)

        fun formatBalance(text: String): Spanned = toSpanned(text)

        fun formatPriceLabel(text: String): Spanned = toSpanned(text)

        /**
         * Delegates unchanged to formatPrice, so empty and negative amounts behave as described
         * there.
         */
        fun getCurrency(con: Context, dollars: String): CharSequence = formatPrice(con, dollars)

        fun formatCardNumber(cardNumber: String?): CharSequence = maskCardNumber(cardNumber)

        fun formatMaskedCardNumber(cardNumber: String?): CharSequence = maskCardNumberIfNeeded(cardNumber)

        fun shortenEmail(email: String?, isStudent: Boolean? = false): CharSequence = maskEmail(email, isStudent)

        fun buildGroupConfigText(context: Context, config: GroupConfigModel): String = buildGroupDescription(context, config)

        /** A recent order is shown for six hours after it was placed. */
        fun isOrderDateExpired(orderDate: String?): Boolean = isOlderThanSixHours(orderDate)

        /**
         * Writes the secondary slot, read back by getSecondaryValue or, from Java, secondaryText.
         */
        fun setSurchargePickupText(text: String) = setSecondaryValue(text)

        /**
         * Writes the tertiary slot, read back by getTertiaryValue or, from Java, tertiaryText.
         */
        fun setDeliveryChargeText(text: String) = setTertiaryValue(text)
    }
}
