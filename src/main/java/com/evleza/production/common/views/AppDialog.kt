package com.evleza.production.common.views

import android.content.Context
import androidx.annotation.StringRes

/**
 * The launch screen's dialogs: a builder over the generic dialog, whose left button is the
 * negative one and right button the positive one.
 */
object AppDialog {
    class Builder(context: Context, cancelable: Boolean) {
        private val builder = GenericDialogFragment.GenericDialogBuilder(context, cancelable)

        fun setTitle(title: String?) = apply { builder.setTitle(title.orEmpty()) }
        fun setTitleRes(@StringRes titleResId: Int) = apply { builder.setTitle(titleResId) }
        fun setMessage(message: String?, isHtml: Boolean = false) = apply { builder.setContent(message.orEmpty(), isHtml) }
        fun setNegativeButton(label: String, action: () -> Unit) = apply { builder.setLeftButton(label, action) }
        fun setPositiveButton(label: String, action: () -> Unit) = apply { builder.setRightButton(label, action) }
        fun build(): GenericDialogFragment = builder.build()
    }
}
