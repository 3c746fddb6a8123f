package com.dorlafen.ftmobile.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.networking.MMSession;
import com.tortanix.android.LoadingActivity;

import java.util.HashMap;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

/**
 * Base for the ftMobile activities. Checks the session, shows alert and progress dialogs and keeps their state
 * across configuration changes via {@code onRetainCustomNonConfigurationInstance()} and {@code getLastCustomNonConfigurationInstance()}.
 */
public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity {
  private MMSession mmSession = KoinJavaComponent.get(MMSession.class);

  private Map<String, Object> savedStateMap;

  private ProgressDialog progressDialog = null;

  private String progressMessage = null;

  private AlertDialog.Builder dialogBuilder = null;

  private AlertDialog alertDialog = null;

  /**
   * Returns true when this activity has been replaced by the loading screen, so the caller must
   * skip any further setup.
   */
  private boolean startLoadingIfNeeded() {
    if (!mmSession.isAppStarted()) {
      // The flag is set before the loading screen starts, so the activities created next do not
      // redirect again.
      mmSession.setAppStarted(true);

      Intent i = new Intent(this, LoadingActivity.class);
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(i);

      // This activity is closed so back navigation cannot return to it without a session.
      finish();

      return true;
    }

    return false;
  }

  /**
   * If a {@code ProgressDialog} is being displayed dismiss it.
   */
  protected void dismissProgressDialog() {
    // Clearing the field makes a second call do nothing, and it stops saveState from keeping a
    // dialog that was already dismissed.
    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  /**
   * Perform logout and go back to the loading screen
   */
  public void logout(String message) {
    mmSession.logout();

    final Intent i = new Intent(this, LoadingActivity.class);
    final BaseActivity ctx = this;

    runOnUiThread(() -> {
      // A null message shows the generic toast. Any other message goes to the loading screen as
      // the logged-out reason instead of a toast.
      if (message == null) {
        Toast.makeText(ctx, getString(R.string.loggedOut), Toast.LENGTH_LONG).show();
      } else {
        i.putExtra("FT_ACTIVITY_logged_out_with_reason", message);
      }
    });

    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(i);
  }

  /**
   * Restore a previously-saved state for this activity. Restoration order goes:  dialogBuilder, showingAlertDialog, progressDialog.
   */
  @SuppressWarnings("unchecked")
  protected void restoreState() {
    // Only a map not already set is read back through getLastCustomNonConfigurationInstance().
    if (savedStateMap == null) {
      savedStateMap = (Map<String, Object>) getLastCustomNonConfigurationInstance();
    }

    if (savedStateMap != null) {
      // Every read removes its key, so each saved value is restored once. The map from saveState
      // always holds all three keys. Without "showingAlertDialog" the unboxing cast below would
      // throw.
      dialogBuilder = (AlertDialog.Builder)takeSavedValue(BaseActivity.class, "dialogBuilder");
      boolean showingAlertDialog = (boolean)takeSavedValue(BaseActivity.class, "showingAlertDialog");
      progressDialog = (ProgressDialog)takeSavedValue(BaseActivity.class, "progressDialog");
      String savedProgressMessage = (String)takeSavedValue(BaseActivity.class, "progressMessage");

      if (showingAlertDialog) {
        // The dialog is rebuilt from the saved builder, and that builder becomes the current
        // dialogBuilder again.
        showAlertDialog(dialogBuilder);
      }

      if (progressDialog != null) {
        progressDialog = null;
        showProgress(savedProgressMessage);
      }

      // Free up our memory
      savedStateMap = null;
    }
  }

  /**
   * Saves away the {@code ProgressDialog}, the {@code AlertDialog.Builder} and whether the {@code AlertDialog} is showing.
   */
  protected void saveState() {
    // Each save starts from a new map, so values from an earlier save are not carried over.
    savedStateMap = new HashMap<>();

    saveValue(BaseActivity.class, "dialogBuilder", dialogBuilder);

    // The dialog object itself is not saved, only whether it was showing. restoreState recreates
    // it from the builder.
    if ((alertDialog != null) && alertDialog.isShowing()) {
      saveValue(BaseActivity.class, "showingAlertDialog", true);
    }
    else {
      saveValue(BaseActivity.class, "showingAlertDialog", false);
    }

    saveValue(BaseActivity.class, "progressDialog", progressDialog);
    saveValue(BaseActivity.class, "progressMessage", progressMessage);
  }

  /**
   * Removes and returns a value from the saved state map.
   *
   * @param activity class whose name prefixes the key
   * @param key      name of the saved value
   * @return the saved value or null
   */
  protected Object takeSavedValue(Class<? extends BaseActivity> activity, String key) {
    // The key is the class name followed by the key, for example
    // "com.dorlafen.ftmobile.activities.BaseActivitydialogBuilder". Subclasses can therefore use
    // the same short keys without clashing. Returns null for a key that was never saved.
    return savedStateMap.remove(activity.getName() + key);
  }

  /**
   * Puts a value into the saved state map.
   *
   * @param activity class whose name prefixes the key
   * @param key      name of the saved value
   * @param object   the value to save
   */
  protected void saveValue(Class<? extends BaseActivity> activity, String key, Object object) {
    // Must only be called after saveState has created the map. Otherwise savedStateMap may be
    // null.
    savedStateMap.put(activity.getName() + key, object);
  }

  public void setHomeUpEnabled(boolean v) {
    androidx.appcompat.app.ActionBar bar = getSupportActionBar();
    bar.setIcon(null);
    bar.setDisplayHomeAsUpEnabled(v);
    bar.setHomeButtonEnabled(true);
    bar.setElevation(0.0F);
  }

  /**
   * Display a simple alert dialog - helpful for simple scenarios like error message popups.
   *
   * @param title   - the title of the popup
   * @param message - The message to be shown inside of the popup
   * @param buttonText - Text to be shown on the button
   */
  protected void showAlert(String title, String message, String buttonText, boolean cancelable) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(message)
            .setTitle(title)
            .setCancelable(cancelable);

    // The listener does nothing, so the button only closes the dialog.
    builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int id) {

      }
    });

    showAlertDialog(builder);
  }

  protected void showTwoButtonDialog(String title, String message, String positiveButtonText, String negativeButtonText,
                                     DialogInterface.OnClickListener positiveButtonListener, DialogInterface.OnClickListener negativeButtonListener,
                                     boolean cancelable) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(message)
            .setTitle(title)
            .setCancelable(cancelable);

    // The positive button is added only when it has a listener. The negative button is always
    // added, and with a null listener it only closes the dialog.
    if (positiveButtonListener != null) {
      builder.setPositiveButton(positiveButtonText, positiveButtonListener);
    }

    builder.setNegativeButton(negativeButtonText, negativeButtonListener);
    showAlertDialog(builder);
  }

  protected void showSingleListenerDialog(String title, String message, String positiveButtonText, String negativeButtonText,
                                          DialogInterface.OnClickListener positiveButtonListener, boolean cancelable) {
    // The negative button gets no listener, so it only closes the dialog.
    showTwoButtonDialog(title, message, positiveButtonText, negativeButtonText, positiveButtonListener, null, cancelable);
  }

  /**
   * Display an {@code AlertDialog} built by the given builder, dismissing the one shown before.
   *
   * @param builder prepared builder of the dialog
   */
  protected void showAlertDialog(AlertDialog.Builder builder) {
    // Only one alert is tracked at a time. The earlier one is dismissed before the field is
    // overwritten.
    if (alertDialog != null) {
      alertDialog.dismiss();
    }

    // The builder is kept so saveState and restoreState can rebuild the dialog later.
    dialogBuilder = builder;
    alertDialog = dialogBuilder.create();

    alertDialog.show();
  }

  /**
   * Display a standardized spinning {@code ProgressDialog}.
   *
   * @param message body text
   */
  protected void showProgress(String message) {
    dismissProgressDialog();

    // A finishing activity gets no new dialog, and progressDialog stays null.
    if (!isFinishing()) {
      progressDialog = ProgressDialog.show(this, "", message, true);
      progressMessage = message;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A fresh start, without saved state, marks the app as started. Only an activity recreated
    // from saved state while the flag is still false is sent to the loading screen.
    if (savedInstanceState == null) {
      mmSession.setAppStarted(true);
    }

    if (!startLoadingIfNeeded()) {
      restoreState();

      // Resize for the soft keyboard and keep it hidden when the activity starts
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
  }

  @Override
  public final Object onRetainCustomNonConfigurationInstance() {
    // The returned map is the one restoreState later reads back through getLastCustomNonConfigurationInstance().
    saveState();
    return savedStateMap;
  }

  @Override
  public void onDestroy() {
    // Both dialogs are dismissed before the activity goes away, so no dialog window outlives it.
    dismissProgressDialog();

    if (alertDialog != null) {
      alertDialog.dismiss();
    }

    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The home (up) button acts as back
    int id = item.getItemId();
    if (id == android.R.id.home) {
      onBackPressed();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The session is refreshed on every resume, including the first one after onCreate.
    mmSession.refreshSession();
  }
}
