package com.jalvafen.api.analytics

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.jalvafen.api.DataCollector
import com.jalvafen.api.analytics.model.AutofillItemCoordinate
import com.jalvafen.api.analytics.model.ButtonSession
import com.jalvafen.api.analytics.model.CompoundButtonSession
import com.jalvafen.api.analytics.model.FormSession
import com.jalvafen.api.analytics.model.ImageViewSession
import com.jalvafen.api.analytics.model.InputSession
import com.jalvafen.api.analytics.model.LoginSession
import com.jalvafen.api.analytics.model.ProgressbarSession
import com.jalvafen.api.analytics.model.SpinnerSession
import com.jalvafen.api.analytics.model.TextViewSession
import com.jalvafen.api.analytics.model.TouchCoordinate
import com.jalvafen.api.analytics.network.PostData
import com.jalvafen.api.analytics.utils.TimeUtils
import com.jalvafen.api.analytics.utils.Utils

import java.util.ArrayList
import java.util.WeakHashMap

/**
 * Main class for collecting analytics data.
 *
 * For analytics of a screen pass the root ViewGroup to the class via the constructor.
 * Handles keystrokes and touch/click events of the views inside it.
 *
 */
class AnalyticsCollector : View.OnTouchListener, View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Context for performing task
     */
    var context: Context

    /**
     * Constructor that only stores the context
     * @param context Context for performing task
     */
    constructor(context: Context) {
        this.context = context
    }

    /**
     * Constructor for handling a whole view hierarchy
     * @param view Requires reference to a ViewGroup - handles all views inside the ViewGroup
     * @param context Context for performing task
     */
    constructor(view: View, context: Context) : this(context) {
        this.context = context
        // The root must be a ViewGroup, otherwise the cast throws. Children are wired first, then
        // the root itself gets a touch listener.
        trackUIElements(view as ViewGroup)
        this.viewGroup = view
        setUIListeners(viewGroup)
    }

    /**
     * Set secondary listeners on Views
     *
     * For handling the touch event listener that is implemented internally to retrieve x,y coordinates
     * @param childView Reference to the view to be set multiple listeners
     * @param listener  Name of the secondary listener to implement
     */
    private fun addListener(childView: View, listener: String) {
        val existingTouchListeners = getTotalListenerInfo(childView, context)
        if (existingTouchListeners == null) {
            setListener(listener, childView, false /*is present*/)
        } else {
            val listenerInfo = getListenerInfo(listener, existingTouchListeners)
            if (listenerInfo == null) {
                setListener(listener, childView, false /*is present*/)
            } else {
                val listenerInfoClass = listenerInfo.javaClass
                val className = listenerInfoClass.name
                // Skips views that already carry this collector, so walking the same hierarchy
                // again does not re-register. Only an exact class-name match counts.
                if (isListenerFromAnalytics(className))
                    return
                // The app has its own listener of this kind, so setListener is told it is present
                // and picks the non-replacing path.
                setListener(listener, childView, true /*is present*/)
            }
        }
    }

    /**
     * Adds the specified autocomplete item listener to the [AutoCompleteTextView] instance
     * @param editText AutoCompleteTextView for implementing listener
     */
    private fun addAutoCompleteListener(editText: AutoCompleteTextView) {
        // Only set when the app has none, so the app's item listener is never replaced.
        if (editText.onItemClickListener == null) {
            editText.onItemClickListener = this@AnalyticsCollector
        }
    }

    /**
     * Add spinner listener internally to collect analytics data
     *
     * Sets both an onTouchListener and the onItemSelectedListener
     *
     * The touch listener is always replaced, the item selected listener only when none is set
     * @param spinner   Reference to the Spinner to implement listeners into
     */
    private fun addSpinnerListener(spinner: Spinner) {
        // The touch listener records the down event and time that onItemSelected later attaches to
        // the session.
        spinner.setOnTouchListener(this@AnalyticsCollector)
        if (spinner.onItemSelectedListener == null) {
            spinner.onItemSelectedListener = this@AnalyticsCollector
        }
    }

    /**
     * Tracking particular keystrokes in EditText items and assigning the callbacks internally
     * @param view  Reference to the View implementing the TextWatcher
     * @return  TextWatcher that handles the keystrokes for collecting analytics data
     */
    private fun getTextWatcher(view: View): TextWatcher? {
        val myTextWatcher = myTextWatcher()
        myTextWatcher.childView = view
        return myTextWatcher
    }

    /**
     * Create new InputSession - for tracking entire session of EditText items
     */
    private fun createInputSession() {
        // Replaces any existing session object.
        inputSession = InputSession()
    }

    /**
     * Initialize the new InputSession with data
     * @param view      Reference to the calling view
     * @param hasFocus  True when the view gained focus, used to tell a tap from tabbing
     */
    private fun initializeInputSession(view: View?, hasFocus: Boolean) {
        // The hardware-keyboard flag is per session and is set again by onKey.
        isHardwareKeyPressed = false
        // createInputSession must run first; view must be non-null.
        inputSession!!.let {
            it.input_session_id = Utils.getUUID()
            it.input_session_start_timestamp = TimeUtils.getCurrentTime()
            it.focus_start_timestamp = TimeUtils.getCurrentTime()
            it.element_id = view!!.id
            it.view_type = view.javaClass.simpleName
            if (view is AutoCompleteTextView) {
                it.threshold = view.threshold
                // These lists exist only for AutoCompleteTextView sessions, and onItemClick
                // dereferences them with !!.
                it.epoch_autofill = ArrayList()
                it.autofilled_item_indices = ArrayList()
                it.autofilled_item_coordinates = ArrayList()
            }
            // isEditFocusedOnTouch is set on ACTION_DOWN or click, before focus arrives. It is
            // consumed once, so a later focus gain without a touch reports "Tabbed".
            if (isEditFocusedOnTouch && hasFocus) {
                isEditFocusedOnTouch = false
                it.focus_method = "Tapped"
            } else {
                it.focus_method = "Tabbed"
            }
        }
    }

    /**
     * Retrieve the named listener from the View's ListenerInfo
     * @param listener              Name of listener to check for
     * @param nameListenerInfo      Reference to the View's ListenerInfo
     * @return                      The listener object, or null
     */
    private fun getListenerInfo(listener: String, nameListenerInfo: Any?): Any? {
        try {
            nameListenerInfo!!.javaClass.getDeclaredField(listener)
            // The field is looked up on the ListenerInfo object's own class. A missing field
            // throws, is logged, and yields null, which addListener treats as "listener absent".
            val field = nameListenerInfo.javaClass.getDeclaredField(listener)
            field.isAccessible = true
            return field[nameListenerInfo]
        } catch (ex: Exception) {
            Utils.logException(AnalyticsCollector::class.java.simpleName, ex)
        }
        return null
    }

    /**
     * Internal class for handing keystrokes and events for EditText items
     */
    inner class myTextWatcher : TextWatcher {
        var endTime: Long = 0
        var elapsedTime = 0
        var startTime: Long = 0
        var before = 0
        var isDeletion = false
        var childView: View? = null
        override fun afterTextChanged(editable: Editable?) {
            try {
                if (inputSession != null && inputSession?.input_session_id != null) {
                    inputSession!!.is_hardware_keyboard = isHardwareKeyPressed
                    endTime = System.currentTimeMillis()
                    // The first change of a session records a gap of 0 because there is no
                    // previous keystroke. Changes at 1000 ms and 1150 ms give gaps [0, 150].
                    elapsedTime = if (inputSession!!.all_ms_difference_between_characters.isEmpty()) {
                        0
                    } else {
                        (endTime - startTime).toInt()
                    }
                    startTime = endTime

                    // Deletion gaps go only into the "all" list, so
                    // ms_difference_between_characters holds gaps before non-deleting edits only.
                    if (isDeletion) {
                        inputSession!!.all_ms_difference_between_characters.add(elapsedTime)
                    } else {
                        inputSession!!.ms_difference_between_characters.add(elapsedTime)
                        inputSession!!.all_ms_difference_between_characters.add(elapsedTime)
                    }

                    // Reset here because onTextChanged sets it per edit. A stale true would
                    // misfile the next gap.
                    isDeletion = false

                    inputSession!!.let {
                        it.input_length = editable!!.length
                        it.number_of_keys_tapped = it.all_epoch_input_keys.size
                        it.current_ms_per_character = TimeUtils.getMsPerCharacter(it.first_character_timestamp, it.last_character_timestamp, it.number_of_keys_tapped)
                        it.focus_stop_timestamp = TimeUtils.getCurrentTime()
                        it.ms_total_time_focused = TimeUtils.getTimeDiff(it.focus_start_timestamp, it.focus_stop_timestamp)
                    }

                    // inputSessionData lives in the companion and is shared by every collector
                    // instance. A non-null value is what makes the session eligible for
                    // submitInputSession.
                    inputSessionData = inputSession
                }
            } catch (ex: Exception) {
                Utils.logException(myTextWatcher::class.java.simpleName, ex)
            }
        }

        override fun beforeTextChanged(cs: CharSequence?, start: Int, count: Int, after: Int) {
            try {
                /**
                 * Handle the conditions in which a user clicks, taps, and/or modifies
                 * text from an EditText field when the TextWatcher is attached prior to
                 * receiving any onFocus events
                 */
                if (inputSession == null && inputSessionData == null) {
                    // The cast holds because setUIListeners attaches this watcher only to EditText
                    // views.
                    if ((childView as EditText).isFocused) {
                        createInputSession()
                        initializeInputSession(childView, true)
                    }
                }
                if (inputSession != null && inputSession?.input_session_id != null) {
                    if (inputSession!!.all_ms_difference_between_characters.isEmpty()) {
                        startTime = 0
                    }
                    // The length before the change is kept so onTextChanged can classify the edit.
                    // For example, 5 before and 4 after is a deletion.
                    before = cs!!.length
                    inputSessionData = inputSession
                }
            } catch (ex: Exception) {
                Utils.logException(myTextWatcher::class.java.simpleName, ex)
            }
        }

        override fun onTextChanged(cs: CharSequence?, start: Int, replacedCount: Int, count: Int) {
            try {
                inputSession?.let {
                    if (it.input_session_id != null) {
                        if (it.first_character_timestamp == 0L) // only once
                            it.first_character_timestamp = TimeUtils.getCurrentTime()

                        // Text shorter than before this change means a deletion. A same-length
                        // replacement is not counted as one.
                        if (cs!!.length - before < 0) {
                            isDeletion = true
                            it.epoch_deletions.add(TimeUtils.getCurrentTime())
                        }

                        val copiedString = Utils.getCopiedString(context)
                        copiedString?.let { copied ->
                            if (copied.isNotEmpty() && cs.contains(Utils.getCopiedString(context).toString())) {
                                it.is_pasted = true
                                return
                            }
                        }

                        // Only growth of at most one character, or a shrink, counts as a key.
                        // Going from 3 to 8 characters (difference 5) adds no key timestamp.
                        if (cs.length - before <= 1) {
                            if (!isDeletion) {
                                it.last_character_timestamp = TimeUtils.getCurrentTime()
                                it.all_epoch_input_keys.add(TimeUtils.getCurrentTime())
                                it.epoch_input_keys.add(TimeUtils.getCurrentTime())
                            } else
                                it.all_epoch_input_keys.add(TimeUtils.getCurrentTime())
                        }
                    }
                }
            } catch (ex: Exception) {
                Utils.logException(myTextWatcher::class.java.simpleName, ex)
            }
        }

    }

    /**
     * Check if the listener is from the user or our internal class by comparing its class name
     * @param className     Class name to check
     * @return              True if it is ours
     */
    private fun isListenerFromAnalytics(className: String): Boolean {
        return className == "com.jalvafen.api.analytics.AnalyticsCollector"
    }

    /**
     * Identify whether the view is a Spinner or RecyclerView - as these handle views deeper than one level and require more reflection
     * @param view  Reference to the View to check if it is a Spinner or RecyclerView
     * @return      True if it is one of the two
     */
    private fun isWidget(view: View): Boolean {
        return view is Spinner || view is RecyclerView
    }

    /**
     * Retrieve all listener information from the View
     * @param childView Reference to the view
     * @param context   Context to initialize the View
     * @return          All listener information associated with the view
     */
    private fun getTotalListenerInfo(childView: View, context: Context) : Any? {
        try {
            // A throwaway View is built only to get the android.view.View class, which declares
            // mListenerInfo. The field read then works for any subclass passed in. If the read
            // fails, the exception is logged and null is returned, and addListener treats that as
            // "no listeners present".
            val baseContext = View(context)
            val listener = baseContext.javaClass.getDeclaredField("mListenerInfo")
            listener.isAccessible = true
            val existingListenerInfo = listener[childView]
            return listener[childView]
        } catch (ex: Exception) {
            Utils.logException(AnalyticsCollector::class.java.simpleName, ex)
        }
        return null
    }

    private fun setUIListeners(mainChild: View?) {
        if (mainChild != null) {
            try {
                if (mainChild is RecyclerView) {
                    val observeTree = mainChild.viewTreeObserver
                    // RecyclerView rows are bound and recycled as it scrolls, so visible rows are
                    // walked again on every layout pass. This listener is never removed.
                    observeTree.addOnGlobalLayoutListener {
                        val itemCount = mainChild.childCount
                        for (i in 0 until itemCount) {
                            val child = mainChild.getChildAt(i)
                            trackUIElements(child)
                        }
                    }
                } else if (mainChild is Button || mainChild is ImageView || mainChild is CompoundButton || mainChild is ProgressBar) {
                    addListener(mainChild, "mOnTouchListener")
                } else if (mainChild is EditText) {
                    addListener(mainChild, "mOnTouchListener")
                    addListener(mainChild, "mOnFocusChangeListener")
                    // Adds a watcher only the first time this runs for the view.
                    if (watchedEditTexts.put(mainChild, true) == null) {
                        mainChild.addTextChangedListener(getTextWatcher(mainChild))
                    }
                    if (mainChild is AutoCompleteTextView) {
                        addAutoCompleteListener(mainChild)
                    }
                    // Key events are only watched when a hardware keyboard is reported. Setting
                    // this replaces any key listener the app set.
                    if (Utils.isHardwareKeyboardAvailable(context)) {
                        mainChild.setOnKeyListener(this@AnalyticsCollector)
                    }
                } else if (mainChild is TextView) {
                    addListener(mainChild, "mOnTouchListener")
                } else if (mainChild is Spinner) {
                    addSpinnerListener(mainChild)
                } else if (mainChild is RadioGroup) {
                    val itemCount = mainChild.childCount
                    for (i in 0 until itemCount) {
                        val child = mainChild.getChildAt(i)
                        setUIListeners(child)
                    }
                } else if (mainChild is ViewGroup) {
                    // Containers get a touch listener so onTouch can record touch coordinates on
                    // them.
                    addListener(mainChild, "mOnTouchListener")
                }
            } catch (ex: Exception) {
                Utils.logException(AnalyticsCollector::class.java.simpleName, ex)
            }
        }
    }

    /**
     * Traverse the [View] implemented on the Activity class recursively
     *
     * By default, it will iterate through the hierarchy of View items for finding specific UI items to listen for
     *
     * Spinners and RecyclerViews are not descended into here and get their listeners set directly
     * @param view      [View] to iterate through
     */
    private fun trackUIElements(view: View) {
        // Ordinary containers are only descended, never given listeners here. Spinners,
        // RecyclerViews and leaf views go to setUIListeners.
        if (!isWidget(view) && view is ViewGroup) {
            val itemCount = (view as ViewGroup).childCount
            for (i in 0 until itemCount) {
                val child = view.getChildAt(i)
                trackUIElements(child)
            }
        } else {
            setUIListeners(view)
        }
    }

    /**
     * Sets the internal listener for the type of listener to implement into the View
     * @param listener      Name of the listener to implement
     * @param childView     Reference to the child [View]
     * @param isPresent     True if the user already implemented the listener
     */
    private fun setListener(listener: String, childView: View, isPresent: Boolean) {
        // When the app already has a touch listener, this collector sets a click listener instead
        // so the app's touch listener stays in place. In that case it only sets one when the view
        // has no click listener, so the app's click listener is kept.
        when (listener) {
            "mOnTouchListener" -> {
                if (!isPresent) {
                    childView.setOnTouchListener(this@AnalyticsCollector)
                } else if (!childView.hasOnClickListeners()) {
                    childView.setOnClickListener(this@AnalyticsCollector)
                }
            }
            "mOnFocusChangeListener" -> {
                if (!isPresent) {
                    childView.onFocusChangeListener = this@AnalyticsCollector
                }
            }
            "mOnClickListener" -> {
                if (!isPresent) {
                    childView.setOnClickListener(this@AnalyticsCollector)
                } else {
                    childView.setOnTouchListener(this@AnalyticsCollector)
                }
            }
        }
    }

    /**
     * Submit the started ButtonSession with its tap coordinates on the view
     */
    private fun submitButtonSession() {
        // The session is moved into the form and cleared, so the next ACTION_DOWN starts fresh.
        if (buttonSession != null) {
            // The form session and its list are created lazily on first use.
            AnalyticsConstants.formSession = AnalyticsConstants.formSession ?: FormSession()
            AnalyticsConstants.formSession?.let { if (it.button_sessions == null) AnalyticsConstants.formSession!!.button_sessions = ArrayList() }
            AnalyticsConstants.formSession?.let {
                it.button_sessions?.add(buttonSession!!)
            }
            buttonSession = null
        }
    }

    /**
     * Add data to the CompoundButtonSession list
     * @param checkbox      Reference to the CompoundButton view
     * @param location      Coordinates hold the touch points of the tap / click
     * @param isOnTouch     Track where the initiation of the event started
     */
    private fun addCompoundButtonSession(checkbox: CompoundButton, location: MotionEvent?, isOnTouch: Boolean) {
        try {
            AnalyticsConstants.formSession = AnalyticsConstants.formSession ?: FormSession()
            AnalyticsConstants.formSession?.let { if (it.compound_button_sessions == null) AnalyticsConstants.formSession!!.compound_button_sessions = ArrayList() }

            val compoundButtonSession = CompoundButtonSession()
            with (compoundButtonSession) {
                compound_button_session_id = Utils.getUUID()
                compound_button_tap_timestamp = TimeUtils.getCurrentTime()
                compound_button_title = checkbox.text.toString()
                element_id = checkbox.id
                view_type = checkbox.javaClass.simpleName
                height = checkbox.height
                width = checkbox.width
            }

            // With a MotionEvent the tap point relative to the view is stored. Without one, the
            // view's x and y in its parent go into the screen_ fields.
            location?.let {
                compoundButtonSession.x_coordinate = it.x.toDouble()
                compoundButtonSession.y_coordinate = it.y.toDouble()
            } ?: run {
                compoundButtonSession.screen_x_coordinate = checkbox.x.toDouble()
                compoundButtonSession.screen_y_coordinate = checkbox.y.toDouble()
            }

            // For a Chip that is not checkable, the session is stored without initial or current
            // state.
            if (checkbox is Chip && !checkbox.isCheckable) {
                AnalyticsConstants.formSession!!.compound_button_sessions?.add(compoundButtonSession)
                return
            }

            // On ACTION_DOWN the toggle has not happened yet, so isChecked is the prior state. A
            // click arrives after the toggle, so the prior state is the inverse. current_state
            // assumes exactly one toggle.
            if (isOnTouch) {
                compoundButtonSession.initial_state = checkbox.isChecked
            } else {
                compoundButtonSession.initial_state = !checkbox.isChecked
            }

            compoundButtonSession.current_state = !compoundButtonSession.initial_state!!

            AnalyticsConstants.formSession!!.compound_button_sessions?.add(compoundButtonSession)
        } catch (ex: Exception) {
            Utils.logException(AnalyticsCollector::class.java.simpleName, ex)
        }
    }

    /**
     * Start a ButtonSession for a tapped Button
     * @param view      Reference to the Button object
     * @param event     Coordinates hold the touch points of the tap
     */
    private fun addButtonSession(view: View, event: MotionEvent?) {
        // A pending session whose ACTION_UP never came is reused, and all of its fields are
        // overwritten.
        buttonSession = buttonSession ?: ButtonSession()
        with (buttonSession!!) {
            button_session_id = Utils.getUUID()
            // onTouch calls this only for Button views.
            val button = view as Button
            button_title = button.text?.toString()
            element_id = button.id.toString()
            button_tap_begin_timestamp = TimeUtils.getCurrentTime()
            height = button.height
            width = button.width
        }

        event?.let {
            buttonSession!!.x_coordinate = it.x.toDouble()
            buttonSession!!.y_coordinate = it.y.toDouble()
        }
    }

    /**
     * Start a ProgressbarSession, it is added to the FormSession when the touch ends
     * @param progressbar   Reference to the ProgressBar object
     * @param event         Coordinates hold the touch points of the tap / click
     */
    private fun addProgressBarSession(progressbar: ProgressBar, event: MotionEvent?) {
        // Replaced on every ACTION_DOWN and added to the form only on ACTION_UP.
        progressBarSession = ProgressbarSession()
        with (progressBarSession!!) {
            progressbar_session_id = Utils.getUUID()
            progressbar_tap_begin_timestamp = TimeUtils.getCurrentTime()
            element_id = progressbar.id
            initial_progress = progressbar.progress
            view_type = progressbar.javaClass.simpleName
            height = progressbar.height
            width = progressbar.width
        }

        event?.let {
            progressBarSession!!.x_coordinate = it.x.toDouble()
            progressBarSession!!.y_coordinate = it.y.toDouble()
        }
    }

    /**
     * Add ImageViewSession to the FormSession
     * @param imageView Reference to the ImageView object
     * @param event     Coordinates hold the touch points of the tap / click
     */
    private fun addImageViewSession(imageView: View, event: MotionEvent?) {
        try {
            AnalyticsConstants.formSession = AnalyticsConstants.formSession ?: FormSession()
            AnalyticsConstants.formSession?.let { if (it.image_sessions == null) AnalyticsConstants.formSession!!.image_sessions = ArrayList() }

            val imageViewSession = ImageViewSession()
            with (imageViewSession) {
                image_view_session_id = Utils.getUUID()
                image_view_tap_timestamp = TimeUtils.getCurrentTime()
                image_view_description = imageView.contentDescription?.toString()
                view_type = imageView.javaClass.simpleName
                element_id = imageView.id
                height = imageView.height
                width = imageView.width
            }

            event?.let {
                imageViewSession.x_coordinate = it.x.toDouble()
                imageViewSession.y_coordinate = it.y.toDouble()
            } ?: run {
                imageViewSession.screen_x_coordinate = imageView.x.toDouble()
                imageViewSession.screen_y_coordinate = imageView.y.toDouble()
            }

            AnalyticsConstants.formSession!!.image_sessions?.add(imageViewSession)
        } catch (ex: Exception) {
            Utils.logException(AnalyticsCollector::class.java.simpleName, ex)
        }
    }

    /**
     * Add TextViewSession to the FormSession
     * @param childView Reference to the TextView object
     * @param event     Coordinates hold the touch points of the tap / click
     */
    private fun addTextViewSession(childView: View, event: MotionEvent?) {
        AnalyticsConstants.formSession = AnalyticsConstants.formSession ?: FormSession()
        AnalyticsConstants.formSession?.let { if (it.text_sessions == null) AnalyticsConstants.formSession!!.text_sessions = ArrayList() }

        val textViewSession = TextViewSession()
        // Inside this block, id, height and width are the TextView's own.
        with (childView as TextView) {
            textViewSession.text_session_id = Utils.getUUID()
            textViewSession.text_tap_timestamp = TimeUtils.getCurrentTime()
            textViewSession.text_title = text.toString()
            textViewSession.element_id = id
            textViewSession.height = height
            textViewSession.width = width
        }

        event?.let {
            textViewSession.x_coordinate = it.x.toDouble()
            textViewSession.y_coordinate = it.y.toDouble()
        } ?: run {
            textViewSession.screen_x_coordinate = childView.x.toDouble()
            textViewSession.screen_y_coordinate = childView.y.toDouble()
        }

        textViewSession.view_type = childView.javaClass.simpleName

        if (childView is CheckedTextView) {
            textViewSession.initial_state = childView.isChecked
            textViewSession.current_state = !textViewSession.initial_state!!
        }

        AnalyticsConstants.formSession!!.text_sessions?.add(textViewSession)
    }

    /**
     * Add SpinnerSession to the FormSession
     * @param spinner   Reference to the Spinner
     * @param position  Selected item by the user in the Spinner item
     * @param event     Coordinates hold the touch points of the tap / click
     */
    private fun addSpinnerSession(spinner: Spinner, position: Int, event: MotionEvent?) {
        try {
            AnalyticsConstants.formSession = AnalyticsConstants.formSession ?: FormSession()
            AnalyticsConstants.formSession?.let { if (it.spinner_sessions == null) AnalyticsConstants.formSession!!.spinner_sessions = ArrayList() }

            val spinnerSession = SpinnerSession()
            with (spinnerSession) {
                spinner_session_id = Utils.getUUID()
                element_id = spinner.id
                selected_item_timestamp = TimeUtils.getCurrentTime()
                selected_item_index = position
                height = spinner.height
                width = spinner.width
            }

            if (spinnerTapTimestamp != null) {
                spinnerSession.spinner_tap_timestamp = spinnerTapTimestamp!!
            }

            event?.let {
                spinnerSession.x_coordinate = it.x.toDouble()
                spinnerSession.y_coordinate = it.y.toDouble()
            } ?: run {
                spinnerSession.screen_x_coordinate = spinner.x.toDouble()
                spinnerSession.screen_y_coordinate = spinner.y.toDouble()
            }

            AnalyticsConstants.formSession!!.spinner_sessions?.add(spinnerSession)
        } catch (ex: Exception) {
            Utils.logException(AnalyticsCollector::class.java.simpleName, ex)
        }
    }

    private var isHardwareKeyPressed = false
    private var isEditFocusedOnTouch = false

    private var buttonSession: ButtonSession? = null
    private var progressBarSession: ProgressbarSession? = null
    private var inputSession: InputSession? = null
    private var spinnerTapTimestamp: Long? = null // default - null
    private var spinnerTouchEvent: MotionEvent? = null
    private lateinit var viewGroup: ViewGroup

    /**
     * Event handler for collecting click stats
     */
    override fun onClick(view: View?) {
        try {
            // Branch order matters: CompoundButton and Button are TextViews, so they must be
            // matched before the TextView branch.
            when (view) {
                is CompoundButton -> {
                    addCompoundButtonSession(view, null, false)
                }
                is EditText -> {
                    isEditFocusedOnTouch = true
                }
                is ImageView -> {
                    addImageViewSession(view, null)
                }
                is Button, // - covered by onTouch
                is ProgressBar -> {
                }
                is TextView -> {
                    addTextViewSession(view, null)
                }
            }
            PostData(Utils.postPayload, context)
        } catch (ex: Exception) {
            Utils.logException(AnalyticsCollector::class.java.simpleName, ex)
        }
    }

    /**
     * Override method for the listener in this class to handle touch events
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        try {
            AnalyticsConstants.formSession = AnalyticsConstants.formSession ?: FormSession()
            val formSession = AnalyticsConstants.formSession

            // A null event throws and is caught below.
            if (event!!.action == MotionEvent.ACTION_DOWN) {
                when (view) {
                    is CompoundButton -> {
                        addCompoundButtonSession(view, event, true)
                    }
                    is EditText -> {
                        isEditFocusedOnTouch = true
                    }
                    is Button -> {
                        // A button press closes the in-progress input session first, so the typing
                        // is stored before the button session. It does nothing when no session
                        // data is pending.
                        submitInputSession()
                        addButtonSession(view, event)
                    }
                    is ImageView -> {
                        addImageViewSession(view, event)
                    }
                    is RatingBar, // - ended on ACTION_UP
                    is SeekBar -> {
                        // RatingBar and SeekBar are ProgressBars. Their session starts here and is
                        // completed on ACTION_UP.
                        addProgressBarSession(view as ProgressBar, event)
                    }
                    is Spinner -> {
                        // The down event and time are kept for onItemSelected, which fires after
                        // the dropdown closes.
                        spinnerTouchEvent?.recycle()
                        spinnerTouchEvent = MotionEvent.obtain(event)
                        spinnerTapTimestamp = TimeUtils.getCurrentTime()
                    }
                    is TextView -> {
                        addTextViewSession(view, event)
                    }
                    is CardView -> {
                        // CardView records nothing. Returning true for a non-clickable card keeps
                        // the rest of the gesture coming here, while a clickable card returns
                        // false so its own click handling runs.
                        return !view.isClickable
                    }
                    is ViewGroup -> {
                        formSession?.let { if (it.touch_location_coordinates == null) AnalyticsConstants.formSession!!.touch_location_coordinates = ArrayList() }

                        val stamp = TimeUtils.getCurrentTime()
                        formSession?.touch_location_coordinates?.add(TouchCoordinate(stamp, event.x.toDouble(), event.y.toDouble(), view.height, view.width))
                        return !view.isClickable
                    }
                }
            } else if (event.action == MotionEvent.ACTION_UP) {
                when (view) {
                    is Button -> {
                        buttonSession?.let {
                            it.button_tap_end_timestamp = TimeUtils.getCurrentTime()
                            // a tap longer than 2000 ms counts as a long press
                            it.is_long_pressed = TimeUtils.getTimeDiff(it.button_tap_begin_timestamp, it.button_tap_end_timestamp) > 2000
                            submitButtonSession()
                        }
                    }
                    is RatingBar,
                    is SeekBar -> {
                        // Progress values are read on ACTION_UP so they reflect where the drag
                        // ended; initial_progress was taken on ACTION_DOWN.
                        progressBarSession?.let { session ->
                            formSession?.let {
                                if (it.progressbar_sessions == null)
                                    AnalyticsConstants.formSession!!.progressbar_sessions = ArrayList()
                            }

                            session.progressbar_tap_end_timestamp = TimeUtils.getCurrentTime()
                            session.max_progress = (view as ProgressBar).max
                            session.min_progress = view.min
                            session.current_progress = view.progress
                            formSession?.progressbar_sessions?.add(progressBarSession!!)
                        }
                    }
                    is EditText,
                    is Spinner -> {
                        // Returns false before posting so the default EditText and Spinner touch
                        // handling, such as cursor placement or opening the dropdown, still runs.
                        return false
                    }
                }
                PostData(Utils.postPayload, context)
            }
        } catch (ex: Exception) {
            Utils.logException(AnalyticsCollector::class.java.simpleName, ex)
        }
        // False lets the view's own touch handling continue.
        return false
    }

    /**
     * OnFocusChange handles only EditText items for the following reasons:
     *
     * - Handles both hardware and software keyboard focus tracking
     *
     * - Syncs with [myTextWatcher] that is also tracking keystrokes for EditText items
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        try {
            // Focus loss closes the session: focus time is finalised and the session is added to
            // the form.
            if (!hasFocus) { // only one - every OnFocus needs an OffFocus to log one session only
                if (inputSessionData != null) {
                    inputSession!!.let {
                        it.focus_stop_timestamp = TimeUtils.getCurrentTime()
                        it.ms_total_time_focused = TimeUtils.getTimeDiff(it.focus_start_timestamp, it.focus_stop_timestamp)
                    }
                    inputSessionData = inputSession
                    submitInputSession()
                }

                // Posts only once the form holds at least one input session.
                AnalyticsConstants.formSession!!.let {
                    if (it.input_sessions != null) {
                        PostData(Utils.postPayload, context)
                    }
                }
            } else { // has focus
                // Every focus gain starts a fresh session and drops one that was not submitted.
                createInputSession()
                initializeInputSession(view, hasFocus)
            }
        } catch (ex: Exception) {
            Utils.logException(AnalyticsCollector::class.java.simpleName, ex)
        }
    }

    /**
     * Add the collected InputSession to the FormSession and reset it
     */
    fun submitInputSession() {
        // Both references are cleared, so later edits need a new focus gain, or the watcher's
        // focused check, to start recording again.
        if (inputSessionData != null) {
            AnalyticsConstants.formSession = AnalyticsConstants.formSession ?: FormSession()
            if (AnalyticsConstants.formSession!!.input_sessions == null) {
                AnalyticsConstants.formSession!!.input_sessions = ArrayList()
            }
            AnalyticsConstants.formSession!!.input_sessions?.add(inputSessionData!!)
            inputSessionData = null
            inputSession = null
        }
    }

    /**
     * Keystroke methods for tracking a hardware keyboard
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        isHardwareKeyPressed = true
        // Any key marks the session as hardware-typed for the next afterTextChanged. No key is
        // reported as handled, so every key reaches the field.
        return if (event!!.action == KeyEvent.ACTION_DOWN) {
            false
        } else {
            false
        }
    }

    /**
     * Event handler on the entire component for AutoCompleteTextView items
     */
    override fun onItemClick(parentView: AdapterView<*>?, childView: View?, position: Int, id: Long) {
        // Relies on the autofill lists created in initializeInputSession for AutoCompleteTextView.
        // x and y are the row's position inside the dropdown list.
        inputSession!!.let {
            it.apply {
                epoch_autofill!!.add(TimeUtils.getCurrentTime())
                autofilled_item_indices!!.add(position)
                autofilled_item_coordinates!!.add(AutofillItemCoordinate(childView!!.x.toDouble(), childView.y.toDouble()))
            }
        }
    }

    /**
     * Event handler on the entire component for Spinner items
     */
    override fun onItemSelected(parentView: AdapterView<*>?, childView: View?, position: Int, id: Long) {
        // Uses the last down event seen on this Spinner. A selection with no recorded touch passes
        // null, and the spinner's position in its parent is stored instead.
        addSpinnerSession((parentView as Spinner), position, spinnerTouchEvent)
        PostData(Utils.postPayload, context)
    }

    override fun onNothingSelected(parentView: AdapterView<*>?) {
        // no op
    }

    /**
     * Companion object for the values and methods needed by complying applications
     */
    companion object {
        /**
         * Environment setting constant for QA / Test environment.
         * This setting will post data to the test server.
         */
        const val ENVIRONMENT_TEST = 1

        /**
         * Environment setting constant for the Production
         * This setting will post data to the production server.
         */

        const val ENVIRONMENT_PRODUCTION = 2

        const val REQUEST_PERMISSION_LOCATION = 1234

        /**
         * Stop any current device data collection for a session.
         * This sets readyToCollect to false.
         */
        @JvmStatic
        private fun stopCollectDeviceDataForSession() {
            AnalyticsConstants.isReadyToCollect = false
        }

        /**
         * This is shared by all instances, so only one input session is pending across every
         * screen.
         */
        private var inputSessionData: InputSession? = null
        /** EditTexts that already carry a collector's text watcher, whichever instance added it. */
        private val watchedEditTexts = WeakHashMap<View, Boolean>()
        /**
         * Get merchant session ID
         * @return  Session ID for the merchant
         */
        @JvmStatic
        val sessionId: String?
            get() = AnalyticsConstants.sessionId

        /**
         * Get the collection status.
         * @return The collection status.
         */
        @JvmStatic
        val collectionStatus: DeviceDataCollector.CollectionStatus?
            get() = AnalyticsConstants.deviceDataCollectionStatus

        /**
         * Set merchant ID
         * @param merchantId Merchant ID
         */
        @JvmStatic
        fun setMerchantId(merchantId: String) {
            AnalyticsConstants.merchantId = merchantId
        }

        /**
         * Set session ID for the particular merchant
         * @param sessionId Session ID for the particular merchant
         */
        @JvmStatic
        fun setSessionId(sessionId: String) {
            AnalyticsConstants.sessionId = sessionId
        }

        /**
         * Set the environment to be used by the methods. To be implemented at the Application level.
         * @param environment The environment. ENVIRONMENT_TEST = 1, ENVIRONMENT_PRODUCTION = 2, or 999999. Any other value clears the collection URL.
         */
        @JvmStatic
        fun setEnvironment(environment: Int) {
            AnalyticsConstants.environment = environment
            // Values other than the three handled here leave the collection URL null.
            AnalyticsConstants.collectionUrl = when (environment) {
                ENVIRONMENT_TEST -> "https://tst.collector.example/formAnalytics/"
                ENVIRONMENT_PRODUCTION -> "https://ssl.collector.example/formAnalytics/"
                999999 -> "https://mbl.collector.example/formAnalytics/"
                else -> null
            }
        }

        /**
         * Enable battery data collection service. To be implemented at the Application level.
         * @param enabled Whether the battery service should be enabled.
         */
        @JvmStatic
        fun collectBatteryInfo(enabled: Boolean) {
            AnalyticsConstants.batteryDataCollectionFlag = enabled
        }

        /**
         * Tracking the merchant application must also have permission to track screen flow
         * Invoke this method at the application level
         * @param track Whether or not we want to track the entire application and all screen level settings
         */
        @JvmStatic
        fun collectAnalytics(track: Boolean) {
            AnalyticsConstants.collectAnalyticsAppLevel = track
        }

        /**
         * Tracking the specific screen - invoke at the screen level
         * Invoked at the individual activity/fragment level
         * @param track Whether or not we want to track the current screen level
         */
        @JvmStatic
        fun collectAnalyticsForScreen(track: Boolean) {
            AnalyticsConstants.collectAnalyticsScreenLevel = track
        }

        /**
         * LoginSession
         * @param loginStatus   If the login status was successful
         */
        @JvmStatic
        fun trackLoginEvent(loginStatus: Boolean) {
            try {
                // Recorded when either the screen-level or app-level flag is on.
                if (AnalyticsConstants.collectAnalyticsScreenLevel || AnalyticsConstants.collectAnalyticsAppLevel) {
                    val session = LoginSession()

                    AnalyticsConstants.formSession = AnalyticsConstants.formSession ?: FormSession()
                    AnalyticsConstants.formSession?.let {
                        if (it.login_sessions == null)
                            AnalyticsConstants.formSession!!.login_sessions = ArrayList()
                    }

                    with (session) {
                        login_session_id = Utils.getUUID()
                        login_success = loginStatus
                        login_failure = !loginStatus
                        // Counts this attempt too: two earlier entries give 3. The list is
                        // non-null because it was ensured above.
                        login_attempts = AnalyticsConstants.formSession?.login_sessions?.size!! + 1
                        login_timestamp = TimeUtils.getCurrentTime()
                    }

                    AnalyticsConstants.formSession?.login_sessions?.add(session)
                }
            } catch (ex: Exception) {
                Utils.logException(AnalyticsCollector::class.java.name, ex)
            }
        }

        /**
         * Collect device data for a session.
         * This will set readyToCollect to true when app level analytics are enabled and start the process for data collection.
         * @param onCompletion Callback to be called when the process completes.
         * @param onFailure Callback to be called when an error occurs.
         */
        @JvmStatic
        fun collectDeviceDataForSession(context: Context, onCompletion: (String?) -> Unit, onFailure: (String?, DataCollector.Error) -> Unit) {
            // readyToCollect is raised only with app-level analytics, but device collection starts
            // either way.
            if (AnalyticsConstants.collectAnalyticsAppLevel) {
                AnalyticsConstants.isReadyToCollect = true
            }
            val deviceDataCollector = DeviceDataCollector(context)
            deviceDataCollector.startDeviceDataCollection(
                { ipAddress -> onCompletion(ipAddress) },
                { exitCondition, error ->
                    onFailure(exitCondition, error)
                    // Runs after the caller's failure callback; a successful completion leaves the
                    // flag as it was.
                    AnalyticsConstants.isReadyToCollect = false
                }
            )
        }
    }
}
