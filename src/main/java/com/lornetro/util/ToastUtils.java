package com.lornetro.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.util.R;

/**
 * One Toast and its view are built from the application context of the first context passed and
 * then reused. A new call
 * replaces the text of a toast still showing.
 */
public class ToastUtils {
	private static Toast toast;
	private static TextView textView;
	
	public static void showToast(Context context,String text){
		if (toast == null) {
			context = context.getApplicationContext();
			View toastRoot =((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
					inflate(R.layout.item_toast_bg, null);
			textView = (TextView)toastRoot.findViewById(R.id.tv_toast_text);
			toast=new Toast(context);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(toastRoot);
		}
		textView.setText(text);
		toast.show();
	}

}
