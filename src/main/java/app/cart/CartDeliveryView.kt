/*
 * Shows a cart section where the user chooses between ordering now and ordering later; for a later
 * order, they also pick a date and a time. setContent fills the mode dropdown, wires its listener
 * and observes delivery.futureTimeModel with the hosting activity as lifecycle owner. Each emitted
 * list rebuilds the date and time spinners through populateSpinners. Choices are written back into
 * the shared DeliveryItem (isDelivery, dateText, timeText), and its changed callback receives the
 * dropdown position when the mode switches.
 */
package app.cart

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RelativeLayout

import app.checkout.DeliveryItem
import app.ui.AppUtils

import com.evleza.production.R
import com.evleza.production.common.base.BaseActivity
import com.evleza.production.databinding.ViewCartDeliveryBinding
import com.evleza.production.modules.cart.models.FutureTimeModel

class CartDeliveryView(context: Context) : RelativeLayout(context) {
    private val mTag = CartDeliveryView::class.java.simpleName

    private lateinit var binding: ViewCartDeliveryBinding
    private lateinit var mModel: DeliveryItem

    init {
        inflateLayout()
    }

    /**
     * Inflating with attachToRoot true makes the layout a child of this RelativeLayout, and bind
     * receives that root; the view then fills the width and wraps its content height.
     */
    private fun inflateLayout() {
        binding = ViewCartDeliveryBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.view_cart_delivery, this, true)
        )
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Null is replaced by an empty string, so AppUtils.formatDate never receives null; both date
     * patterns are passed through unchanged.
     */
    private fun formatDate(date: String?): String {
        return AppUtils.formatDate(date ?: "", "MMM dd", "yyyy-MM-dd")
    }

    fun setContent (delivery: DeliveryItem) {
        mModel = delivery

        // Set title
        binding.cartDeliveryTitle.text = context.getString(R.string.cart_delivery_title)

        // Hide the date and time pickers by default
        binding.cartDeliveryFutureGroup.visibility = View.GONE

        // Set view dropdown values
        ArrayAdapter(context,
            R.layout.simple_pp_spinner_item, context.resources.getStringArray(R.array.cart_delivery)).apply {
            setDropDownViewResource(R.layout.simple_pp_spinner_dropdown_item)

            binding.cartDeliveryDropdown.adapter = this
        }.also {
            it.setDropDownViewResource(R.layout.simple_pp_spinner_dropdown_item)
            binding.cartDeliveryDropdown.adapter = it
        }.also {
            // Position 0 must be the order-now entry of R.array.cart_delivery and position 1 the
            // later one; the listener below reads positions the same way.
            binding.cartDeliveryDropdown.setSelection(if (delivery.isDelivery) 0 else 1)
        }

        // Handle change of delivery types
        binding.cartDeliveryDropdown.onItemSelectedListener = object: AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // mModel was set to this same delivery object above, so this write and the writes
                // on delivery below change one DeliveryItem.
                mModel.isDelivery = position == 0

                // Switching to order now clears any stored date and time, so a later switch back
                // starts without a stale choice, and it always notifies.
                if (position == 0) {
                    // Reset the date and time
                    delivery.dateText = ""
                    delivery.timeText = ""

                    // Only Future orders can choose their dates
                    binding.cartDeliveryFutureGroup.visibility = View.GONE
                    delivery.changed.invoke(position)

                } else {

                    // Notify the change while no date has been chosen yet
                    if (TextUtils.isEmpty(delivery.dateText)) {
                        // On a switch to later, changed fires only while no date is stored; if
                        // dateText is already set, the pickers are simply shown again without a
                        // notification.
                        delivery.changed.invoke(position)
                    }

                    // Show date & time
                    binding.cartDeliveryFutureGroup.visibility = View.VISIBLE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // The cast requires this view to be built with a BaseActivity context; any other Context
        // throws ClassCastException.
        delivery.futureTimeModel.observe(context as BaseActivity) { list ->
            handleFutureTimes(this, delivery, list)
        }
    }

    private fun handleFutureTimes(view: CartDeliveryView, delivery: DeliveryItem, list: List<FutureTimeModel>?){
        view.populateSpinners(list, delivery)
    }

    private fun populateSpinners(
        items: List<FutureTimeModel>?,
        delivery: DeliveryItem
    ) {

        // A null list leaves the spinners untouched. dates and timeList are parallel lists, where
        // index i of each belongs to times[i], and the listeners below index both by spinner
        // position.
        items?.let { times ->

            // Format the dates
            val dates = times.map {
                formatDate(it.mDate)
            }

            // Collect the times of each date
            val timeList = times.map {
                // A date with null mTimes gets an empty time list, which keeps timeList the same
                // length as dates.
                it.mTimes ?: emptyList()
            }

            // Set the dates
            ArrayAdapter(context, R.layout.simple_pp_spinner_item, dates).apply {
                setDropDownViewResource(R.layout.simple_pp_spinner_dropdown_item)
                binding.cartDeliveryDate.adapter = this
            }

            // Set the initial times
            var timeAdapter =  ArrayAdapter(context, R.layout.simple_pp_spinner_item, timeList.firstOrNull() ?: emptyList()).apply {
                this.setDropDownViewResource(R.layout.simple_pp_spinner_dropdown_item)
                binding.cartDeliveryTime.adapter = this
            }

            // Preselect the date
           if (!TextUtils.isEmpty(delivery.dateText)) {
               // Both sides go through formatDate, so the stored raw date is matched by its
               // display form; if two raw dates format alike, indexOf picks the first.
               val dateIndex = dates.indexOf(formatDate(delivery.dateText))

                if (dateIndex != -1) {
                    binding.cartDeliveryDate.setSelection(dateIndex)
                }
           }

            // Handle date choice
            binding.cartDeliveryDate.onItemSelectedListener = object: AdapterView.OnItemSelectedListener{
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view2: View?,
                    position: Int,
                    id: Long
                ) {

                    // Set the times of the chosen date
                    timeAdapter = ArrayAdapter(context, R.layout.simple_pp_spinner_item, timeList[position]).apply {
                        this.setDropDownViewResource(R.layout.simple_pp_spinner_dropdown_item)
                        binding.cartDeliveryTime.adapter = this
                    }

                    // Preselect a time, defaulting to the first choice
                    var index = 0

                    // The stored time is restored only when the chosen date equals the stored raw
                    // date; otherwise index 0 is used. For example, a stored slot B among [A, B]
                    // selects index 1.
                    if (times[position].mDate == delivery.dateText) {

                        val timeIndex = timeList[position].indexOf(delivery.timeText)

                        if (timeIndex != -1) {
                            index = timeIndex
                        }
                    }

                    // dateText is updated only after this selection, so the date comparison above
                    // still sees the previously stored date.
                    binding.cartDeliveryTime.setSelection(index)

                    // Update the local date
                    delivery.dateText = times[position].mDate
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

            }

            // Handle time choice
            binding.cartDeliveryTime.onItemSelectedListener = object: AdapterView.OnItemSelectedListener{
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // This looks up the time list for the stored date, which the date listener has
                    // set to one of the listed dates; that list's entry at the spinner position
                    // then becomes timeText.
                    val index = times.indexOfFirst {
                        it.mDate == delivery.dateText
                    }

                    delivery.timeText = timeList[index][position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

            }
        }
    }
 }
