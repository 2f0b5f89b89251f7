package com.taltarel.global;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Points the app at the ad server stand-in in stubs/ad-server and waits for the ad core. */
public class AdTestSupport {
    public static void setSettings(Context context) {
        Bundle metaData = new Bundle();
        metaData.putInt("com.taltarel.global.appkey", 12345);
        metaData.putString("com.taltarel.global.ssp.server", new File("stubs/ad-server").toURI().toString());
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
    }

    public static void initSdk(Context context) {
        setSettings(context);
        boolean[] done = {false};
        TaltaRel.init(context, () -> done[0] = true);
        waitFor(() -> done[0]);
    }

    /** Idles the main looper until the condition holds (the ad core reads off the main thread). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
