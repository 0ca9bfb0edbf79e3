package app.ui.base

import androidx.recyclerview.widget.RecyclerView

/**
 * The base of the section and product list adapters: it holds whether the prices shown are for an
 * Ontario address, which the rows it binds pass on to their views.
 */
abstract class BaseRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var provinceOntario = true

    val isProvinceOntario: Boolean
        @JvmName("provinceOntario") get() = provinceOntario

    fun isProvinceOntario(): Boolean = provinceOntario

    /** Whether the listed products can be chosen. */
    protected var interactionEnabled = true

    /** Rebinds the rows so they take the new state. */
    open fun setInteractionType(enabled: Boolean) {
        interactionEnabled = enabled
        notifyDataSetChanged()
    }

    /** Rebinds the rows so the prices already shown follow the new province. */
    fun setProvinceOntario(isOntario: Boolean) {
        provinceOntario = isOntario
        notifyDataSetChanged()
    }
}
