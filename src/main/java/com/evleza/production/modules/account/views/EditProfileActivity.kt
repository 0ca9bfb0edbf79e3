/*
 * An Android screen where a signed-in user edits their profile. It reads the account and a
 * signed-in-without-phone flag from the launching intent and hosts an EditProfileFragment that
 * owns the form. Toolbar save clicks go to the view model's updateProfile, and two LiveData
 * observers bring back the save outcome and a reloaded account. Gallery and camera picture results
 * are turned into base64 and handed to the fragment, and the account deletion flow ends by
 * finishing with RESULT_OK. onCreate must run bindState before setupViews, because the fragment
 * and the toolbar icon both depend on the intent values.
 */
package com.evleza.production.modules.account.views

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import app.session.SessionManager
import android.os.Parcelable
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.analytics3.OrderAnalytics
import base.BaseActivity
import com.evleza.production.R
import com.evleza.production.data.api.Resource
import com.evleza.production.databinding.ActivityEditProfileBinding
import com.evleza.production.modules.account.models.AccountModel
import com.evleza.production.modules.home.views.HomeActivity
import app.dialogs.ConfirmationDialog
import app.dialogs.PictureUploadBottomSheet
import navigation.Navigator
import navigation.TransitionType
import app.promotions.NotificationToggle
import app.analytics.UserPropertiesLogger
import app.ui.PictureSourceLauncher
import app.ui.ViewUtils as ViewExtensions
import account.AccountViewModel2 as AccountViewModel

class EditProfileActivity : BaseActivity() {

    /**
     * The handlers take the activity as an explicit argument; being inside the companion, they can
     * still read and write its private fields such as account and binding.
     */
    companion object {
        // Request codes
        private const val READ_STORAGE_REQUEST_CODE = 5
        /**
         * The gallery, camera and deletion codes share one when in onActivityResult, so they must
         * stay distinct from each other.
         */
        private const val READ_CAMERA_REQUEST_CODE = 1
        private const val READ_GALLERY_REQUEST_CODE = 0
        /**
         * An OK result for DELETE_ACCOUNT_REQUEST_CODE opens the web page.
         * WEBSITE_DELETE_ACCOUNT_RESULT is the request code for that web activity, and its OK
         * result closes this screen.
         */
        private const val DELETE_ACCOUNT_REQUEST_CODE = 105
        private const val WEBSITE_DELETE_ACCOUNT_RESULT = 104

        private fun cancelUserAndFinish(activity: EditProfileActivity) {
            // Signs out before finishing, so a no-phone user who confirms the cancel warning
            // leaves the screen signed out.
            SessionManager.signOut(activity, false)
            activity.finish()
        }

        private fun onBackRequested(activity: EditProfileActivity) {
            val isUserSignedInNoPhone = activity.isSignedInNoPhone
            // If the user tries to press back and its a non creds user without a tied phone
            // show a cancel modal
            if (isUserSignedInNoPhone) {
                // The lambda given to the dialog signs out and closes; if the user does not pick
                // that action, the screen stays open.
                activity.showAlertDialog(
                    activity.getString(R.string.generic_error_dialog_dough_title),
                    activity.getString(R.string.edit_profile_cancel_user_warning),
                    { cancelUserAndFinish(activity) },
                    activity.getString(R.string.cancel),
                    activity.getString(R.string.continue_txt))
            } else {
                // If the user creds and a phone is tied then allow continue
                activity.finish()
            }
        }

        /**
         * Does nothing at all, with no message, when no account is held, the form fails validation
         * or nothing was edited.
         */
        private fun onSaveClicked(activity: EditProfileActivity, view: View) {
            val accountModel = activity.account
            if (accountModel != null) {
                val isFormValid = activity.editFragment.validateForm()
                if (isFormValid) {
                    val isFormChanged = activity.editFragment.isChanged
                    if (isFormChanged) {
                        // The progress indicator shown here is hidden again by handleSaveResult
                        // once the call finishes or fails.
                        ViewExtensions.show(activity.binding.editProfileProgress)
                        // Update the account local version and send out the update
                        activity.account = activity.editFragment.getProfileAccount()
                        // If the fragment returns null, the previous account is sent instead, so
                        // updateProfile never receives null.
                        val updatedAccount = activity.account ?: accountModel
                        activity.viewModel.updateProfile(updatedAccount)
                    }
                }
            }
        }

        /**
         * A null resource or a null data field, as in a loading or error emission, leaves the held
         * account unchanged.
         */
        private fun handleAccountLoaded(activity: EditProfileActivity, accountResource: Resource<AccountModel>?) {
            if (accountResource != null) {
                val accountModel = accountResource.data
                if (accountModel != null) {
                    activity.account = accountModel
                    val userPropertiesLogger = UserPropertiesLogger()
                    userPropertiesLogger.attach(activity)
                    // User properties are written through a fresh logger attached to this activity
                    // on every successful load.
                    AccountModel.CREATOR.setUserProperties(accountModel, userPropertiesLogger)
                }
            }
        }

        private fun handleSaveResult(activity: EditProfileActivity, response: Resource<*>?) {
            // Reads data as a nullable Boolean, so data must be Boolean or null. Non-null means
            // the save finished, error set means it failed, and anything else is treated as still
            // loading.
            val wasProfileUpdated = response?.data as Boolean?
            if (wasProfileUpdated != null) {
                // A false result skips the confirmation dialog but still runs the reset steps
                // below.
                if (wasProfileUpdated == true) {
                    val dialog = ConfirmationDialog()
                    dialog.setMessageFromRes(activity, R.string.change_password_saved)
                    dialog.show(activity.supportFragmentManager,
                        "dialog")
                }

                activity.getEventAnalyticsHelper().trackProfileUpdated()

                ViewExtensions.hide(activity.binding.editProfileProgress)

                // Load the new version of the account
                activity.editFragment.refreshAccountCopy()

                // Clearing these three marks the form as saved. Back then no longer shows the
                // cancel warning, and the save icon turns grey.
                activity.editFragment.isChanged = false
                activity.isSignedInNoPhone = false
                activity.setSaveEnabled(false)

                // Log the updated user
                OrderAnalytics.logUser(activity.account)
            } else if (response?.error != null) {
                ViewExtensions.hide(activity.binding.editProfileProgress)
                // The dialog's positive action replays the failed request through the Resource's
                // retry.
                activity.showAlertDialog(positiveAction = { retryRequest(response) })
            } else {
                ViewExtensions.show(activity.binding.editProfileProgress)
            }
        }

        private fun retryRequest(response: Resource<*>) {
            response.retry()
        }
    }

    private val tag = EditProfileActivity::class.java.simpleName
    val viewModel: AccountViewModel by viewModels()
    private lateinit var editFragment: EditProfileFragment
    private lateinit var imageBottomSheetDialog: PictureUploadBottomSheet

    /**
     * Enabled from creation, so every system back press goes through onBackRequested instead of
     * simply finishing.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackRequested(this@EditProfileActivity)
        }
    }

    // Binding
    private lateinit var binding: ActivityEditProfileBinding

    /**
     * Starts from the intent extra, is replaced when the view model emits a loaded account and
     * again with the form's data before each save.
     */
    private var account: AccountModel? = null

    /**
     * Comes from the intent and is set back to false after any finished save.
     */
    private var isSignedInNoPhone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        applyWindowInsets(binding.root, binding.editProfileToolbar.root)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        viewAnalyticsHelper.trackScreenView(this)

        bindState()
        setupViews()
        bindObservers()
    }

    private fun bindState() {
        val activityModel = intent

        // API 33 and later use the typed overload. Older versions use the deprecated one with a
        // safe cast, so an extra of another type gives null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            account = activityModel.getParcelableExtra("PROFILE_ACCOUNT", AccountModel::class.java)
        } else {
            @Suppress("deprecation")
            account = activityModel.getParcelableExtra<Parcelable>("PROFILE_ACCOUNT") as? AccountModel
        }
        // Defaults to false when the launcher did not pass the extra.
        isSignedInNoPhone = intent.getBooleanExtra("SIGNED_IN_NO_PHONE", false)
    }

    /**
     * Observers use this activity as lifecycle owner, so they stop at destroy and receive the
     * latest value again after recreation.
     */
    private fun bindObservers() {
        // Save call was made
        viewModel.profileUpdateResult.observe(this) { response ->
            handleSaveResult(this, response)
        }

        // Account reloaded
        viewModel.getProfileModel4().observe(this) { accountModel ->
            handleAccountLoaded(this, accountModel)
        }

        // Save clicked
        binding.editProfileToolbar.toolbarSave.setOnClickListener { view ->
            onSaveClicked(this, view)
        }
    }

    private fun setupViews() {
        val toolbar = binding.editProfileToolbar.toolbar
        setSupportActionBar(toolbar as Toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // No-phone users get a delete-style up icon, which matches the cancel warning shown on
        // back.
        if (isSignedInNoPhone) {
            supportActionBar?.setHomeAsUpIndicator(R.drawable.input_delete_icon_white)
        }
        // The window title is cleared so only the custom toolbarTitle text is visible.
        title = ""

        val toolbarTitle = getString(R.string.edit_profile_title)
        binding.editProfileToolbar.toolbarTitle.text = toolbarTitle

        // A recreated screen keeps its restored form rather than adding a second one over it.
        val restoredEditFragment =
            supportFragmentManager.findFragmentById(R.id.edit_profile_fragment_container) as? EditProfileFragment
        // editFragment is lateinit and is read by save, result and picture handling, so both
        // branches must assign it.
        if (restoredEditFragment != null) {
            editFragment = restoredEditFragment
        } else {
            editFragment = EditProfileFragment.newEditInstance(account, isSignedInNoPhone)
            Navigator.addFragment(this, editFragment, supportFragmentManager, R.id.edit_profile_fragment_container, false, TransitionType.NO_ANIMATION)
        }

        imageBottomSheetDialog = PictureUploadBottomSheet(this)
    }

    /**
     * Only swaps the check icon between white and grey; the click listener stays active, and
     * onSaveClicked relies on isChanged instead.
     */
    fun setSaveEnabled(enable: Boolean) {
        val icon = if (enable) (
            R.drawable.toolbar_check_white) else (
                R.drawable.toolbar_check_grey)
        binding.editProfileToolbar.toolbarSave.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                icon
            )
        )
    }

    /**
     * Opens the picture source sheet for the given account; the same sheet is dismissed after a
     * gallery or camera result.
     */
    fun setBottomSheetAccount(account: AccountModel) {
        imageBottomSheetDialog.showForAccount(account)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forward the result to the fragment first
        editFragment.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        val resultOk = resultCode == Activity.RESULT_OK
        if (resultOk) {
            when (requestCode) {
                // Called for a gallery image
                READ_GALLERY_REQUEST_CODE -> {
                    // A gallery URI becomes a bitmap and then base64, and the URI string is passed
                    // as the image path. The sheet is dismissed even when no URI came back.
                    val dataImage = data?.data
                    if (dataImage != null) {
                        val bitmap = PictureSourceLauncher.getBitmapFromUri(dataImage, this)
                        val base64Image = PictureSourceLauncher.getBase64Image(bitmap)
                        editFragment.updateProfileImage(dataImage.toString(), base64Image)
                    }
                    imageBottomSheetDialog.dismiss()
                }
                // Called for a camera image
                READ_CAMERA_REQUEST_CODE -> {
                    val extras = data?.extras
                    // Without an output file, ACTION_IMAGE_CAPTURE returns a small thumbnail
                    // bitmap under the "data" extra.
                    val imageBitmap = extras?.get("data") as? Bitmap

                    if (imageBitmap != null) {
                        // The bitmap is written to a file named profilepic.png, and that path goes
                        // to the fragment along with the base64 string.
                        val filePath = PictureSourceLauncher.getFilePathFor(imageBitmap, applicationContext, "profilepic.png")
                        val base64Image = PictureSourceLauncher.getBase64Image(imageBitmap)
                        editFragment.updateProfileImage(filePath.toString(), base64Image)
                    }
                    imageBottomSheetDialog.dismiss()
                }
                // Open the account deletion website
                DELETE_ACCOUNT_REQUEST_CODE -> {
                    val extras = Bundle()
                    // The email is null when no account is held; the web activity receives it
                    // either way.
                    extras.putString("EXTRA_ACCOUNT_EMAIL", account?.mEmail)
                    Navigator.startActivityForResultWithExtras(this, AccountDeletionWebActivity::class.java, extras, null, WEBSITE_DELETE_ACCOUNT_RESULT, TransitionType.FROM_RIGHT)
                }
                // Called for when the account is deleted through the account deletion website
                WEBSITE_DELETE_ACCOUNT_RESULT -> {
                    // Lets the caller know the account was deleted before this screen closes.
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            val notificationToggle = HomeActivity.Companion
            val type = notificationToggle.promotionType
            // Any pending promotion other than NONE or RESET_PASSWORD is flagged on HomeActivity's
            // companion before leaving through the back path.
            if (type != NotificationToggle.PromotionType.NONE && type != NotificationToggle.PromotionType.RESET_PASSWORD) {
                notificationToggle.isPromotionPending = true
            }
            backPressedCallback.handleOnBackPressed()
        }
        // The super result is returned even after the home item has been handled here.
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            READ_STORAGE_REQUEST_CODE -> {
                // An empty grantResults array, as after a cancelled request, counts as denied.
                // Approval of the storage request launches the camera with the camera request
                // code.
                val approved = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                if (approved) {
                    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    startActivityForResult(cameraIntent, READ_CAMERA_REQUEST_CODE)
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
