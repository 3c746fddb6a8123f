/*
 * A stand-in for Google Play services on the device (the host's own services app, which Robolectric
 * lacks): a Robolectric shadow, named in a test's @Config, whose GoogleApiAvailability check answers
 * that the services are there and up to date, and which lets a client bind their location service (the
 * locator's GoogleApiClient), so that the app's own code takes its path for a device that has them:
 * More's Notifications item, the locator without the services' error dialog. The location service
 * itself answers nothing: the app asks it only for the member's current location.
 */
package stubs.device;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.RemoteException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class StandInPlayServices {
    private static final String PACKAGE = "com.google.android.gms";
    private static final String LOCATION = "com.google.android.location.internal.GoogleLocationManagerService.START";

    /** The check with the least version that the caller needs; the check without one comes here too. */
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        Shadows.shadowOf((Application) context.getApplicationContext()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(LOCATION).setPackage(PACKAGE), new ComponentName(PACKAGE, LOCATION), new Broker());
        return ConnectionResult.SUCCESS;
    }

    /** What a client that binds the location service gets: it hands the client the service. */
    private static class Broker extends IGmsServiceBroker.Stub {
        @Override
        public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
            Binder service = new Binder();
            service.attachInterface(null, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
            callbacks.onPostInitComplete(ConnectionResult.SUCCESS, service, null);
        }
    }
}
