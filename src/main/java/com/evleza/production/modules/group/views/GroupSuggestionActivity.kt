/*
 * Reads a group configuration from the launch intent, shows its summary text and a toolbar with
 * the cart total, then asks the view model for suggestion categories and appends one category view
 * per category to the root layout. onCreate inflates the layout, binds the checkout toolbar onto
 * the same root, applies insets, sets the content and registers the back callback before building
 * views, the checkout listener and the observers. Observers come last, so the load is only
 * triggered once the views exist. Both the toolbar Up button and system back go through one
 * callback that finishes the screen.
 */
package com.evleza.production.modules.group.views

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import app.group.GroupSuggestionViewModel
import app.group.views.GroupSuggestionCategoryView
import app.ui.AppUtils
import base.BaseActivity
import com.evleza.production.R
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.GroupConfigModel
import com.evleza.production.databinding.ActivityGroupSuggestionBinding
import com.evleza.production.databinding.ViewCheckoutToolbarBinding
import com.evleza.production.modules.cart.views.CartActivity
import com.evleza.production.modules.group.models.GroupSuggestionCategoryModel
import navigation.Navigator
import navigation.TransitionType

class GroupSuggestionActivity : BaseActivity() {
    private lateinit var binding: ActivityGroupSuggestionBinding
    private lateinit var checkoutBinding: ViewCheckoutToolbarBinding
    private val viewModel: GroupSuggestionViewModel by viewModels()

    /**
     * Starts as an empty config; setupViews replaces it, and it stays the default when the intent
     * extra is missing or has another type.
     */
    private var groupConfig = GroupConfigModel()

    companion object {
        private const val groupOrderKey = "group_order_key"
    }

    /**
     * Enabled from creation, so every back press simply finishes this activity.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityGroupSuggestionBinding.inflate(layoutInflater)
        // The checkout toolbar views are looked up inside the same root, so that toolbar has to be
        // part of this activity's layout.
        checkoutBinding = ViewCheckoutToolbarBinding.bind(binding.getRoot())

        applyWindowInsets(binding.getRoot(), binding.configToolbarGroup.root)

        setContentView(binding.getRoot())
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        setupViews()
        setCheckoutClickListener()
        bindObservers()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up is routed through the back callback so both paths behave the same.
            backPressedCallback.handleOnBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun bindObservers() {
        // Observe first, then fire the trigger that requests the suggestions.
        viewModel.getGroupSuggestions().observe(this) { handleResource(it) }

        viewModel.getTrigger().trigger(Unit)
    }

    /**
     * Data takes priority: if a resource carries both data and an error, the categories are shown
     * and no toast appears; a null resource, or one with neither, changes nothing.
     */
    private fun handleResource(resource: Resource<GroupSuggestionCategoryModel>?) {
        val data = resource?.data
        when {
            data != null -> {
                showCategories(data)
            }
            resource?.error != null -> {
                Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Views are only ever added, never cleared, so each delivery with data appends another full
     * set of categories after what is already there.
     */
    private fun showCategories(groupSuggestion: GroupSuggestionCategoryModel) {
        for (category in groupSuggestion.mCategories) {
            val categoryView = GroupSuggestionCategoryView(this)
            categoryView.setItem(category)
            binding.root.addView(categoryView)
        }
        binding.root.invalidate()
    }

    private fun setCheckoutClickListener() {
        checkoutBinding.toolbarCheckoutSection.setOnClickListener { openCart(it) }
    }

    private fun openCart(view: View) {
        Navigator.openActivity(this, CartActivity::class.java, TransitionType.FROM_RIGHT)
    }

    private fun setupViews() {
        // On API 33 and above the typed lookup is used; below it the untyped call is cast with
        // as?, so a parcelable of another class becomes null, and either null falls back to a new
        // GroupConfigModel.
        groupConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(groupOrderKey, GroupConfigModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(groupOrderKey) as? GroupConfigModel
        } ?: GroupConfigModel()

        binding.groupSuggestionText.text = AppUtils.buildGroupConfigText(this, groupConfig)

        // Toolbar
        val configToolbar = binding.configToolbarGroup.root as Toolbar

        setSupportActionBar(configToolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // Clears the default action bar title; the custom toolbarTitle view shows the text
        // instead.
        title = ""

        binding.configToolbarGroup.toolbarTitle.text = getString(R.string.result_text)
        binding.configToolbarGroup.toolbarTitle.visibility = View.VISIBLE

        checkoutBinding.toolbarCheckoutSection.visibility = View.VISIBLE
        checkoutBinding.toolbarCheckout.visibility = View.VISIBLE
        // The cart total is read once here, turned into a string and formatted; nothing in this
        // class refreshes it later.
        checkoutBinding.toolbarCheckout.text = AppUtils.formatPrice(
            this,
            viewModel.getCartTotal().toString()
        )
    }
}
