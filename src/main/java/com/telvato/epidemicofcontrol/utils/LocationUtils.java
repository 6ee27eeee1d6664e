/*
 * Requests a single AMap location fix on each call. Every call builds its own client, set to
 * locate only once. Its listener hands the fix to the caller only when the fix is non-null and has
 * error code 0, and then destroys the client.
 */
package com.telvato.epidemicofcontrol.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/** One location fix from the AMap client, handed to the listener when it arrives. */
public class LocationUtils {
    public interface GetLocation {
        void getLocation(AMapLocation amapLocation);
    }

    public void setGetLocationListener(final GetLocation getLocation, Context context) {
        final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    getLocation.getLocation(amapLocation);
                }
                // This runs whether or not the fix succeeded, so a failed fix still frees the
                // client, but the caller never hears back.
                client.onDestroy();
            }
        });
        client.startLocation();
    }
}
