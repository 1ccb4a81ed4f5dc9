/*
 * Converts a server reply string into a value of type T.
 */
package com.lornetro.parking.dao;

public interface JSON2Object<T> {
	public T json2Object(String json);

}
