package com.telsatia.android.services;

import android.os.Binder;

/**
 * A binder returned by StatusService.onBind that lets a client switch forced polling on or off.
 * Switching it off records the time, which starts the 20-minute window in which polling continues.
 */
public class StatusBinder extends Binder {
	final StatusService service;
	
	public StatusBinder(StatusService service) {
		super();
		this.service = service;
	}
	
	public void enableForcedPolling() {
		service.forcePoll = true;
	}
	
	public void disableForcedPolling() {
		service.forcePoll = false;
		service.forcedPollingEndTime = System.currentTimeMillis();
	}
}
