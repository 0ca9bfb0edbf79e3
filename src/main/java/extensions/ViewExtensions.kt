package extensions

import android.view.View
import app.ui.makeInvisible as hideKeepingSpace

// The view helper under the package some screens import it from.
fun View.makeInvisible() = hideKeepingSpace()
