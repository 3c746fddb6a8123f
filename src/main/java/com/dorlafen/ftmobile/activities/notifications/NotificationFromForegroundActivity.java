/*
 * Shows a received notification as a dialog over whatever is on screen. A static factory builds
 * the launching intent with the notification attached, and onCreate reads it back under the same
 * key and builds the alert. Pressing OK or dismissing the dialog finishes the activity. A "Show
 * Details" button appears only when the notification has details, and it hands the notification on
 * to the detail screen.
 */
package com.dorlafen.ftmobile.activities.notifications;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.dorlafen.ftmobile.model.notifications.ReceivedNotification;

public class NotificationFromForegroundActivity extends Activity {

    private ReceivedNotification notification;

    public static Intent createIntent(Context context, ReceivedNotification notification) {
        Intent intent = new Intent(context, NotificationFromForegroundActivity.class);
        intent.putExtra("RECEIVED_NOTIFICATION_INTENT_KEY", notification);
        // NEW_TASK lets callers start this activity from a non-activity context such as a service
        // or the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void openDetails() {
        // Finishing after starting the detail screen keeps this dialog-only activity out of the
        // back stack.
        Intent intent = NotificationDetailActivity.NotificationIntents.createIntent(getApplicationContext(), notification);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        notification = (ReceivedNotification)extras.get("RECEIVED_NOTIFICATION_INTENT_KEY");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(notification.getTitle());
        builder.setMessage(notification.getMessage());

        // Closing the dialog by any route, including after a button click, finishes the activity
        // so no empty screen remains behind it.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        if (notification.hasDetails()) {
            builder.setPositiveButton("Show Details", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openDetails();
                }
            });
        }

        builder.show();
    }

}
