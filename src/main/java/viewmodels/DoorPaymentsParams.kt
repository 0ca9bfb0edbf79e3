package viewmodels

import android.content.Context

/**
 * What the at-the-door payment options are built from: the context for their labels, and the
 * extra fee text shown with them, if any (PaymentRepository.getPaymentDoorOptions).
 */
data class DoorPaymentsParams(val context: Context, val extraFee: String? = null)
