/*
 * Wraps a single public status string and nothing else.
 */
package com.lornetro.model;

import java.io.Serializable;

public class DeleteGoodsCollectionBean implements Serializable {
	public String status;
}
