// Stand-in for the ad library's AdSize: no ad service is rebuilt here, only the size MainActivity asks for.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width, height; // in dp

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
