/*
 * Holds two integer constants and has no other members.
 */
package com.mbridge.msdk.advanced.report.zA.txoxinxitzhgdzzkgzzizxg;

public final class pbyljsjupbppwvmuwayyawuqmpyrj {

	public static final int GEFGZYURSI = -430510624;

	public static final int JTCZWABPEV = 496666571;
}
