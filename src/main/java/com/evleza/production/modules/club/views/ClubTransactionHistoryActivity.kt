/*
 * Shows the loyalty card balance, a heading and a paged list of loyalty transactions in one
 * RecyclerView, whose rows come from an ObservableList rendered by an ItemAdapter. onCreate builds
 * the screen, then bindContent registers a layout and binder per row type, seeds the header rows
 * and asks the view model for the first page. Pages arrive through a LiveData observer, which
 * appends transaction rows and keeps a single load-more row at the bottom while more pages exist.
 * The cursor field carries the next-page token between requests, and tapping load-more requests
 * again with it.
 */
package com.evleza.production.modules.club.views

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseActivity
import com.evleza.production.R
import com.evleza.production.data.api.Resource
import com.evleza.production.databinding.ActivityClubTransactionHistoryBinding
import com.evleza.production.databinding.LayoutHistoryHeaderBinding
import com.evleza.production.databinding.LayoutHistoryItemBinding
import com.evleza.production.databinding.LayoutHistoryLoadMoreBinding
import com.evleza.production.databinding.LayoutHostoryHeadingBinding
import com.evleza.production.modules.club.models.LoyaltyTransactionsModel
import java.util.Locale
import app.loyalty.ClubCardBalance
import app.loyalty.EmptyItem
import app.loyalty.LoadMoreState
import app.loyalty.LoyaltyTransactionsViewModel
import app.loyalty.TextValue
import app.loyalty.TransactionItem
import app.ui.ItemAdapter
import app.ui.ObservableList
import app.ui.ViewUtils

class ClubTransactionHistoryActivity : BaseActivity() {
    /**
     * The adapter renders whatever is in items, so rows are added and removed only through this
     * list.
     */
    private val items = ObservableList(mutableListOf())
    private val adapter = ItemAdapter(items)

    private lateinit var binding: ActivityClubTransactionHistoryBinding

    private val viewModel: LoyaltyTransactionsViewModel by viewModels()

    /**
     * Null for the first page; replaced by each page's cursor so the next request continues from
     * there.
     */
    private var cursor: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClubTransactionHistoryBinding.inflate(layoutInflater)
        applyInsetsListener(binding.root, binding.toolbar.root)
        setContentView(binding.root)

        // backPressedCallback is declared further down but is initialized at construction, so it
        // exists by the time onCreate runs.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        viewAnalyticsHelper.attach(this)

        setupToolbar()
        bindContent()
    }

    private fun bindContent() {
        // Observing before the first request ensures that request's result reaches
        // onTransactionsResult.
        viewModel.loyaltyTransactions.observe(this, this::onTransactionsResult)

        adapter
            .registerType(ClubCardBalance::class, R.layout.layout_history_header) { view, model ->
                bindHeader(view, model)
            }
            .registerType(TextValue::class, R.layout.layout_hostory_heading) { view, model ->
                bindHeading(view, model)
            }
            .registerType(TransactionItem::class, R.layout.layout_history_item) { view, model ->
                bindTransactionItem(view, model)
            }
            .registerType(LoadMoreState::class, R.layout.layout_history_load_more) { view, model ->
                bindLoadMore(view, model)
            }
            .withEmptyItem(EmptyItem::class, R.layout.layout_history_none)

        // The balance header appears only if the view model already holds the club balance;
        // otherwise the list starts with the heading.
        val profileCard = viewModel.clubBalance.resource?.data
        if (profileCard != null) {
            items.add(
                ClubCardBalance(
                    profileCard.cardNumber,
                    profileCard.available
                )
            )
        }

        items.add(TextValue(getString(R.string.trans_history)))

        requestTransactions()
    }

    /**
     * A resource with neither data nor error changes nothing here.
     */
    private fun onTransactionsResult(transactionsResource: Resource<LoyaltyTransactionsModel>?) {
        val transactions = transactionsResource?.data
        if (transactions != null) {
            showTransactions(transactions)
        } else if (transactionsResource?.error != null) {
            showGenericRetryDialog(this::retryTransactions)
        }
    }

    private fun retryTransactions() {
        requestTransactions()
    }

    private fun bindHeader(view: View, model: ClubCardBalance) {
        val binding = LayoutHistoryHeaderBinding.bind(view)

        binding.cardNumber.text = model.cardNumber
        // The amount is fixed to two decimals in the Canadian locale, so 12.5 becomes "12.50",
        // inserted into bal_format and parsed as HTML.
        binding.cardBalance.text = Html.fromHtml(
            getString(
                R.string.bal_format,
                String.format(Locale.CANADA, "%.2f", model.amount)
            )
        )
    }

    private fun bindHeading(view: View, model: TextValue) {
        val binding = LayoutHostoryHeadingBinding.bind(view)

        binding.headingText.text = model.text
    }

    private fun bindTransactionItem(view: View, model: TransactionItem) {
        val binding = LayoutHistoryItemBinding.bind(view)

        binding.dateValue.text = model.transaction.mDate
        binding.actionValue.text = model.transaction.mType
        binding.locationValue.text = model.transaction.mLocation
        binding.amountValue.text = (Html.fromHtml(
            getString(
                R.string.dollar_format,
                ViewUtils.formatCurrency(String.format(Locale.CANADA, "%.2f", model.transaction.mAmount))
            )
        ))
        binding.earnedValue.text = (Html.fromHtml(
            getString(
                R.string.dollar_format,
                String.format(Locale.CANADA, "%.2f", model.transaction.mLoyalty)
            )
        ))
        // model.amount is the page's balance, so every row from the same page shows the same
        // available value.
        binding.availableValue.text = (Html.fromHtml(
            getString(
                R.string.dollar_format,
                ViewUtils.formatCurrency(String.format(Locale.CANADA, "%.2f", model.amount))
            )
        ))
    }

    private fun bindLoadMore(view: View, model: LoadMoreState) {
        val binding = LayoutHistoryLoadMoreBinding.bind(view)

        // INVISIBLE rather than GONE keeps the row's layout space while the spinner is hidden.
        binding.loadingProgress.visibility = if (model.loading) View.VISIBLE else View.INVISIBLE

        binding.loadMore.setOnClickListener { onLoadMoreClick(model, binding, it) }

        // Stores a callback on the row model that clears the loading state on this bound view.
        model.extra = { onLoadMoreDone(model, binding) }
    }

    private fun onLoadMoreClick(
        model: LoadMoreState,
        binding: LayoutHistoryLoadMoreBinding,
        view: View
    ) {
        // onLoadClick is onRetryClick from loadMoreItem, so a tap requests the next page using the
        // stored cursor.
        model.onLoadClick.onClick(view)

        model.loading = true
        binding.loadingProgress.visibility = if (model.loading) View.VISIBLE else View.INVISIBLE
    }

    private fun onLoadMoreDone(model: LoadMoreState, binding: LayoutHistoryLoadMoreBinding) {
        model.loading = false
        binding.loadingProgress.visibility = if (model.loading) View.VISIBLE else View.INVISIBLE
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar.root as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title = ""

        binding.toolbar.toolbarTitle.text = getString(R.string.account_activity)

        binding.transactionsList.layoutManager = LinearLayoutManager(this)
        binding.transactionsList.adapter = adapter
    }

    /**
     * Requests need the loyalty card token from the profile; without it the spinner is hidden and
     * a retry dialog is offered.
     */
    private fun requestTransactions() {
        setLoading(true)

        val token = viewModel.profileModel?.value?.data?.mLoyaltyCardToken
        if (token != null) {
            viewModel.requestLoyaltyTransactions(token, cursor)
        } else {
            setLoading(false)
            showGenericRetryDialog(this::retryTransactions)
        }
    }

    private fun onRetryClick(view: View) {
        requestTransactions()
    }

    /**
     * Worked example: a page of 3 transactions with cursor "a" appends 3 rows, moves load-more to
     * the end and stores "a". A following page with no cursor appends its rows and drops
     * load-more. A null transaction list or null balance adds nothing.
     */
    private fun showTransactions(transactionsModel: LoyaltyTransactionsModel) {
        setLoading(false)

        val transactions = transactionsModel.mTransactions
        // An empty page shows the empty placeholder only if no transactions are shown yet.
        // Otherwise rows already shown stay as they are.
        if (transactions != null && transactions.isEmpty()) {
            if (transactionsModel.mTransactions?.isEmpty() == true && items.getItems().none { it is TransactionItem }) {
                items.add(EmptyItem())
            }
        } else {
            val transactions = transactionsModel.mTransactions
            val balance = transactionsModel.mBalance
            if (transactions != null && balance != null) {
                // Each row carries the page balance as a Float alongside its transaction.
                items.addAll(ArrayList<Any>(transactions.map { TransactionItem(it, balance.toFloat()) }))

                // A cursor means another page can be requested
                if (transactionsModel.mCursor != null) {
                    cursor = transactionsModel.mCursor
                    // Removing before adding moves the single load-more row below the rows just
                    // appended, and never lets it appear twice.
                    items.remove(loadMoreItem)
                    items.add(loadMoreItem)
                } else {
                    items.remove(loadMoreItem)
                }
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        if (loading) {
            binding.transactionsHistoryLoading.visibility = View.VISIBLE
        } else {
            binding.transactionsHistoryLoading.visibility = View.GONE
        }
    }

    /**
     * One instance serves every page, which is why showTransactions can remove and re-add it by
     * identity.
     */
    private val loadMoreItem = LoadMoreState(true, this::onRetryClick)

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /**
     * The toolbar up arrow takes the same path as the back button and finishes the activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        backPressedCallback.handleOnBackPressed()
        return true
    }
}
