/*
 * Final class with no members, constructible only from inside this package.
 */
package com.brisato.lib.controller;

public final class SdkStateHolder {
	 SdkStateHolder() {
		super();
	}
}
