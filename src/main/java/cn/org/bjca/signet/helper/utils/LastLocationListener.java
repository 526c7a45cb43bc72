/*
 * Keeps CertRequestUtil's shared lastLocation field current from location callbacks. A fix is
 * stored only when it is non-null; disabling a provider clears the field, and enabling one reloads
 * the provider's last known location from the holder's locationManager.
 */
package cn.org.bjca.signet.helper.utils;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LastLocationListener implements LocationListener {
    private CertRequestUtil holder;

    LastLocationListener(CertRequestUtil certRequestUtil) {
        this.holder = certRequestUtil;
    }

    @Override
    public final void onLocationChanged(Location location) {
    	if(location != null) holder.lastLocation = location;
    }

    @Override
    public final void onProviderDisabled(String provider) {
    	// Clears the cached fix when any provider turns off, even if another provider is still
    	// active.
    	holder.lastLocation = null;
    }

    @Override
    public final void onProviderEnabled(String provider) {
    	Location location = holder.locationManager.getLastKnownLocation(provider);
        if(location != null) holder.lastLocation = location;
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
