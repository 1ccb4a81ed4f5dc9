/*
 * Keeps a single loading dialog in a static field. showDialog builds it on the first call, using a
 * default prompt when the title is null or empty, and later calls only change its title and ignore
 * their context. closeDialog or a user cancel sets the field back to null, so the next showDialog
 * builds a new dialog.
 */
package com.meltatra.integralmall.Utils;

import android.content.Context;
import android.content.DialogInterface;

import com.meltatra.integralmall.ui.view.ProgressDialog;

/**
 * 加载Dialog的工具类
 * 
 *
 */
public class DialogUtils {
	
	private static ProgressDialog progressDialog;
	
	public static void showDialog(Context context,String title) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context, (title==null||title.isEmpty())?"正在加载，请稍后...":title, new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					if (progressDialog != null) {
						progressDialog = null;
					}
				}
			});
		}else{
			progressDialog.setTitle((title==null||title.isEmpty())?"正在加载，请稍后...":title);
		}
		

	}
	
	public static void closeDialog() {
		if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		
	}

}
