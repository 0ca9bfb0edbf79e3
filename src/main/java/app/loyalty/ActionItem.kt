/*
 * Holds a title text and the click listener that goes with it.
 */
package app.loyalty

import android.view.View

class ActionItem(
    val title: String,
    val onClick: View.OnClickListener
)
