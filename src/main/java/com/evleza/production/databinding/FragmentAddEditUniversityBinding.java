/*
 * Gives typed references to the views of the fragment_add_edit_university layout. The inflate
 * overloads create the tree and call bind, while bind can also wrap a tree that already exists.
 * bind looks up fourteen required views by id below the root, throws on the first one missing, and
 * only then builds the instance, so every public field is non-null and fixed for its lifetime.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationEditText;
import com.evleza.production.common.validation.ValidationSpinner;
import com.evleza.production.common.views.PPButton;

import androidx.viewbinding.ViewBindings;

/**
 * Built only through bind, as the constructor is private; all fields refer to views inside the
 * tree whose root getRoot returns.
 */
public final class FragmentAddEditUniversityBinding implements ViewBinding {
  private final ScrollView rootView;

  public final View emptyView1;

  public final View emptyView2;

  public final View emptyView3;

  public final View emptyView4;

  public final View emptyView5;

  public final ValidationSpinner locationAddBuilding;

  public final ValidationEditText locationAddBuildingEntrance;

  public final ValidationEditText locationAddRoom;

  public final ValidationEditText locationUniversityAddAddress;

  public final SwitchCompat locationUniversityAddDefaultSwitch;

  public final PPButton locationUniversityAddDelete;

  public final ValidationEditText locationUniversityAddExtension;

  public final ValidationEditText locationUniversityAddNickname;

  public final ValidationEditText locationUniversityAddPhone;

  /**
   * Assigns without checks, relying on bind to have rejected nulls; several parameters are
   * ValidationEditText, so the argument order in bind must match this list exactly or fields would
   * silently point at the wrong inputs.
   */
  private FragmentAddEditUniversityBinding(ScrollView rootView,
      View emptyView1, View emptyView2, View emptyView3,
      View emptyView4, View emptyView5,
      ValidationSpinner locationAddBuilding,
      ValidationEditText locationAddBuildingEntrance,
      ValidationEditText locationAddRoom,
      ValidationEditText locationUniversityAddAddress,
      SwitchCompat locationUniversityAddDefaultSwitch,
      PPButton locationUniversityAddDelete,
      ValidationEditText locationUniversityAddExtension,
      ValidationEditText locationUniversityAddNickname,
      ValidationEditText locationUniversityAddPhone) {
    this.rootView = rootView;
    this.emptyView1 = emptyView1;
    this.emptyView2 = emptyView2;
    this.emptyView3 = emptyView3;
    this.emptyView4 = emptyView4;
    this.emptyView5 = emptyView5;
    this.locationAddBuilding = locationAddBuilding;
    this.locationAddBuildingEntrance = locationAddBuildingEntrance;
    this.locationAddRoom = locationAddRoom;
    this.locationUniversityAddAddress = locationUniversityAddAddress;
    this.locationUniversityAddDefaultSwitch = locationUniversityAddDefaultSwitch;
    this.locationUniversityAddDelete = locationUniversityAddDelete;
    this.locationUniversityAddExtension = locationUniversityAddExtension;
    this.locationUniversityAddNickname = locationUniversityAddNickname;
    this.locationUniversityAddPhone = locationUniversityAddPhone;
  }

  /**
   * Returns the ScrollView passed to bind, typed more narrowly than ViewBinding's View.
   */
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static FragmentAddEditUniversityBinding inflate(LayoutInflater inflater) {
    // With a null parent, layout_ attributes on the layout's root element are not applied, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  public static FragmentAddEditUniversityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root instead of parent; attaching happens
    // afterwards, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_edit_university, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView, or the cast in the constructor call fails with a
   * ClassCastException once every lookup has passed. If location_add_room were missing, the three
   * lookups before it would succeed, id would stay R.id.location_add_room, and that name would
   * appear in the exception message.
   */
  public static FragmentAddEditUniversityBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break leaves this block and skips the return below, so the code after it runs only for a
    // missing view.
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

      id = R.id.location_add_building;
      // A view with this id but not a ValidationSpinner throws a ClassCastException on this
      // assignment, since the generic result is checked here.
      ValidationSpinner locationAddBuilding = ViewBindings.findChildViewById(rootView, id);
      if (locationAddBuilding == null) {
        break missingId;
      }

      id = R.id.location_add_building_entrance;
      ValidationEditText locationAddBuildingEntrance = ViewBindings.findChildViewById(rootView, id);
      if (locationAddBuildingEntrance == null) {
        break missingId;
      }

      id = R.id.location_add_room;
      ValidationEditText locationAddRoom = ViewBindings.findChildViewById(rootView, id);
      if (locationAddRoom == null) {
        break missingId;
      }

      id = R.id.location_university_add_address;
      ValidationEditText locationUniversityAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (locationUniversityAddAddress == null) {
        break missingId;
      }

      id = R.id.location_university_add_default_switch;
      SwitchCompat locationUniversityAddDefaultSwitch = ViewBindings.findChildViewById(rootView, id);
      if (locationUniversityAddDefaultSwitch == null) {
        break missingId;
      }

      id = R.id.location_university_add_delete;
      PPButton locationUniversityAddDelete = ViewBindings.findChildViewById(rootView, id);
      if (locationUniversityAddDelete == null) {
        break missingId;
      }

      id = R.id.location_university_add_extension;
      ValidationEditText locationUniversityAddExtension = ViewBindings.findChildViewById(rootView, id);
      if (locationUniversityAddExtension == null) {
        break missingId;
      }

      id = R.id.location_university_add_nickname;
      ValidationEditText locationUniversityAddNickname = ViewBindings.findChildViewById(rootView, id);
      if (locationUniversityAddNickname == null) {
        break missingId;
      }

      id = R.id.location_university_add_phone;
      ValidationEditText locationUniversityAddPhone = ViewBindings.findChildViewById(rootView, id);
      if (locationUniversityAddPhone == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups succeed, in the same order as the constructor's
      // parameters.
      return new FragmentAddEditUniversityBinding((ScrollView) rootView, emptyView1, emptyView2,
          emptyView3, emptyView4, emptyView5, locationAddBuilding, locationAddBuildingEntrance,
          locationAddRoom, locationUniversityAddAddress, locationUniversityAddDefaultSwitch,
          locationUniversityAddDelete, locationUniversityAddExtension, locationUniversityAddNickname,
          locationUniversityAddPhone);
    }
    // Converts the last attempted id into its "package:type/entry" resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
