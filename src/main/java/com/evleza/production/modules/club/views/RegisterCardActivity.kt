/*
 * Runs a three-step card registration flow in one fragment container. The gift cards passed in the
 * launching intent feed step one. Its selection creates step two, and step two's confirmation
 * creates step three with the address, birthdate and promotion choice plus the full card list.
 * Step three's registration callback closes the activity. Step one is added without the flag and
 * animation used for later steps. After recreation, existing fragments are looked up in the
 * fragment manager instead of being added again. A location returned by another screen fills in
 * step two's address.
 */
package com.evleza.production.modules.club.views

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import app.ui.base.BaseActivity
import com.evleza.production.R
import com.evleza.production.databinding.ActivityRegisterCardBinding
import com.evleza.production.modules.club.models.GiftCardModel
import com.evleza.production.modules.location.models.LocationModel
import java.util.ArrayList
import navigation.Navigator
import navigation.TransitionType

class RegisterCardActivity : BaseActivity(),
    RegisterCardStepOneFragment.OnGiftCardSelectedListener,
    RegisterCardStepTwoFragment.Listener,
    RegisterCardStepThreeFragment.OnRegisterCardListener {

    private lateinit var binding: ActivityRegisterCardBinding
    private lateinit var stepOne: RegisterCardStepOneFragment
    private lateinit var stepTwo: RegisterCardStepTwoFragment
    private lateinit var stepThree: RegisterCardStepThreeFragment

    /**
     * Never null after onCreate: a missing extra gives an empty list.
     */
    private lateinit var cards: ArrayList<GiftCardModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // From API 33 the typed overload is used; older versions use the untyped one.
        cards = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(giftCardsTag, GiftCardModel::class.java)
                ?: arrayListOf()
        } else {
            intent.getParcelableArrayListExtra(giftCardsTag) ?: arrayListOf()
        }

        // Only a fresh start adds step one; after recreation the fragment manager restores its
        // fragments itself, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            stepOne = RegisterCardStepOneFragment.newInstance(cards)
            Navigator.addFragmentWithEmptyTag(
                this,
                stepOne,
                supportFragmentManager,
                R.id.register_card_fragment_container,
                false,
                TransitionType.NO_ANIMATION
            )
        } else {
            // lastOrNull picks the most recently added instance if several exist.
            supportFragmentManager.fragments.filterIsInstance<RegisterCardStepOneFragment>()
                .lastOrNull()?.let { stepOne = it }
            supportFragmentManager.fragments.filterIsInstance<RegisterCardStepTwoFragment>()
                .lastOrNull()?.let { stepTwo = it }
        }
    }

    /**
     * Each selection creates a new step two and slides it in from the right over step one.
     */
    override fun onGiftCardSelected(selectedModel: GiftCardModel) {
        stepTwo =
            RegisterCardStepTwoFragment.newInstance(selectedModel)
        Navigator.addFragmentWithEmptyTag(
            this,
            stepTwo,
            supportFragmentManager,
            R.id.register_card_fragment_container,
            true,
            TransitionType.FROM_RIGHT
        )
    }

    /**
     * Step three gets the whole card list as well as the selected card.
     */
    override fun onGiftCardConfirmed(
        selectedModel: GiftCardModel,
        address: String,
        birthdate: String,
        promotion: Boolean
    ) {
        stepThree =
            RegisterCardStepThreeFragment.newInstance(
                selectedModel,
                cards,
                address,
                birthdate,
                promotion
            )
        Navigator.addFragmentWithEmptyTag(
            this,
            stepThree,
            supportFragmentManager,
            R.id.register_card_fragment_container,
            true,
            TransitionType.FROM_RIGHT
        )
    }

    /**
     * Both codes must match exactly; any other result is passed only to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A returned location fills in the address on step two
        if (requestCode == 111 && resultCode == 222 && data != null) {
            val location = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableExtra(
                    "RESULT", LocationModel.Location::class.java
                )
            } else {
                data.getParcelableExtra<Parcelable>("RESULT") as? LocationModel.Location
            }

            // A missing or unreadable location sets an empty address.
            val content = location?.mContent ?: ""
            stepTwo.setAddress(content)
        }
    }

    override fun onRegisterCard(
        selectedModel: GiftCardModel,
        address: String,
        birthdate: String,
        promotion: Boolean,
        transferCards: ArrayList<String>
    ) {
        // Registration completes the flow by closing the activity.
        finish()
    }

    companion object {
        /**
         * Intent extra key under which the gift card list is read.
         */
        private val giftCardsTag = "TAG_GIFT_CARDS"
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }
}
