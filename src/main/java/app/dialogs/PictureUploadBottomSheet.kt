/*
 * A bottom sheet that offers two ways to supply a picture, camera or gallery, each handed to
 * PictureSourceLauncher with the owning activity. Nothing is inflated until showForAccount runs,
 * so that call must come first; it builds the view, expands the sheet and shows it.
 */
package app.dialogs

import android.app.Activity
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evleza.production.databinding.ViewPictureUploadBinding
import com.evleza.production.modules.account.models.AccountModel
import app.ui.PictureSourceLauncher

class PictureUploadBottomSheet(private val activity: Activity) : BottomSheetDialog(activity) {

    private lateinit var binding: ViewPictureUploadBinding

    /** Setup functions */
    private fun setupClickListeners() {
        binding.pictureUploadPhoto.setOnClickListener { view -> onPhotoClicked(view) }
        binding.pictureUploadMedia.setOnClickListener { view -> onMediaClicked(view) }
    }

    /** Listeners */
    private fun onPhotoClicked(view: View) {
        PictureSourceLauncher.openCamera(activity)
    }

    private fun onMediaClicked(view: View) {
        PictureSourceLauncher.openGallery(activity)
    }

    /** Public api */
    fun showForAccount(account: AccountModel) {
        binding = ViewPictureUploadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The root's parent is the sheet container that carries the material behavior, and
        // expanding it shows every option instead of a partial peek.
        val parentView = binding.root.parent as View
        val bottomSheetBehavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(parentView)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        setupClickListeners()
        show()
    }
}
