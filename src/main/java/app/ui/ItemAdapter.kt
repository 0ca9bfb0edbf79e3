package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

/**
 * A list adapter over an ObservableList of mixed models: each model class is registered with the
 * layout that shows it and, optionally, a function that binds a model to that layout's view. The
 * list's changes are passed on to the RecyclerView as they happen.
 */
open class ItemAdapter(val items: ObservableList) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class ItemType(val layout: Int, val bind: ((View, Any) -> Unit)?)

    private val types = LinkedHashMap<KClass<*>, ItemType>()

    init {
        items.setListener(object : ObservableList.ChangeListener {
            override fun onItemInserted(position: Int) = notifyItemInserted(position)
            override fun onItemRangeInserted(position: Int, itemCount: Int) = notifyItemRangeInserted(position, itemCount)
            override fun onItemRemoved(position: Int) = notifyItemRemoved(position)
            override fun onItemRangeRemoved(position: Int, itemCount: Int) = notifyItemRangeRemoved(position, itemCount)
        })
    }

    /** Shows models of kClass with layout, bound by bind. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> register(kClass: KClass<out T>, layout: Int, bind: (View, T) -> Unit): ItemAdapter {
        types[kClass] = ItemType(layout) { view, model -> bind(view, model as T) }
        return this
    }

    fun <T : Any> registerType(kClass: KClass<out T>, layout: Int, bind: (View, T) -> Unit): ItemAdapter =
        register(kClass, layout, bind)

    fun <T : Any> addBoundLayout(kClass: KClass<out T>, layout: Int, bind: (View, T) -> Unit): ItemAdapter =
        register(kClass, layout, bind)

    /** Shows models of kClass with layout, which needs no binding. */
    fun addLayout(kClass: KClass<*>, layout: Int): ItemAdapter {
        types[kClass] = ItemType(layout, null)
        return this
    }

    /** The layout shown for the placeholder model that stands in an empty list. */
    fun withEmptyItem(kClass: KClass<*>, layout: Int): ItemAdapter = addLayout(kClass, layout)

    override fun getItemCount(): Int = items.size()

    override fun getItemViewType(position: Int): Int =
        types.keys.indexOf(items.get(position)!!::class)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = types.values.elementAt(viewType).layout
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = items.get(position) ?: return
        types[model::class]?.bind?.invoke(holder.itemView, model)
    }
}
