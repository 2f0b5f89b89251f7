/*
 * Each request starts its own thread, does blocking reads there, and posts the listener call to
 * the main looper with a fresh Handler, so listeners run on the main thread; under Robolectric
 * that looper must be idled before they run. Every address is built on appUrl: init.json for the
 * init values, and <placementId>.json with the user id and the GDPR flag for a schedule.
 * putStrings flattens JSON objects into string maps before they reach the model classes.
 */
package com.taltarel.global.ssp.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.taltarel.global.ssp.AdPopcornSSP;
import com.taltarel.global.ssp.SSPErrorCode;
import com.taltarel.global.ssp.common.model.MediationConfigItem;
import com.taltarel.global.ssp.common.model.MediationInitParams;
import com.taltarel.global.ssp.common.model.MediationRequest;
import com.taltarel.global.ssp.common.util.log.ThreadLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The ad server's client. Reads with a plain GET through java.net.URL (so http: and file: both
 * work) off the main thread, and hands every result to its listener on the main thread.
 * The base address is the app's manifest meta-data com.taltarel.global.ssp.server.
 */
public class AdServerClient {
    public static final String SERVER_META_DATA = "com.taltarel.global.ssp.server";

    /**
     * One of the two methods is called per request.
     */
    public interface ScheduleListener {
        void onSchedule(MediationRequest request);

        void onFailed(SSPErrorCode errorCode);
    }

    public interface InitParamsListener {
        void onInitParams(MediationInitParams params);
    }

    public interface BitmapListener {
        /** The decoded image, or null when it could not be read. */
        void onBitmap(Bitmap bitmap);
    }

    /**
     * The app's folder on the server: {@code <server>/<appKey>}.
     */
    public static String appUrl(Context context) {
        String server = "";
        try {
            // Any failure here, such as a missing meta-data bundle, leaves the base empty, so only
            // the app-key part remains.
            server = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(SERVER_META_DATA, "");
        } catch (Exception e) {
            ThreadLogger.logException(Thread.currentThread(), e);
        }
        // Trims one trailing slash, so a folder URI such as file:/w/ad-server/ with key 12345
        // gives file:/w/ad-server/12345 rather than a double slash.
        if (server.endsWith("/")) server = server.substring(0, server.length() - 1);
        return server + "/" + AdPopcornSSP.getAppKey();
    }

    /**
     * Reads init.json; a missing or unreadable document gives empty params.
     */
    public static void requestInitParams(Context context, InitParamsListener listener) {
        String url = appUrl(context) + "/init.json";
        new Thread(() -> {
            HashMap<String, String> values = new HashMap<>();
            try {
                // A document that is not a JSON object, or a read error, leaves the map empty
                // instead of failing; the listener is still called.
                putStrings(new JSONObject(read(url)), values);
            } catch (Exception e) {
                ThreadLogger.logException(Thread.currentThread(), e);
            }
            postMain(() -> listener.onInitParams(new MediationInitParams(values)));
        }).start();
    }

    /**
     * Asks for a placement's network schedule. Before init, or without a placement id, it fails at
     * once; an answer that cannot be read fails with SERVER_ERROR.
     */
    public static void requestSchedule(Context context, String placementId, ScheduleListener listener) {
        // These two failures are reported at once on the caller's thread, not posted to the main
        // looper.
        if (!AdPopcornSSP.isInitialized(context)) {
            listener.onFailed(SSPErrorCode.NOT_INITIALIZED);
            return;
        }
        if (placementId == null || placementId.isEmpty()) {
            listener.onFailed(SSPErrorCode.INVALID_PARAMETER);
            return;
        }
        // Example: placement video, an empty user id and no consent give
        // <app>/video.json?userId=&gdpr=0.
        String url = appUrl(context) + "/" + Uri.encode(placementId) + ".json?userId=" + Uri.encode(AdPopcornSSP.getUserId())
                + "&gdpr=" + (AdPopcornSSP.isGdprConsentAvailable() ? 1 : 0);
        new Thread(() -> {
            try {
                JSONArray schedule = new JSONObject(read(url)).getJSONArray("schedule");
                List<MediationConfigItem> items = new ArrayList<>();
                for (int i = 0; i < schedule.length(); i++) {
                    JSONObject item = schedule.getJSONObject(i);
                    HashMap<String, String> parameters = new HashMap<>();
                    putStrings(item, parameters);
                    // Images are addresses relative to the document.
                    for (String key : new String[]{"image", "icon"}) {
                        // Resolved against the document's address, so with
                        // …/12345/video.json?userId=&gdpr=0 an image a.png becomes …/12345/a.png,
                        // and the query is dropped.
                        if (parameters.containsKey(key)) parameters.put(key, new URL(new URL(url), parameters.get(key)).toString());
                    }
                    // network is removed so it is not left among the parameters; a missing or
                    // unknown name throws, and the whole schedule fails with SERVER_ERROR.
                    items.add(new MediationConfigItem(AdNetwork.valueOf(parameters.remove("network")), parameters));
                }
                postMain(() -> listener.onSchedule(new MediationRequest(items)));
            } catch (Exception e) {
                ThreadLogger.logException(Thread.currentThread(), e);
                postMain(() -> listener.onFailed(SSPErrorCode.SERVER_ERROR));
            }
        }).start();
    }

    public static void loadBitmap(String url, BitmapListener listener) {
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                // decodeStream yields null for data that is not an image, and any read error also
                // leaves null.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                ThreadLogger.logException(Thread.currentThread(), e);
            }
            // Copied into a final local because the lambda below cannot capture bitmap, which is
            // reassigned.
            Bitmap result = bitmap;
            postMain(() -> listener.onBitmap(result));
        }).start();
    }

    private static String read(String url) throws Exception {
        ThreadLogger.logDebug(Thread.currentThread(), "GET " + url);
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void putStrings(JSONObject json, HashMap<String, String> into) {
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString stores numbers, booleans and nested values as their text.
            into.put(key, json.optString(key));
        }
    }

    private static void postMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
