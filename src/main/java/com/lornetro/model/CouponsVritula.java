/*
 * Carries a code and message pair, both public strings.
 */
package com.lornetro.model;

import java.io.Serializable;

public class CouponsVritula implements Serializable {
	public String code;
	public String message;
}
