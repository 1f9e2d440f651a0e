/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location, not served). It takes fixes from the
 * Android LocationManager (GPS and network providers; a test feeds them through it) and hands each on as a
 * BDLocation, with the address from the Android Geocoder when one is present. Coordinates are handed on as the
 * device gives them.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean updating;

    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        requestLocation();
    }

    /** Asks for a fix now: the latest known one is delivered at once, the next ones as the device gives them. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        Location best = null;
        for (String provider : providers()) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
                if (!updating) {
                    manager.requestLocationUpdates(provider, Math.max(option.getScanSpan(), 0), 0,
                            deviceListener, Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w("LocationClient", "provider " + provider + ": " + e);
            }
        }
        updating = true;
        if (best != null) {
            final Location fix = best;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(fix);
                }
            });
        }
        return 0;
    }

    public void stop() {
        started = false;
        stopUpdates();
    }

    private void stopUpdates() {
        if (updating) {
            manager.removeUpdates(deviceListener);
            updating = false;
        }
    }

    private String[] providers() {
        List<String> all = manager.getAllProviders();
        boolean gps = option.isOpenGps() && all.contains(LocationManager.GPS_PROVIDER);
        boolean network = all.contains(LocationManager.NETWORK_PROVIDER);
        if (gps && network) {
            return new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        }
        return gps ? new String[]{LocationManager.GPS_PROVIDER}
                : network ? new String[]{LocationManager.NETWORK_PROVIDER} : new String[0];
    }

    private void deliver(Location fix) {
        if (!started) {
            return;
        }
        if (option.getScanSpan() < 1000) {
            stopUpdates();
        }
        BDLocation location = new BDLocation();
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        location.setRadius(fix.getAccuracy());
        location.setSpeed(fix.getSpeed() * 3.6f);
        location.setTime(DateFormat.format("yyyy-MM-dd HH:mm:ss", fix.getTime()).toString());
        boolean gps = LocationManager.GPS_PROVIDER.equals(fix.getProvider());
        location.setLocType(gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        if (gps && fix.getExtras() != null) {
            location.setSatelliteNumber(fix.getExtras().getInt("satellites"));
        }
        if ((option.isNeedAddress() || option.isNeedLocationDescribe()) && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    if (option.isNeedAddress()) {
                        location.setProvince(address.getAdminArea());
                        location.setCity(address.getLocality());
                        location.setDistrict(address.getSubLocality());
                        location.setAddrStr(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
                    }
                    if (option.isNeedLocationDescribe() && address.getFeatureName() != null) {
                        location.setLocationDescribe("在" + address.getFeatureName() + "附近");
                    }
                }
            } catch (Exception e) {
                Log.w("LocationClient", "geocoder: " + e);
            }
        }
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
