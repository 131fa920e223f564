/*
 * Location listener with empty callbacks that ignores every fix, status change and provider
 * switch. The constructor keeps no reference to the activity, so registering this listener does
 * not hold the activity.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.tencent.i18n.group.activity.HotGroupListActivity;

/**
 * Keeps the network provider reporting while the theme grid is in front, so that its last known
 * location, which the grid asks for on resume, stays fresh. The fixes themselves need nothing more.
 */
public class LocationUpdateListener implements LocationListener {

    public LocationUpdateListener(HotGroupListActivity activity) {
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
