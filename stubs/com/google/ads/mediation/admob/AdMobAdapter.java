/*
 * Stand-in for Google's AdMob mediation adapter (not rebuilt): only made, never used.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
