/*
 * Callback that receives a single integer result code.
 */
package com.kf1.mlinklib.apis;

/**
 * 结果回调接口
 */
public interface IResultListener {

	public void onResult(int resCode);
	
}
