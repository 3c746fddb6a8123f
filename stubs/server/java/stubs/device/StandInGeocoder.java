/*
 * A stand-in for the device's geocoding service behind android.location.Geocoder, which needs a
 * location provider (Google Play services) that Robolectric lacks; its own shadow can't be given
 * results for the app's Geocoder. This Robolectric shadow, named in a test's @Config, resolves a
 * place name or ZIP code against a small gazetteer of places, so that GeocoderHelper's own code runs.
 */
package stubs.device;

import android.location.Address;
import android.location.Geocoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class StandInGeocoder {
    /** Place, state, ZIP code, latitude and longitude. */
    private static final Object[][] PLACES = {
        {"Springfield", "OH", "45501", 39.9242, -83.8088},
        {"Springfield", "OH", "45504", 39.9436, -83.8438},
        {"Vandalia", "OH", "45377", 39.8906, -84.1988},
        {"Dayton", "OH", "45402", 39.7589, -84.1916},
        {"Columbus", "OH", "43215", 39.9612, -82.9988},
        {"Cleveland", "OH", "44114", 41.4993, -81.6944},
    };

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> found = new ArrayList<>();
        String query = locationName.trim().toLowerCase(Locale.US);
        for (Object[] place : PLACES) {
            String name = place[0] + ", " + place[1];
            if (found.size() < maxResults && (query.equals(place[2]) || name.toLowerCase(Locale.US).startsWith(query))) {
                Address address = new Address(Locale.US);
                address.setLocality((String) place[0]);
                address.setAdminArea((String) place[1]);
                address.setPostalCode((String) place[2]);
                address.setAddressLine(0, name + " " + place[2]);
                address.setLatitude((Double) place[3]);
                address.setLongitude((Double) place[4]);
                found.add(address);
            }
        }
        return found;
    }
}
