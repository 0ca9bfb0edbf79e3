/*
 * Shows the card being registered, followed by the member's other cards, lets the user pick any
 * number of those others as balance sources, and passes everything to the host. newInstance packs
 * the selected card, all cards, address, birthdate and promotion flag into arguments, and
 * onViewCreated unpacks them into fields. populateCards then lists a heading, the registered card,
 * a transfer-info row and the remaining cards. Picks are kept as card numbers in
 * selectedCardNumbers: clicks toggle them, and binds read them to draw check marks.
 * onContinueClicked sends the registered card, address, birthdate, flag and picked numbers to the
 * listener set in onAttach.
 */
package com.evleza.production.modules.club.views

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.loyalty.CardAmount
import viewmodels.CardsHeading
import app.loyalty.TextValue
import viewmodels.TransferBalanceInfo
import app.ui.ItemAdapter
import app.ui.ObservableDelegate
import app.ui.ObservableList
import base.BaseActivity
import app.ui.base.BaseFragment
import com.evleza.production.R
import com.evleza.production.databinding.FragmentRegisterCardStepThreeBinding
import com.evleza.production.databinding.LayoutClubCardBinding
import com.evleza.production.databinding.LayoutHostoryHeadingBinding
import com.evleza.production.modules.club.models.GiftCardModel

class RegisterCardStepThreeFragment : BaseFragment() {

    private lateinit var binding: FragmentRegisterCardStepThreeBinding
    private lateinit var cards: ArrayList<GiftCardModel>
    /**
     * Built from the selected-card argument; when that argument is absent it becomes
     * CardAmount("", 0.0).
     */
    private lateinit var mRegisteredCard: CardAmount
    /**
     * Assigned in onAttach only when the host implements OnRegisterCardListener.
     */
    private lateinit var listener: OnRegisterCardListener

    lateinit var address: String
    lateinit var birthdate: String
    /**
     * Stays false unless the promotion argument sets it.
     */
    private var promotion: Boolean = false

    private val adapter = ObservableList(mutableListOf<Any>())
    private val placeholderCard = CardAmount("", 0.0)
    val selectedModel by ObservableDelegate(placeholderCard)
    /**
     * Numbers of the picked balance-source cards, in click order. Matching is by number, so cards
     * sharing a number share one selected state.
     */
    private val selectedCardNumbers = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRegisterCardStepThreeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { args ->
            cards = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelableArrayList(allCardsTag, GiftCardModel::class.java) ?: arrayListOf()
            } else {
                args.getParcelableArrayList(allCardsTag) ?: arrayListOf()
            }

            // orEmpty turns a missing string into "", so both lateinit fields are set whenever
            // arguments exist.
            address = args.getString(addressTag).orEmpty()
            birthdate = args.getString(birthdateTag).orEmpty()
            promotion = args.getBoolean(promotionTag)

            // Before API 33 the value is read as a plain Parcelable and safe-cast; an absent value
            // or one of another type yields null, which leads to the empty fallback below.
            val selectedCard = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable<GiftCardModel>(selectedCardTag, GiftCardModel::class.java)
            } else {
                args.getParcelable<Parcelable>(selectedCardTag)
            } as? GiftCardModel

            mRegisteredCard = CardAmount(selectedCard?.giftCardNumber ?: "", selectedCard?.giftCardAmount ?: 0.0)
        }

        setupToolbar()
        populateCards()
        setupContinueButton()
    }

    private fun setupContinueButton() {
        binding.continueBtn.setOnClickListener { onContinueClicked(it) }
    }

    private fun onContinueClicked(view: View) {
        // Only the number and amount of the registered card are carried into the new model.
        val selectedGiftCard = GiftCardModel().apply {
            giftCardNumber = mRegisteredCard.cardNumber
            giftCardAmount = mRegisteredCard.amount
        }

        listener.onRegisterCard(
            selectedGiftCard,
            address,
            birthdate,
            promotion,
            selectedCardNumbers
        )
    }

    private fun setupToolbar() {
        (activity as BaseActivity).apply {
            setSupportActionBar(binding.toolbar.root as Toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.input_delete_icon_white)
            supportActionBar?.title = ""
        }
    }

    private fun populateCards() {
        binding.toolbar.toolbarTitle.text = getString(R.string.register_card)
        binding.cardList.layoutManager = LinearLayoutManager(context)

        ItemAdapter(adapter).apply {
            addLayout(CardsHeading::class, R.layout.layout_club_register_card_step_one_heading)
                .addBoundLayout(TextValue::class, R.layout.layout_hostory_heading, ::bindHeadingHolder)
                .addBoundLayout(CardAmount::class, R.layout.layout_club_card, ::bindCardHolder)
                .addLayout(TransferBalanceInfo::class, R.layout.layout_club_register_card_transfer_balance_info)
            binding.cardList.adapter = this
        }

        // Row order: register heading, the registered card, transfer info, then the other cards.
        adapter.add(TextValue(getString(R.string.register_card)))
        // This row is the mRegisteredCard instance itself, so onCardClicked ignores clicks on it.
        adapter.add(mRegisteredCard)
        adapter.add(TransferBalanceInfo())

        // Dropping by number keeps the registered card from appearing twice. Every card with that
        // number is removed, so with the empty fallback only cards with an empty number are
        // dropped.
        val filteredCards = cards.filter { it.giftCardNumber != mRegisteredCard.cardNumber }

        filteredCards.forEach { card ->
            adapter.add(CardAmount(card.giftCardNumber, card.giftCardAmount))
        }
    }

    private fun bindHeadingHolder(itemView: View, model: TextValue) {
        val binding = LayoutHostoryHeadingBinding.bind(itemView)
        binding.headingText.text = model.text
    }

    private fun bindCardHolder(itemView: View, model: CardAmount) {
        val binding = LayoutClubCardBinding.bind(itemView)

        // Recomputed from selectedCardNumbers on every bind, so recycled views show the right
        // state.
        binding.cardSelected.visibility =
            if (selectedCardNumbers.contains(model.cardNumber)) View.VISIBLE else View.GONE
        binding.cardNumber.text = model.cardNumber
        binding.cardBal.text = Html.fromHtml(getString(R.string.bal_format, model.amount.toString()))

        itemView.setOnClickListener { onCardClicked(model, binding, it) }
    }

    // The registered card itself can't be picked as a balance source
    private fun onCardClicked(model: CardAmount, binding: LayoutClubCardBinding, view: View) {
        if (model != mRegisteredCard) {
            val isSelected = toggleCardSelection(model)
            // Redraws only this row's check mark directly, without rebinding the list.
            binding.cardSelected.visibility = if (isSelected) View.VISIBLE else View.GONE
        }
    }

    private fun toggleCardSelection(model: CardAmount): Boolean {
        // Returns the new state. For example, the first click on card "A" adds it and returns
        // true, and a second click removes it and returns false.
        return if (selectedCardNumbers.contains(model.cardNumber)) {
            selectedCardNumbers.remove(model.cardNumber)
            false
        } else {
            selectedCardNumbers.add(model.cardNumber)
            true
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnRegisterCardListener) {
            listener = context
        }
    }

    fun interface OnRegisterCardListener {
        fun onRegisterCard(
            selectedCard: GiftCardModel,
            address: String,
            birthday: String,
            promotion: Boolean,
            transferBalances: ArrayList<String>
        )
    }

    companion object {
        fun newInstance(
            selectedCard: GiftCardModel,
            allCards: ArrayList<GiftCardModel>,
            address: String,
            birthdate: String,
            signUpForPromotion: Boolean
        ): RegisterCardStepThreeFragment {
            // The keys match those that onViewCreated reads back.
            val fragmentArgs = Bundle().apply {
                putParcelable(selectedCardTag, selectedCard)
                putParcelableArrayList(allCardsTag, allCards)
                putString(addressTag, address)
                putString(birthdateTag, birthdate)
                putBoolean(promotionTag, signUpForPromotion)
            }
            return RegisterCardStepThreeFragment().apply {
                arguments = fragmentArgs
            }
        }

        val selectedCardTag = "TAG_SELECTED_GIFT_CARD"
        val allCardsTag = "TAG_ALL_GIFT_CARDS"
        val addressTag = "TAG_ADDRESS"
        val birthdateTag = "TAG_BIRTHDATE"
        val promotionTag = "TAG_PROMOTION"
    }
}
