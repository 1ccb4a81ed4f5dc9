/*
 * Runs a timed face-registration screen: a camera preview fills a layout while a handler-driven
 * runnable advances a dial progress ring one tick every 100 ms, changing the prompt by angle. When
 * the ring reaches 180 degrees, one preview frame is captured, saved as a JPEG in the cache
 * directory, uploaded, and then bound to the owner through a POST. The upload and POST callbacks
 * only record a result code and message in shared fields. regResult acts on them once the ring
 * reads 360, whichever of the two finishes last. onResume starts the preview and the loop; onPause
 * stops both.
 */
package com.lornetro.owner.ui.face;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.loopj.android.http.RequestParams;
import com.lornetro.image.upload.ImageUploader;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceRegisterSecondActivity extends BaseActivity implements
		View.OnClickListener {
	private CameraSurfaceView mCameraSurfaceView;
	private int mOrientation;
	private FrameLayout mAspectLayout;

	private int iAngle = 0;
	private int iRegResult = -2;// -1:接口通信失败;0:注册失败；1：注册成功；2：注册失败，请再试一次；-2：未知（默认）
	private String sRegMsg = "";

	private DialCircleProgressBar round_progress_face;

	/**
	 * Not reset by endFace, so a loop stopped in onPause resumes from the same step in the next
	 * onResume.
	 */
	private int iPaceStep = 1;// 步进变量
	private int mTotalTickCount = 1;// 总的刻度
	private TextView txt_tip;

	// 1.Handler对象
	Handler handler = new Handler();
	// 2.Runnable
	Runnable runnable = new Runnable() {
		// 3.开始执行的地方
		public void run() {
			// Angle is a share of a full turn. If the bar reports 90 ticks, each step adds 4
			// degrees, and step 45 gives exactly 180, which triggers the single frame capture.
			iAngle = (int) ((360 * 1.0 / mTotalTickCount) * iPaceStep);
			round_progress_face.setProgress(iAngle);
			if (iAngle > 90 && iAngle < 180) {
				// 请眨眨眼
				if (!txt_tip.getText().toString().equals("请眨眨眼")) {
					txt_tip.setText("请眨眨眼");
				}
			} else if (iAngle == 180) {
				// 获取照片
				getPreViewImage();
			} else if (iAngle > 180 && iAngle < 270) {
				// 请点点头
				if (!txt_tip.getText().toString().equals("请点点头")) {
					txt_tip.setText("请点点头");
				}
			} else if (iAngle > 270 && iAngle < 360) {
				// 正在识别...
				if (!txt_tip.getText().toString().equals("正在识别...")) {
					txt_tip.setText("正在识别...");
				}
			}

			// With 90 ticks the last drawn step is 89 (356 degrees). When the counter reaches 90
			// the ring is forced to 360, about 8.9 seconds after start.
			iPaceStep++;
			if (iPaceStep < mTotalTickCount) {
				// 若没有走完，100毫秒后，重复执行
				handler.postDelayed(this, 100);
				return;
			} else {
				// 走完之后，进度环走满
				iPaceStep = 1;
				iAngle = 360;
				round_progress_face.setProgress(iAngle);
				// A result still at -2 here is not lost: the later network callback calls
				// regResult while iAngle still holds 360.
				if (iRegResult != -2) {
					// 注册结果已出来
					regResult();
				}
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face_register_second);

		initView();
	}

	/** 开始面部识别 */
	private void startFace() {
		// Read at each start because the step angle depends on how many ticks the bar draws.
		mTotalTickCount = round_progress_face.getTotalTickCount();
		// 开始面部识别
		txt_tip.setText("请缓缓转动头部已完全全方位采集");
		handler.post(runnable);// 如果在延迟后执行，改为handler.postDelayed即可
	}

	/** 结束面部识别 */
	private void endFace() {
		iAngle = 0;
		// 自定义停止方法
		handler.removeCallbacksAndMessages(null);
		round_progress_face.setProgress(iAngle);
	}

	/** 面部识别重新循环 */
	private void cycleFace(String msg) {
		endFace();
		txt_tip.setText("".equals(msg) ? "注册失败，请再试一次！"
				: msg);
		// Waits three seconds so the failure message stays visible before the ring restarts from
		// zero.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startFace();
			}
		}, 3000);
	}

	private void initView() {
		mAspectLayout = (FrameLayout) findViewById(R.id.layout_aspect);

		// Requested preview size is set before the surface view is created so the camera can pick
		// it up when it opens.
		CameraUtils.setDefaultHeight(720);
		CameraUtils.setDefaultWidth(720);

		mCameraSurfaceView = new CameraSurfaceView(this);
		mCameraSurfaceView.setBackgroundResource(com.yyzh.unifypay.R.color.transparent);

		mAspectLayout.addView(mCameraSurfaceView);
		mOrientation = CameraUtils.calculateCameraPreviewOrientation(this);

		ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);

		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("面部识别");

		round_progress_face = (DialCircleProgressBar) findViewById(R.id.round_progress_face);
		round_progress_face.setProgress(0);
		round_progress_face.setBlockAngle(1f);
		round_progress_face.setTickSplitAngle(4f);
		txt_tip = (TextView) findViewById(R.id.txt_tip);
	}

	@Override
	protected void onResume() {
		super.onResume();

		CameraUtils.startPreview();
		
		startFace();
	}

	@Override
	protected void onPause() {
		super.onPause();

		CameraUtils.stopPreview();
		
		endFace();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBack:

			finish();
			break;
		}
	}

	/** 切换前后摄像头 */
	private void switchCamera() {
		if (mCameraSurfaceView != null) {
			// Toggles the camera id between 0 and 1. The orientation is recomputed because front
			// and back cameras mount differently.
			int newCamera = 1 - CameraUtils.getCameraID();
			CameraUtils.switchCamera(newCamera, mCameraSurfaceView.getHolder());
			mOrientation = CameraUtils.calculateCameraPreviewOrientation(this);
		}
	}

	/** 根据预览的流数据获取Bitmap */
	private void getPreViewImage() {
		CameraUtils.getPreViewImage(new Camera.PreviewCallback() {
			@Override
			public void onPreviewFrame(byte[] data, Camera camera) {
				// Size is read from the live parameters because the NV21 buffer has no header
				// giving its dimensions.
				Camera.Size size = camera.getParameters().getPreviewSize();
				YuvImage image = new YuvImage(data, ImageFormat.NV21,
						size.width, size.height, null);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				image.compressToJpeg(new Rect(0, 0, size.width, size.height),
						100, stream);
				Bitmap bmp = BitmapFactory.decodeByteArray(stream.toByteArray(),
						0, stream.size());
				// Rotates by the preview orientation plus 180 so the saved face matches what the
				// user saw.
				bmp = ImageUtils.getRotatedBitmap(bmp, mOrientation + 180);

				String sSdcarlDir = getCacheDir().getAbsolutePath()
						+ "/";
				String picPath = ImageUtils.savePic(bmp, sSdcarlDir,
						"faceregist.jpg");
				// Only after a successful save is the frame callback cleared, so a single image is
				// uploaded for each pass.
				if (picPath != null) {
					// 取消监听
					CameraUtils.getPreViewImage(null);
					// 上传图片
					uploadFile(sSdcarlDir + "faceregist.jpg");
				}
			}
		});

	}

	/** 拍摄图像的并将图像保存到SD卡 */
	private void takePicture() {
		CameraUtils.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				// The camera stops previewing after a still capture, so it is restarted to keep
				// the live view running.
				CameraUtils.startPreview();

				Bitmap bmp = BitmapFactory.decodeByteArray(data, 0,
						data.length);
				if (bmp != null) {
					bmp = ImageUtils.getRotatedBitmap(bmp, mOrientation + 180);
					// Each capture gets a millisecond timestamp name under the shared DCIM folder,
					// so earlier shots are not overwritten.
					String sSdcarlDir = Environment
							.getExternalStorageDirectory()
							+ "/DCIM/Camera/"
							+ System.currentTimeMillis() + ".jpg";
					try {
						FileOutputStream fos = new FileOutputStream(sSdcarlDir);
						BufferedOutputStream bos = new BufferedOutputStream(fos);
						bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
						bos.flush();
						bos.close();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				CameraUtils.startPreview();
			}
		});
	}

	private void uploadFile(String fileName) {
		File file = new File(fileName);
		// A missing file returns without setting a result, so the ring fills and then waits with
		// the result still at -2.
		if (!(file.exists() && file.isFile())) {
			return;
		}

		// The id sent to the server is a random UUID generated per upload, not a digest of the
		// image.
		String fileMd5 = PublicFunction.getRandomUUID();
		String ownerId = PublicFunction.getPrefString("userId", "");
		PublicFunction.getPrefString("userId", "");
		ImageUploader.getInstance().uploadFile(fileMd5, fileName, fileName,
				null, new ImageUploader.ImageUpLoadingListener() {

					@Override
					public void onUpLoadingStarted(View view) {
					}

					@Override
					public void onUpLoadingFailed(View view) {
						LogUtils.d("附件上传失败");
						// Failure is recorded as -1. regResult shows the message only if the ring
						// has already filled; otherwise the tick loop calls it at 360.
						iRegResult = -1;
						sRegMsg = "头像上传失败，请检查网络是否良好，退出再试一次";
						regResult();
					}

					@Override
					public void onUpLoadingComplete(View view) {
						LogUtils.d("附件上传成功");
						// 注册认证
						bindingPic(fileMd5, ownerId);
					}

					@Override
					public void onProgressUpdate(View view, long current,
							long total) {
					}
				});

	}

	/**
	 * Links the uploaded file id to the owner id read from preferences and maps the server's
	 * result field onto iRegResult.
	 */
	private void bindingPic(String fileMd5, String userId) {
		AsyncUtils util = new AsyncUtils(FaceRegisterSecondActivity.this);
		RequestParams params = new RequestParams();
		params.put("ownerId", userId);
		params.put("fileId", fileMd5);

		// Host comes from the face.server system property, with a built-in fallback when it is
		// unset.
		util.post(System.getProperty("face.server", "http://203.0.113.10") + "/yjqapp/rest/attenceInfo/registerFace", params,
				new AsyncUtils.MyAsyncUtilInterface() {
					@Override
					public void onSuccess(String src) {
						LogUtils.d(src);
						try {
							JSONObject json = new JSONObject(src);
							// Any result other than 1, 0 or 2 leaves iRegResult untouched and
							// calls nothing, so the screen keeps waiting.
							if (json.optInt("result") == 1) {
								iRegResult = 1;
								regResult();
							} else if (json.optInt("result") == 0) {
								iRegResult = 0;
								sRegMsg = json.optString("msg", "注册失败");
								regResult();
							}else if (json.optInt("result") == 2) {
								iRegResult = 2;
								sRegMsg = json.optString("msg", "注册失败，请再试一次");
								regResult();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							iRegResult = -1;
							sRegMsg = "注册失败";
							regResult();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] response, Throwable error) {
						iRegResult = -1;
						sRegMsg = "注册失败，请检查网络是否良好，退出再试一次";
						regResult();
					}
				});
	}

	/** 人脸认证结果返回 */
	private void regResult() {
		// Before the ring is full this does nothing; the runnable calls it again when it reaches
		// 360.
		if (iAngle == 360) {
			switch (iRegResult) {
			case 1:
				startActivity(new Intent(FaceRegisterSecondActivity.this,
						FaceRegisterThirdActivity.class));
				finish();
				break;
			case 0:
				endFace();
				txt_tip.setText(sRegMsg);
				break;
			case 2:
				// Reset to unknown before retrying, so the new loop waits for a fresh upload
				// result instead of reusing this one.
				iRegResult = -2;
				cycleFace(sRegMsg);
				break;
			// Covers -1 from upload, network or parse failures: the loop stops and the stored
			// message stays on screen without retrying.
			default:
				endFace();
				txt_tip.setText(sRegMsg);
				break;
			}
		}
	}

}
