/*
 * Custom ConstraintLayout that shows an account's profile photo as a circle, or the account's
 * initials when no photo is available. The layout variant is read once from the styled attributes
 * during construction, inflating either the normal or the mini layout and binding the shared
 * initialsView and photoView fields to it. setAccount picks the local image, then the remote
 * image, then initials, and loadImage toggles which view is visible.
 */
package com.evleza.production.modules.account.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evleza.production.R
import com.evleza.production.databinding.ViewAccountProfilePicMiniBinding
import com.evleza.production.databinding.ViewAccountProfilePicNormalBinding
import com.evleza.production.modules.account.models.AccountModel
import com.squareup.picasso.Picasso
import app.ui.CircleTransformation

/********************************************************************************************************
 * profile picture view
 ***********************************************************************************************************/
class AccountProfilePicView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private val tag = AccountProfilePicView::class.java.simpleName

    private lateinit var initialsView: TextView
    private lateinit var photoView: ImageView
    /**
     * Only set in the mini layout; stays null in normal mode.
     */
    private var editIconView: ImageView? = null

    /**
     * Only the binding matching the chosen mode is initialized; reading the other one throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var normalBinding: ViewAccountProfilePicNormalBinding
    private lateinit var miniBinding: ViewAccountProfilePicMiniBinding

    private var listener: ProfilePicListener? = null

    init {
        setupLayout(attrs)
    }

    /**
     * setup layout
     */
    private fun setupLayout(attrs: AttributeSet) {
        // Get the mode from the attributes
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.AccountProfilePicView)
        // Reads the first attribute of the AccountProfilePicView styleable; when it is absent,
        // normal mode is used.
        val mode = typedArray.getInt(0, NORMAL_MODE)
        typedArray.recycle()

        // Any value other than NORMAL_MODE selects the mini layout.
        if (mode == NORMAL_MODE) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.view_account_profile_pic_normal,
                this,
                true
            )
            normalBinding =  ViewAccountProfilePicNormalBinding.bind(view)
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )

            initialsView = normalBinding.accountPhotoInitials
            photoView = normalBinding.accountPhoto

        } else {
            val view = LayoutInflater.from(context).inflate(
                R.layout.view_account_profile_pic_mini,
                this,
                true
            )
            miniBinding = ViewAccountProfilePicMiniBinding.bind(view)
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )

            initialsView = miniBinding.profilePhotoInitials
            photoView = miniBinding.profilePhoto
            editIconView = miniBinding.profilePhotoEdit
        }

        // The listener may be set later or never; with no listener a click does nothing.
        setOnClickListener {
            listener?.onProfilePicClick()
        }
    }

    /**
     * load image if available otherwise show the initials
     */
    private fun loadImage(imgString: String? = null) {
        // Evicts any cached bitmap for this path first, so a file replaced under the same path is
        // reloaded instead of shown from cache.
        Picasso
            .get()
            .invalidate(imgString)

        if (imgString != null && imgString.isNotEmpty()) {

            Picasso
                .get()
                .load(imgString)
                .transform(CircleTransformation())
                .into(photoView)

            initialsView.visibility = View.GONE
        } else {
            // Clears the photo so the initials are not shown over a previously loaded image.
            photoView.setImageResource(0)
            initialsView.visibility = View.VISIBLE
        }
    }

    /**
     * set the account
     */
    fun setAccount(account: AccountModel) {
        // set the initials
        val firstNameInitial =
            if (!TextUtils.isEmpty(account.mFirstName)) {
                    "${account.mFirstName?.get(0)}"
                } else {
                    ""
                }

        // Example: first name Anna and last name Lee give A and L, shown as AL; an empty first
        // name gives just L.
        val lastNameInitial =
            if (!TextUtils.isEmpty(account.mLastName)) "${account.mLastName?.get(0)}" else ""

        // load the image
        if(!account.mProfileImgLocal.isNullOrEmpty()) {
            // The local image wins over the remote one; the initials text is only set when neither
            // exists.
            loadImage(account.mProfileImgLocal)
        }
        else if(!account.mProfileImgRemote.isNullOrEmpty()) {
            loadImage(account.mProfileImgRemote)
        }
        else {
            initialsView.text = "$firstNameInitial$lastNameInitial"
            loadImage()
        }

    }

    /**
     * set the listener
     */
    fun setListener(listener: ProfilePicListener) {
        this.listener = listener
    }

    /**
     * the interface
     */
    interface ProfilePicListener {
        fun onProfilePicClick()
    }

    /**
     * the layout modes
     */
    companion object {
        private const val NORMAL_MODE = 0
        private const val MINI_MODE = 1
    }
}
