/*
 * Inflates or wraps the fragment_notifications_settings layout and resolves its required views
 * into one holder. These are the toggles, amount fields, labels and containers for the checking,
 * savings, savings goal, loans and loan reminders sections, plus the overall notification
 * controls. inflate builds the tree detached, optionally adds it to parent and passes the root to
 * bind. bind looks up 45 IDs in a fixed order and throws a NullPointerException naming the first
 * absent one. Only when all are present does it cast the root to RelativeLayout and call the
 * constructor, which keeps 36 of those views as public fields.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.CurrencyFormatEditText;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.dorlafen.ftmobile.view.picker.CustomPicker;

public final class NotificationsSettingsBinding implements ViewBinding {
    /**
     * The root handed to bind, returned by getRoot; when built through inflate it is the root of
     * the fragment_notifications_settings tree.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found under notifications_checking_balanceBelow_editText; field names generally drop the
     * notifications_ prefix of their layout ID, so search the layout by ID rather than by field
     * name.
     */
    @NonNull
    public final CurrencyFormatEditText checkingBalanceBelowEditText;

    @NonNull
    public final TextView checkingEnableCheckingLabel;

    /**
     * A SwitchCompat from notifications_checking_enableChecking_toggle; like every field here it
     * is non-null once bind returns, so callers need no null checks.
     */
    @NonNull
    public final SwitchCompat checkingEnableCheckingToggle;

    /**
     * checkingHeader, loansHeader, savingsHeader and notificationsHeader are all TextViews whose
     * IDs end in _header.
     */
    @NonNull
    public final TextView checkingHeader;

    @NonNull
    public final LinearLayout checkingMainLayout;

    /**
     * Found under notifications_checking_removableItems; the checking, savings, savingsGoal, loans
     * and loanReminders sections each have their own removableItems container, and bind requires
     * all of them.
     */
    @NonNull
    public final LinearLayout checkingRemovableItems;

    /**
     * Found under notifications_checking_transactionAmount_editText; the matching label and the
     * separator view under the same prefix are looked up in bind but not kept here.
     */
    @NonNull
    public final CurrencyFormatEditText checkingTransactionAmountEditText;

    /**
     * Comes from error_cell_layout, one of the four IDs without the notifications_ prefix; the
     * others are error_cell_text, networkOverlayView and ScrollView1.
     */
    @NonNull
    public final LinearLayout errorCellLayout;

    @NonNull
    public final TextView errorCellText;

    /**
     * Found under notifications_individual_settings_container, which uses underscores throughout,
     * unlike the camelCase segments of the section IDs.
     */
    @NonNull
    public final LinearLayout individualSettingsContainer;

    /**
     * Unlike the amount fields, this is a plain EditText rather than a CurrencyFormatEditText; it
     * is found under notifications_loanReminders_daysBefore_editText.
     */
    @NonNull
    public final EditText loanRemindersDaysBeforeEditText;

    /**
     * The field name is shorter than its ID,
     * notifications_loanReminders_enableLoanReminders_toggle, so if the layout ID is renamed, the
     * lookup in bind must change, not this field.
     */
    @NonNull
    public final SwitchCompat loanRemindersEnableToggle;

    @NonNull
    public final LinearLayout loanRemindersRemovableItems;

    /**
     * Declared as a TextView and found under an ID ending in _title, whereas the matching checking
     * and savings views use IDs ending in _label.
     */
    @NonNull
    public final TextView loansEnableLoansTitle;

    @NonNull
    public final SwitchCompat loansEnableLoansToggle;

    @NonNull
    public final TextView loansHeader;

    @NonNull
    public final LinearLayout loansMainLayout;

    @NonNull
    public final LinearLayout loansRemovableItems;

    @NonNull
    public final CurrencyFormatEditText loansTransactionAmountEditText;

    /**
     * Found under notifications_main_layout; once the prefix is dropped it becomes mainLayout,
     * which is a different view from the per-section fields such as checkingMainLayout.
     */
    @NonNull
    public final LinearLayout mainLayout;

    /**
     * Found by the networkOverlayView ID; findViewById searches only beneath this binding's root,
     * so the same ID used in another layout does not clash.
     */
    @NonNull
    public final NetworkOverlayView networkOverlayView;

    @NonNull
    public final LinearLayout notificationsAboutRow;

    /**
     * Its ID, notifications_notifications_enableNotifications_title, carries the notifications_
     * segment twice, and so does the toggle below it; the field names keep it once.
     */
    @NonNull
    public final TextView notificationsEnableNotificationsTitle;

    @NonNull
    public final SwitchCompat notificationsEnableNotificationsToggle;

    @NonNull
    public final TextView notificationsHeader;

    @NonNull
    public final CurrencyFormatEditText savingsBalanceBelowEditText;

    @NonNull
    public final TextView savingsEnableSavingsLabel;

    @NonNull
    public final SwitchCompat savingsEnableSavingsToggle;

    /**
     * Its ID is notifications_savingsGoal_enable_toggle, so in the IDs savingsGoal is a section of
     * its own, separate from notifications_savings_.
     */
    @NonNull
    public final SwitchCompat savingsGoalEnableToggle;

    /**
     * Found under notifications_savingsGoal_goalAmount_editText; the field name drops the repeated
     * goal.
     */
    @NonNull
    public final CurrencyFormatEditText savingsGoalAmountEditText;

    /**
     * A CustomPicker from notifications_savingsGoal_goalSuffix_picker; findViewById's generic
     * return is cast at the assignment in bind, so a view of another class at that ID fails there
     * with a ClassCastException.
     */
    @NonNull
    public final CustomPicker savingsGoalSuffixPicker;

    /**
     * Found under notifications_savingsGoal_removableItems, which bind checks after the goal
     * picker and before the savings header.
     */
    @NonNull
    public final LinearLayout savingsGoalRemovableItems;

    @NonNull
    public final TextView savingsHeader;

    @NonNull
    public final LinearLayout savingsMainLayout;

    @NonNull
    public final LinearLayout savingsRemovableItems;

    /**
     * The last exposed field; its label, notifications_savings_transactionAmount_label, is the
     * final ID bind checks.
     */
    @NonNull
    public final CurrencyFormatEditText savingsTransactionAmountEditText;

    /**
     * Parameters arrive in lookup order, which differs from the field declaration order, and many
     * share a type. Swapping, say, checkingBalanceBelowEditText and
     * checkingTransactionAmountEditText in the call at the end of bind would still compile yet
     * bind each field to the other view. The nine label, separator and ScrollView parameters are
     * accepted but not stored.
     */
    private NotificationsSettingsBinding(@NonNull RelativeLayout rootView,
            @NonNull ScrollView ScrollView1,
            @NonNull LinearLayout errorCellLayout, @NonNull TextView errorCellText,
            @NonNull NetworkOverlayView networkOverlayView,
            @NonNull LinearLayout notificationsAboutRow,
            @NonNull CurrencyFormatEditText checkingBalanceBelowEditText,
            @NonNull TextView checkingBalanceBelowLabel,
            @NonNull TextView checkingEnableCheckingLabel,
            @NonNull SwitchCompat checkingEnableCheckingToggle, @NonNull TextView checkingHeader,
            @NonNull LinearLayout checkingMainLayout,
            @NonNull LinearLayout checkingRemovableItems,
            @NonNull CurrencyFormatEditText checkingTransactionAmountEditText,
            @NonNull TextView checkingTransactionAmountLabel,
            @NonNull View checkingTransactionAmountSeparator,
            @NonNull LinearLayout individualSettingsContainer,
            @NonNull EditText loanRemindersDaysBeforeEditText,
            @NonNull SwitchCompat loanRemindersEnableToggle,
            @NonNull LinearLayout loanRemindersRemovableItems,
            @NonNull TextView loansEnableLoansTitle,
            @NonNull SwitchCompat loansEnableLoansToggle,
            @NonNull TextView loansHeader, @NonNull LinearLayout loansMainLayout,
            @NonNull LinearLayout loansRemovableItems,
            @NonNull CurrencyFormatEditText loansTransactionAmountEditText,
            @NonNull TextView loansTransactionAmountLabel, @NonNull LinearLayout mainLayout,
            @NonNull TextView notificationsEnableNotificationsTitle,
            @NonNull SwitchCompat notificationsEnableNotificationsToggle,
            @NonNull TextView notificationsHeader,
            @NonNull CurrencyFormatEditText savingsBalanceBelowEditText,
            @NonNull TextView savingsBalanceBelowLabel,
            @NonNull TextView savingsEnableSavingsLabel,
            @NonNull SwitchCompat savingsEnableSavingsToggle,
            @NonNull TextView savingsGoalEnableLabel,
            @NonNull SwitchCompat savingsGoalEnableToggle,
            @NonNull CurrencyFormatEditText savingsGoalAmountEditText,
            @NonNull TextView savingsGoalAmountLabel,
            @NonNull CustomPicker savingsGoalSuffixPicker,
            @NonNull LinearLayout savingsGoalRemovableItems, @NonNull TextView savingsHeader,
            @NonNull LinearLayout savingsMainLayout,
            @NonNull LinearLayout savingsRemovableItems,
            @NonNull CurrencyFormatEditText savingsTransactionAmountEditText,
            @NonNull TextView savingsTransactionAmountLabel) {
        // Only the parameters that have matching fields are assigned; the order of these
        // assignments doesn't matter, since each one is by name.
        this.rootView = rootView;
        this.errorCellLayout = errorCellLayout;
        this.errorCellText = errorCellText;
        this.networkOverlayView = networkOverlayView;
        this.notificationsAboutRow = notificationsAboutRow;
        this.checkingBalanceBelowEditText = checkingBalanceBelowEditText;
        this.checkingEnableCheckingLabel = checkingEnableCheckingLabel;
        this.checkingEnableCheckingToggle = checkingEnableCheckingToggle;
        this.checkingHeader = checkingHeader;
        this.checkingMainLayout = checkingMainLayout;
        this.checkingRemovableItems = checkingRemovableItems;
        this.checkingTransactionAmountEditText = checkingTransactionAmountEditText;
        this.individualSettingsContainer = individualSettingsContainer;
        this.loanRemindersDaysBeforeEditText = loanRemindersDaysBeforeEditText;
        this.loanRemindersEnableToggle = loanRemindersEnableToggle;
        this.loanRemindersRemovableItems = loanRemindersRemovableItems;
        this.loansEnableLoansTitle = loansEnableLoansTitle;
        this.loansEnableLoansToggle = loansEnableLoansToggle;
        this.loansHeader = loansHeader;
        this.loansMainLayout = loansMainLayout;
        this.loansRemovableItems = loansRemovableItems;
        this.loansTransactionAmountEditText = loansTransactionAmountEditText;
        this.mainLayout = mainLayout;
        this.notificationsEnableNotificationsTitle = notificationsEnableNotificationsTitle;
        this.notificationsEnableNotificationsToggle = notificationsEnableNotificationsToggle;
        this.notificationsHeader = notificationsHeader;
        this.savingsBalanceBelowEditText = savingsBalanceBelowEditText;
        this.savingsEnableSavingsLabel = savingsEnableSavingsLabel;
        this.savingsEnableSavingsToggle = savingsEnableSavingsToggle;
        this.savingsGoalEnableToggle = savingsGoalEnableToggle;
        this.savingsGoalAmountEditText = savingsGoalAmountEditText;
        this.savingsGoalSuffixPicker = savingsGoalSuffixPicker;
        this.savingsGoalRemovableItems = savingsGoalRemovableItems;
        this.savingsHeader = savingsHeader;
        this.savingsMainLayout = savingsMainLayout;
        this.savingsRemovableItems = savingsRemovableItems;
        this.savingsTransactionAmountEditText = savingsTransactionAmountEditText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflation is detached so that the returned view is the layout root, which is then attached
     * by hand if requested; attachToParent true with a null parent throws at addView.
     */
    @NonNull
    public static NotificationsSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_notifications_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind accepts any root view and checks only its children; the root's type is enforced later
     * by the cast when the instance is built.
     */
    @NonNull
    public static NotificationsSettingsBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so the error path after the block can still
        // read it.
        int id;
        // Breaking out of missingId skips the return and falls through to the error path. Because
        // the lookups run in this fixed order, the first missing ID wins: with both
        // notifications_loans_header and notifications_savings_header absent, the loans check
        // comes first and only it is reported.
        missingId: {
            // ScrollView1 must exist for bind to succeed, but no field exposes it.
            id = R.id.ScrollView1;
            ScrollView ScrollView1 = rootView.findViewById(id);
            if (ScrollView1 == null) {
                break missingId;
            }

            id = R.id.error_cell_layout;
            LinearLayout errorCellLayout = rootView.findViewById(id);
            if (errorCellLayout == null) {
                break missingId;
            }

            id = R.id.error_cell_text;
            TextView errorCellText = rootView.findViewById(id);
            if (errorCellText == null) {
                break missingId;
            }

            id = R.id.networkOverlayView;
            NetworkOverlayView networkOverlayView = rootView.findViewById(id);
            if (networkOverlayView == null) {
                break missingId;
            }

            id = R.id.notifications_about_row;
            LinearLayout notificationsAboutRow = rootView.findViewById(id);
            if (notificationsAboutRow == null) {
                break missingId;
            }

            id = R.id.notifications_checking_balanceBelow_editText;
            CurrencyFormatEditText checkingBalanceBelowEditText = rootView.findViewById(id);
            if (checkingBalanceBelowEditText == null) {
                break missingId;
            }

            id = R.id.notifications_checking_balanceBelow_label;
            TextView checkingBalanceBelowLabel = rootView.findViewById(id);
            if (checkingBalanceBelowLabel == null) {
                break missingId;
            }

            id = R.id.notifications_checking_enableChecking_label;
            TextView checkingEnableCheckingLabel = rootView.findViewById(id);
            if (checkingEnableCheckingLabel == null) {
                break missingId;
            }

            id = R.id.notifications_checking_enableChecking_toggle;
            SwitchCompat checkingEnableCheckingToggle = rootView.findViewById(id);
            if (checkingEnableCheckingToggle == null) {
                break missingId;
            }

            id = R.id.notifications_checking_header;
            TextView checkingHeader = rootView.findViewById(id);
            if (checkingHeader == null) {
                break missingId;
            }

            id = R.id.notifications_checking_mainLayout;
            LinearLayout checkingMainLayout = rootView.findViewById(id);
            if (checkingMainLayout == null) {
                break missingId;
            }

            id = R.id.notifications_checking_removableItems;
            LinearLayout checkingRemovableItems = rootView.findViewById(id);
            if (checkingRemovableItems == null) {
                break missingId;
            }

            id = R.id.notifications_checking_transactionAmount_editText;
            CurrencyFormatEditText checkingTransactionAmountEditText = rootView.findViewById(id);
            if (checkingTransactionAmountEditText == null) {
                break missingId;
            }

            id = R.id.notifications_checking_transactionAmount_label;
            TextView checkingTransactionAmountLabel = rootView.findViewById(id);
            if (checkingTransactionAmountLabel == null) {
                break missingId;
            }

            // The separator is typed as a plain View, so a view of any class at this ID passes the
            // check.
            id = R.id.notifications_checking_transactionAmount_separator;
            View checkingTransactionAmountSeparator = rootView.findViewById(id);
            if (checkingTransactionAmountSeparator == null) {
                break missingId;
            }

            id = R.id.notifications_individual_settings_container;
            LinearLayout individualSettingsContainer = rootView.findViewById(id);
            if (individualSettingsContainer == null) {
                break missingId;
            }

            id = R.id.notifications_loanReminders_daysBefore_editText;
            EditText loanRemindersDaysBeforeEditText = rootView.findViewById(id);
            if (loanRemindersDaysBeforeEditText == null) {
                break missingId;
            }

            id = R.id.notifications_loanReminders_enableLoanReminders_toggle;
            SwitchCompat loanRemindersEnableToggle = rootView.findViewById(id);
            if (loanRemindersEnableToggle == null) {
                break missingId;
            }

            id = R.id.notifications_loanReminders_removableItems;
            LinearLayout loanRemindersRemovableItems = rootView.findViewById(id);
            if (loanRemindersRemovableItems == null) {
                break missingId;
            }

            id = R.id.notifications_loans_enableLoans_title;
            TextView loansEnableLoansTitle = rootView.findViewById(id);
            if (loansEnableLoansTitle == null) {
                break missingId;
            }

            id = R.id.notifications_loans_enableLoans_toggle;
            SwitchCompat loansEnableLoansToggle = rootView.findViewById(id);
            if (loansEnableLoansToggle == null) {
                break missingId;
            }

            id = R.id.notifications_loans_header;
            TextView loansHeader = rootView.findViewById(id);
            if (loansHeader == null) {
                break missingId;
            }

            id = R.id.notifications_loans_mainLayout;
            LinearLayout loansMainLayout = rootView.findViewById(id);
            if (loansMainLayout == null) {
                break missingId;
            }

            id = R.id.notifications_loans_removableItems;
            LinearLayout loansRemovableItems = rootView.findViewById(id);
            if (loansRemovableItems == null) {
                break missingId;
            }

            id = R.id.notifications_loans_transactionAmount_editText;
            CurrencyFormatEditText loansTransactionAmountEditText = rootView.findViewById(id);
            if (loansTransactionAmountEditText == null) {
                break missingId;
            }

            id = R.id.notifications_loans_transactionAmount_label;
            TextView loansTransactionAmountLabel = rootView.findViewById(id);
            if (loansTransactionAmountLabel == null) {
                break missingId;
            }

            id = R.id.notifications_main_layout;
            LinearLayout mainLayout = rootView.findViewById(id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.notifications_notifications_enableNotifications_title;
            TextView notificationsEnableNotificationsTitle = rootView.findViewById(id);
            if (notificationsEnableNotificationsTitle == null) {
                break missingId;
            }

            id = R.id.notifications_notifications_enableNotifications_toggle;
            SwitchCompat notificationsEnableNotificationsToggle = rootView.findViewById(id);
            if (notificationsEnableNotificationsToggle == null) {
                break missingId;
            }

            id = R.id.notifications_notifications_header;
            TextView notificationsHeader = rootView.findViewById(id);
            if (notificationsHeader == null) {
                break missingId;
            }

            id = R.id.notifications_savings_balanceBelow_editText;
            CurrencyFormatEditText savingsBalanceBelowEditText = rootView.findViewById(id);
            if (savingsBalanceBelowEditText == null) {
                break missingId;
            }

            id = R.id.notifications_savings_balanceBelow_label;
            TextView savingsBalanceBelowLabel = rootView.findViewById(id);
            if (savingsBalanceBelowLabel == null) {
                break missingId;
            }

            id = R.id.notifications_savings_enableSavings_label;
            TextView savingsEnableSavingsLabel = rootView.findViewById(id);
            if (savingsEnableSavingsLabel == null) {
                break missingId;
            }

            id = R.id.notifications_savings_enableSavings_toggle;
            SwitchCompat savingsEnableSavingsToggle = rootView.findViewById(id);
            if (savingsEnableSavingsToggle == null) {
                break missingId;
            }

            // savingsGoalEnableLabel is checked here, between the savings toggle and the goal
            // toggle, but it is kept only as a constructor argument.
            id = R.id.notifications_savingsGoal_enable_label;
            TextView savingsGoalEnableLabel = rootView.findViewById(id);
            if (savingsGoalEnableLabel == null) {
                break missingId;
            }

            id = R.id.notifications_savingsGoal_enable_toggle;
            SwitchCompat savingsGoalEnableToggle = rootView.findViewById(id);
            if (savingsGoalEnableToggle == null) {
                break missingId;
            }

            id = R.id.notifications_savingsGoal_goalAmount_editText;
            CurrencyFormatEditText savingsGoalAmountEditText = rootView.findViewById(id);
            if (savingsGoalAmountEditText == null) {
                break missingId;
            }

            id = R.id.notifications_savingsGoal_goalAmount_label;
            TextView savingsGoalAmountLabel = rootView.findViewById(id);
            if (savingsGoalAmountLabel == null) {
                break missingId;
            }

            id = R.id.notifications_savingsGoal_goalSuffix_picker;
            CustomPicker savingsGoalSuffixPicker = rootView.findViewById(id);
            if (savingsGoalSuffixPicker == null) {
                break missingId;
            }

            id = R.id.notifications_savingsGoal_removableItems;
            LinearLayout savingsGoalRemovableItems = rootView.findViewById(id);
            if (savingsGoalRemovableItems == null) {
                break missingId;
            }

            id = R.id.notifications_savings_header;
            TextView savingsHeader = rootView.findViewById(id);
            if (savingsHeader == null) {
                break missingId;
            }

            id = R.id.notifications_savings_mainLayout;
            LinearLayout savingsMainLayout = rootView.findViewById(id);
            if (savingsMainLayout == null) {
                break missingId;
            }

            id = R.id.notifications_savings_removableItems;
            LinearLayout savingsRemovableItems = rootView.findViewById(id);
            if (savingsRemovableItems == null) {
                break missingId;
            }

            id = R.id.notifications_savings_transactionAmount_editText;
            CurrencyFormatEditText savingsTransactionAmountEditText = rootView.findViewById(id);
            if (savingsTransactionAmountEditText == null) {
                break missingId;
            }

            // The last check; reaching the return below means all 45 lookups found a view.
            id = R.id.notifications_savings_transactionAmount_label;
            TextView savingsTransactionAmountLabel = rootView.findViewById(id);
            if (savingsTransactionAmountLabel == null) {
                break missingId;
            }

            // The cast to RelativeLayout happens here, after all lookups, so a root of another
            // type fails with a ClassCastException instead of the missing-view message.
            return new NotificationsSettingsBinding((RelativeLayout) rootView, ScrollView1,
                    errorCellLayout, errorCellText, networkOverlayView, notificationsAboutRow,
                    checkingBalanceBelowEditText, checkingBalanceBelowLabel,
                    checkingEnableCheckingLabel, checkingEnableCheckingToggle, checkingHeader,
                    checkingMainLayout, checkingRemovableItems, checkingTransactionAmountEditText,
                    checkingTransactionAmountLabel, checkingTransactionAmountSeparator,
                    individualSettingsContainer,
                    loanRemindersDaysBeforeEditText, loanRemindersEnableToggle,
                    loanRemindersRemovableItems, loansEnableLoansTitle, loansEnableLoansToggle,
                    loansHeader, loansMainLayout, loansRemovableItems,
                    loansTransactionAmountEditText, loansTransactionAmountLabel, mainLayout,
                    notificationsEnableNotificationsTitle, notificationsEnableNotificationsToggle,
                    notificationsHeader, savingsBalanceBelowEditText, savingsBalanceBelowLabel,
                    savingsEnableSavingsLabel, savingsEnableSavingsToggle, savingsGoalEnableLabel,
                    savingsGoalEnableToggle, savingsGoalAmountEditText, savingsGoalAmountLabel,
                    savingsGoalSuffixPicker, savingsGoalRemovableItems, savingsHeader,
                    savingsMainLayout, savingsRemovableItems, savingsTransactionAmountEditText,
                    savingsTransactionAmountLabel);
        }
        // getResourceName turns the stored int ID into its package:type/entry form, so the message
        // shows a readable name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so callers of bind or
        // inflate never receive a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
