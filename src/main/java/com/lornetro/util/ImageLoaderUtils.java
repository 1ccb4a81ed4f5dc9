/*
 * Loads remote images, GIFs and drawable resources into ImageViews through two libraries: Glide
 * for the rounded, circular, fixed-size and GIF helpers, and Universal Image Loader (UIL) for the
 * helpers whose first argument is the URL. Each Glide helper comes in Context, Activity and
 * Fragment overloads. A private check throws on a null ImageView. It skips the load silently when
 * the host is null, has no activity, or is destroyed. The UIL helpers share a static ImageListener
 * set by setImageListener: each call captures it for its callbacks and then clears the field, so a
 * listener must be set right before the one call it should observe. Three UIL helpers also resize
 * the view from the loaded bitmap before forwarding the event.
 */
package com.lornetro.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrara.util.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;
import com.lornetro.view.CircleImageView;

/**
 * 图片加载工具
 */
public class ImageLoaderUtils {

	// 正常显示
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.normal_display) // 设置图片下载期间显示的图片
			.showImageForEmptyUri(R.drawable.normal_display) // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.normal_display) // 设置图片加载或解码过程中发生错误显示的图片
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
			.imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示（这里为裁剪显示）
			.considerExifParams(true).build(); // 是否考虑JPEG图像EXIF参数（旋转，翻转）

	// 切圆角
	public static DisplayImageOptions optionRound = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.normal_display_rounded) // 设置图片下载期间显示的图片
			.showImageForEmptyUri(R.drawable.normal_display_rounded) // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.normal_display_rounded) // 设置图片加载或解码过程中发生错误显示的图片
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
			.imageScaleType(ImageScaleType.EXACTLY)
			.considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(8)).build();

	/**
	 * Same caching, EXACTLY scaling and EXIF handling as options, but it sets no loading,
	 * empty-URI or failure drawables; displayImageCircle, its user in this class, applies me_icon
	 * itself on failure and cancellation.
	 */
	public static DisplayImageOptions optionTEMP = new DisplayImageOptions.Builder()
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
			.imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示（这里为裁剪显示）
			.considerExifParams(true).build(); // 是否考虑JPEG图像EXIF参数（旋转，翻转）

	/**
	 * Center-crops the image, then rounds it with GlideRoundTranform's default settings; Glide
	 * applies the transformations in the listed order, so the rounding acts on the cropped bitmap.
	 * DiskCacheStrategy.ALL keeps both the source data and this transformed result on disk, and
	 * normal_display shows while loading and on error.
	 */
	public static void displayRound(Context context, ImageView imageView, String url) {
		if (checkContext(context, imageView)) return;
		if(context != null) {
			// crossFade animates from the placeholder to the loaded image instead of swapping it
			// in at once.
			Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
					.transform(new CenterCrop(context), new GlideRoundTranform(context))
					.placeholder(R.drawable.normal_display)
					.error(R.drawable.normal_display)
					.crossFade()
					.into(imageView);
		}
	}

	/**
	 * Passing the Activity lets Glide bind the request to that activity's lifecycle; the check
	 * first skips a null or destroyed activity so no load is started for it.
	 */
	public static void displayRound(Activity activity, ImageView imageView, String url) {
		if(checkActiviyDestroy(activity, imageView)) return;
		Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
				.transform(new CenterCrop(activity), new GlideRoundTranform(activity))
				.placeholder(R.drawable.normal_display)
				.error(R.drawable.normal_display)
				.crossFade()
				.into(imageView);
	}

	public static void displayRound(Fragment fragment, ImageView imageView, String url) {
		if(checkFragment(fragment, imageView)) return;
		// fragment.getActivity() is non-null here because checkFragment returned false, and it
		// serves as the Context the two transformations need.
		Glide.with(fragment).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
				.transform(new CenterCrop(fragment.getActivity()), new GlideRoundTranform(fragment.getActivity()))
				.placeholder(R.drawable.normal_display)
				.error(R.drawable.normal_display)
				.crossFade()
				.into(imageView);
	}

	/**
	 * Returns true when the caller should skip the load: a null fragment, a fragment whose
	 * getActivity() is null (not attached), or an activity that reports isDestroyed(). A null
	 * imageView is a caller error and throws IllegalArgumentException instead of being skipped.
	 */
	private static boolean checkFragment(Fragment fragment, ImageView imageView) {
		if (imageView == null) {
			throw new IllegalArgumentException("argument error");
		}
		if (fragment == null) {
			return true;
		}
		if (fragment.getActivity() == null) {
			return true;
		}
		if (fragment.getActivity().isDestroyed()) {

			return true;

		}
		return false;
	}

	/**
	 * Activity is a Context, so the null checks are reused from checkContext; isDestroyed is only
	 * reached after they pass, which keeps a null activity from throwing NullPointerException
	 * here.
	 */
	private static boolean checkActiviyDestroy(Activity activity, ImageView imageView) {

		if(checkContext(activity, imageView)) {
			return true;
		}

		if(activity.isDestroyed()) {
			return  true;
		}
		return false;
	}

	/**
	 * Shared first check of the Glide helpers: a null imageView throws
	 * IllegalArgumentException("argument error"), a null context returns true so the caller
	 * returns without loading, and anything else returns false.
	 */
	private static boolean checkContext(Context context, ImageView imageView) {
		if(imageView == null) {
			throw new IllegalArgumentException("argument error");
		}
		if(context == null) {
			return true;
		}
		return false;
	}

	/**
	 * Same pipeline as the three-argument Context overload, except that radius is handed to
	 * GlideRoundTranform unchanged instead of relying on its default.
	 */
	public static void displayRound(Context context, ImageView imageView, String url, int radius) {
		if (checkContext(context, imageView)) return;
		Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
				.transform(new CenterCrop(context), new GlideRoundTranform(context, radius))
				.placeholder(R.drawable.normal_display)
				.error(R.drawable.normal_display)
				.crossFade()
				.into(imageView);
	}

	/**
	 * Activity counterpart of the radius overload, with the destroyed-activity check in front.
	 */
	public static void displayRound(Activity activity, ImageView imageView, String url, int radius) {
		if(checkActiviyDestroy(activity, imageView)) return;
		Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
				.transform(new CenterCrop(activity), new GlideRoundTranform(activity, radius))
				.placeholder(R.drawable.normal_display)
				.error(R.drawable.normal_display)
				.crossFade()
				.into(imageView);

	}

	/**
	 * Fragment counterpart of the radius overload; the fragment's activity supplies the Context
	 * for both transformations.
	 */
	public static void displayRound(Fragment fragment, ImageView imageView, String url, int radius) {
		if(checkFragment(fragment, imageView)) return;
		Glide.with(fragment).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
				.transform(new CenterCrop(fragment.getActivity()), new GlideRoundTranform(fragment.getActivity(), radius))
				.placeholder(R.drawable.normal_display)
				.error(R.drawable.normal_display)
				.crossFade()
				.into(imageView);
	}

	/**
	 * Avatar variant: the image is made circular by GlideCircleTransfromUtil, and me_icon is both
	 * placeholder and error image, so a missing or failed avatar shows that icon rather than
	 * normal_display.
	 */
	public static void displayHeadRound(Context context, ImageView imageView, String url) {
		if (checkContext(context, imageView)) return;
		Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
				.transform(new GlideCircleTransfromUtil(context))
				.placeholder(R.drawable.me_icon)
				.error(R.drawable.me_icon)
				.crossFade()
				.into(imageView);
	}

	public static void displayHeadRound(Activity activity, ImageView imageView, String url) {
		if(checkActiviyDestroy(activity, imageView)) return;
		Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
				.transform(new GlideCircleTransfromUtil(activity))
				.placeholder(R.drawable.me_icon)
				.error(R.drawable.me_icon)
				.crossFade()
				.into(imageView);

	}

	public static void displayHeadRound(Fragment fragment, ImageView imageView, String url) {
		if(checkFragment(fragment, imageView)) return;
		Glide.with(fragment).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
				.transform(new GlideCircleTransfromUtil(fragment.getActivity()))
				.placeholder(R.drawable.me_icon)
				.error(R.drawable.me_icon)
				.crossFade()
				.into(imageView);
	}

	/**
	 * Requests the image at a fixed pixel size from DensityUtil.dip2px applied to 726 and 75,
	 * instead of the view's measured size, then applies only the rounding transformation with no
	 * center-crop step.
	 */
	public static void displayLongRound(Context context, ImageView imageView, String url, int radius) {
		if (checkContext(context, imageView)) return;
		Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
				.override(DensityUtil.dip2px(context, 726), DensityUtil.dip2px(context, 75))
				.transform(new GlideRoundTranform(context, radius))
				.placeholder(R.drawable.normal_display)
				.error(R.drawable.normal_display)
				.crossFade()
				.into(imageView);
	}

	public static void displayLongRound(Activity activity, ImageView imageView, String url, int radius) {
		if(checkActiviyDestroy(activity, imageView)) return;
		Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
				.override(DensityUtil.dip2px(activity, 726), DensityUtil.dip2px(activity, 75))
				.transform(new GlideRoundTranform(activity, radius))
				.placeholder(R.drawable.normal_display)
				.error(R.drawable.normal_display)
				.crossFade()
				.into(imageView);
	}

	/**
	 * The fragment's activity is the Context for both the size conversion and the transformation;
	 * checkFragment guarantees it is non-null.
	 */
	public static void displayLongRound(Fragment fragment, ImageView imageView, String url, int radius) {
		if(checkFragment(fragment, imageView)) return;
		Glide.with(fragment).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
				.override(DensityUtil.dip2px(fragment.getActivity(), 726), DensityUtil.dip2px(fragment.getActivity(), 75))
				.transform(new GlideRoundTranform(fragment.getActivity(), radius))
				.placeholder(R.drawable.normal_display)
				.error(R.drawable.normal_display)
				.crossFade()
				.into(imageView);
	}


	/**
	 * Circular load without crossFade; the placeholder is normal_display but the error image is
	 * me_icon, so a failed load ends on the avatar icon.
	 */
	public static void displayCircle(Context context, ImageView imageView, String url) {
		if (checkContext(context, imageView)) return;
		Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.normal_display)
				.error(R.drawable.me_icon).centerCrop()
				.transform(new GlideCircleTransfromUtil(context))
				.into(imageView);
	}

	public static void displayCircle(Activity activity, ImageView imageView, String url) {
		if (checkActiviyDestroy(activity, imageView)) return;
		Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.normal_display)
				.error(R.drawable.me_icon)
				.centerCrop()
				.transform(new GlideCircleTransfromUtil(activity))
				.into(imageView);
	}

	public static void displayCircle(Fragment fragment, ImageView imageView, String url) {
		if (checkFragment(fragment, imageView)) return;
		Glide.with(fragment).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.normal_display)
				.error(R.drawable.me_icon)
				.centerCrop()
				.transform(new GlideCircleTransfromUtil(fragment.getActivity()))
				.into(imageView);
	}

	/**
	 * Loads a drawable resource id rather than a URL through the same circle pipeline; only the
	 * error drawable, toux2, differs from the URL overload.
	 */
	public static void displayCircle(Context context, ImageView imageView, int resid) {
		if (checkContext(context, imageView)) return;
		Glide.with(context).load(resid).diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.normal_display)
				.error(R.drawable.toux2).centerCrop()
				.transform(new GlideCircleTransfromUtil(context))
				.into(imageView);
	}

	public static void displayCircle(Activity activity, ImageView imageView, int resid) {
		if (checkActiviyDestroy(activity, imageView)) return;
		Glide.with(activity).load(resid).diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.normal_display)
				.error(R.drawable.toux2)
				.centerCrop()
				.transform(new GlideCircleTransfromUtil(activity))
				.into(imageView);
	}

	public static void displayCircle(Fragment fragment, ImageView imageView, int res_id) {
		if (checkFragment(fragment, imageView)) return;
		Glide.with(fragment).load(res_id).diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.normal_display)
				.error(R.drawable.toux2)
				.centerCrop()
				.transform(new GlideCircleTransfromUtil(fragment.getActivity()))
				.into(imageView);
	}

	/**
	 * One-shot listener shared by every UIL helper in this class: setImageListener stores it, the
	 * next UIL call captures and clears it, and the Glide helpers never read it. Being static, a
	 * listener set without a following UIL call stays until the next one, whichever view that call
	 * targets.
	 */
	private static ImageListener listner;
	/**
	 * UIL singleton used by all UIL helpers; its displayImage throws IllegalStateException until
	 * ImageLoader.init has been called with a configuration.
	 */
	private static ImageLoader mImageLoader = ImageLoader.getInstance();

	/**
	 * Call immediately before the UIL display call whose events should be reported; a second call
	 * before that replaces the first listener.
	 */
	public static void setImageListener(ImageListener listener) {
		listner = listener;
	}

	/**
	 * 显示加载动画GIF
	 */
	public static void loadGif(final Context context, final String url, final ImageView imageView) {
		// A null context makes this a silent no-op, and unlike the other Glide helpers there is no
		// imageView check. asGif decodes the source as an animated GIF, and
		// DiskCacheStrategy.SOURCE caches only the original bytes, not a transformed result.
		if(context != null) {
			Glide.with(context).load(url).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
		}
	}


	/**
	 * 加载图片，url为图片url，imageView为承载的视图
	 */
	public static void displayImage(final String url, final ImageView imageView, boolean isRounded) {
		L.disableLogging();
		// isRounded picks the option set: optionRound draws 8-pixel rounded corners through
		// RoundedBitmapDisplayer with normal_display_rounded as its fallback, options uses
		// normal_display.
		DisplayImageOptions mOption;
		if (isRounded) {
			mOption = optionRound;
		} else {
			mOption = options;
		}
		// The anonymous class can only capture a final local, and this copy is what every callback
		// below forwards to, regardless of later writes to listner.
		final ImageListener listener = listner;
		mImageLoader.displayImage(url, imageView, mOption, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				Log.i("onLoadingStarted imageUri:" + imageUri);
				if (listener != null) {
					listener.onLoadingStarted(imageUri, view);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
										FailReason failReason) {
				Log.i("onLoadingFailed imageUri:" + imageUri);
				if (listener != null) {
					listener.onLoadingFailed(imageUri, view, failReason);
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
										  Bitmap loadedImage) {
				// UIL has already drawn the bitmap through the options' displayer before this
				// callback runs, so only the background is changed here; a null bitmap leaves the
				// background as it was.
				ImageView mimage = (ImageView) view;
				if (loadedImage != null) {
					mimage.setBackgroundColor(Color.TRANSPARENT);
				}
				if (listener != null) {
					listener.onLoadingComplete(imageUri, view, loadedImage);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				Log.i("onLoadingCancelled imageUri:" + imageUri);
				if (listener != null) {
					listener.onLoadingCancelled(imageUri, view);
				}
			}
		});
		// The callbacks use the listener that was set when this method was called. Clearing the
		// field here means a listener set through setImageListener applies to this one call only,
		// also when its callbacks fire later.
		if (listner != null) {
			listner = null;
		}
	}

	/**
	 * 加载图片并按屏幕宽度调整高度，url为图片url，imageView为承载的视图
	 */
	public static void displayScreen(final String url, final ImageView imageView, boolean isRounded, final Context mContext) {
		L.disableLogging();
		final ImageListener listener = listner;
		// No DisplayImageOptions are passed, so UIL uses its configuration's default options, not
		// the fields above; the bitmap is set by hand in onLoadingComplete after the view is
		// resized.
		mImageLoader.displayImage(url, imageView, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				Log.i("onLoadingStarted imageUri:" + imageUri);
				if (listener != null) {
					listener.onLoadingStarted(imageUri, view);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
										FailReason failReason) {
				Log.i("onLoadingFailed imageUri:" + imageUri);
				if (listener != null) {
					listener.onLoadingFailed(imageUri, view, failReason);
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
										  Bitmap loadedImage) {
				ImageView mimage = (ImageView) view;
				Log.i("onLoadingComplete imageUri:" + imageUri);
				if (loadedImage != null) {
					//调整高度
					ViewGroup.LayoutParams params2 = mimage.getLayoutParams();
					// Height scales with the first entry of PublicFunctionU.getScreenSize while
					// keeping the bitmap's proportions: a 600x400 bitmap with 1080 there gets 400
					// * 1080 / 600 = 720. Multiplying before dividing means integer division
					// truncates only once.
					params2.height = loadedImage.getHeight() * PublicFunctionU.getScreenSize(mContext)[0] / loadedImage.getWidth();
					// setLayoutParams requests a new layout so the view is measured with the new
					// height before the bitmap is shown.
					mimage.setLayoutParams(params2);
					mimage.setImageBitmap(loadedImage);
				}
				if (listener != null) {
					listener.onLoadingComplete(imageUri, view, loadedImage);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				Log.i("onLoadingCancelled imageUri:" + imageUri);
				if (listener != null) {
					listener.onLoadingCancelled(imageUri, view);
				}
			}
		});
		if (listner != null) {
			listner = null;
		}
	}

	/**
	 * 加载图片并按视图宽度调整高度，url为图片url，imageView为承载的视图
	 */
	public static void displayImageView(final String url, final ImageView imageView, boolean isRounded, final Context mContext) {
		L.disableLogging();
		final ImageListener listener = listner;
		// Same default-options load as displayScreen, but the height follows the view's own width
		// rather than a screen size.
		mImageLoader.displayImage(url, imageView, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				Log.i("onLoadingStarted imageUri:" + imageUri);
				if (listener != null) {
					listener.onLoadingStarted(imageUri, view);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
										FailReason failReason) {
				Log.i("onLoadingFailed imageUri:" + imageUri);
				if (listener != null) {
					listener.onLoadingFailed(imageUri, view, failReason);
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
										  Bitmap loadedImage) {
				Log.i("onLoadingComplete imageUri:" + imageUri);
				ImageView mimage = (ImageView) view;
				//调整高度
				if (loadedImage != null) {
					// The cast requires the view's parent to be a LinearLayout; any other parent's
					// LayoutParams make this callback throw ClassCastException.
					LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mimage.getLayoutParams();
					// Scales the height to the view's current width, e.g. a 600x400 bitmap in a
					// 300 px wide view gives 400 * 300 / 600 = 200. Before layout getWidth() is 0,
					// so the exact width that the layout params give the view is used instead.
					params2.height = loadedImage.getHeight() * (mimage.getWidth() > 0 ? mimage.getWidth() : params2.width) / loadedImage.getWidth();
					mimage.setLayoutParams(params2);
					// FIT_XY fills the resized bounds exactly, without cropping or letterboxing.
					mimage.setScaleType(ImageView.ScaleType.FIT_XY);
					mimage.setImageBitmap(loadedImage);
				}
				if (listener != null) {
					listener.onLoadingComplete(imageUri, view, loadedImage);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				Log.i("onLoadingCancelled imageUri:" + imageUri);
				if (listener != null) {
					listener.onLoadingCancelled(imageUri, view);
				}
			}
		});
		if (listner != null) {
			listner = null;
		}
	}

	/**
	 * 加载图片并设置指定宽高，url为图片url，imageView为承载的视图
	 */
	public static void displayPersonalization(final String url, final ImageView imageView, boolean isRounded, final Context mContext, final int[] scaleLayoutParams) {
		L.disableLogging();
		final ImageListener listener = listner;
		// Unlike the two methods above, this one ignores the bitmap's proportions: the view gets a
		// fixed size from scaleLayoutParams and FIT_XY stretches the image into it.
		mImageLoader.displayImage(url, imageView, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				Log.i("onLoadingStarted imageUri:" + imageUri);
				if (listener != null) {
					listener.onLoadingStarted(imageUri, view);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
										FailReason failReason) {
				Log.i("onLoadingFailed imageUri:" + imageUri);
				if (listener != null) {
					listener.onLoadingFailed(imageUri, view, failReason);
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
										  Bitmap loadedImage) {
				Log.i("onLoadingComplete imageUri:" + imageUri);
				ImageView mimage = (ImageView) view;
				//调整宽高
				if (loadedImage != null) {
					LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mimage.getLayoutParams();
					// scaleLayoutParams needs at least two entries, width at index 0 and height at
					// index 1, in the values LayoutParams accepts: pixels or the MATCH_PARENT and
					// WRAP_CONTENT constants.
					params2.width = scaleLayoutParams[0];
					params2.height = scaleLayoutParams[1];
					mimage.setLayoutParams(params2);
					mimage.setScaleType(ImageView.ScaleType.FIT_XY);
					mimage.setImageBitmap(loadedImage);
				}
				if (listener != null) {
					listener.onLoadingComplete(imageUri, view, loadedImage);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				Log.i("onLoadingCancelled imageUri:" + imageUri);
				if (listener != null) {
					listener.onLoadingCancelled(imageUri, view);
				}
			}
		});
		if (listner != null) {
			listner = null;
		}
	}

	/**
	 * 加载圆形图片，url为图片url，imageView为承载的视图
	 */
	public static void displayImageCircle(final String url, final CircleImageView imageView, boolean isRounded) {
		final ImageListener listener = listner;
		// optionTEMP sets no fallback drawables, so this method supplies its own: me_icon on
		// failure and on cancellation.
		mImageLoader.displayImage(url, imageView, optionTEMP, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				Log.i("onLoadingStarted imageUri:" + imageUri);
				if (listener != null) {
					listener.onLoadingStarted(imageUri, view);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
										FailReason failReason) {
				Log.i("onLoadingFailed imageUri:" + imageUri);
				// The null check matters because UIL holds the view weakly and passes null once
				// the view has been garbage-collected.
				CircleImageView mimage = (CircleImageView) view;
				if (mimage != null) {
					mimage.setImageResource(R.drawable.me_icon);
				}
				if (listener != null) {
					listener.onLoadingFailed(imageUri, view, failReason);
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
										  Bitmap loadedImage) {
				// Sets the bitmap directly as well as through optionTEMP's displayer and clears
				// any background colour to transparent; a collected, null view is skipped.
				CircleImageView mimage = (CircleImageView) view;
				Log.i("onLoadingComplete imageUri:" + imageUri);
				if (mimage != null) {
					mimage.setBackgroundColor(Color.TRANSPARENT);
					mimage.setImageBitmap(loadedImage);
				}
				if (listener != null) {
					listener.onLoadingComplete(imageUri, view, loadedImage);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				CircleImageView mimage = (CircleImageView) view;
				Log.i("onLoadingCancelled imageUri:" + imageUri);
				if (mimage != null) {
					mimage.setImageResource(R.drawable.me_icon);
				}
				if (listener != null) {
					listener.onLoadingCancelled(imageUri, view);
				}
			}
		});
		if (listner != null) {
			listner = null;
		}
	}

	/**
	 * 所有imageloader图片加载监听器
	 */
	public interface ImageListener {
		/**
		 * Each method receives the arguments UIL passed to the matching callback, after the
		 * helper's own logging and view changes; only a helper that found the static listener set
		 * at call time reports to it.
		 */
		public void onLoadingStarted(String imageUri, View view);

		public void onLoadingFailed(String imageUri, View view,
									FailReason failReason);

		/**
		 * loadedImage is forwarded as received and may be null; the helpers only resize or
		 * recolour the view when it is not.
		 */
		public void onLoadingComplete(String imageUri, View view,
									  Bitmap loadedImage);

		public void onLoadingCancelled(String imageUri, View view);
	}
}
