/*
 * Keeps a local log of click records and uploads it in batches. saveClickLog appends each click as
 * a JSON line, and updateClickLog parses every line and posts them all in one request. After a
 * success reply, removeUploadedLog cuts off only the bytes that were read, and clearClickLog
 * resets the file. The three synchronized methods share the class lock, so an append never runs
 * during a read or a trim.
 */
package com.lornetro.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lornetro.model.SaveClickInfoRequest;
import com.lornetro.model.SaveClickInfoUpdateResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;

public class SaveClickInfoUtil {

	/**
	 * Records the click with an empty absolutePath and, through the next overload, an empty wbUrl.
	 */
	public static void saveClickLog(Context mContext, int moduleId, String objectId) {

		saveClickLog(mContext, moduleId, objectId, "");

	}

	public static void saveClickLog(Context mContext, int moduleId, String objectId, String absolutePath) {

		saveClickLog(mContext, moduleId, objectId, absolutePath, "");

	}

	public static synchronized void saveClickLog(Context mContext, int moduleId, String objectId, String absolutePath, String wbUrl) {
		Gson gson = new Gson();
		// The time is local time to the second, and moduleId is stored as text, so 7 becomes "7".
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String clickTime = format.format(new Date());
		SaveClickInfoRequest.LogInfo info = new SaveClickInfoRequest.LogInfo();
		info.moduleId = "" + moduleId;
		info.objectId = objectId;
		info.clickTime = clickTime;
		info.absolutePath = absolutePath;
		info.wbUrl = wbUrl;
		String content = gson.toJson(info);

		// updateClickLog, clearClickLog and removeUploadedLog open the same file name, so all of
		// them must change together.
		File clickInfoLogFile = new File(mContext.getFilesDir(), "/clickinfolog.xml");
		if (!TextUtils.isEmpty(content)) {
			OutputStream os = null;
			try {
				os = new FileOutputStream(clickInfoLogFile, true);
				// 每条点击记录以JSON形式单独占一行追加到文件末尾
				content = "\r\n" + content;
				os.write(content.getBytes("utf-8"));

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (os != null) {
						os.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Parses every line of the log and posts all records in one request. The uploaded records are
	 * removed only when the server replies with status "0", so on any other outcome the records stay
	 * and are sent again on the next call.
	 */
	public static synchronized void updateClickLog(final Context mContext) {
		final Gson gson = new Gson();
		final File clickInfoLogFile = new File(mContext.getFilesDir(), "/clickinfolog.xml");
		if (clickInfoLogFile.exists()) {
			ArrayList<SaveClickInfoRequest.LogInfo> logInfos = new ArrayList<SaveClickInfoRequest.LogInfo>();
			BufferedReader br = null;
			String readLine;
			// The length is measured before reading and under the class lock, so saveClickLog
			// cannot grow the file meanwhile. removeUploadedLog later drops exactly this many
			// bytes, which keeps any records saved after this point.
			final long readLength = clickInfoLogFile.length();
			try {
				br = new BufferedReader(new FileReader(clickInfoLogFile));
				while ((readLine = br.readLine()) != null) {

					// Blank lines, such as the first one or the one clearClickLog writes, parse to
					// null and are skipped. A line that is not valid JSON throws, which ends the
					// read in the catch below with nothing posted.
					SaveClickInfoRequest.LogInfo logInfo = gson.fromJson(readLine, SaveClickInfoRequest.LogInfo.class);
					if (logInfo != null) {
						logInfos.add(logInfo);
					}
				}
				if (logInfos.size() > 0) {
					AsyncUtils asyncUtils = new AsyncUtils(mContext);
					HashMap<String, Object> maps = new HashMap<String, Object>();
					maps.put("service", "saveGjzLoginLogList");
					SaveClickInfoRequest req = new SaveClickInfoRequest();
					req.logInfo = logInfos;
					maps.put("request", req);
					asyncUtils.postJson("https://api.example/yjqapp/rest/userInfo/saveGjzLoginLogList", maps,
							new AsyncUtils.MyAsyncUtilInterface() {
								@Override
								public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

								}

								@Override
								public void onSuccess(String arg0) {
									SaveClickInfoUpdateResult result = gson.fromJson(arg0,
											SaveClickInfoUpdateResult.class);
									// 上传成功后删除已上传的本地记录
									if (result != null && "0".equals(result.status)) {
										removeUploadedLog(mContext, readLength);
									}
								}
							});
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (br != null) {
						br.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Drops the first uploadedLength bytes by moving the rest to the start and truncating, so a
	 * 300-byte file with 200 uploaded becomes its last 100 bytes. If the file is already shorter,
	 * as after clearClickLog, the remainder is zero bytes and the file is emptied.
	 */
	private static synchronized void removeUploadedLog(Context mContext, long uploadedLength) {
		File clickInfoLogFile = new File(mContext.getFilesDir(), "/clickinfolog.xml");
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(clickInfoLogFile, "rw");
			byte[] rest = new byte[(int) Math.max(0, raf.length() - uploadedLength)];
			raf.seek(uploadedLength);
			raf.readFully(rest);
			raf.seek(0);
			raf.write(rest);
			raf.setLength(rest.length);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (raf != null) {
					raf.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Overwrites the log with one line break, which updateClickLog reads as a blank line and
	 * skips.
	 */
	public static void clearClickLog(Context mContext) {
		File clickInfoLogFile = new File(mContext.getFilesDir(), "/clickinfolog.xml");
		OutputStream os = null;
		try {
			os = new FileOutputStream(clickInfoLogFile, false);
			os.write("\r\n".getBytes("utf-8"));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
