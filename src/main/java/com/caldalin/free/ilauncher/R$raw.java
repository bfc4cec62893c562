/*
 * Holds the single raw resource ID, allapps (0x7f060000), for calls such as
 * Resources.openRawResource that read a file's bytes by ID.
 */
package com.caldalin.free.ilauncher;

public final class R$raw {
	public static final int allapps = 0x7f060000;
}
