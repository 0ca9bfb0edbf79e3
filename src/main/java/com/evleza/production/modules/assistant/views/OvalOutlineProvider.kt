/*
 * Clips a view to an oval filling its bounds, used as the outline of the assistant's voice mic
 * view; null arguments are ignored.
 */
package com.evleza.production.modules.assistant.views

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class OvalOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        if (view != null && outline != null) {
            outline.setOval(0, 0, view.width, view.height)
        }
    }
}
