/*
 * Keeps one registry per process. Its get maps each Type to an object built by no-arg reflection
 * from the class name that the properties file gives under the constant's name.
 */
package com.lornetro.parking.manager;

import com.lornetro.application.OApplication;
import com.lornetro.parking.util.PropertiesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Lazily creates and caches the implementation classes named in the properties file.
 */
public class YjqManger {
	private Map<String, Object> map = new HashMap<String, Object>();

	private YjqManger() {

	}

	/**
	 * The JVM runs this holder's initializer once, on the first getInstance call.
	 */
	private static class CsqMangerHolder {
		private final static YjqManger INSTANCE = new YjqManger();
	}

	public enum Type {
		PARKBIZ, CARREGISTCOMIMPL, REMAINDERDAYCOMIMPL, LONGPAYMENTHISCOMIMPL, SHORTPAYMENTHISCOMIMPL
		, LONGPAYMENTCOMIMPL, PAYMENTSUCCESSCOMIMPL,NAVILISTCOMIMPL,WXCARPAYCOMIMPL
		, SHORTPAYMENTCOMIMPL, SHORTWXPAYCOMIMPL, LONGPAYMENTALICOMIMPL,ALISTATUSCOMIMPL
		,SHORTPAYMENTALICOMIMPL
	}

	public static YjqManger getInstance() {
		return CsqMangerHolder.INSTANCE;
	}

	public Object get(Type type) {
		Object object = map.get(type.name());
		// init returns null on any failure, and that null is stored, so the next get for the same
		// Type tries again.
		if (object == null) {
			object = init(type);
			map.put(type.name(), object);

		}
		return object;

	}

	private Object init(Type type) {
		String className = PropertiesUtils.getValue(OApplication.getInstance(), type.name());
		Object object = null;
		try {
			object = Class.forName(className.trim()).newInstance();
		} catch (Exception e) {

		}
		return object;
	}
}
