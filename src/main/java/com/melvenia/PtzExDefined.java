/*
 * Movement direction codes: 1 to 4 for directions, 0 to stop.
 */
package com.melvenia;

public class PtzExDefined {
	public final static int LEFT		= 1;
	public final static int RIGHT		= 2;
	public final static int UP			= 3;
	public final static int DOWN		= 4;
	public final static int STOP		= 0;
}
