/*
 * Shows the loyalty card screen as one RecyclerView list whose rows are rebuilt from scratch.
 * Signed-out users, guests and accounts without a card get a sign-up or register header and
 * benefit rows. Accounts with a card token trigger a fetch through AccountViewModel2, and the
 * loyaltyCardLiveData observer hands the result to populateCard, which lays out the balance
 * header, redeem row and card management rows. The fields account, loyaltyCard and items are
 * shared by every path. Cart updates and TransferActivity results re-run populateCard with a
 * redeemed amount or an updated balance.
 */
package com.evleza.production.modules.club.views

import account.AccountViewModel2
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseFragment
import catalog.ProductKind
import com.evleza.production.R
import com.evleza.production.data.api.models.LoyaltyTokenModel
import com.evleza.production.databinding.FragmentClubLoyaltyBinding
import com.evleza.production.databinding.LayoutLoyaltyAccountOptionBinding
import com.evleza.production.databinding.LayoutLoyaltyAnotherCardBinding
import com.evleza.production.databinding.LayoutLoyaltyBenefitsBinding
import com.evleza.production.databinding.LayoutLoyaltyLoggedInHeaderBinding
import com.evleza.production.databinding.LayoutLoyaltyLoggedOutHeaderBinding
import com.evleza.production.databinding.LayoutSectionHeadingBinding
import com.evleza.production.modules.account.models.AccountModel
import com.evleza.production.modules.account.views.RegisterClub1111Activity
import com.evleza.production.modules.account.views.SignInActivity
import com.evleza.production.modules.account.views.SignUpActivity
import com.evleza.production.modules.club.models.LoyaltyCardModel
import java.util.Locale
import app.loyalty.ActionItem
import loyalty.CartViewModel
import app.loyalty.ClickAction
import app.loyalty.ListRow
import app.loyalty.LoyaltyCardInfo
import app.loyalty.LoyaltyDataHolder
import app.loyalty.TextValue2
import navigation.Navigator
import navigation.TransitionType
import app.session.SessionManager
import app.ui.ItemAdapter
import app.ui.ObservableList
import app.ui.ViewUtils
import app.ui.ViewUtils.formatCurrency
import app.ui.show

/**
 * Implements ClubPageListener so the parent ClubFragment can trigger the first load;
 * observeViewModels registers it.
 */
class ClubLoyaltyFragment : BaseFragment(), ClubFragment.ClubPageListener {
    private lateinit var binding: FragmentClubLoyaltyBinding
    /**
     * The one list the adapter renders; each element's class picks its row layout and binder in
     * setupRecycler, and populateCard and loadLoyaltyCard clear and refill it.
     */
    private val items = ObservableList(mutableListOf())
    private val adapter = ItemAdapter(items)
    /**
     * The signed-in account, taken from profileModel4 or from the view model's cached account; it
     * stays null until one of them supplies it.
     */
    private var account: AccountModel? = null
    /**
     * The last fetched card; observers reset it to null on a profile change or login so an old
     * balance is not shown.
     */
    private var loyaltyCard: LoyaltyCardModel? = null
    /**
     * Read from the arguments; when true the fragment shows its own toolbar, loads at once and
     * uses cart-specific analytics labels.
     */
    private var fromCart = false
    private val loyaltyViewModel by activityViewModels<AccountViewModel2>()
    private val cartViewModel by activityViewModels<CartViewModel>()
    private val handler = Handler()
    /**
     * Zero means the toolbar height has not been captured yet; the first inset pass records it.
     */
    private var toolbarBaseHeight = 0

    companion object {
        private const val ARG_FROM_CART = "KEY_FROM_CART"

        /**
         * A null argument leaves arguments unset, and readArguments then falls back to false, the
         * same as passing false.
         */
        fun newInstance(fromCart: Boolean? = false): ClubLoyaltyFragment {
            return ClubLoyaltyFragment().apply {
                if (fromCart != null) {
                    arguments = Bundle().apply { putBoolean(ARG_FROM_CART, fromCart) }
                }
            }
        }
    }

    fun refresh() {
        loadAccount()
    }

    override fun onPageSelected(position: Int) {
        // Loads only for the first page and only while the list is empty, so returning to the page
        // does not reload it.
        if (position == 0 && items.size() == 0) loadAccount()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = FragmentClubLoyaltyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs first because loadAccount and onRedeemClicked read fromCart.
        readArguments()
        setupRecycler()
        observeViewModels()
        // From the cart the fragment loads at once; otherwise loading waits for onPageSelected,
        // refresh or the profile observer.
        if (fromCart) {
            binding.toolbarLoyalty.root.show()
            binding.toolbarLoyalty.settingsToolbarBackIcon.show()
            binding.toolbarLoyalty.settingsToolbarTitle.text = getString(R.string.club_11_11)
            ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarLoyalty.root) { v, insets ->
                applyWindowInsets(v, insets)
            }
            loadAccount()
        }
    }

    private fun readArguments() {
        fromCart = arguments?.getBoolean(ARG_FROM_CART) ?: false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 11 comes from onRedeemClicked and 12 from onTransferClicked.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                11 -> {
                    // A missing extra gives 0.0 and is ignored; null data gives a null model,
                    // which is not 0.0, so the card is redrawn with the normal texts.
                    val model = data?.getDoubleExtra("KEY_REDEEM_SUCCESS_DATA", 0.0)
                    if (model != 0.0) {
                        populateCard(loyaltyCard, model, null)
                    }
                }

                12 -> {
                    // The returned balance is shown at once; the card is then fetched again so
                    // loyaltyCard carries the new value.
                    populateCard(
                        loyaltyCard,
                        null,
                        data?.getDoubleExtra("KEY_TRANSFER_BALANCE_SUCCESS_DATA", 0.0)
                    )
                    account?.mLoyaltyCardToken?.let { loyaltyViewModel.loadLoyaltyCardByToken(it, true) }
                }
            }
        }
    }

    /**
     * Each binder takes Any and returns early when the model is not the class registered for that
     * layout.
     */
    private fun setupRecycler() {
        binding.loyaltyRecycler.layoutManager = LinearLayoutManager(context)
        binding.loyaltyRecycler.adapter = adapter

        adapter.register<Any>(
            LoyaltyDataHolder::class,
            R.layout.layout_loyalty_logged_out_header
        ) { v, m -> bindLoggedOutHeader(v, m) }
            .register<Any>(TextValue2::class, R.layout.layout_section_heading) { v, m ->
                bindSectionHeading(
                    v,
                    m
                )
            }
            .register<Any>(ListRow::class, R.layout.layout_loyalty_benefits) { v, m ->
                bindBenefits(
                    v,
                    m
                )
            }
            .register<Any>(LoyaltyCardInfo::class, R.layout.layout_loyalty_logged_in_header) { v, m ->
                bindLoggedInHeader(
                    v,
                    m
                )
            }
            .register<Any>(
                ActionItem::class,
                R.layout.layout_loyalty_account_option
            ) { v, m -> bindAccountOption(v, m) }
            .register<Any>(
                ClickAction::class,
                R.layout.layout_loyalty_another_card
            ) { v, m ->
                bindAnotherCard(v, m)
            }
    }

    /**
     * earnedAmount holds the available balance set in populateCard; a positive balance shows the
     * HTML earnings text, zero or less shows the next-orders text.
     */
    private fun bindLoggedInHeader(v: View, m: Any) {
        if (m !is LoyaltyCardInfo) return
        val b = LayoutLoyaltyLoggedInHeaderBinding.bind(v)
        b.cardName.text = m.cardHolderFullName
        b.cardNumber.text = m.cardNumber
        b.cardBal.text = HtmlCompat.fromHtml(
            getString(R.string.available_bal_format, m.earnedAmount),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        b.cardPieChart.percent = m.progress
        if (m.earnedAmount > 0.0) {
            b.cardDetails.text = HtmlCompat.fromHtml(m.club1111earningsText, HtmlCompat.FROM_HTML_MODE_COMPACT)
        } else {
            b.cardDetails.text = getString(R.string.earn_dough_on_your_next_5_orders)
        }
        b.scanInStore.setOnClickListener {
            eventAnalyticsHelper.trackScanCardTap()
            Navigator.navigate(context, ScanClubCardActivity::class.java, TransitionType.FROM_BOTTOM)
        }
    }

    private fun bindAccountOption(v: View, m: Any) {
        if (m !is ActionItem) return
        val b = LayoutLoyaltyAccountOptionBinding.bind(v)
        b.optionText.text = m.title
        b.optionText.setOnClickListener(m.onClick)
    }

    private fun bindAnotherCard(v: View, m: Any) {
        if (m !is ClickAction) return
        val b = LayoutLoyaltyAnotherCardBinding.bind(v)
        b.addBtn.setOnClickListener(m.onClick)
    }

    /**
     * Covers three cases: no account, a guest or a logged-out session shows sign-up and sign-in;
     * signed in without a profile card token shows register only; otherwise the layout's defaults
     * stay.
     */
    private fun bindLoggedOutHeader(v: View, m: Any) {
        if (m !is LoyaltyDataHolder) return
        val b = LayoutLoyaltyLoggedOutHeaderBinding.bind(v)

        b.clubDetail.text = getString(R.string.members_earn_x)

        if (account == null || account?.mIsGuest == true || SessionManager.isLoggedOut()) {
            b.signUp.visibility = View.VISIBLE
            b.signUp.text = getString(R.string.account_signup)
            b.register.text = getString(R.string.account_signin)
            b.signUp.setOnClickListener {
                eventAnalyticsHelper.trackSignUpTap("Club 11/11:Loyalty")
                Navigator.navigate(context, SignUpActivity::class.java, TransitionType.FROM_BOTTOM)
            }
            b.register.setOnClickListener {
                eventAnalyticsHelper.trackSignInTap("Club 11/11:Loyalty")
                Navigator.navigate(context, SignInActivity::class.java, TransitionType.FROM_BOTTOM)
            }
        } else if (loyaltyViewModel.profileModel4.value?.data?.mLoyaltyCardToken == null) {
            // Signed in without a club card: offer registration only
            b.signUp.visibility = View.GONE
            b.register.text = getString(R.string.Register)
            b.register.setOnClickListener {
                Navigator.navigate(context, RegisterClub1111Activity::class.java, TransitionType.FROM_BOTTOM)
            }
        }
    }

    private fun bindSectionHeading(v: View, m: Any) {
        if (m !is TextValue2) return
        val b = LayoutSectionHeadingBinding.bind(v)
        b.sectionText.text = m.text
        b.sectionText.contentDescription = getString(R.string.accessibility_section, m.text)
    }

    /**
     * Serves both the static benefit rows and the card's redeem row; the redeem button is visible
     * only when the profile carries a non-empty card token.
     */
    private fun bindBenefits(v: View, m: Any) {
        if (m !is ListRow) return
        val b = LayoutLoyaltyBenefitsBinding.bind(v)
        b.benefitsIcon.setImageResource(m.type)
        b.heading.text = HtmlCompat.fromHtml(m.title, HtmlCompat.FROM_HTML_MODE_COMPACT)
        b.detail.text = m.detail

        b.redeem.isVisible = !loyaltyViewModel.profileModel4.value?.data?.mLoyaltyCardToken.isNullOrEmpty()
        // Redeeming needs a balance and a non-empty cart
        b.redeem.isEnabled =
            loyaltyCard?.mAvailable != 0.0 && getCartViewModel().cartResponseLiveData.value?.productList != null && cartViewModel.cartResponseLiveData.value?.productList?.isEmpty() != true
        // The label is redeem_change only when the balance is not zero, the cart has products and
        // at least one has the club kind; e.g. a balance of 5.0 with a club item in the cart gives
        // redeem_change.
        b.redeem.text = getString(
            if (loyaltyCard?.mAvailable == 0.0 || getCartViewModel().cartResponseLiveData.value?.productList.isNullOrEmpty() || cartViewModel.cartResponseLiveData.value?.productList?.isEmpty() == true) R.string.redeem
            else if (cartViewModel.cartResponseLiveData.value?.productList?.filter { it.kind == ProductKind.CLUB_11_11.rawValue }
                    .isNullOrEmpty()) R.string.redeem
            else R.string.redeem_change
        )
        b.redeem.setOnClickListener(m.onClick)
    }

    // Extends the toolbar under the status bar and keeps the content above the navigation bar
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Status and navigation bar insets combined; the top goes to the toolbar, the bottom to
        // the root padding.
        val insets2 = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        binding.root.updatePadding(bottom = insets2.bottom)
        v.layoutParams?.let {
            // The top inset is added to the original height, e.g. a 56px toolbar with a 24px status
            // bar becomes 80px. Match and wrap heights are left as they are.
            if (toolbarBaseHeight == 0) toolbarBaseHeight = v.layoutParams?.height ?: 50
            if (toolbarBaseHeight > 0) it.height = insets2.top + toolbarBaseHeight
        }
        // The top padding pushes the toolbar's content below the status bar inside the enlarged
        // height.
        v.setPadding(0, insets2.top, 0, 0)
        // The insets are returned unchanged, so dispatch goes on with the same values.
        return insets
    }

    private fun showGiftcardLoading(show: Boolean) {
        binding.giftcardLoading.isVisible = show
    }

    private fun loadAccount() {
        // The context is cast to Activity for analytics; only the label differs between cart and
        // page entry.
        if (fromCart) viewAnalyticsHelper.trackClubLoyaltyFromCart(context as Activity)
        else viewAnalyticsHelper.trackClubLoyalty(context as Activity)
        if (SessionManager.isLoggedOut()) {
            // With no arguments loadLoyaltyCard takes its no-card branch and shows the benefits
            // list.
            loadLoyaltyCard()
        } else {
            // Falls back to the cached account only when no account is set yet, e.g. before the
            // profile observer has fired.
            if (account == null) {
                account = loyaltyViewModel.cachedAccount
            }
            loadLoyaltyCard(account, null)
        }
    }

    /**
     * A null card leaves the list untouched. Otherwise the list is rebuilt as header, redeem row,
     * heading, history option and transfer row; updatedBalance overrides the card balance for
     * display, and redeemedAmount switches the title and detail to confirmation text.
     */
    private fun populateCard(
        card: LoyaltyCardModel?,
        redeemedAmount: Double? = null,
        updatedBalance: Double? = null,
    ) {
        if (card == null) return
        items.clear()
        // E.g. a card with 12.5 and a transfer result of 20.0 shows 20.0 in the header and title;
        // without a result it shows 12.5.
        val availableBalance = (updatedBalance ?: card.mAvailable).toFloat()
        items.add(
            LoyaltyCardInfo(
                cardHolderFullName = "${account?.mFirstName} ${account?.mLastName}",
                cardNumber = card.mCardNumber ?: "",
                earnedAmount = availableBalance,
                requiredAmount = card.mEarned.toFloat(),
                progress = card.mLoyaltyPercentage.toFloat(),
                earnedText = card.mEarnedText ?: "",
                requiredText = card.mRequireText ?: "",
                club1111earningsText = card.mClub1111earningsText ?: "",
            )
        )
        items.add(
            ListRow(
                type = R.drawable.img_card_tilted,
                title = titleText(availableBalance, redeemedAmount),
                detail = subtitleText(availableBalance, redeemedAmount),
                subtitle = getString(
                    if (card.mAvailable == 0.0 || getCartViewModel().cartResponseLiveData.value?.productList.isNullOrEmpty() || cartViewModel.cartResponseLiveData.value?.productList?.isEmpty() == true) R.string.redeem
                    else if (cartViewModel.cartResponseLiveData.value?.productList?.filter { it.kind == ProductKind.CLUB_11_11.rawValue }
                            .isNullOrEmpty()) R.string.redeem
                    else R.string.redeem_change
                ),
            ) { onRedeemClicked(card, it) }
        )
        items.add(TextValue2(getString(R.string.manage_my_card)))
        items.add(ActionItem(getString(R.string.account_activity)) { onHistoryClicked(it) })
        items.add(ClickAction { onTransferClicked(card, it) })
        adapter.notifyDataSetChanged()
    }

    /**
     * Opens TransferActivity in the REDEEM state with the card balance; the result returns to
     * onActivityResult under code 11.
     */
    private fun onRedeemClicked(card: LoyaltyCardModel, v: View) {
        eventAnalyticsHelper.trackRedeemTap(if (fromCart) "Checkout" else "Club 11/11")
        val bundle = Bundle().apply {
            putSerializable("TRANSFER_ACTIVITY_STATE", TransferActivity.State.REDEEM)
            putDouble("AVAILABLE_BALANCE", card.mAvailable)
        }
        Navigator.navigateWithResult(
            context,
            TransferActivity::class.java,
            bundle,
            null,
            11,
            TransitionType.FROM_BOTTOM
        )
    }

    /**
     * After a redemption the amount is formatted in the Canadian locale into the added-to-cart
     * template, turned from HTML into plain text and passed through formatCurrency; otherwise a
     * balance of exactly 0 gives the earning prompt and any other balance the use-balance prompt.
     */
    private fun subtitleText(
        availableBalance: Float?,
        redeemedAmount: Double?,
    ): String {
        return if (redeemedAmount != null) {
            val msg = String.format(
                Locale.CANADA,
                getString(R.string.value_added_to_cart),
                redeemedAmount,
                getString(R.string.is_added_to_your_cart)
            )
            formatCurrency(ViewUtils.htmlToSpanned(msg).toString())
        } else {
            if (availableBalance == 0f)
                getString(R.string.earn_dough_on_every)
            else
                getString(R.string.use_available_balance)
        }
    }

    /**
     * The congratulations title wins whenever a redeemed amount is given; otherwise zero shows the
     * start prompt and any other balance fills redeem_title.
     */
    private fun titleText(
        availableBalance: Float?,
        redeemedAmount: Double?,
    ): String {
        return if (redeemedAmount != null) {
            getString(R.string.congrats)
        } else {
            if (availableBalance == 0f)
                getString(R.string.start_earning)
            else
                getString(R.string.redeem_title, availableBalance)
        }
    }

    private fun onHistoryClicked(v: View) {
        Navigator.navigate(context, ClubTransactionHistoryActivity::class.java, TransitionType.FROM_RIGHT)
    }

    /**
     * Opens TransferActivity in the TRANSFER_FROM_CARD state with the card number and balance; the
     * result returns under code 12.
     */
    private fun onTransferClicked(card: LoyaltyCardModel, v: View) {
        val bundle = Bundle().apply {
            putSerializable("TRANSFER_ACTIVITY_STATE", TransferActivity.State.TRANSFER_FROM_CARD)
            putString("AVAILABLE_CARD_NUMBER", card.mCardNumber)
            putDouble("AVAILABLE_BALANCE", card.mAvailable)
        }

        Navigator.navigateWithResult(
            context,
            TransferActivity::class.java,
            bundle,
            null,
            12,
            TransitionType.FROM_BOTTOM
        )
    }

    /**
     * A token from registration takes priority, then a missing account, guest or missing card
     * token builds the static list. Both fetch branches leave the list empty with the spinner on
     * until the loyaltyCardLiveData observer calls populateCard.
     */
    private fun loadLoyaltyCard(
        acc: AccountModel? = null,
        loyaltyTokenModel: LoyaltyTokenModel? = null,
    ) {
        items.clear()
        if (loyaltyTokenModel?.loyaltyCardToken != null) {
            showGiftcardLoading(true)
            loyaltyViewModel.loadLoyaltyCardByToken(loyaltyTokenModel.loyaltyCardToken, true)
        } else if (acc == null || acc.mIsGuest || acc.mLoyaltyCardToken == null) {
            // Logged-out header first, then a heading and three benefit rows.
            items.add(LoyaltyDataHolder())
            items.add(TextValue2(getString(R.string.member_benefits)))
            items.add(
                ListRow(
                    type = R.drawable.ic_cart_loyalty,
                    title = getString(R.string.earn_dough),
                    detail = getString(R.string.order_5_x),
                )
            )
            items.add(
                ListRow(
                    type = R.drawable.ic_card_loyalty,
                    title = getString(R.string.manage_card),
                    detail = getString(R.string.reload_and_check),
                )
            )
            items.add(
                ListRow(
                    type = R.drawable.ic_offers_loyalty,
                    title = getString(R.string.special_offers),
                    detail = getString(R.string.recieve_speaicla_offers),
                )
            )
        } else {
            acc.mLoyaltyCardToken?.let {
                showGiftcardLoading(true)
                loyaltyViewModel.loadLoyaltyCardByToken(it, true)
            }
        }
        // Needed even on the fetch branches so the cleared list is shown empty at once.
        adapter.notifyDataSetChanged()
    }

    @JvmName("cartViewModelOf")
    private fun getCartViewModel(): CartViewModel {
        // Returns the same activity-scoped instance as cartViewModel.
        return cartViewModel
    }

    /**
     * The observers are bound to the view lifecycle, so they stop when the view is destroyed and
     * are added again on the next onViewCreated.
     */
    private fun observeViewModels() {
        (parentFragment as? ClubFragment)?.addPageListener(this)
        loyaltyViewModel.registerClub1111Model2.observe(viewLifecycleOwner) {
            // A successful club registration supplies a token to fetch; null data falls through to
            // the account checks with no account, which shows the static list.
            loadLoyaltyCard(loyaltyTokenModel = it?.data)
        }
        // A profile change drops the old card and the cache, so loadAccount works from the new
        // profile's account, or from a cleared cache if the profile has none.
        loyaltyViewModel.profileModel4.observe(viewLifecycleOwner) {
            loyaltyCard = null
            loyaltyViewModel.clearCachedAccount()
            account = it?.data
            loadAccount()
        }
        // Null data leaves loyaltyCard null, and populateCard then returns, so the list stays as
        // loadLoyaltyCard left it.
        loyaltyViewModel.loyaltyCardLiveData.observe(viewLifecycleOwner) {
            showGiftcardLoading(false)
            loyaltyCard = it?.data
            populateCard(loyaltyCard)
        }
        // After login the card is fetched again, but only if the current account already has a
        // token.
        loyaltyViewModel.loggedInState.observe(viewLifecycleOwner) {
            if (it == true) {
                account?.mLoyaltyCardToken?.let { token ->
                    loyaltyCard = null
                    loyaltyViewModel.loadLoyaltyCardByToken(token, true)
                }
            }
        }

        // A cart update redraws the card with the order summary's loyalty amount as the redeemed
        // amount; a null amount gives the normal texts.
        cartViewModel.cartResponseLiveData.observe(viewLifecycleOwner) {
            if (it != null && account?.mLoyaltyCardToken != null) {
                populateCard(loyaltyCard, it.orderSummary?.loyalty?.amount)
            }
        }

        // The toolbar back icon passes the press to the activity's back dispatcher.
        binding.toolbarLoyalty.settingsToolbarBackIcon.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
