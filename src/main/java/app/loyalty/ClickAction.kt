package app.loyalty

import android.view.View

/**
 * Holds a single View.OnClickListener and nothing else.
 */
class ClickAction(val onClick: View.OnClickListener)
