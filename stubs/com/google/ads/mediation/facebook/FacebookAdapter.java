/*
 * Stand-in for Google's Facebook mediation adapter (not rebuilt): only made, never used.
 */
package com.google.ads.mediation.facebook;

public final class FacebookAdapter {
}
