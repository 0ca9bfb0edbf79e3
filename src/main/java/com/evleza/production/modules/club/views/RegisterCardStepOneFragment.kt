/*
 * Shows the member's gift cards as a list, lets one card be chosen, and hands that choice to the
 * hosting activity. onViewCreated reads the cards from the arguments that newInstance stored, and
 * populateCards builds the rows: a heading, a prompt and one CardAmount per card. The selection
 * lives in selectedModel, which starts at a placeholder CardAmount. Observers registered through
 * listFor redraw each bound card's check mark and the Continue button's enabled state when it
 * changes. onContinueClicked copies the chosen CardAmount into a new GiftCardModel for the
 * listener picked up in onAttach.
 */
package com.evleza.production.modules.club.views

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.loyalty.CardAmount
import viewmodels.CardsHeading
import app.loyalty.TextValue
import app.ui.ItemAdapter
import app.ui.ObservableDelegate
import app.ui.ObservableList
import app.ui.listFor
import base.BaseActivity
import app.ui.base.BaseFragment
import com.evleza.production.R
import com.evleza.production.databinding.FragmentRegisterCardStepOneBinding
import com.evleza.production.databinding.LayoutClubCardBinding
import com.evleza.production.databinding.LayoutHostoryHeadingBinding
import com.evleza.production.modules.club.models.GiftCardModel

class RegisterCardStepOneFragment : BaseFragment() {

    private lateinit var binding: FragmentRegisterCardStepOneBinding
    private lateinit var cards: ArrayList<GiftCardModel>
    private var listener: OnGiftCardSelectedListener? = null

    /**
     * Backing rows for ItemAdapter, with mixed types that the adapter matches to layouts by class
     * in populateCards.
     */
    private val adapter = ObservableList(mutableListOf<Any>())
    private val placeholderCard = CardAmount("", 0.0)
    /**
     * Keyed by recycled item view, so when a view is rebound its old observer can be found and
     * replaced instead of piling up one observer per bind.
     */
    private val cardObservers = HashMap<View, (Any?) -> Unit>()
    private var selectedModel by ObservableDelegate(placeholderCard)

    // The listeners ObservableDelegate calls when the selection changes (app.ui.listFor's shared list).
    @Suppress("UNCHECKED_CAST")
    private fun listFor(model: Any?) = model!!.listFor() as MutableList<(Any?) -> Unit>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRegisterCardStepOneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the shared observer list so the lambdas that capture this fragment's bindings
        // are no longer held.
        listFor(selectedModel).clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewAnalyticsHelper.trackClubSelectCard(context as Activity)
        // API 33 and up use the typed getter, and older versions use the untyped one; missing
        // arguments or a missing list give an empty list, so only the heading and prompt rows
        // appear.
        cards = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList<GiftCardModel>(giftCardsTag, GiftCardModel::class.java)
        } else {
            arguments?.getParcelableArrayList(giftCardsTag)
        } ?: arrayListOf()

        setupToolbar()
        // Must run after cards is read above, since it adds one row per card.
        populateCards()
        setupContinueButton()
    }

    private fun setupContinueButton() {
        binding.continueBtn.setOnClickListener { onContinueClicked(it) }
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
            binding.cardList.adapter = this
        }

        adapter.add(CardsHeading())
        adapter.add(TextValue(getString(R.string.select_card_below)))

        for (card in cards) {
            adapter.add(CardAmount(card.giftCardNumber, card.giftCardAmount))
        }

        // Ties Continue's enabled state to later changes of selectedModel.
        listFor(selectedModel).add(::updateContinueEnabled)
    }

    private fun bindHeadingHolder(itemView: View, model: TextValue) {
        val binding = LayoutHostoryHeadingBinding.bind(itemView)

        binding.headingText.text = model.text
    }

    private fun bindCardHolder(itemView: View, model: CardAmount) {
        val binding = LayoutClubCardBinding.bind(itemView)

        // Set at bind time from the current selection, because a recycled view may still show the
        // check mark of the card it held before.
        updateCardSelection(binding, model, selectedModel)
        binding.cardNumber.text = model.cardNumber
        binding.cardBal.text = Html.fromHtml(getString(R.string.bal_format, model.amount.toString()))

        itemView.setOnClickListener { onCardClicked(model, it) }

        // Each bound card shows its check mark only while it is the selected one
        val observer: (Any?) -> Unit = { updateCardSelection(binding, model, it) }
        // put returns the observer previously stored for this view, if any, and that one is
        // removed before the new one is added, so each view keeps at most one live observer.
        cardObservers.put(itemView, observer)?.let { listFor(selectedModel).remove(it) }
        listFor(selectedModel).add(observer)
    }

    private fun onCardClicked(model: CardAmount, view: View) {
        // Assigning through ObservableDelegate notifies the registered observers: every bound card
        // redraws its check mark and Continue is re-evaluated.
        selectedModel = model
    }

    private fun updateCardSelection(binding: LayoutClubCardBinding, model: CardAmount, selected: Any?) {
        binding.cardSelected.visibility = if (selected == model) View.VISIBLE else View.GONE
    }

    // Continue stays disabled until a card other than the placeholder is picked
    private fun updateContinueEnabled(selected: Any?) {
        // For example, the placeholder gives false, and any clicked card gives true.
        binding.continueBtn?.isEnabled = selected != placeholderCard
    }

    private fun onContinueClicked(view: View) {
        listener?.onGiftCardSelected(
            GiftCardModel().apply {
                // The cast holds because selectedModel is only ever given CardAmount values: the
                // placeholder or a clicked card.
                giftCardNumber = (selectedModel as CardAmount).cardNumber
                giftCardAmount = (selectedModel as CardAmount).amount
            })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves listener null, so Continue then
        // sends nothing.
        if (context is OnGiftCardSelectedListener) {
            listener = context
        }
    }

    fun interface OnGiftCardSelectedListener {
        fun onGiftCardSelected(model: GiftCardModel)
    }

    companion object {
        /**
         * Stores the cards under giftCardsTag, the same key onViewCreated reads back.
         */
        fun newInstance(cards: ArrayList<GiftCardModel>): RegisterCardStepOneFragment {
            val fragmentArgs = Bundle().apply {
                putParcelableArrayList(giftCardsTag, cards)
            }
            return RegisterCardStepOneFragment().apply {
                arguments = fragmentArgs
            }
        }

        val giftCardsTag = "TAG_GIFT_CARDS"
    }
}
