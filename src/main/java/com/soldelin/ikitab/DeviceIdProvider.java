package com.soldelin.ikitab;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The id this installation sends with every sign-in and sign-out; the service counts devices per
 * account with it. Made once, then kept in the preferences so it stays the same on every launch.
 */
public class DeviceIdProvider {
	private final Context context;

	public DeviceIdProvider(Context context) {
		this.context = context;
	}

	public UUID getDeviceId() {
		SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", 0);
		String id = settings.getString("DEVICE_ID", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			settings.edit().putString("DEVICE_ID", id).commit();
		}
		return UUID.fromString(id);
	}
}
