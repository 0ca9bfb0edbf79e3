/*
 * Holds typed references to the views of the edit-profile layout so callers can reach them without
 * doing their own id lookups. Either inflate overload builds the view tree from
 * R.layout.fragment_edit_profile, optionally adds it to a parent, and hands the root to bind. bind
 * finds each of the 39 required views under that root and passes them to the private constructor.
 * A binding therefore exists only when every view was found, and its fields are final, so they
 * refer to the same view objects for the binding's whole life. If any lookup comes back null, bind
 * throws instead of returning, and the message names the first missing id.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationEditText;
import com.evleza.production.common.validation.ValidationPasswordEditText;
import com.evleza.production.common.validation.ValidationRadioGroup;
import com.evleza.production.common.validation.ValidationSpinner;
import com.evleza.production.common.views.PPRadioButton;
import com.evleza.production.common.views.PPTextView;
import com.evleza.production.modules.account.views.AccountProfilePicView;

import androidx.viewbinding.ViewBindings;

/**
 * Once built, an instance never changes: the root and the 39 view fields are final and are set
 * only by the private constructor, whose one caller here is bind, after all of its lookups
 * succeed.
 */
public final class FragmentEditProfileBinding {
  /**
   * The layout's root, exposed through getRoot. bind casts the view it receives to
   * CoordinatorLayout, so a root of any other type never reaches this field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is one view from the layout, typed to the class that bind casts it to.
   * bind checks every one of them for null before constructing, so code reading these fields does
   * not need a null test.
   */
  @NonNull
  public final AppCompatImageView editProfileAccountDeletionArrow;

  @NonNull
  public final ConstraintLayout editProfileAccountDeletionContainer;

  @NonNull
  public final PPTextView editProfileAccountDeletionContent;

  /**
   * This is a ConstraintLayout Group, so changing its visibility also changes the visibility of
   * every view it references.
   */
  @NonNull
  public final Group editProfileAccountDeletionGroup;

  @NonNull
  public final PPTextView editProfileAccountDeletionTitle;

  @NonNull
  public final PPTextView editProfileBirthdayContent;

  @NonNull
  public final PPTextView editProfileBirthdayTitle;

  /**
   * This field is typed as plain View because bind does no cast for it, so it accepts any view
   * class the layout declares under this id.
   */
  @NonNull
  public final View editProfileBirthdayUnderline;

  @NonNull
  public final ConstraintLayout editProfileDataContainer;

  @NonNull
  public final ValidationEditText editProfileEmail;

  @NonNull
  public final ValidationEditText editProfileExtension;

  @NonNull
  public final AppBarLayout editProfileHeader;

  @NonNull
  public final ValidationEditText editProfileLast;

  @NonNull
  public final ValidationEditText editProfileName;

  @NonNull
  public final AppCompatImageView editProfilePasswordChangeArrow;

  @NonNull
  public final PPTextView editProfilePasswordChangeContent;

  @NonNull
  public final PPTextView editProfilePasswordChangeTitle;

  @NonNull
  public final ConstraintLayout editProfilePasswordContainer;

  @NonNull
  public final ValidationPasswordEditText editProfilePasswordField;

  @NonNull
  public final Group editProfilePasswordGroup;

  @NonNull
  public final Group editProfilePasswordGroupSignup;

  @NonNull
  public final PPTextView editProfilePasswordRules;

  @NonNull
  public final ValidationEditText editProfilePhone;

  @NonNull
  public final PPRadioButton editProfilePhoneCell;

  @NonNull
  public final ConstraintLayout editProfilePhoneContainer;

  @NonNull
  public final PPRadioButton editProfilePhoneHome;

  /**
   * The two PPRadioButton fields are looked up by their own ids, separately from this group. bind
   * does not check that they are children of it.
   */
  @NonNull
  public final RadioGroup editProfilePhoneType;

  @NonNull
  public final AccountProfilePicView editProfilePic;

  @NonNull
  public final PPTextView editProfilePromoEmailContent;

  @NonNull
  public final Group editProfilePromoEmailGroup;

  @NonNull
  public final PPTextView editProfilePromoEmailTitle;

  @NonNull
  public final ConstraintLayout editProfilePromotionalContainer;

  @NonNull
  public final ValidationSpinner editProfilePromotionalLanguage;

  @NonNull
  public final ValidationRadioGroup editProfilePromotionalSend;

  @NonNull
  public final View editProfilePromotionalUnderline1;

  @NonNull
  public final View editProfilePromotionalUnderline2;

  @NonNull
  public final NestedScrollView editProfileScroll;

  @NonNull
  public final PPTextView signinContent;

  @NonNull
  public final PPTextView signinTitle;

  /**
   * Stores the references exactly as given and does no checks of its own; the non-null guarantee
   * comes from bind. Many neighbouring parameters share a type, such as the PPTextView and
   * ConstraintLayout ones, so swapping two arguments would still compile but would bind the wrong
   * views.
   */
  private FragmentEditProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView editProfileAccountDeletionArrow,
      @NonNull ConstraintLayout editProfileAccountDeletionContainer,
      @NonNull PPTextView editProfileAccountDeletionContent,
      @NonNull Group editProfileAccountDeletionGroup,
      @NonNull PPTextView editProfileAccountDeletionTitle,
      @NonNull PPTextView editProfileBirthdayContent, @NonNull PPTextView editProfileBirthdayTitle,
      @NonNull View editProfileBirthdayUnderline,
      @NonNull ConstraintLayout editProfileDataContainer,
      @NonNull ValidationEditText editProfileEmail,
      @NonNull ValidationEditText editProfileExtension, @NonNull AppBarLayout editProfileHeader,
      @NonNull ValidationEditText editProfileLast, @NonNull ValidationEditText editProfileName,
      @NonNull AppCompatImageView editProfilePasswordChangeArrow,
      @NonNull PPTextView editProfilePasswordChangeContent,
      @NonNull PPTextView editProfilePasswordChangeTitle,
      @NonNull ConstraintLayout editProfilePasswordContainer,
      @NonNull ValidationPasswordEditText editProfilePasswordField,
      @NonNull Group editProfilePasswordGroup, @NonNull Group editProfilePasswordGroupSignup,
      @NonNull PPTextView editProfilePasswordRules,
      @NonNull ValidationEditText editProfilePhone, @NonNull PPRadioButton editProfilePhoneCell,
      @NonNull ConstraintLayout editProfilePhoneContainer,
      @NonNull PPRadioButton editProfilePhoneHome, @NonNull RadioGroup editProfilePhoneType,
      @NonNull AccountProfilePicView editProfilePic,
      @NonNull PPTextView editProfilePromoEmailContent,
      @NonNull Group editProfilePromoEmailGroup, @NonNull PPTextView editProfilePromoEmailTitle,
      @NonNull ConstraintLayout editProfilePromotionalContainer,
      @NonNull ValidationSpinner editProfilePromotionalLanguage,
      @NonNull ValidationRadioGroup editProfilePromotionalSend,
      @NonNull View editProfilePromotionalUnderline1,
      @NonNull View editProfilePromotionalUnderline2, @NonNull NestedScrollView editProfileScroll,
      @NonNull PPTextView signinContent, @NonNull PPTextView signinTitle) {
    this.rootView = rootView;
    this.editProfileAccountDeletionArrow = editProfileAccountDeletionArrow;
    this.editProfileAccountDeletionContainer = editProfileAccountDeletionContainer;
    this.editProfileAccountDeletionContent = editProfileAccountDeletionContent;
    this.editProfileAccountDeletionGroup = editProfileAccountDeletionGroup;
    this.editProfileAccountDeletionTitle = editProfileAccountDeletionTitle;
    this.editProfileBirthdayContent = editProfileBirthdayContent;
    this.editProfileBirthdayTitle = editProfileBirthdayTitle;
    this.editProfileBirthdayUnderline = editProfileBirthdayUnderline;
    this.editProfileDataContainer = editProfileDataContainer;
    this.editProfileEmail = editProfileEmail;
    this.editProfileExtension = editProfileExtension;
    this.editProfileHeader = editProfileHeader;
    this.editProfileLast = editProfileLast;
    this.editProfileName = editProfileName;
    this.editProfilePasswordChangeArrow = editProfilePasswordChangeArrow;
    this.editProfilePasswordChangeContent = editProfilePasswordChangeContent;
    this.editProfilePasswordChangeTitle = editProfilePasswordChangeTitle;
    this.editProfilePasswordContainer = editProfilePasswordContainer;
    this.editProfilePasswordField = editProfilePasswordField;
    this.editProfilePasswordGroup = editProfilePasswordGroup;
    this.editProfilePasswordGroupSignup = editProfilePasswordGroupSignup;
    this.editProfilePasswordRules = editProfilePasswordRules;
    this.editProfilePhone = editProfilePhone;
    this.editProfilePhoneCell = editProfilePhoneCell;
    this.editProfilePhoneContainer = editProfilePhoneContainer;
    this.editProfilePhoneHome = editProfilePhoneHome;
    this.editProfilePhoneType = editProfilePhoneType;
    this.editProfilePic = editProfilePic;
    this.editProfilePromoEmailContent = editProfilePromoEmailContent;
    this.editProfilePromoEmailGroup = editProfilePromoEmailGroup;
    this.editProfilePromoEmailTitle = editProfilePromoEmailTitle;
    this.editProfilePromotionalContainer = editProfilePromotionalContainer;
    this.editProfilePromotionalLanguage = editProfilePromotionalLanguage;
    this.editProfilePromotionalSend = editProfilePromotionalSend;
    this.editProfilePromotionalUnderline1 = editProfilePromotionalUnderline1;
    this.editProfilePromotionalUnderline2 = editProfilePromotionalUnderline2;
    this.editProfileScroll = editProfileScroll;
    this.signinContent = signinContent;
    this.signinTitle = signinTitle;
  }

  /**
   * Returns the same root view that bind received, typed as CoordinatorLayout. It is the top of
   * the tree that contains every view held in the fields.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent the inflater has no
   * container to build LayoutParams for, so the root's layout_ attributes in the XML are not
   * applied.
   */
  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build LayoutParams suited to that
   * container. Attaching is done separately so that the inflater returns the layout root rather
   * than the parent, which is the view bind needs.
   */
  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; a null parent makes this line throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a CoordinatorLayout and that contains all 39 ids, not only a
   * tree built by inflate. Lookups run in the order written, so when several ids are absent, only
   * the first one in that order is reported.
   */
  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing leaves the block.
    int id;
    // The labelled block lets every failed check jump to the single error path after it by using
    // break. id is declared outside the block so it still holds the failing id there. The block's
    // only normal exit is the return, so falling out of it always means a lookup failed.
    missingId: {
      id = R.id.edit_profile_account_deletion_arrow;
      // findChildViewById searches the views under rootView. The cast throws ClassCastException if
      // the view with this id is of another class, which is a separate failure from the null check
      // below.
      AppCompatImageView editProfileAccountDeletionArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (editProfileAccountDeletionArrow == null) {
        break missingId;
      }

      id = R.id.edit_profile_account_deletion_container;
      ConstraintLayout editProfileAccountDeletionContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (editProfileAccountDeletionContainer == null) {
        break missingId;
      }

      id = R.id.edit_profile_account_deletion_content;
      PPTextView editProfileAccountDeletionContent = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (editProfileAccountDeletionContent == null) {
        break missingId;
      }

      id = R.id.edit_profile_account_deletion_group;
      Group editProfileAccountDeletionGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (editProfileAccountDeletionGroup == null) {
        break missingId;
      }

      id = R.id.edit_profile_account_deletion_title;
      PPTextView editProfileAccountDeletionTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (editProfileAccountDeletionTitle == null) {
        break missingId;
      }

      id = R.id.edit_profile_birthday_content;
      PPTextView editProfileBirthdayContent = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (editProfileBirthdayContent == null) {
        break missingId;
      }

      id = R.id.edit_profile_birthday_title;
      PPTextView editProfileBirthdayTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (editProfileBirthdayTitle == null) {
        break missingId;
      }

      id = R.id.edit_profile_birthday_underline;
      // No cast is applied here, so this lookup can only fail by being absent, never by having the
      // wrong type.
      View editProfileBirthdayUnderline = ViewBindings.findChildViewById(rootView, id);
      if (editProfileBirthdayUnderline == null) {
        break missingId;
      }

      id = R.id.edit_profile_data_container;
      ConstraintLayout editProfileDataContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (editProfileDataContainer == null) {
        break missingId;
      }

      // Example: if only edit_profile_email is absent, the nine lookups before it succeed, id is
      // left holding R.id.edit_profile_email, and the exception message ends with that id's
      // resource name.
      id = R.id.edit_profile_email;
      ValidationEditText editProfileEmail = (ValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (editProfileEmail == null) {
        break missingId;
      }

      id = R.id.edit_profile_extension;
      ValidationEditText editProfileExtension = (ValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (editProfileExtension == null) {
        break missingId;
      }

      id = R.id.edit_profile_header;
      AppBarLayout editProfileHeader = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (editProfileHeader == null) {
        break missingId;
      }

      id = R.id.edit_profile_last;
      ValidationEditText editProfileLast = (ValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (editProfileLast == null) {
        break missingId;
      }

      id = R.id.edit_profile_name;
      ValidationEditText editProfileName = (ValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (editProfileName == null) {
        break missingId;
      }

      id = R.id.edit_profile_password_change_arrow;
      AppCompatImageView editProfilePasswordChangeArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (editProfilePasswordChangeArrow == null) {
        break missingId;
      }

      id = R.id.edit_profile_password_change_content;
      PPTextView editProfilePasswordChangeContent = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (editProfilePasswordChangeContent == null) {
        break missingId;
      }

      id = R.id.edit_profile_password_change_title;
      PPTextView editProfilePasswordChangeTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (editProfilePasswordChangeTitle == null) {
        break missingId;
      }

      id = R.id.edit_profile_password_container;
      ConstraintLayout editProfilePasswordContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (editProfilePasswordContainer == null) {
        break missingId;
      }

      id = R.id.edit_profile_password_field;
      ValidationPasswordEditText editProfilePasswordField = (ValidationPasswordEditText) ViewBindings.findChildViewById(rootView, id);
      if (editProfilePasswordField == null) {
        break missingId;
      }

      id = R.id.edit_profile_password_group;
      Group editProfilePasswordGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (editProfilePasswordGroup == null) {
        break missingId;
      }

      id = R.id.edit_profile_password_group_signup;
      Group editProfilePasswordGroupSignup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (editProfilePasswordGroupSignup == null) {
        break missingId;
      }

      id = R.id.edit_profile_password_rules;
      PPTextView editProfilePasswordRules = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (editProfilePasswordRules == null) {
        break missingId;
      }

      id = R.id.edit_profile_phone;
      ValidationEditText editProfilePhone = (ValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (editProfilePhone == null) {
        break missingId;
      }

      id = R.id.edit_profile_phone_cell;
      PPRadioButton editProfilePhoneCell = (PPRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (editProfilePhoneCell == null) {
        break missingId;
      }

      id = R.id.edit_profile_phone_container;
      ConstraintLayout editProfilePhoneContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (editProfilePhoneContainer == null) {
        break missingId;
      }

      id = R.id.edit_profile_phone_home;
      PPRadioButton editProfilePhoneHome = (PPRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (editProfilePhoneHome == null) {
        break missingId;
      }

      id = R.id.edit_profile_phone_type;
      RadioGroup editProfilePhoneType = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (editProfilePhoneType == null) {
        break missingId;
      }

      id = R.id.edit_profile_pic;
      AccountProfilePicView editProfilePic = (AccountProfilePicView) ViewBindings.findChildViewById(rootView, id);
      if (editProfilePic == null) {
        break missingId;
      }

      id = R.id.edit_profile_promo_email_content;
      PPTextView editProfilePromoEmailContent = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (editProfilePromoEmailContent == null) {
        break missingId;
      }

      id = R.id.edit_profile_promo_email_group;
      Group editProfilePromoEmailGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (editProfilePromoEmailGroup == null) {
        break missingId;
      }

      id = R.id.edit_profile_promo_email_title;
      PPTextView editProfilePromoEmailTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (editProfilePromoEmailTitle == null) {
        break missingId;
      }

      id = R.id.edit_profile_promotional_container;
      ConstraintLayout editProfilePromotionalContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (editProfilePromotionalContainer == null) {
        break missingId;
      }

      id = R.id.edit_profile_promotional_language;
      ValidationSpinner editProfilePromotionalLanguage = (ValidationSpinner) ViewBindings.findChildViewById(rootView, id);
      if (editProfilePromotionalLanguage == null) {
        break missingId;
      }

      id = R.id.edit_profile_promotional_send;
      ValidationRadioGroup editProfilePromotionalSend = (ValidationRadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (editProfilePromotionalSend == null) {
        break missingId;
      }

      id = R.id.edit_profile_promotional_underline_1;
      View editProfilePromotionalUnderline1 = ViewBindings.findChildViewById(rootView, id);
      if (editProfilePromotionalUnderline1 == null) {
        break missingId;
      }

      id = R.id.edit_profile_promotional_underline_2;
      View editProfilePromotionalUnderline2 = ViewBindings.findChildViewById(rootView, id);
      if (editProfilePromotionalUnderline2 == null) {
        break missingId;
      }

      id = R.id.edit_profile_scroll;
      NestedScrollView editProfileScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (editProfileScroll == null) {
        break missingId;
      }

      id = R.id.signin_content;
      PPTextView signinContent = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (signinContent == null) {
        break missingId;
      }

      // This is the last check; reaching the return below means all 39 lookups returned non-null.
      id = R.id.signin_title;
      PPTextView signinTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (signinTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup. A root that is not a CoordinatorLayout
      // therefore fails with ClassCastException only when all child views were found. The argument
      // order must follow the constructor's parameter order.
      return new FragmentEditProfileBinding((CoordinatorLayout) rootView,
          editProfileAccountDeletionArrow, editProfileAccountDeletionContainer,
          editProfileAccountDeletionContent, editProfileAccountDeletionGroup,
          editProfileAccountDeletionTitle, editProfileBirthdayContent, editProfileBirthdayTitle,
          editProfileBirthdayUnderline, editProfileDataContainer, editProfileEmail,
          editProfileExtension, editProfileHeader, editProfileLast, editProfileName,
          editProfilePasswordChangeArrow, editProfilePasswordChangeContent,
          editProfilePasswordChangeTitle, editProfilePasswordContainer, editProfilePasswordField,
          editProfilePasswordGroup, editProfilePasswordGroupSignup, editProfilePasswordRules,
          editProfilePhone, editProfilePhoneCell, editProfilePhoneContainer, editProfilePhoneHome,
          editProfilePhoneType, editProfilePic, editProfilePromoEmailContent,
          editProfilePromoEmailGroup, editProfilePromoEmailTitle, editProfilePromotionalContainer,
          editProfilePromotionalLanguage, editProfilePromotionalSend,
          editProfilePromotionalUnderline1, editProfilePromotionalUnderline2, editProfileScroll,
          signinContent, signinTitle);
    }
    // id still holds the id from the failing step, because each step assigns it before its lookup.
    // getResourceName turns that id into its package:type/name string and throws
    // Resources.NotFoundException if the resources do not contain it.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to the message, so the failure points at the layout id instead
    // of at some later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
