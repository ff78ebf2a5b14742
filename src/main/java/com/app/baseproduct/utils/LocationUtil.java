package com.app.baseproduct.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.app.baseproduct.model.RuntimeData;

import java.io.IOException;
import java.util.List;

/**
 * 定位信息
 */
public class LocationUtil {

    /**
     * 1000 * 120 = 120,000 ms.
     */
    private static final int maxTimeDelta = 1000 * 120; // 2 minutes
    /**
     * Best fix so far. It starts as null, so the first fix always wins.
     */
    static Location lastLocation = null;

    public static LocationManager locationManager;
    public static double latitude = 0; // 纬度
    public static double longitude = 0; // 经度
    private static String locationName;
    private static Context appContext;

    // defines the listener that responds to location updates
    public static LocationListener locationListener = new LocationListener() {

        public void onLocationChanged(Location location) {
            // Only fixes judged better are stored, and each one pushes [lat, lng] to RuntimeData.
            if (isBetterLocation(location, lastLocation)) {
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                String provider = location.getProvider();
                float accuracy = location.getAccuracy();
                double altitude = location.getAltitude();
                float bearing = location.getBearing();
                float speed = location.getSpeed();
                if (lastLocation != null) {
                    lastLocation = location;
                } else {
                    lastLocation = location;
                }
                double[] coords = new double[]{lat, lng};

                RuntimeData.getInstance().updateLocation(coords);

                StringBuffer _strAddress = new StringBuffer();
                // Reverse geocoding runs inside the callback, on the looper thread the listener
                // was registered from.
                if (lastLocation != null) {
                    Geocoder geocoder = new Geocoder(appContext);
                    List<Address> listAddress = null;
                    try {
                        listAddress = geocoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (null != listAddress && listAddress.size() > 0) {
                        _strAddress.append(listAddress.get(0).getLocality());
                    }
                }

                // Updates stop after the first accepted fix, whether or not it yields a locality.
                if (!BaseUtils.isEmptyString(_strAddress.toString())) {
                    RuntimeData.getInstance().setLocationName(_strAddress.toString());
                }
                locationManager.removeUpdates(locationListener);
            }
        }

        public void onProviderDisabled(String provider) {
            Log.i("location", "onProviderDisabled: " + provider);

        }

        public void onProviderEnabled(String provider) {
            Log.i("location", "onProviderEnabled: " + provider);

        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.i("location", "onStatusChanged: " + provider);

        }
    };

    /**
     * Registers the static listener for both network and GPS with zero minimum time and distance,
     * so every fix is delivered. The caller must already hold location permission.
     */
    @SuppressLint("MissingPermission")
    public void startLocationUpdates(Context context) {
        appContext = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Register the listener with the Location Manager to receive location
        // updates
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
    }

    /**
     * Returns "" for a null location, no address or a geocoder IOException. Otherwise it returns
     * the address lines, one per line, then ten fields joined by "_" (null fields print as
     * "null").
     */
    public static String getAddressText(Location location, Context context) throws IOException {
        if (location == null) {
            MLog.log("location", "未找到location");
            return "";
        }

        Geocoder gc = new Geocoder(context);
        MLog.log("location", "位置信息the flag is " + Geocoder.isPresent());
        StringBuilder sb = new StringBuilder();
        try {
            List<Address> addList = gc.getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
            MLog.log("location", "经度" + Double.toString(location.getLatitude()));
            MLog.log("location", "纬度 " + Double.toString(location.getLongitude()));

            if (addList != null && addList.size() > 0) {
                Address addr = addList.get(0);
                for (int i = 0; i <= addr.getMaxAddressLineIndex(); i++) {
                    sb.append(addr.getAddressLine(i)).append("\n");
                }

                sb.append(addr.getCountryName()).append("_");
                sb.append(addr.getFeatureName()).append("_");
                sb.append(addr.getLocality()).append("_");
                sb.append(addr.getPostalCode()).append("_");
                sb.append(addr.getCountryCode()).append("_");
                sb.append(addr.getAdminArea()).append("_");
                sb.append(addr.getSubAdminArea()).append("_");
                sb.append(addr.getThoroughfare()).append("_");
                sb.append(addr.getSubLocality()).append("_");
                sb.append(addr.getLatitude()).append("_");
                sb.append(addr.getLongitude());
                MLog.log("location", "获取到的地理位置为：" + sb.toString());
            }
        } catch (IOException io) {
            MLog.log("location", "报错");
            io.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Determines whether one Location reading is better than the current
     * Location fix
     *
     * @param location            The new Location that you want to evaluate
     * @param currentBestLocation The current Location fix, to which you want to compare the new one
     * @return true if the new location is better
     */
    protected static boolean isBetterLocation(Location location,
                                              Location currentBestLocation) {
        // A more accurate fix wins even if it is older, unless it is over two minutes older. A
        // newer fix wins if it is no less accurate, or from the same provider and at most 200 less
        // accurate.
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }

        // Check whether the new location fix is newer or older
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > maxTimeDelta;
        boolean isSignificantlyOlder = timeDelta < -maxTimeDelta;
        boolean isNewer = timeDelta > 0;

        // If it's been more than two minutes since the current location, use
        // the new location
        // because the user has likely moved
        if (isSignificantlyNewer) {
            return true;
            // If the new location is more than two minutes older, it must be
            // worse
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation
                .getAccuracy());
        // The difference is truncated to int. For example, 250.7 - 40 = 210, which is over 200 and
        // so significantly less accurate.
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = isSameProvider(location.getProvider(),
                currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness, accuracy and confidence
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate
                && isFromSameProvider) {
            return true;
        }

        return false;
    }

    /**
     * Two null providers count as the same provider.
     */
    private static boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }

        return provider1.equals(provider2);
    }
}
