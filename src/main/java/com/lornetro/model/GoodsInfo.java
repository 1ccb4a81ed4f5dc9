/*
 * Pairs a status string with a list of Goods as its response payload.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsInfo implements Serializable {
	public String status;
	public ArrayList<Goods> response;
}
