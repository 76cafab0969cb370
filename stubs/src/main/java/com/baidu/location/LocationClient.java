// Stand-in for the Baidu location SDK: location client backed by Android's LocationManager (GPS and network providers).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient implements LocationListener {
    private final LocationManager manager;
    private final Geocoder geocoder;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context, Locale.CHINA);
    }

    public void registerLocationListener(BDAbstractLocationListener l) {
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    public void setLocOption(LocationClientOption o) {
        option = o;
        if (started) { stop(); start(); }
    }

    public boolean isStarted() { return started; }

    public void start() {
        if (started || manager == null) return;
        started = true;
        Location last = null;
        List<String> all = manager.getAllProviders();
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!all.contains(p) || (!option.openGps && p.equals(LocationManager.GPS_PROVIDER))) continue;
            try {
                // The scan span goes straight to LocationManager as the minimum update time, so
                // any span keeps fixes coming, while the Baidu SDK gives only one fix when the
                // span is below 1000 ms.
                manager.requestLocationUpdates(p, option.scanSpan, 0f, this, Looper.getMainLooper());
                Location l = manager.getLastKnownLocation(p);
                if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
            } catch (SecurityException | IllegalArgumentException ignored) {
            }
        }
        final Location first = last;
        if (first != null) new Handler(Looper.getMainLooper()).post(() -> { if (started) onLocationChanged(first); });
    }

    public void stop() {
        started = false;
        if (manager != null) manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location l) {
        BDLocation b = new BDLocation();
        boolean gps = LocationManager.GPS_PROVIDER.equals(l.getProvider());
        b.locType = gps ? 61 : 161;
        b.locTypeDesc = gps ? "GPS location successful!" : "NetWork location successful!";
        b.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(l.getTime()));
        // These are the raw Android coordinates, while the Baidu SDK by default returns gcj02
        // coordinates.
        b.latitude = l.getLatitude();
        b.longitude = l.getLongitude();
        b.radius = l.getAccuracy();
        b.hasAltitude = l.hasAltitude();
        b.altitude = l.getAltitude();
        b.speed = l.getSpeed() * 3.6f;
        if (l.hasBearing()) b.direction = l.getBearing();
        Bundle e = l.getExtras();
        if (e != null) b.satellites = e.getInt("satellites");
        if (gps && l.hasAccuracy()) b.gpsStatus = b.radius <= 20 ? 1 : b.radius <= 50 ? 2 : 3;
        try {
            // The address fields come from the device's reverse geocoder, where it has one.
            List<Address> found = geocoder.getFromLocation(b.latitude, b.longitude, 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                b.countryCode = String.valueOf(a.getCountryCode());
                b.country = String.valueOf(a.getCountryName());
                b.city = String.valueOf(a.getLocality());
                b.district = String.valueOf(a.getSubLocality());
                b.street = String.valueOf(a.getThoroughfare());
                b.addr = String.valueOf(a.getAddressLine(0));
                b.describe = "在" + (a.getFeatureName() != null ? a.getFeatureName() : b.addr) + "附近";
            }
        } catch (IOException | IllegalArgumentException ignored) {
        }
        for (BDAbstractLocationListener c : listeners) c.onReceiveLocation(b);
    }

    @Override
    public void onStatusChanged(String p, int s, Bundle e) {
    }

    @Override
    public void onProviderEnabled(String p) {
    }

    @Override
    public void onProviderDisabled(String p) {
    }
}
