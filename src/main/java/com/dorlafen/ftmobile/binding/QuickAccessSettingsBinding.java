/*
 * Binds the quick access settings fragment layout: a ConstraintLayout root holding enrollment,
 * scheduled notification, weekday, weekend, time and suffix selection options. Each option is
 * built from a header, a container and usually a switch or a value text. The inflate overloads
 * produce the tree and call bind, which looks up twenty-four ids in a fixed order and stops at the
 * first absent one. Callers then use the public fields to reach the option containers, switches,
 * value texts, group headers, separators and network overlay.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;

public final class QuickAccessSettingsBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout enrollOption;

  public final SwitchCompat enrollSwitch;

  public final NetworkOverlayView networkOverlayView;

  public final TextView notificationGroupHeader;

  public final SwitchCompat scheduleNotificationsSwitch;

  public final LinearLayout scheduledNotificationOption;

  public final TextView selectedSuffixes;

  /**
   * separator1 to separator3 are typed as plain View, so any view class in the layout satisfies
   * the lookup; only the id has to exist.
   */
  public final View separator1;

  public final View separator2;

  public final View separator3;

  public final TextView suffixGroupHeader;

  /**
   * Typed ConstraintLayout, so the element with this id must be a ConstraintLayout or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  public final ConstraintLayout suffixSelectionOption;

  public final ConstraintLayout timeOption;

  public final TextView timeValue;

  public final LinearLayout weekdayOption;

  public final SwitchCompat weekdaySwitch;

  public final LinearLayout weekendOption;

  public final SwitchCompat weekendSwitch;

  /**
   * Argument order must match the call at the end of bind exactly. Many neighbours share a type,
   * so a swapped pair would still compile but wire the wrong view to a field.
   */
  private QuickAccessSettingsBinding(ConstraintLayout rootView, TextView enrollHeader,
      LinearLayout enrollOption, SwitchCompat enrollSwitch, NetworkOverlayView networkOverlayView,
      TextView notificationGroupHeader, TextView scheduleNotificationsHeader,
      SwitchCompat scheduleNotificationsSwitch, LinearLayout scheduledNotificationOption,
      TextView selectedSuffixes, View separator1, View separator2, View separator3,
      TextView suffixGroupHeader, TextView suffixSelectionHeader,
      ConstraintLayout suffixSelectionOption, TextView timeHeader, ConstraintLayout timeOption,
      TextView timeValue, TextView weekdayHeader, LinearLayout weekdayOption,
      SwitchCompat weekdaySwitch, TextView weekendHeader, LinearLayout weekendOption,
      SwitchCompat weekendSwitch) {
    this.rootView = rootView;
    this.enrollOption = enrollOption;
    this.enrollSwitch = enrollSwitch;
    this.networkOverlayView = networkOverlayView;
    this.notificationGroupHeader = notificationGroupHeader;
    this.scheduleNotificationsSwitch = scheduleNotificationsSwitch;
    this.scheduledNotificationOption = scheduledNotificationOption;
    this.selectedSuffixes = selectedSuffixes;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.suffixGroupHeader = suffixGroupHeader;
    this.suffixSelectionOption = suffixSelectionOption;
    this.timeOption = timeOption;
    this.timeValue = timeValue;
    this.weekdayOption = weekdayOption;
    this.weekdaySwitch = weekdaySwitch;
    this.weekendOption = weekendOption;
    this.weekendSwitch = weekendSwitch;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the caller must add the returned root to a
   * container itself.
   */
  public static QuickAccessSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QuickAccessSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. The root is added by hand below, which throws
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_quick_access_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QuickAccessSettingsBinding bind(View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      // Lookups run in constructor argument order. For example, a layout without timeHeader
      // reports timeHeader even if weekdaySwitch and later ids are also absent, because those are
      // never searched.
      id = R.id.enrollHeader;
      TextView enrollHeader = rootView.findViewById(id);
      if (enrollHeader == null) {
        break missingId;
      }

      id = R.id.enrollOption;
      LinearLayout enrollOption = rootView.findViewById(id);
      if (enrollOption == null) {
        break missingId;
      }

      id = R.id.enrollSwitch;
      SwitchCompat enrollSwitch = rootView.findViewById(id);
      if (enrollSwitch == null) {
        break missingId;
      }

      // networkOverlayView is required just like the settings views, so a layout without it cannot
      // be bound.
      id = R.id.networkOverlayView;
      NetworkOverlayView networkOverlayView = rootView.findViewById(id);
      if (networkOverlayView == null) {
        break missingId;
      }

      id = R.id.notificationGroupHeader;
      TextView notificationGroupHeader = rootView.findViewById(id);
      if (notificationGroupHeader == null) {
        break missingId;
      }

      id = R.id.scheduleNotificationsHeader;
      TextView scheduleNotificationsHeader = rootView.findViewById(id);
      if (scheduleNotificationsHeader == null) {
        break missingId;
      }

      id = R.id.scheduleNotificationsSwitch;
      SwitchCompat scheduleNotificationsSwitch = rootView.findViewById(id);
      if (scheduleNotificationsSwitch == null) {
        break missingId;
      }

      id = R.id.scheduledNotificationOption;
      LinearLayout scheduledNotificationOption = rootView.findViewById(id);
      if (scheduledNotificationOption == null) {
        break missingId;
      }

      // selectedSuffixes is found anywhere under the root, not necessarily inside
      // suffixSelectionOption; bind only checks that the id exists.
      id = R.id.selectedSuffixes;
      TextView selectedSuffixes = rootView.findViewById(id);
      if (selectedSuffixes == null) {
        break missingId;
      }

      // Each separator is looked up on its own, so all three ids must exist even though they share
      // the plain View type.
      id = R.id.separator1;
      View separator1 = rootView.findViewById(id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = rootView.findViewById(id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.separator3;
      View separator3 = rootView.findViewById(id);
      if (separator3 == null) {
        break missingId;
      }

      id = R.id.suffixGroupHeader;
      TextView suffixGroupHeader = rootView.findViewById(id);
      if (suffixGroupHeader == null) {
        break missingId;
      }

      id = R.id.suffixSelectionHeader;
      TextView suffixSelectionHeader = rootView.findViewById(id);
      if (suffixSelectionHeader == null) {
        break missingId;
      }

      id = R.id.suffixSelectionOption;
      ConstraintLayout suffixSelectionOption = rootView.findViewById(id);
      if (suffixSelectionOption == null) {
        break missingId;
      }

      id = R.id.timeHeader;
      TextView timeHeader = rootView.findViewById(id);
      if (timeHeader == null) {
        break missingId;
      }

      id = R.id.timeOption;
      ConstraintLayout timeOption = rootView.findViewById(id);
      if (timeOption == null) {
        break missingId;
      }

      id = R.id.timeValue;
      TextView timeValue = rootView.findViewById(id);
      if (timeValue == null) {
        break missingId;
      }

      id = R.id.weekdayHeader;
      TextView weekdayHeader = rootView.findViewById(id);
      if (weekdayHeader == null) {
        break missingId;
      }

      id = R.id.weekdayOption;
      LinearLayout weekdayOption = rootView.findViewById(id);
      if (weekdayOption == null) {
        break missingId;
      }

      id = R.id.weekdaySwitch;
      SwitchCompat weekdaySwitch = rootView.findViewById(id);
      if (weekdaySwitch == null) {
        break missingId;
      }

      id = R.id.weekendHeader;
      TextView weekendHeader = rootView.findViewById(id);
      if (weekendHeader == null) {
        break missingId;
      }

      id = R.id.weekendOption;
      LinearLayout weekendOption = rootView.findViewById(id);
      if (weekendOption == null) {
        break missingId;
      }

      id = R.id.weekendSwitch;
      SwitchCompat weekendSwitch = rootView.findViewById(id);
      if (weekendSwitch == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout; a different root type throws
      // ClassCastException here even when every child id was found.
      return new QuickAccessSettingsBinding((ConstraintLayout) rootView, enrollHeader, enrollOption,
          enrollSwitch, networkOverlayView, notificationGroupHeader, scheduleNotificationsHeader,
          scheduleNotificationsSwitch, scheduledNotificationOption, selectedSuffixes, separator1,
          separator2, separator3, suffixGroupHeader, suffixSelectionHeader, suffixSelectionOption,
          timeHeader, timeOption, timeValue, weekdayHeader, weekdayOption, weekdaySwitch,
          weekendHeader, weekendOption, weekendSwitch);
    }
    // Reached only through a break, with id holding the id that returned null. getResourceName
    // turns it into a readable package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
