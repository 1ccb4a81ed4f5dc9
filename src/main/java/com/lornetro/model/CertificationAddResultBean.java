/*
 * Mirrors the reply to a certification-add request: status, error code and error message as
 * Strings.
 */
package com.lornetro.model;

import java.io.Serializable;

public class CertificationAddResultBean implements Serializable {
	public String errCode;
	public String errMsg;
	public String status;
}
