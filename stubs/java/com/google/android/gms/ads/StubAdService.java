// Stand-in for the Google Mobile Ads 19.x ad service (not served here): decides loads on the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** A load succeeds when the ad unit id is not empty and fails with a LoadAdError when it is. */
final class StubAdService {

    static final int ERROR_CODE_INVALID_REQUEST = 1;

    private StubAdService() {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static LoadAdError check(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid request: the ad unit id is empty.",
                    "com.google.android.gms.ads");
        }
        return null;
    }
}
