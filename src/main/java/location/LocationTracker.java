package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Where the phone last was: the last location the network or, failing that, the GPS provider
 * knows; 0.0 for both when neither knows one. Asking needs the location permission, else it
 * throws SecurityException.
 */
public class LocationTracker {

    private double latitude;
    private double longitude;

    public LocationTracker(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
