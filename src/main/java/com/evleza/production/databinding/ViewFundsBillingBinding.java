/*
 * Binds the billing address form: a province spinner, six validated text fields and a title, all
 * of them required. bind first takes the root itself as the form container, then looks up each
 * child in a fixed order and stops at the first one that is absent. The result gives typed access
 * to the fields without repeated findViewById calls, and getRoot hands back the view to attach or
 * display.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationEditText;
import com.evleza.production.common.validation.ValidationSpinner;
import com.evleza.production.common.views.PPTextView;

public final class ViewFundsBillingBinding implements ViewBinding {
  /**
   * The root as passed to bind; it is the same object as fundsBillingLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind fills this with the root cast to ConstraintLayout, so changes made
   * through it also affect getRoot().
   */
  @NonNull
  public final ConstraintLayout fundsBillingLayout;

  /**
   * Typed as the project's ValidationSpinner; if the layout declares a different class under this
   * id, the generic lookup fails with a ClassCastException when the result is assigned.
   */
  @NonNull
  public final ValidationSpinner fundsBillingManualAddAddressProvinceSpinner;

  @NonNull
  public final ValidationEditText fundsBillingManualAddAdressCityEdittext;

  @NonNull
  public final ValidationEditText fundsBillingManualAddAdressCountryEdittext;

  @NonNull
  public final ValidationEditText fundsBillingManualAddAdressPhoneEdittext;

  @NonNull
  public final ValidationEditText fundsBillingManualAddAdressPostalCodeEdittext;

  @NonNull
  public final ValidationEditText fundsBillingManualAddAdressStreetName1Edittext;

  @NonNull
  public final ValidationEditText fundsBillingManualAddAdressStreetName2Edittext;

  @NonNull
  public final PPTextView fundsBillingTitle;

  /**
   * Takes views that bind has already checked for null; it is private, so only bind can create
   * instances.
   */
  private ViewFundsBillingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fundsBillingLayout,
      @NonNull ValidationSpinner fundsBillingManualAddAddressProvinceSpinner,
      @NonNull ValidationEditText fundsBillingManualAddAdressCityEdittext,
      @NonNull ValidationEditText fundsBillingManualAddAdressCountryEdittext,
      @NonNull ValidationEditText fundsBillingManualAddAdressPhoneEdittext,
      @NonNull ValidationEditText fundsBillingManualAddAdressPostalCodeEdittext,
      @NonNull ValidationEditText fundsBillingManualAddAdressStreetName1Edittext,
      @NonNull ValidationEditText fundsBillingManualAddAdressStreetName2Edittext,
      @NonNull PPTextView fundsBillingTitle) {
    this.rootView = rootView;
    this.fundsBillingLayout = fundsBillingLayout;
    this.fundsBillingManualAddAddressProvinceSpinner = fundsBillingManualAddAddressProvinceSpinner;
    this.fundsBillingManualAddAdressCityEdittext = fundsBillingManualAddAdressCityEdittext;
    this.fundsBillingManualAddAdressCountryEdittext = fundsBillingManualAddAdressCountryEdittext;
    this.fundsBillingManualAddAdressPhoneEdittext = fundsBillingManualAddAdressPhoneEdittext;
    this.fundsBillingManualAddAdressPostalCodeEdittext = fundsBillingManualAddAdressPostalCodeEdittext;
    this.fundsBillingManualAddAdressStreetName1Edittext = fundsBillingManualAddAdressStreetName1Edittext;
    this.fundsBillingManualAddAdressStreetName2Edittext = fundsBillingManualAddAdressStreetName2Edittext;
    this.fundsBillingTitle = fundsBillingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and no attaching.
   */
  @NonNull
  public static ViewFundsBillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the view by itself; when attachToParent is true, this method adds it,
   * which requires a non-null parent.
   */
  @NonNull
  public static ViewFundsBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_funds_billing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and each one searches the root's descendants for the id; the first
   * id not found is reported in the NullPointerException.
   */
  @NonNull
  public static ViewFundsBillingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when children are missing.
      ConstraintLayout fundsBillingLayout = (ConstraintLayout) rootView;

      // From here on, id is assigned before each lookup, so on any break it names exactly the view
      // that was not found.
      id = R.id.funds_billing_manual_add_address_province_spinner;
      ValidationSpinner fundsBillingManualAddAddressProvinceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fundsBillingManualAddAddressProvinceSpinner == null) {
        break missingId;
      }

      id = R.id.funds_billing_manual_add_adress_city_edittext;
      ValidationEditText fundsBillingManualAddAdressCityEdittext = ViewBindings.findChildViewById(rootView, id);
      if (fundsBillingManualAddAdressCityEdittext == null) {
        break missingId;
      }

      id = R.id.funds_billing_manual_add_adress_country_edittext;
      ValidationEditText fundsBillingManualAddAdressCountryEdittext = ViewBindings.findChildViewById(rootView, id);
      if (fundsBillingManualAddAdressCountryEdittext == null) {
        break missingId;
      }

      id = R.id.funds_billing_manual_add_adress_phone_edittext;
      ValidationEditText fundsBillingManualAddAdressPhoneEdittext = ViewBindings.findChildViewById(rootView, id);
      if (fundsBillingManualAddAdressPhoneEdittext == null) {
        break missingId;
      }

      id = R.id.funds_billing_manual_add_adress_postal_code_edittext;
      ValidationEditText fundsBillingManualAddAdressPostalCodeEdittext = ViewBindings.findChildViewById(rootView, id);
      if (fundsBillingManualAddAdressPostalCodeEdittext == null) {
        break missingId;
      }

      id = R.id.funds_billing_manual_add_adress_street_name1_edittext;
      ValidationEditText fundsBillingManualAddAdressStreetName1Edittext = ViewBindings.findChildViewById(rootView, id);
      if (fundsBillingManualAddAdressStreetName1Edittext == null) {
        break missingId;
      }

      id = R.id.funds_billing_manual_add_adress_street_name2_edittext;
      ValidationEditText fundsBillingManualAddAdressStreetName2Edittext = ViewBindings.findChildViewById(rootView, id);
      if (fundsBillingManualAddAdressStreetName2Edittext == null) {
        break missingId;
      }

      // The title is looked up last, so if both a text field and the title are missing, only the
      // text field is reported.
      id = R.id.funds_billing_title;
      PPTextView fundsBillingTitle = ViewBindings.findChildViewById(rootView, id);
      if (fundsBillingTitle == null) {
        break missingId;
      }

      // The root is cast again for the root field, which means the first two constructor arguments
      // refer to the same object.
      return new ViewFundsBillingBinding((ConstraintLayout) rootView, fundsBillingLayout,
          fundsBillingManualAddAddressProvinceSpinner, fundsBillingManualAddAdressCityEdittext,
          fundsBillingManualAddAdressCountryEdittext, fundsBillingManualAddAdressPhoneEdittext,
          fundsBillingManualAddAdressPostalCodeEdittext, fundsBillingManualAddAdressStreetName1Edittext,
          fundsBillingManualAddAdressStreetName2Edittext, fundsBillingTitle);
    }
    // Reached only through a break; for example, if the postal code field is absent, the message
    // names funds_billing_manual_add_adress_postal_code_edittext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
