/*
 * Gives typed references to the views of the fragment_add_edit_manual_address layout, so callers
 * need not call findViewById themselves. Either inflate overload builds the view tree and passes
 * it to bind, or a caller hands an already inflated tree straight to bind. bind fetches each
 * required child by id in a fixed sequence, stops at the first one that is absent, and otherwise
 * passes all of them to the private constructor. The resulting object never changes: every
 * reference is final and set once, so it stays tied to the one tree it was built from.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationEditText;
import com.evleza.production.common.validation.ValidationSpinner;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPRadioButton;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, directly or through inflate, since the constructor is private,
 * and every field points into the single tree that bind received.
 */
public final class FragmentAddEditManualAddressBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose ScrollView return type narrows the View that ViewBinding
   * declares.
   */
  private final ScrollView rootView;

  /**
   * Like every public view field here, set once and never null, because bind refuses to build an
   * instance when any lookup fails.
   */
  public final View emptyView1;

  public final View emptyView2;

  public final View emptyView3;

  public final View emptyView4;

  public final View emptyView5;

  public final PPTextView locationAddDeliveryTitle;

  public final ValidationEditText locationManualAddApt;

  public final ValidationEditText locationManualAddBuzzer;

  public final SwitchCompat locationManualAddDefaultSwitch;

  public final PPButton locationManualAddDelete;

  public final RadioGroup locationManualAddDelivery;

  public final PPRadioButton locationManualAddDeliveryBack;

  public final PPRadioButton locationManualAddDeliveryFront;

  public final ValidationEditText locationManualAddExtension;

  public final ValidationEditText locationManualAddNickname;

  public final ValidationEditText locationManualAddPhone;

  public final ValidationSpinner manualAddAddressProvinceSpinner;

  public final ValidationEditText manualAddAdressCityEdittext;

  public final ConstraintLayout manualAddAdressForm;

  public final ValidationEditText manualAddAdressPostalCodeEdittext;

  public final ValidationEditText manualAddAdressStreetNameEdittext;

  public final ValidationEditText manualAddAdressStreetNrEdittext;

  public final LinearLayout manualAddressSecondLayout;

  /**
   * Stores its arguments without checking them, because bind has already rejected nulls; the call
   * in bind must list the views in exactly this order, since many share a type, such as
   * ValidationEditText, and a swap would still compile.
   */
  private FragmentAddEditManualAddressBinding(ScrollView rootView,
      View emptyView1, View emptyView2, View emptyView3,
      View emptyView4, View emptyView5,
      PPTextView locationAddDeliveryTitle,
      ValidationEditText locationManualAddApt,
      ValidationEditText locationManualAddBuzzer,
      SwitchCompat locationManualAddDefaultSwitch,
      PPButton locationManualAddDelete,
      RadioGroup locationManualAddDelivery,
      PPRadioButton locationManualAddDeliveryBack,
      PPRadioButton locationManualAddDeliveryFront,
      ValidationEditText locationManualAddExtension,
      ValidationEditText locationManualAddNickname,
      ValidationEditText locationManualAddPhone,
      ValidationSpinner manualAddAddressProvinceSpinner,
      ValidationEditText manualAddAdressCityEdittext,
      ConstraintLayout manualAddAdressForm,
      ValidationEditText manualAddAdressPostalCodeEdittext,
      ValidationEditText manualAddAdressStreetNameEdittext,
      ValidationEditText manualAddAdressStreetNrEdittext,
      LinearLayout manualAddressSecondLayout) {
    this.rootView = rootView;
    this.emptyView1 = emptyView1;
    this.emptyView2 = emptyView2;
    this.emptyView3 = emptyView3;
    this.emptyView4 = emptyView4;
    this.emptyView5 = emptyView5;
    this.locationAddDeliveryTitle = locationAddDeliveryTitle;
    this.locationManualAddApt = locationManualAddApt;
    this.locationManualAddBuzzer = locationManualAddBuzzer;
    this.locationManualAddDefaultSwitch = locationManualAddDefaultSwitch;
    this.locationManualAddDelete = locationManualAddDelete;
    this.locationManualAddDelivery = locationManualAddDelivery;
    this.locationManualAddDeliveryBack = locationManualAddDeliveryBack;
    this.locationManualAddDeliveryFront = locationManualAddDeliveryFront;
    this.locationManualAddExtension = locationManualAddExtension;
    this.locationManualAddNickname = locationManualAddNickname;
    this.locationManualAddPhone = locationManualAddPhone;
    this.manualAddAddressProvinceSpinner = manualAddAddressProvinceSpinner;
    this.manualAddAdressCityEdittext = manualAddAdressCityEdittext;
    this.manualAddAdressForm = manualAddAdressForm;
    this.manualAddAdressPostalCodeEdittext = manualAddAdressPostalCodeEdittext;
    this.manualAddAdressStreetNameEdittext = manualAddAdressStreetNameEdittext;
    this.manualAddAdressStreetNrEdittext = manualAddAdressStreetNrEdittext;
    this.manualAddressSecondLayout = manualAddressSecondLayout;
  }

  /**
   * Returns the same ScrollView that bind was given.
   */
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the layout's root element have no parent
   * to be resolved against, and the caller must attach the view itself.
   */
  public static FragmentAddEditManualAddressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies the layout params for the new root even when attachToParent is false; when
   * attachToParent is true parent must be non-null, or addView throws a NullPointerException.
   */
  public static FragmentAddEditManualAddressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which bind
    // needs in order to search the right tree; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_add_edit_manual_address, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent.
      parent.addView(root);
    }
    // Both the attached and the detached paths go through the same checks in bind.
    return bind(root);
  }

  /**
   * rootView must be the layout's ScrollView root, or the cast in the constructor call throws a
   * ClassCastException after all lookups pass. Example: if the layout lacks
   * location_manual_add_phone, the lookups through location_manual_add_nickname succeed, id is
   * left at R.id.location_manual_add_phone, the break skips the return, and the message reads
   * "Missing required view with ID: <package>:id/location_manual_add_phone".
   */
  public static FragmentAddEditManualAddressBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A labeled block: any break jumps to the first line after it, skipping the return, so
    // reaching that code always means a lookup came back null.
    missingId: {
      // The lookups run in name order; the order only decides which id is reported when several
      // views are missing, since nothing is built until all succeed.
      id = R.id.empty_view_1;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when none carries the id.
      View emptyView1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView1 == null) {
        break missingId;
      }

      id = R.id.empty_view_2;
      View emptyView2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView2 == null) {
        break missingId;
      }

      id = R.id.empty_view_3;
      View emptyView3 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView3 == null) {
        break missingId;
      }

      id = R.id.empty_view_4;
      View emptyView4 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView4 == null) {
        break missingId;
      }

      id = R.id.empty_view_5;
      View emptyView5 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView5 == null) {
        break missingId;
      }

      id = R.id.location_add_delivery_title;
      // The typed variable makes the call's generic result checked on assignment, so a view
      // carrying this id but of another class throws a ClassCastException here instead of taking
      // the missing-view path.
      PPTextView locationAddDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationAddDeliveryTitle == null) {
        break missingId;
      }

      id = R.id.location_manual_add_apt;
      ValidationEditText locationManualAddApt = ViewBindings.findChildViewById(rootView, id);
      if (locationManualAddApt == null) {
        break missingId;
      }

      id = R.id.location_manual_add_buzzer;
      ValidationEditText locationManualAddBuzzer = ViewBindings.findChildViewById(rootView, id);
      if (locationManualAddBuzzer == null) {
        break missingId;
      }

      id = R.id.location_manual_add_default_switch;
      SwitchCompat locationManualAddDefaultSwitch = ViewBindings.findChildViewById(rootView, id);
      if (locationManualAddDefaultSwitch == null) {
        break missingId;
      }

      id = R.id.location_manual_add_delete;
      PPButton locationManualAddDelete = ViewBindings.findChildViewById(rootView, id);
      if (locationManualAddDelete == null) {
        break missingId;
      }

      id = R.id.location_manual_add_delivery;
      RadioGroup locationManualAddDelivery = ViewBindings.findChildViewById(rootView, id);
      if (locationManualAddDelivery == null) {
        break missingId;
      }

      id = R.id.location_manual_add_delivery_back;
      // Both radio buttons are looked up from rootView like every other view, not from the group
      // above, so bind does not check that they sit inside it.
      PPRadioButton locationManualAddDeliveryBack = ViewBindings.findChildViewById(rootView, id);
      if (locationManualAddDeliveryBack == null) {
        break missingId;
      }

      id = R.id.location_manual_add_delivery_front;
      PPRadioButton locationManualAddDeliveryFront = ViewBindings.findChildViewById(rootView, id);
      if (locationManualAddDeliveryFront == null) {
        break missingId;
      }

      id = R.id.location_manual_add_extension;
      ValidationEditText locationManualAddExtension = ViewBindings.findChildViewById(rootView, id);
      if (locationManualAddExtension == null) {
        break missingId;
      }

      id = R.id.location_manual_add_nickname;
      ValidationEditText locationManualAddNickname = ViewBindings.findChildViewById(rootView, id);
      if (locationManualAddNickname == null) {
        break missingId;
      }

      id = R.id.location_manual_add_phone;
      ValidationEditText locationManualAddPhone = ViewBindings.findChildViewById(rootView, id);
      if (locationManualAddPhone == null) {
        break missingId;
      }

      id = R.id.manual_add_address_province_spinner;
      ValidationSpinner manualAddAddressProvinceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (manualAddAddressProvinceSpinner == null) {
        break missingId;
      }

      id = R.id.manual_add_adress_city_edittext;
      ValidationEditText manualAddAdressCityEdittext = ViewBindings.findChildViewById(rootView, id);
      if (manualAddAdressCityEdittext == null) {
        break missingId;
      }

      id = R.id.manual_add_adress_form;
      ConstraintLayout manualAddAdressForm = ViewBindings.findChildViewById(rootView, id);
      if (manualAddAdressForm == null) {
        break missingId;
      }

      id = R.id.manual_add_adress_postal_code_edittext;
      ValidationEditText manualAddAdressPostalCodeEdittext = ViewBindings.findChildViewById(rootView, id);
      if (manualAddAdressPostalCodeEdittext == null) {
        break missingId;
      }

      id = R.id.manual_add_adress_street_name_edittext;
      ValidationEditText manualAddAdressStreetNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (manualAddAdressStreetNameEdittext == null) {
        break missingId;
      }

      id = R.id.manual_add_adress_street_nr_edittext;
      ValidationEditText manualAddAdressStreetNrEdittext = ViewBindings.findChildViewById(rootView, id);
      if (manualAddAdressStreetNrEdittext == null) {
        break missingId;
      }

      id = R.id.manual_address_second_layout;
      LinearLayout manualAddressSecondLayout = ViewBindings.findChildViewById(rootView, id);
      if (manualAddressSecondLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null; the arguments follow the
      // constructor's parameters one for one.
      return new FragmentAddEditManualAddressBinding((ScrollView) rootView, emptyView1, emptyView2,
          emptyView3, emptyView4, emptyView5, locationAddDeliveryTitle, locationManualAddApt,
          locationManualAddBuzzer, locationManualAddDefaultSwitch, locationManualAddDelete,
          locationManualAddDelivery, locationManualAddDeliveryBack, locationManualAddDeliveryFront,
          locationManualAddExtension, locationManualAddNickname, locationManualAddPhone,
          manualAddAddressProvinceSpinner, manualAddAdressCityEdittext, manualAddAdressForm,
          manualAddAdressPostalCodeEdittext, manualAddAdressStreetNameEdittext,
          manualAddAdressStreetNrEdittext, manualAddressSecondLayout);
    }
    // getResourceName turns the numeric id into its "package:type/entry" form, and throws
    // Resources.NotFoundException instead if the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Because of this throw, a caller can never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
