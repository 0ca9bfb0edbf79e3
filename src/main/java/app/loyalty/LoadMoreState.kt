/*
 * Holds a mutable loading flag, a load click listener and an optional extra callback that starts
 * as null.
 */
package app.loyalty

import android.view.View

class LoadMoreState(var loading: Boolean, val onLoadClick: View.OnClickListener)
    {
        var extra: (() -> Unit)? = null
    }
