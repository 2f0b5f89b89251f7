/*
 * On the main thread the task runs inline; elsewhere it is posted through a Handler on the main
 * Looper, and the one-argument overload waits for it.
 */
package com.taltarel.global.unity;

import android.os.Handler;
import android.os.Looper;

import com.taltarel.global.OAMLogger;

// Runs a task on the main thread, optionally blocking the caller until it has finished.
public class UnitySyncTask {

  public static void runOnUiThread(final Runnable runnable) {
    runOnUiThread(runnable, true);
  }

  public static void runOnUiThread(final Runnable runnable, boolean wait) {
    if (Thread.currentThread().equals(Looper.getMainLooper().getThread())) {
      runnable.run();
    } else {
      // Holding the runnable's monitor while posting means the posted notify cannot run until wait
      // releases it, so the signal is never missed.
      synchronized (runnable) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            runnable.run();
            synchronized (runnable) {
              runnable.notify();
            }
          }
        });
        if (wait) {
          try {
            runnable.wait();
          } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            OAMLogger.e("UnitySyncTask", "runOnUiThread", e);
          }
        }
      }
    }
  }
}
