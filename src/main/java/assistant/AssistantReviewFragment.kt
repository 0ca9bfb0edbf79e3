/*
 * Keeps the assistant's products in one mutable list that the adapter, the totals and the
 * add-to-cart action all read, filled from the fragment arguments and edited in place when the
 * configuration screen returns. A row tap stores that row's index before the configuration screen
 * starts, and the result handler later applies the answer to the same index, so the two must
 * happen in that order. After each change the list is rebound, the action is enabled only while
 * products remain, and the price and calorie totals are summed again. The add-to-cart result comes
 * from the view model shared with the activity, and it either opens the cart and finishes the
 * activity or shows an error dialog.
 */
package assistant

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.cart.CartProductRowView
import app.ui.base.BaseFragment
import com.evleza.production.common.views.BottomCartView
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.R
import com.evleza.production.databinding.FragmentAssistantReviewBinding
import com.evleza.production.modules.assistant.models.PizzaAssistantProductModel.AssistantProductModel
import com.evleza.production.modules.cart.views.CartActivity
import com.evleza.production.modules.category.models.ProductConfigModel
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.config.views.ConfigActivity
import com.squareup.picasso.Picasso
import navigation.Navigator
import navigation.TransitionType
import viewmodel.AssistantViewModel
import java.util.Locale

/**
 * The assistant's review step, opened by Done: the products the assistant understood with their
 * prices, each open to change in the configuration screen (request 103, handed on by the
 * activity), and an action that adds them all to the cart and goes to it.
 */
class AssistantReviewFragment : BaseFragment(), BottomCartView.Listener {

    private lateinit var binding: FragmentAssistantReviewBinding
    /**
     * Scoped to the activity, so the add-to-cart request and its result outlive this fragment's
     * view.
     */
    private val viewModel: AssistantViewModel by activityViewModels()
    /**
     * Replaced once in onViewCreated and afterwards changed only by removal or by updating fields
     * of its models.
     */
    private var products: ArrayList<AssistantProductModel> = ArrayList()
    /**
     * The row last opened for editing, or -1 before any tap; the result handler ignores any value
     * outside the list's indices.
     */
    private var editedIndex = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAssistantReviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null entries from the arguments are dropped, so later code reads each model without null
        // checks.
        products = ArrayList(readProducts().filterNotNull())
        binding.assistantConfigList.adapter = ReviewAdapter()
        binding.assistantConfigBottomCart.configure(BottomCartView.CartType.JUST_ACTION, BottomCartView.ActionMode2.ADD, this)
        // With no products, the add action starts disabled.
        binding.assistantConfigBottomCart.setActionEnabled(products.isNotEmpty())
        // The header shows the first image URL found, walking the products in order; if no product
        // has one, nothing is loaded.
        products.firstNotNullOfOrNull { it.mAssistantProductConfigModel?.mProductConfigModel?.items?.firstOrNull()?.mImageUrl }
            ?.let { Picasso.get().load(it).into(binding.configImage) }
        updateTotal()

        viewModel.addToCartResult.observe(viewLifecycleOwner) { resource ->
            binding.assistantConfigBottomCart.setLoading(resource.isLoading())
            // Data means the items were added, so the cart opens and this activity finishes; an
            // error shows its own message or the generic text.
            if (resource.data != null) {
                Navigator.navigate(requireActivity(), CartActivity::class.java, TransitionType.FROM_RIGHT)
                requireActivity().finish()
            } else if (resource.error != null) {
                GenericDialogFragment.GenericDialogBuilder(requireContext())
                    .setTitle(R.string.generic_error_dialog_title)
                    .setContent(resource.error?.message ?: getString(R.string.generic_error_dialog_content))
                    .setRightButton(R.string.okay)
                    .build()
                    .show(childFragmentManager, "dialog")
            }
        }
    }

    private fun readProducts(): List<AssistantProductModel?> {
        val args = arguments ?: return emptyList()
        // From API 33 the typed getter is used, and older releases use the deprecated one; missing
        // arguments or a missing key give an empty list.
        return if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelableArrayList("TAG_RESULT_ASSISTANT_PRODUCT_MODELS", AssistantProductModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelableArrayList("TAG_RESULT_ASSISTANT_PRODUCT_MODELS")
        } ?: emptyList()
    }

    /** The products as changed in this step, for the assistant's list. */
    fun getUpdatedProducts(): List<AssistantProductModel>? = products

    private fun updateTotal() {
        // Missing prices and calories count as zero; prices 12.5, null and 8.0 give a total of
        // 20.5.
        val total = products.sumOf { (it.mPriceValue ?: 0f).toDouble() }
        val calories = products.sumOf { it.mCalories ?: 0 }
        binding.assistantConfigBottomCart.setPriceAndCalories(total, calories.toString())
    }

    override fun onActionClick() {
        // Each product's configuration is sent in list order, with null for a product that has
        // none.
        viewModel.addToCart(products.map { it.mAssistantProductConfigModel?.mProductConfigModel })
    }

    private fun openProduct(index: Int) {
        val model = products[index]
        editedIndex = index
        // The extras open the product in edit mode as a single pizza with a quantity cap of 10,
        // and they carry the assistant's name for it.
        val bundle = Bundle().apply {
            putSerializable("ConfigMode", ProductModel.ConfigMode.EDIT)
            putSerializable("ProductType", ConfigActivity.ProductType.SINGLE_PIZZA)
            putParcelable("PRODUCT_CONFIG", model.mAssistantProductConfigModel?.mProductConfigModel)
            putParcelable("PRODUCT_COMBO", model.mAssistantProductConfigModel?.mProductCombo)
            putBoolean("requiresConfig", false)
            putBoolean("ITEM_FROM_ASSISTANT", true)
            putInt("MAX_QTY", 10)
            putString("ITEM_ASSISTANT_PRODUCT_NAME", model.mName)
        }
        // Request code 103 is the one the result handler below checks for.
        Navigator.startActivityForResult(requireActivity(), ConfigActivity::class.java, bundle, null, 103, TransitionType.FROM_RIGHT)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 103 that carries data changes anything; a cancelled
        // edit leaves the row as it was.
        if (requestCode != 103 || resultCode != Activity.RESULT_OK || data == null) return
        val index = editedIndex
        if (index !in products.indices) return
        // A removal shifts every later row down by one; otherwise only the extras that are present
        // overwrite fields of the model.
        if (data.getBooleanExtra("TAG_RESULT_ACTION_REMOVE", false)) {
            products.removeAt(index)
        } else {
            val model = products[index]
            val config = if (Build.VERSION.SDK_INT >= 33) {
                data.getParcelableExtra("TAG_RESULT_PRODUCT_CONFIG", ProductConfigModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                data.getParcelableExtra("TAG_RESULT_PRODUCT_CONFIG")
            }
            config?.let { model.mAssistantProductConfigModel?.mProductConfigModel = it }
            data.getStringExtra("TAG_RESULT_PRODUCT_CONFIG_EXTRA_TITLE")?.let { model.mName = it }
            // hasExtra is checked first, so an absent price or calorie count keeps the old value
            // instead of becoming 0.
            if (data.hasExtra("TAG_RESULT_UPDATED_PRICE")) {
                model.mPriceValue = data.getDoubleExtra("TAG_RESULT_UPDATED_PRICE", 0.0).toFloat()
            }
            if (data.hasExtra("TAG_RESULT_UPDATED_CALS")) {
                model.mCalories = data.getIntExtra("TAG_RESULT_UPDATED_CALS", 0)
            }
            model.mIsConfigRequired = false
        }
        // A full rebind is used because a removal changes the position of every later row.
        binding.assistantConfigList.adapter?.notifyDataSetChanged()
        binding.assistantConfigBottomCart.setActionEnabled(products.isNotEmpty())
        updateTotal()
    }

    private inner class ReviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = products.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(CartProductRowView(parent.context, CartProductRowView.RowType.HISTORY)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val model = products[position]
            val row = ProductModel().apply {
                mTitle = model.mName
                // Two decimals in the Canadian locale, so 12.5 shows as 12.50 and a missing price
                // as 0.00.
                mPrice = String.format(Locale.CANADA, "%.2f", model.mPriceValue ?: 0f)
                mImageUrl = model.mAssistantProductConfigModel?.mProductConfigModel?.items?.firstOrNull()?.mImageUrl
                // A product without a configuration shows a quantity of 1.
                mQuantity = model.mAssistantProductConfigModel?.mProductConfigModel?.quantity ?: 1
            }
            val view = holder.itemView as CartProductRowView
            view.setContent(row)
            // The position is read when the row is clicked, not fixed when the row is bound.
            view.historyBinding.cartProductRowCell.setOnClickListener { openProduct(holder.bindingAdapterPosition) }
        }
    }
}
