/*
 * Wraps the inflated add/edit address fragment layout and gives typed access to its root
 * ScrollView and seventeen child views. These are five plain Views, six ValidationEditText fields,
 * a SwitchCompat, a PPButton, a RadioGroup with two PPRadioButtons, and a PPTextView. The inflate
 * methods inflate R.layout.fragment_add_edit_address and pass the root to bind, and callers may
 * also call bind directly on an inflated view. bind looks up all seventeen ids in a fixed sequence
 * and calls the private constructor only if every one is found. On the first missing id it throws
 * NullPointerException.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationEditText;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPRadioButton;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentAddEditAddressBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the whole inflated layout, which bind casts to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The five emptyView fields are typed as plain View. Only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View emptyView1;

  @NonNull
  public final View emptyView2;

  @NonNull
  public final View emptyView3;

  @NonNull
  public final View emptyView4;

  @NonNull
  public final View emptyView5;

  @NonNull
  public final ValidationEditText locationAddAddress;

  @NonNull
  public final ValidationEditText locationAddApt;

  @NonNull
  public final ValidationEditText locationAddBuzzer;

  @NonNull
  public final SwitchCompat locationAddDefaultSwitch;

  @NonNull
  public final PPButton locationAddDelete;

  /**
   * The RadioGroup and the two radio buttons below it are bound as separate fields. Each is found
   * from the root, not from the group.
   */
  @NonNull
  public final RadioGroup locationAddDelivery;

  @NonNull
  public final PPRadioButton locationAddDeliveryBack;

  @NonNull
  public final PPRadioButton locationAddDeliveryFront;

  @NonNull
  public final PPTextView locationAddDeliveryTitle;

  @NonNull
  public final ValidationEditText locationAddExtension;

  @NonNull
  public final ValidationEditText locationAddNickname;

  @NonNull
  public final ValidationEditText locationAddPhone;

  /**
   * Several parameters share a type: six ValidationEditText and five View. Arguments are matched
   * by position alone, so swapping two of the same type would compile but bind the wrong views.
   */
  private FragmentAddEditAddressBinding(@NonNull ScrollView rootView, @NonNull View emptyView1,
      @NonNull View emptyView2, @NonNull View emptyView3, @NonNull View emptyView4,
      @NonNull View emptyView5, @NonNull ValidationEditText locationAddAddress,
      @NonNull ValidationEditText locationAddApt, @NonNull ValidationEditText locationAddBuzzer,
      @NonNull SwitchCompat locationAddDefaultSwitch, @NonNull PPButton locationAddDelete,
      @NonNull RadioGroup locationAddDelivery, @NonNull PPRadioButton locationAddDeliveryBack,
      @NonNull PPRadioButton locationAddDeliveryFront,
      @NonNull PPTextView locationAddDeliveryTitle,
      @NonNull ValidationEditText locationAddExtension, @NonNull ValidationEditText locationAddNickname,
      @NonNull ValidationEditText locationAddPhone) {
    this.rootView = rootView;
    this.emptyView1 = emptyView1;
    this.emptyView2 = emptyView2;
    this.emptyView3 = emptyView3;
    this.emptyView4 = emptyView4;
    this.emptyView5 = emptyView5;
    this.locationAddAddress = locationAddAddress;
    this.locationAddApt = locationAddApt;
    this.locationAddBuzzer = locationAddBuzzer;
    this.locationAddDefaultSwitch = locationAddDefaultSwitch;
    this.locationAddDelete = locationAddDelete;
    this.locationAddDelivery = locationAddDelivery;
    this.locationAddDeliveryBack = locationAddDeliveryBack;
    this.locationAddDeliveryFront = locationAddDeliveryFront;
    this.locationAddDeliveryTitle = locationAddDeliveryTitle;
    this.locationAddExtension = locationAddExtension;
    this.locationAddNickname = locationAddNickname;
    this.locationAddPhone = locationAddPhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddEditAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment. The caller must place the returned
    // ScrollView in a container or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params that suit parent while keeping it
    // detached. The lines below then attach it only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_edit_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddEditAddressBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The seventeen lookups run in field order, and each sets id first. When the block is left
    // early, id names the failed view.
    missingId: {
      id = R.id.empty_view_1;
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

      id = R.id.location_add_address;
      ValidationEditText locationAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (locationAddAddress == null) {
        break missingId;
      }

      id = R.id.location_add_apt;
      ValidationEditText locationAddApt = ViewBindings.findChildViewById(rootView, id);
      if (locationAddApt == null) {
        break missingId;
      }

      id = R.id.location_add_buzzer;
      ValidationEditText locationAddBuzzer = ViewBindings.findChildViewById(rootView, id);
      if (locationAddBuzzer == null) {
        break missingId;
      }

      id = R.id.location_add_default_switch;
      SwitchCompat locationAddDefaultSwitch = ViewBindings.findChildViewById(rootView, id);
      if (locationAddDefaultSwitch == null) {
        break missingId;
      }

      id = R.id.location_add_delete;
      PPButton locationAddDelete = ViewBindings.findChildViewById(rootView, id);
      if (locationAddDelete == null) {
        break missingId;
      }

      id = R.id.location_add_delivery;
      RadioGroup locationAddDelivery = ViewBindings.findChildViewById(rootView, id);
      if (locationAddDelivery == null) {
        break missingId;
      }

      // Found by searching beneath the root, so it is bound even though it sits inside
      // locationAddDelivery.
      id = R.id.location_add_delivery_back;
      PPRadioButton locationAddDeliveryBack = ViewBindings.findChildViewById(rootView, id);
      if (locationAddDeliveryBack == null) {
        break missingId;
      }

      id = R.id.location_add_delivery_front;
      PPRadioButton locationAddDeliveryFront = ViewBindings.findChildViewById(rootView, id);
      if (locationAddDeliveryFront == null) {
        break missingId;
      }

      id = R.id.location_add_delivery_title;
      PPTextView locationAddDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationAddDeliveryTitle == null) {
        break missingId;
      }

      id = R.id.location_add_extension;
      ValidationEditText locationAddExtension = ViewBindings.findChildViewById(rootView, id);
      if (locationAddExtension == null) {
        break missingId;
      }

      id = R.id.location_add_nickname;
      ValidationEditText locationAddNickname = ViewBindings.findChildViewById(rootView, id);
      if (locationAddNickname == null) {
        break missingId;
      }

      id = R.id.location_add_phone;
      ValidationEditText locationAddPhone = ViewBindings.findChildViewById(rootView, id);
      if (locationAddPhone == null) {
        break missingId;
      }

      // The argument order must mirror the constructor's parameter order. The ScrollView cast
      // throws ClassCastException if the root is another type.
      return new FragmentAddEditAddressBinding((ScrollView) rootView, emptyView1, emptyView2,
          emptyView3, emptyView4, emptyView5, locationAddAddress, locationAddApt, locationAddBuzzer,
          locationAddDefaultSwitch, locationAddDelete, locationAddDelivery, locationAddDeliveryBack,
          locationAddDeliveryFront, locationAddDeliveryTitle, locationAddExtension,
          locationAddNickname, locationAddPhone);
    }
    // For example, if location_add_buzzer is absent, the seven lookups before it succeed and id
    // holds R.id.location_add_buzzer. The nine lookups after it are skipped, and the message names
    // the buzzer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
