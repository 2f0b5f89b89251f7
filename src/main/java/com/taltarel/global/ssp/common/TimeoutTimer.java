package com.taltarel.global.ssp.common;

import android.os.Handler;

import com.taltarel.global.ssp.common.util.TimeoutCallback;
import com.taltarel.global.ssp.common.util.log.ThreadLogger;

public class TimeoutTimer {
	private TimeoutTask task;
	private Handler handler;
	private TimeoutCallback listener;
	
	/**
	 * Removes the posted task and also flags it cancelled, so a run already taken off the queue
	 * returns without calling the listener. The listener reference is dropped too.
	 */
	public void cancel() {
		if (handler != null) {
			try {
				handler.removeCallbacks(this.task);// You must pass the same Runnable instance
				handler = null;
			} catch (Exception e) {
				ThreadLogger.logException(Thread.currentThread(), e);
			}
		}
		if(this.task != null){
			try {
				this.task.setCancelled(true);
				this.task = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(listener!= null) {
			try {
				listener = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * delayMillis is a delay in milliseconds. new Handler() binds to the calling thread's Looper, so
	 * this needs a thread that has one; otherwise the exception is logged and no timeout fires.
	 */
	public void start(long delayMillis, TimeoutCallback listener){
		
		try {
			cancel();
			this.listener = listener;
			
			task = new TimeoutTask();
			task.setCancelled(false);
			handler = new Handler();
			handler.postDelayed(task, delayMillis);
		} catch (Exception e) {
			ThreadLogger.logException(Thread.currentThread(), e);
		}
	}
	private class TimeoutTask implements Runnable{
		private boolean mCancelled = false;
		public void setCancelled(boolean cancelled) {
			mCancelled = cancelled;
		}
		public void run() {
			if(mCancelled) return;

			if(listener !=null) {
				listener.onTimeout();
			}
		}
	}
	
}
