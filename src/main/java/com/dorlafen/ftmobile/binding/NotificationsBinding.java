/*
 * Binds the notifications settings layout, with a RelativeLayout root, to typed fields for its
 * toggles, amount inputs, section containers, item rows and network overlay. inflate inflates the
 * layout, optionally adds it to a parent, and calls bind. bind searches forty ids in a fixed order
 * and throws on the first one absent. It then casts the root and passes all forty views to the
 * private constructor, which keeps twenty-three of them plus the root. The lookups and the
 * constructor arguments must stay in matching order, because they are passed by position.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.dorlafen.ftmobile.view.newMaterial.OneLineItemView;
import com.dorlafen.ftmobile.view.newMaterial.PhatHeaderView;
import com.dorlafen.ftmobile.view.newMaterial.ThreeLineItemView;
import com.dorlafen.ftmobile.view.newMaterial.ToggleCellView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class NotificationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OneLineItemView aboutButton;

  /**
   * Edit text found under checkingBalanceBelowAmount; its container and TextInputLayout must also
   * exist for bind to succeed, but only this edit text is stored.
   */
  @NonNull
  public final TextInputEditText checkingBalanceBelowAmount;

  /**
   * checkingItems and checkingSection are separate ids; both must be present, and each is kept as
   * its own LinearLayout field.
   */
  @NonNull
  public final LinearLayout checkingItems;

  @NonNull
  public final LinearLayout checkingSection;

  /**
   * As with the balance field, this edit text's container and TextInputLayout are required by bind
   * but not stored.
   */
  @NonNull
  public final TextInputEditText checkingTransactionAmount;

  @NonNull
  public final OneLineItemView emailPreferences;

  /**
   * One of five ToggleCellView fields; each is looked up by an id equal to its field name.
   */
  @NonNull
  public final ToggleCellView enableCheckingToggle;

  @NonNull
  public final ToggleCellView enableLoanRemindersToggle;

  @NonNull
  public final ToggleCellView enableLoansToggle;

  @NonNull
  public final ToggleCellView enableNotificationsToggle;

  @NonNull
  public final ToggleCellView enableSavingsToggle;

  /**
   * loanReminderDaysBefore is exposed together with its TextInputLayout in the next field; that
   * layout is the only TextInputLayout this binding keeps.
   */
  @NonNull
  public final TextInputEditText loanReminderDaysBefore;

  @NonNull
  public final TextInputLayout loanReminderDaysBeforeLayout;

  /**
   * Looked up by id loanTransactionAmount; the matching container and layout use the ids
   * loanTransactionContainer and loanTransactionLayout, without the word Amount.
   */
  @NonNull
  public final TextInputEditText loanTransactionAmount;

  @NonNull
  public final LinearLayout loansItems;

  @NonNull
  public final LinearLayout loansSection;

  @NonNull
  public final OneLineItemView moreOptions;

  /**
   * Looked up by R.id.networkOverlayView, not R.id.networkOverlay, so renaming the field does not
   * change the id that bind searches for.
   */
  @NonNull
  public final NetworkOverlayView networkOverlay;

  @NonNull
  public final TextInputEditText savingsBalanceBelowAmount;

  /**
   * The only ThreeLineItemView in the binding, found under the id savingsGoals.
   */
  @NonNull
  public final ThreeLineItemView savingsGoals;

  @NonNull
  public final LinearLayout savingsItems;

  @NonNull
  public final LinearLayout savingsSection;

  @NonNull
  public final TextInputEditText savingsTransactionAmount;

  /**
   * Takes all forty looked-up views in the same order bind finds them. Seventeen of them, such as
   * the headers, the containers, most TextInputLayouts, notificationSections, scrollLayout and
   * topSection, are only checked for presence and are not stored in fields.
   */
  private NotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull OneLineItemView aboutButton, @NonNull TextInputEditText checkingBalanceBelowAmount,
      @NonNull LinearLayout checkingBalanceBelowContainer,
      @NonNull TextInputLayout checkingBalanceBelowLayout,
      @NonNull PhatHeaderView checkingHeader, @NonNull LinearLayout checkingItems,
      @NonNull LinearLayout checkingSection,
      @NonNull TextInputEditText checkingTransactionAmount,
      @NonNull LinearLayout checkingTransactionAmountContainer,
      @NonNull TextInputLayout checkingTransactionAmountLayout,
      @NonNull OneLineItemView emailPreferences, @NonNull ToggleCellView enableCheckingToggle,
      @NonNull ToggleCellView enableLoanRemindersToggle,
      @NonNull ToggleCellView enableLoansToggle,
      @NonNull ToggleCellView enableNotificationsToggle,
      @NonNull ToggleCellView enableSavingsToggle,
      @NonNull TextInputEditText loanReminderDaysBefore,
      @NonNull TextInputLayout loanReminderDaysBeforeLayout,
      @NonNull TextInputEditText loanTransactionAmount,
      @NonNull LinearLayout loanTransactionContainer,
      @NonNull TextInputLayout loanTransactionLayout, @NonNull PhatHeaderView loansHeader,
      @NonNull LinearLayout loansItems, @NonNull LinearLayout loansSection,
      @NonNull OneLineItemView moreOptions, @NonNull NetworkOverlayView networkOverlay,
      @NonNull LinearLayout notificationSections,
      @NonNull PhatHeaderView notificationsHeader,
      @NonNull TextInputEditText savingsBalanceBelowAmount,
      @NonNull LinearLayout savingsBalanceBelowContainer,
      @NonNull TextInputLayout savingsBalanceBelowLayout, @NonNull ThreeLineItemView savingsGoals,
      @NonNull PhatHeaderView savingsHeader, @NonNull LinearLayout savingsItems,
      @NonNull LinearLayout savingsSection,
      @NonNull TextInputEditText savingsTransactionAmount,
      @NonNull LinearLayout savingsTransactionAmountContainer,
      @NonNull TextInputLayout savingsTransactionAmountLayout,
      @NonNull LinearLayout scrollLayout, @NonNull LinearLayout topSection) {
    this.rootView = rootView;
    this.aboutButton = aboutButton;
    this.checkingBalanceBelowAmount = checkingBalanceBelowAmount;
    this.checkingItems = checkingItems;
    this.checkingSection = checkingSection;
    this.checkingTransactionAmount = checkingTransactionAmount;
    this.emailPreferences = emailPreferences;
    this.enableCheckingToggle = enableCheckingToggle;
    this.enableLoanRemindersToggle = enableLoanRemindersToggle;
    this.enableLoansToggle = enableLoansToggle;
    this.enableNotificationsToggle = enableNotificationsToggle;
    this.enableSavingsToggle = enableSavingsToggle;
    this.loanReminderDaysBefore = loanReminderDaysBefore;
    this.loanReminderDaysBeforeLayout = loanReminderDaysBeforeLayout;
    this.loanTransactionAmount = loanTransactionAmount;
    this.loansItems = loansItems;
    this.loansSection = loansSection;
    this.moreOptions = moreOptions;
    this.networkOverlay = networkOverlay;
    this.savingsBalanceBelowAmount = savingsBalanceBelowAmount;
    this.savingsGoals = savingsGoals;
    this.savingsItems = savingsItems;
    this.savingsSection = savingsSection;
    this.savingsTransactionAmount = savingsTransactionAmount;
  }

  /**
   * Returns the RelativeLayout that bind received and cast, which is the same object that inflate
   * produced when inflate was used.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here, so callers must pass a parent and a flag; parent may
   * be null only when attachToParent is false.
   */
  @NonNull
  public static NotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root; a non-null
    // parent only supplies its layout params, and attaching happens afterwards through addView.
    View root = inflater.inflate(R.layout.fragment_v4_notifications, parent, false);
    // A true attachToParent with a null parent fails at addView, because parent is used directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Forty lookups run inside this labeled block. The first null breaks out with id naming that
    // view, so if both checkingHeader and topSection were missing, only checkingHeader would be
    // reported.
    missingId: {
      id = R.id.aboutButton;
      OneLineItemView aboutButton = rootView.findViewById(id);
      if (aboutButton == null) {
        break missingId;
      }

      // Each amount field in the checking group is checked as three views: the edit text, its
      // LinearLayout container and its TextInputLayout. All three must exist, though only the edit
      // text becomes a field.
      id = R.id.checkingBalanceBelowAmount;
      TextInputEditText checkingBalanceBelowAmount = rootView.findViewById(id);
      if (checkingBalanceBelowAmount == null) {
        break missingId;
      }

      id = R.id.checkingBalanceBelowContainer;
      LinearLayout checkingBalanceBelowContainer = rootView.findViewById(id);
      if (checkingBalanceBelowContainer == null) {
        break missingId;
      }

      id = R.id.checkingBalanceBelowLayout;
      TextInputLayout checkingBalanceBelowLayout = rootView.findViewById(id);
      if (checkingBalanceBelowLayout == null) {
        break missingId;
      }

      // Section headers are PhatHeaderView instances; this one and the loans, savings and
      // notifications headers are required but not kept.
      id = R.id.checkingHeader;
      PhatHeaderView checkingHeader = rootView.findViewById(id);
      if (checkingHeader == null) {
        break missingId;
      }

      id = R.id.checkingItems;
      LinearLayout checkingItems = rootView.findViewById(id);
      if (checkingItems == null) {
        break missingId;
      }

      id = R.id.checkingSection;
      LinearLayout checkingSection = rootView.findViewById(id);
      if (checkingSection == null) {
        break missingId;
      }

      id = R.id.checkingTransactionAmount;
      TextInputEditText checkingTransactionAmount = rootView.findViewById(id);
      if (checkingTransactionAmount == null) {
        break missingId;
      }

      id = R.id.checkingTransactionAmountContainer;
      LinearLayout checkingTransactionAmountContainer = rootView.findViewById(id);
      if (checkingTransactionAmountContainer == null) {
        break missingId;
      }

      id = R.id.checkingTransactionAmountLayout;
      TextInputLayout checkingTransactionAmountLayout = rootView.findViewById(id);
      if (checkingTransactionAmountLayout == null) {
        break missingId;
      }

      id = R.id.emailPreferences;
      OneLineItemView emailPreferences = rootView.findViewById(id);
      if (emailPreferences == null) {
        break missingId;
      }

      // The five toggles are looked up together; all must exist even if a caller uses only some of
      // them.
      id = R.id.enableCheckingToggle;
      ToggleCellView enableCheckingToggle = rootView.findViewById(id);
      if (enableCheckingToggle == null) {
        break missingId;
      }

      id = R.id.enableLoanRemindersToggle;
      ToggleCellView enableLoanRemindersToggle = rootView.findViewById(id);
      if (enableLoanRemindersToggle == null) {
        break missingId;
      }

      id = R.id.enableLoansToggle;
      ToggleCellView enableLoansToggle = rootView.findViewById(id);
      if (enableLoansToggle == null) {
        break missingId;
      }

      id = R.id.enableNotificationsToggle;
      ToggleCellView enableNotificationsToggle = rootView.findViewById(id);
      if (enableNotificationsToggle == null) {
        break missingId;
      }

      id = R.id.enableSavingsToggle;
      ToggleCellView enableSavingsToggle = rootView.findViewById(id);
      if (enableSavingsToggle == null) {
        break missingId;
      }

      // The loans group also requires a days-before edit text and its layout; unlike the other
      // amount groups, the layout here is kept as a field.
      id = R.id.loanReminderDaysBefore;
      TextInputEditText loanReminderDaysBefore = rootView.findViewById(id);
      if (loanReminderDaysBefore == null) {
        break missingId;
      }

      id = R.id.loanReminderDaysBeforeLayout;
      TextInputLayout loanReminderDaysBeforeLayout = rootView.findViewById(id);
      if (loanReminderDaysBeforeLayout == null) {
        break missingId;
      }

      id = R.id.loanTransactionAmount;
      TextInputEditText loanTransactionAmount = rootView.findViewById(id);
      if (loanTransactionAmount == null) {
        break missingId;
      }

      id = R.id.loanTransactionContainer;
      LinearLayout loanTransactionContainer = rootView.findViewById(id);
      if (loanTransactionContainer == null) {
        break missingId;
      }

      id = R.id.loanTransactionLayout;
      TextInputLayout loanTransactionLayout = rootView.findViewById(id);
      if (loanTransactionLayout == null) {
        break missingId;
      }

      id = R.id.loansHeader;
      PhatHeaderView loansHeader = rootView.findViewById(id);
      if (loansHeader == null) {
        break missingId;
      }

      id = R.id.loansItems;
      LinearLayout loansItems = rootView.findViewById(id);
      if (loansItems == null) {
        break missingId;
      }

      id = R.id.loansSection;
      LinearLayout loansSection = rootView.findViewById(id);
      if (loansSection == null) {
        break missingId;
      }

      id = R.id.moreOptions;
      OneLineItemView moreOptions = rootView.findViewById(id);
      if (moreOptions == null) {
        break missingId;
      }

      // The id searched is networkOverlayView, while the local variable and field are named
      // networkOverlay.
      id = R.id.networkOverlayView;
      NetworkOverlayView networkOverlay = rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      // notificationSections and notificationsHeader, like scrollLayout and topSection below, are
      // only checked for presence, so a layout without them fails bind.
      id = R.id.notificationSections;
      LinearLayout notificationSections = rootView.findViewById(id);
      if (notificationSections == null) {
        break missingId;
      }

      id = R.id.notificationsHeader;
      PhatHeaderView notificationsHeader = rootView.findViewById(id);
      if (notificationsHeader == null) {
        break missingId;
      }

      // The savings amount fields repeat the checking pattern of edit text, container and
      // TextInputLayout, and only the edit texts are stored.
      id = R.id.savingsBalanceBelowAmount;
      TextInputEditText savingsBalanceBelowAmount = rootView.findViewById(id);
      if (savingsBalanceBelowAmount == null) {
        break missingId;
      }

      id = R.id.savingsBalanceBelowContainer;
      LinearLayout savingsBalanceBelowContainer = rootView.findViewById(id);
      if (savingsBalanceBelowContainer == null) {
        break missingId;
      }

      id = R.id.savingsBalanceBelowLayout;
      TextInputLayout savingsBalanceBelowLayout = rootView.findViewById(id);
      if (savingsBalanceBelowLayout == null) {
        break missingId;
      }

      id = R.id.savingsGoals;
      ThreeLineItemView savingsGoals = rootView.findViewById(id);
      if (savingsGoals == null) {
        break missingId;
      }

      id = R.id.savingsHeader;
      PhatHeaderView savingsHeader = rootView.findViewById(id);
      if (savingsHeader == null) {
        break missingId;
      }

      id = R.id.savingsItems;
      LinearLayout savingsItems = rootView.findViewById(id);
      if (savingsItems == null) {
        break missingId;
      }

      id = R.id.savingsSection;
      LinearLayout savingsSection = rootView.findViewById(id);
      if (savingsSection == null) {
        break missingId;
      }

      id = R.id.savingsTransactionAmount;
      TextInputEditText savingsTransactionAmount = rootView.findViewById(id);
      if (savingsTransactionAmount == null) {
        break missingId;
      }

      id = R.id.savingsTransactionAmountContainer;
      LinearLayout savingsTransactionAmountContainer = rootView.findViewById(id);
      if (savingsTransactionAmountContainer == null) {
        break missingId;
      }

      id = R.id.savingsTransactionAmountLayout;
      TextInputLayout savingsTransactionAmountLayout = rootView.findViewById(id);
      if (savingsTransactionAmountLayout == null) {
        break missingId;
      }

      id = R.id.scrollLayout;
      LinearLayout scrollLayout = rootView.findViewById(id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.topSection;
      LinearLayout topSection = rootView.findViewById(id);
      if (topSection == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes after all forty lookups, so a root of another type fails
      // with ClassCastException only once every id has been found.
      return new NotificationsBinding((RelativeLayout) rootView, aboutButton,
          checkingBalanceBelowAmount, checkingBalanceBelowContainer, checkingBalanceBelowLayout,
          checkingHeader, checkingItems, checkingSection, checkingTransactionAmount,
          checkingTransactionAmountContainer, checkingTransactionAmountLayout, emailPreferences,
          enableCheckingToggle, enableLoanRemindersToggle, enableLoansToggle,
          enableNotificationsToggle, enableSavingsToggle, loanReminderDaysBefore,
          loanReminderDaysBeforeLayout, loanTransactionAmount, loanTransactionContainer,
          loanTransactionLayout, loansHeader, loansItems, loansSection, moreOptions, networkOverlay,
          notificationSections, notificationsHeader, savingsBalanceBelowAmount,
          savingsBalanceBelowContainer, savingsBalanceBelowLayout, savingsGoals, savingsHeader,
          savingsItems, savingsSection, savingsTransactionAmount,
          savingsTransactionAmountContainer, savingsTransactionAmountLayout, scrollLayout,
          topSection);
    }
    // getResourceName gives the id's package:id/entry name, for example package:id/topSection,
    // which becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
