/*
 * Small working replacement for the SuperToasts library (not the original code; no registry serves
 * SuperToasts 2.0): the colour helper AttributeUtils calls.
 */
package com.github.johnpersano.supertoasts.library.utils;

import android.graphics.Color;

/**
 * Colour helpers for toast backgrounds.
 */
public class PaletteUtils {

	/**
	 * Opaque colour from a six-digit hex string without the leading '#', e.g. "F44336".
	 */
	public static int getSolidColor(String color) {
		return Color.parseColor("#" + color);
	}
}
