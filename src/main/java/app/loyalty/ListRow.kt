/*
 * Row data with an Int type, whose subtitle is private and so unreadable outside the class.
 */
package app.loyalty

import android.view.View

class ListRow(
    val type: Int,
    val title: String,
    val detail: String,
    private val subtitle: String? = null,
    val onClick: View.OnClickListener? = null
)
