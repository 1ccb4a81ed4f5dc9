/*
 * Styles price text in a TextView with size and color spans. showS4 splits the text at the first
 * "¥" and the last "." into four ranges, and showS2 spreads two sizes or colors over those four.
 * showSN styles ranges between offsets the caller gives, and getSize and getColor build the spans.
 */
package com.lornetro.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextViewSpannableUtils {

	public static final String RMB = "¥";

	/**
	 * Any sizes length other than four shows the text unstyled.
	 */
	public static void showS4(TextView tv, String text, int[] sizes) {
		if (sizes.length == 4) {
			showS4(tv, text, sizes, null);
		} else {
			tv.setText(text);
		}
	}

	// sizes、colors依次对应：¥之前、¥、¥到小数点、小数点之后
	public static void showS4(TextView tv, String text, int[] sizes, String[] colors) {
		if ((sizes.length != 4) |
				(colors != null && colors != null && colors.length != 4)) {
			tv.setText(text);
			return;
		}
		try {
			// For "共¥12.50", firstTag 1 and lastTag 4 give the ranges "共" [0,1), "¥" [1,2), "12"
			// [2,4) and ".50" [4,7). Text without "¥" gives firstTag -1, so the span at -1 throws
			// and the catch shows the text unstyled; a bad color string ends there as well.
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			int firstTag = text.indexOf(RMB);
			int lastTag = text.lastIndexOf(".");
			if (lastTag < 0) {
				// With no dot, the fourth range is empty and skipped.
				lastTag = text.length();
			}
			if (firstTag > 0) {
				builder.setSpan(getSize(tv, sizes[0]), 0, firstTag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (colors != null) {
					builder.setSpan(getColor(colors[0]), 0, firstTag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			builder.setSpan(getSize(tv, sizes[1]), firstTag, firstTag + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (colors != null) {
				builder.setSpan(getColor(colors[1]), firstTag, firstTag + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (lastTag > firstTag + 1) {
				builder.setSpan(getSize(tv, sizes[2]), firstTag + 1, lastTag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (colors != null) {
					builder.setSpan(getColor(colors[2]), firstTag + 1, lastTag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			if (text.length() > lastTag) {
				builder.setSpan(getSize(tv, sizes[3]), lastTag, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (colors != null) {
					builder.setSpan(getColor(colors[3]), lastTag, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			tv.setText(builder);
		} catch (Exception e) {
			tv.setText(text);
			e.printStackTrace();
		}
	}

	/**
	 * 在相邻的位置标记之间设置指定的字体大小和颜色
	 * 
	 * @param tv
	 * @param text
	 * @param tagtext
	 * @param size
	 * @param colors
	 */
	public static void showSN(TextView tv, String text, int[] tagtext, int[] size, String[] colors) {
		if (tagtext == null || size == null
				|| tagtext.length == 0 || tagtext.length != size.length
				|| (colors != null && colors != null && colors.length < tagtext.length - 1)) {
			tv.setText(text);
			return;
		}

		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		// n offsets make n-1 ranges, and range i uses size[i-1] and colors[i-1], so {0,1,4} styles
		// [0,1) and [1,4). Unlike showS4, bad offsets or color strings throw to the caller.
		for (int i = 1; i < tagtext.length; i++) {
			int start = tagtext[i - 1];
			int end = tagtext[i];
			builder.setSpan(getSize(tv, size[i - 1]), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (colors != null) {
				builder.setSpan(getColor(colors[i - 1]), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		tv.setText(builder);
	}

	private static AbsoluteSizeSpan getSize(TextView tv, int size) {
		// The int constructor of AbsoluteSizeSpan takes pixels, so the value goes through
		// DensityUtil.dip2px first.
		return new AbsoluteSizeSpan(DensityUtil.dip2px(tv.getContext(), size));
	}

	private static ForegroundColorSpan getColor(String color) {
		return new ForegroundColorSpan(Color.parseColor(color));
	}

	/**
	 * 两段字号：小数点之前用sizes[0]，小数点之后用sizes[1]
	 * @param tv
	 * @param text
	 * @param sizes
	 */
	public static void showS2(TextView tv, String text, int[] sizes) {
		if (sizes.length == 2) {
			// This goes through showS4, so text without "¥" stays unstyled.
			showS4(tv, text, new int[]{sizes[0], sizes[0], sizes[0], sizes[1]});
		} else {
			tv.setText(text);
		}
	}

	public static void showS2(TextView tv, String text, int[] sizes, String[] colors) {
		// colors must not be null here, since its length is read before any check.
		if (sizes.length == 2 && colors.length == 2) {
			showS4(tv, text, new int[]{sizes[0], sizes[0], sizes[0], sizes[1]},
					new String[]{colors[0], colors[0], colors[0], colors[1]});
		} else {
			tv.setText(text);
		}
	}
}
