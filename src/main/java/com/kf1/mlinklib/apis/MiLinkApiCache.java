/*
 * Lazily created shared singleton holding a cloud device id string, empty until assigned.
 */
package com.kf1.mlinklib.apis;

/**
 * 暂存数据单例
 */
public class MiLinkApiCache {
	
	private static MiLinkApiCache mInstance;
	
	public String cloud_devid = "";
	
	public static MiLinkApiCache getInstance(){
		if(mInstance == null){
			mInstance = new MiLinkApiCache();
		}
		return mInstance;
	}
	
}
