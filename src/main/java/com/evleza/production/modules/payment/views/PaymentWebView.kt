package com.evleza.production.modules.payment.views

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.WebView

class PaymentWebView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : WebView(context, attrs, defStyleAttr) {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs)
        // The action is taken with IME_MASK_ACTION, so the check holds only when the action is GO
        // or NONE, even with other flags present.
        if (outAttrs != null && outAttrs.imeOptions and EditorInfo.IME_MASK_ACTION == EditorInfo.IME_ACTION_GO
            || outAttrs != null && outAttrs.imeOptions and EditorInfo.IME_MASK_ACTION == EditorInfo.IME_ACTION_NONE
        ) {
            outAttrs.run {
                // This overwrites all of imeOptions, clearing any IME flags along with the action.
                imeOptions = EditorInfo.IME_ACTION_DONE
            }
        }
        // When WebView gives no connection, a BaseInputConnection is returned instead, so the
        // result is never null.
        return connection ?: BaseInputConnection(this, false)
    }
}
