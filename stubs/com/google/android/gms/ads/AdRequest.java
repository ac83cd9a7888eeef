package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request, which can't be had here: only what the pages call.
 * The stand-in AdView shows the same placeholder for every request.
 */
public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
