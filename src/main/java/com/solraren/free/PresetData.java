/*
 * Holds the per-band level tables for presets and the list of preset names.
 */
package com.solraren.free;

public final class PresetData {
	public static final int[] presetLevels60 = { 6, 10, 10, 2, -4, 14, 0, 8, 0 };
	public static final int[] presetLevels230 = { 2, 6, 6, 0, 4, 4, 2, 6, 0 };
	public static final int[] presetLevels910 = { 2, 6, 6, 8, 2, 2, 6, 8, 0 };
	public static final int[] presetLevels36k = { 6, 10, 10, 12, -2, 12, 8, 10, 0 };
	/**
	 * Each of the five level arrays has nine entries, so one index picks a value for every band.
	 */
	public static final int[] presetLevels14k = { 0, 0, -2, 4, 10, -6, 15, -4, 0 };

	/**
	 * Mutable and null until it is assigned.
	 */
	public static String[] presetNames;
}
