/*
 * Reads five integer settings from the default SharedPreferences, each keyed by a string resource,
 * and turns the stored choice index into the value a toast option expects. A missing key reads as
 * 0, and every method maps 0 and any unrecognized index to a default, so callers always get a
 * value. No method writes or caches preferences; each call reads them afresh.
 */
package com.github.johnpersano.supertoasts.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welrara.util.R;

public class AttributeUtils {
	
	public static int getType(Context context) {
		
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		int mType = mSharedPreferences.getInt((context.getResources().getString(R.string.type_title)), 0);
		
		// Stored index 1, 2 and 3 map to 2, 4 and 3; 0 or any other value gives 1. The mapping is
		// not in order: index 2 yields 4 while index 3 yields 3.
		switch(mType) {
		case 1:
			return 2;
		
		case 2:
			return 4;
		
		case 3:
			return 3;
		
		default:
			return 1;
		}
	}
	
	public static int getColor(Context context) {
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		int mColor = mSharedPreferences.getInt((context.getResources().getString(R.string.color_title)), 0);
		
		// Indices 0 through 18 each pick a hex string handed to PaletteUtils.getSolidColor; index
		// 0 is also what an unset preference reads as, and index 18 and any out-of-range index
		// share the same last string.
		switch(mColor) {
		case 0:
			return PaletteUtils.getSolidColor("F44336");
		
		case 1:
			return PaletteUtils.getSolidColor("E91E63");
		
		case 2:
			return PaletteUtils.getSolidColor("9C27B0");
		
		case 3:
			return PaletteUtils.getSolidColor("673AB7");
		
		case 4:
			return PaletteUtils.getSolidColor("3F51B5");
		
		case 5:
			return PaletteUtils.getSolidColor("2196F3");
		
		case 6:
			return PaletteUtils.getSolidColor("03A9F4");
		
		case 7:
			return PaletteUtils.getSolidColor("00BCD4");
		
		case 8:
			return PaletteUtils.getSolidColor("009688");
		
		case 9:
			return PaletteUtils.getSolidColor("4CAF50");
		
		case 10:
			return PaletteUtils.getSolidColor("8BC34A");
		
		case 11:
			return PaletteUtils.getSolidColor("CDDC39");
		
		case 12:
			return PaletteUtils.getSolidColor("FFEB3B");
		
		case 13:
			return PaletteUtils.getSolidColor("FFC107");
		
		case 14:
			return PaletteUtils.getSolidColor("FF9800");
		
		case 15:
			return PaletteUtils.getSolidColor("FF5722");
		
		case 16:
			return PaletteUtils.getSolidColor("795548");
		
		case 17:
			return PaletteUtils.getSolidColor("757575");
		
		case 18:
			return PaletteUtils.getSolidColor("607D8B");
		
		default:
			return PaletteUtils.getSolidColor("607D8B");
		}
	}
	
	public static int getFrame(Context context) {
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		int mFrame = mSharedPreferences.getInt((context.getResources().getString(R.string.frame_title)), 0);
		
		// Index 1 gives 2 and index 2 gives 3; 0 or any other value gives 1.
		switch(mFrame) {
		case 1:
			return 2;
			
		case 2:
			return 3;
			
		default:
			return 1;
		}
	}
	
	public static int getAnimations(Context context) {
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		int mAnimations = mSharedPreferences.getInt((context.getResources().getString(R.string.animation_title)), 0);
		
		// Indices 1 to 3 are shifted up by one, giving 2 to 4; 0 or any other value gives 1.
		switch(mAnimations) {
		case 1:
			return 2;
		
		case 2:
			return 3;
		
		case 3:
			return 4;
			
		default:
			return 1;
		}
	}
	
	public static int getDuration(Context context) {
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		int mDuration = mSharedPreferences.getInt((context.getResources().getString(R.string.duration_title)), 0);
		
		// Index 1 gives 2750 and index 2 gives 3500; otherwise 2000, the same value ToastUtil
		// passes to setDuration for its shared toast.
		switch(mDuration) {
		case 1:
			return 2750;
		
		case 2:
			return 3500;
			
		default:
			return 2000;
		}
	}

}
