/*
 * Binds the meal-card payment layout to typed fields: a name field, a card-number field, a
 * university spinner, a set-default switch, a progress bar and the form container, all under a
 * ConstraintLayout root. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up every required child in a fixed order and either returns a binding holding them all or
 * throws, naming the first view it could not find. The fields are final and set only by the
 * private constructor, so a binding always holds a complete set of views.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationCardEditText;
import com.evleza.production.common.validation.ValidationEditText;
import com.evleza.production.common.validation.ValidationSpinner;
import com.evleza.production.common.views.PPSwitch;

import androidx.viewbinding.ViewBindings;

public final class FragmentPaymentMealcardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ValidationEditText nameOnMealCardEdittext;

  @NonNull
  public final ValidationCardEditText numberOnMealCardEdittext;

  @NonNull
  public final ConstraintLayout paymentMealForm;

  @NonNull
  public final PPSwitch paymentMealcardSetDefaultSwitch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ValidationSpinner universityOnMealCardSpinner;

  /**
   * Private so that instances come only from bind, after every view has been found and checked for
   * null.
   */
  private FragmentPaymentMealcardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ValidationEditText nameOnMealCardEdittext,
      @NonNull ValidationCardEditText numberOnMealCardEdittext,
      @NonNull ConstraintLayout paymentMealForm, @NonNull PPSwitch paymentMealcardSetDefaultSwitch,
      @NonNull ProgressBar progressBar, @NonNull ValidationSpinner universityOnMealCardSpinner) {
    this.rootView = rootView;
    this.nameOnMealCardEdittext = nameOnMealCardEdittext;
    this.numberOnMealCardEdittext = numberOnMealCardEdittext;
    this.paymentMealForm = paymentMealForm;
    this.paymentMealcardSetDefaultSwitch = paymentMealcardSetDefaultSwitch;
    this.progressBar = progressBar;
    this.universityOnMealCardSpinner = universityOnMealCardSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMealcardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout parameters are not derived
    // from any container and the caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMealcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so a non-null parent only supplies layout
    // parameters for the root. Attaching is done separately with addView, so bind always receives
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_payment_mealcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMealcardBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup assigns id first and breaks out of this block on null, so at the throw id names
    // the first missing view in lookup order. For example, if the name field is found but
    // number_on_meal_card_edittext is not, the message names the number field and the later
    // lookups never run.
    missingId: {
      id = R.id.name_on_meal_card_edittext;
      ValidationEditText nameOnMealCardEdittext = ViewBindings.findChildViewById(rootView, R.id.name_on_meal_card_edittext);
      if (nameOnMealCardEdittext == null) {
        break missingId;
      }

      id = R.id.number_on_meal_card_edittext;
      ValidationCardEditText numberOnMealCardEdittext = ViewBindings.findChildViewById(rootView, R.id.number_on_meal_card_edittext);
      if (numberOnMealCardEdittext == null) {
        break missingId;
      }

      id = R.id.payment_meal_form;
      ConstraintLayout paymentMealForm = ViewBindings.findChildViewById(rootView, R.id.payment_meal_form);
      if (paymentMealForm == null) {
        break missingId;
      }

      id = R.id.payment_mealcard_set_default_switch;
      PPSwitch paymentMealcardSetDefaultSwitch = ViewBindings.findChildViewById(rootView, R.id.payment_mealcard_set_default_switch);
      if (paymentMealcardSetDefaultSwitch == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.university_on_meal_card_spinner;
      ValidationSpinner universityOnMealCardSpinner = ViewBindings.findChildViewById(rootView, R.id.university_on_meal_card_spinner);
      if (universityOnMealCardSpinner == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast requires the layout root to be a
      // ConstraintLayout and fails with ClassCastException otherwise.
      return new FragmentPaymentMealcardBinding((ConstraintLayout) rootView, nameOnMealCardEdittext,
          numberOnMealCardEdittext, paymentMealForm, paymentMealcardSetDefaultSwitch, progressBar,
          universityOnMealCardSpinner);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
