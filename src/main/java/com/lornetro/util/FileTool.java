/*
 * Checks, reads and deletes photo files under /owner/photo/, uploads a local file to a remote
 * service in blocks that can resume, and sends attachment details. uploadFile runs a loop. Each
 * round, getStartSize asks the server how many bytes it already holds. A POST then carries that
 * offset in a range header and writes one block of up to 50 KB from that point. The parsed result
 * code is read, and the server size is checked again. The loop ends when the server holds the
 * whole file or when the error count goes past MAX_RETRY_TIMES. Progress percentages go to the
 * listener on the UI thread only when an Activity was supplied. The uploadAttachmentInfo overloads
 * post a form map through ParseTool and count a parsed result of 1 as success.
 */
package com.lornetro.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lornetro.model.FileUploadResult;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class FileTool {
	/**
	 * Receives progress messages and is handed unchanged to SyncMessageDistribution; the
	 * one-argument constructor leaves it null.
	 */
	private SyncMessageDistribution.OnSyncMessageReceivedListener listener;
	/**
	 * Set only when the context is an Activity; while null, uploadFile still runs but posts no
	 * progress updates.
	 */
	private Activity activity;
	/**
	 * Posts and parses for uploadAttachmentInfo; uploadFile parses with its own local instance.
	 */
	private ParseTool mTool;

	/**
	 * A non-Activity context, such as an application context, leaves activity null, so no progress
	 * reaches the listener.
	 */
	public FileTool(Context context,
			SyncMessageDistribution.OnSyncMessageReceivedListener listener) {
		if (context instanceof Activity){
			this.activity = (Activity) context;
		}else{
			this.activity = null;
		}
		this.listener = listener;
		mTool = new ParseTool();
	}

	public FileTool(Context context) {
		if (context instanceof Activity){
			this.activity = (Activity) context;
		}else{
			this.activity = null;
		}
		mTool = new ParseTool();
	}

	/**
	 * uploadFile gives up only when errorCount is above this value. Failures at counts 0, 1 and 2
	 * increment and retry, and the fourth failure, at count 3, returns false.
	 */
	private static int MAX_RETRY_TIMES = 2;
	/**
	 * Used as both the connect and the read timeout for the block POST and for the size query.
	 */
	private static int TIME_OUT_MILLIS = 60000;

	/**
	 * Decodes the whole image only to test it; a missing or undecodable file gives false, and any
	 * exception is caught.
	 */
	public static boolean getBitmapByPath(String time) {
		try {
			Bitmap bitmap = BitmapFactory.decodeFile("/owner/photo/" + time, new BitmapFactory.Options());
			if (bitmap == null) {
				return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Exceptions are not caught here, unlike getBitmapByPath; a missing or undecodable file gives
	 * null.
	 */
	public static Bitmap getBitmap(String time) {
		Bitmap b = BitmapFactory.decodeFile("/owner/photo/" + time, new BitmapFactory.Options());
		if (b != null) {
			return b;
		}
		return null;

	}

	/**
	 * The result of delete is ignored, so the caller cannot tell whether the file went away.
	 */
	public static void DelImageByName(String fileName) {
		String filePath = "/owner/photo/"+fileName;

		File file = new File(filePath);

		if (file.exists() && !file.isDirectory()) {
			file.delete();
		}
	}


	public boolean uploadFile(String fileID, String path, String fileName) {
		String urlString = "https://service.example/app/images_UploadImg_uploadOssFile.do";
		File file = new File(path);
		
		// Sent as filecreatetime on every block; for a missing file lastModified returns 0, and
		// the exists check below then ends with false.
		String modifyString = PublicFunction.milMillis2String(file.lastModified(), "yyyy-MM-dd HH:mm:ss");
		Log.i("url:" + urlString + "?" + "fileId=" + fileID
				+ "&fileCreatedTime=" + modifyString + "&fileName=" + fileName);
		if (file.exists()) {
			long fileLength = file.length();
		
			// allSuccess becomes true only on result code 2; errorCount is shared by every retry
			// path in the loop, so different failures add up toward one limit.
			boolean allSuccess = false;
			int errorCount = 0;
			while (!allSuccess) {
				long startSize;
				try {
					startSize = getStartSize(urlString, fileID);
					// For an empty file, a server answer of 0 ends the upload at once with true;
					// getStartSize also answers 0 on a non-200 status or an unparsable body. An
					// exception from this query is not retried.
					if (startSize == fileLength) {
						return true;
					}
				} catch (ClientProtocolException e1) {
					e1.printStackTrace();
					return false;
				} catch (IOException e1) {
					e1.printStackTrace();
					return false;
				} catch (URISyntaxException e) {
					e.printStackTrace();
					return false;
				}
				URL url = null;
				try {
					url = new URL(urlString);
				} catch (MalformedURLException e2) {
					e2.printStackTrace();
					return false;
				}
				HttpURLConnection urlConn;
				try {
					urlConn = (HttpURLConnection) url.openConnection();
					urlConn.setDoOutput(true);
					urlConn.setDoInput(true);
					urlConn.setUseCaches(false);
					// 设置请求方法为POST
					urlConn.setRequestMethod("POST");
					urlConn.setRequestProperty("Content-Type", "text/html");
					urlConn.setRequestProperty("Connection", "Keep-Alive");
					// 设置缓存为空
					urlConn.setRequestProperty("Cache-Control", "no-cache");
					// 设置字符编码
					urlConn.setRequestProperty("Charsert", "UTF-8");
					// range gives the offset this block starts at and totalsize the full length.
					// type 1 makes the endpoint store data, while getStartSize sends type 3 to ask
					// only for the size.
					urlConn.addRequestProperty("range", String.valueOf(startSize));
					urlConn.addRequestProperty("totalsize",
							String.valueOf(fileLength));
					urlConn.addRequestProperty("fileid", fileID);
					urlConn.addRequestProperty("filecreatetime", modifyString);
					urlConn.addRequestProperty("filename", fileName);
					urlConn.addRequestProperty("type", "1");
					urlConn.addRequestProperty("source", "s5");
					// Chunked streaming sends the body without buffering it all first; the chunk
					// size matches the 50 KB block read below.
					urlConn.setChunkedStreamingMode(1024 * 50);
					urlConn.setConnectTimeout(TIME_OUT_MILLIS);
					urlConn.setReadTimeout(TIME_OUT_MILLIS);
				} catch (IOException e1) {
					e1.printStackTrace();
					// A failure to open or set up the connection counts toward the shared limit
					// and starts a new round with a fresh size query.
					if (errorCount > MAX_RETRY_TIMES) {
						return false;
					}
					errorCount++;
					e1.printStackTrace();
					continue;
				}

				try {
					urlConn.connect();
				} catch (IOException e) {
					urlConn.disconnect();
					e.printStackTrace();
					if (errorCount > MAX_RETRY_TIMES) {
						return false;
					}
					errorCount++;
					e.printStackTrace();
					continue;
				}
				// 获得上传用的输出流
				OutputStream out;
				try {
					out = urlConn.getOutputStream();
				} catch (IOException e) {
					e.printStackTrace();
					if (errorCount > MAX_RETRY_TIMES) {
						return false;
					}
					errorCount++;
					e.printStackTrace();
					continue;
				}
				// 定义需要上传的文件
				RandomAccessFile raf = null;
				try {
					// Reopened each round at the server's offset. Example: for a 120000-byte file,
					// the rounds start at 0, 51200 and 102400, and the last one reads 17600 bytes.
					raf = new RandomAccessFile(file, "r");
					if (startSize > 0) {
						raf.seek(startSize);
					}
					double sentSize = (double) startSize;
					int progressInt = 0;
					byte[] bufferByte = new byte[1024 * 50];
					double percent = 0;
					// Only one read per round, so at most 51200 bytes go out per connection.
					int length = raf.read(bufferByte);
					// 每次连接只上传一块，其余部分在下一轮从服务端返回的位置继续
					if (length > 0) {
						// 当前的百分比进度
						percent = 0;
						// Progress before writing reflects only what the server already holds; the
						// zero check avoids dividing by an empty file's length.
						if (fileLength != 0) {
							percent = sentSize / (double) fileLength;
						}
						// Truncated, e.g. 51200 of 120000 gives 0.4267, shown as 42.
						progressInt = (int) (100 * percent); // 显示的进度
						if (activity!=null) {
							activity.runOnUiThread(new SyncMessageDistribution(
									1, String.valueOf(progressInt), null, listener));
						}
						out.write(bufferByte, 0, length);
						sentSize += length;
					}
					// The body must be complete and closed before getInputStream reads the
					// server's reply.
					raf.close();
					out.flush();
					out.close();
					// 计算已经上传的百分比
					percent = 0;
					if (fileLength != 0) {
						percent = sentSize / (double) fileLength;
					}
					// Progress after writing, e.g. 102400 of 120000 sent gives 85.
					progressInt = (int) (100 * percent); // 显示的进度
					if (activity!=null) {
						activity.runOnUiThread(new SyncMessageDistribution(
								1, String.valueOf(progressInt), null, listener));
					}
					InputStream in = urlConn.getInputStream();
					ParseTool mTool = new ParseTool();
					boolean succeed = false;
					FileUploadResult fileUploadResult = mTool.getFileUploadResult(in);
					if (fileUploadResult != null) {
						String resultCode = fileUploadResult.getResultCode();
						// Code 0 means the block was accepted. The loop goes on, counting an error
						// only when the recheck shows less than was sent, until the file is complete.
						if ("0".equals(resultCode)) {
							succeed = true;
							allSuccess = false;
						} else if ("1".equals(resultCode)) {
							Log.e("upload result code", "UPLOAD_PARAMETER_ERROR");
							return false;
						} else if ("2".equals(resultCode)) {
							Log.e("upload result code", "UPLOAD_FILEID_ERROR");
							 allSuccess = true;
							 succeed = true;
						} else {
							if ("3".equals(resultCode)) {
								Log.e("upload result code", "UPLOAD_FILEID_UNEXIST");
							} else if ("4".equals(resultCode)) {
								Log.e("upload result code", "UPLOAD_FILE_UN");
							} else if ("5".equals(resultCode)) {
								Log.e("upload result code", "UPLOAD_OTHER_ERROR");
							}
							succeed = false;
							allSuccess = false;
						}
					} else {
						succeed = false;
						allSuccess = false;
					}
					// After an accepted block the server size is checked again. Reaching
					// fileLength returns true. Holding less than was sent counts as an error.
					// Otherwise the next round resumes from the new offset without counting one. A
					// URISyntaxException here is printed, and the loop goes on.
					if (succeed) {
						try {
							long confirmedSize = getStartSize(urlString, fileID);
							if (confirmedSize >= fileLength) {
								return true;
							} else {
								if (allSuccess) {
									return false;
								}
								if (confirmedSize < sentSize) {
									if (errorCount > MAX_RETRY_TIMES) {
										return false;
									}
									errorCount++;
								}
							}
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
					} else {
						// A null result or codes 3 to 5 count as an error and retry from the
						// server's offset.
						if (errorCount > MAX_RETRY_TIMES) {
							return false;
						}
						errorCount++;
						continue;
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return false;
				} catch (IOException e) {
					closeQuietly(raf);
					closeQuietly(out);
					urlConn.disconnect();
					if (errorCount > MAX_RETRY_TIMES) {
						return false;
					}
					errorCount++;
					e.printStackTrace();
					continue;
				}
			}
		}
		// Reached when the file does not exist, or when the loop exits after code 2 because the
		// recheck threw.
		return false;
	}

	/**
	 * Sends a GET with type 3 to the upload URL and returns how many bytes of fileID the server
	 * holds. A non-200 status, a missing body or a non-numeric body gives 0, so uploadFile starts
	 * again from the beginning. The finally block shuts down the client's connection manager on
	 * every path.
	 */
	protected long getStartSize(String upurl, String fileID)
			throws ClientProtocolException, IOException, URISyntaxException {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, TIME_OUT_MILLIS);
		HttpConnectionParams.setSoTimeout(httpParams, TIME_OUT_MILLIS);
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		URI uri = new URI(upurl);
		HttpGet httpGet = new HttpGet(uri);
		/**
		 * 要获取的文件必须传递文件的ID,文件上传时传递的ID
		 */
		httpGet.setHeader("fileid", fileID);
		/**
		 * 指定请求文件大小的自定义参数type为3，这样上传模块只返回上传的文件的大小，
		 * 否则如果指定为1，则是直接开始上传
		 */
		httpGet.setHeader("type", "3");
		try {
			HttpResponse response = httpClient.execute(httpGet);
			
			if (response != null) {
				if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
					HttpEntity entity = response.getEntity();
					InputStream inptStream = entity.getContent();
					if (inptStream != null) {
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(inptStream));
						String line = reader.readLine();
						StringBuilder strBuilder = new StringBuilder();
						// Lines are joined without separators before parsing, so a body of "12"
						// and "34" on two lines parses as 1234.
						while (line != null) {
							strBuilder.append(line);
							line = reader.readLine();
						}
						reader.close();
						String resuleString = strBuilder.toString();
						try {
							return Long.parseLong(resuleString);
						} catch (Exception e) {
							e.printStackTrace();
							return 0;
						}
					}
				}
			}
			return 0;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * A null argument is ignored and a close failure is only printed, so the cleanup in
	 * uploadFile's catch always gets to disconnect.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Ignores fileType and doHaveModified, sending "1" and "0" instead. Type 4 matches no branch, so
	 * the uploadCrmFiles URL is used.
	 */
	public boolean uploadAttaInfo(String fileID,String fileType,String orderId, String createTime,String doHaveModified){
		return uploadAttachmentInfo(fileID,"1",orderId,createTime,"0",4);
	}

	public boolean uploadAttachmentInfo(String fileID,String fileType,String orderId, String createTime,String doHaveModified){
		// Passes "1" and "0" in place of fileType and doHaveModified, and type 1 selects the
		// uploadCrmFiles URL.
		return uploadAttachmentInfo(fileID,"1",orderId,createTime,"0",1);
	}

	/**
	 * Types 2 and 3 pick their own endpoints, and any other value uses uploadCrmFiles. orderId is
	 * sent empty when null, doHaveModified as doModified, and
	 * fileStatu is always "0". Returns true only when the parsed result is 1. Exceptions are
	 * printed and give false.
	 */
	public boolean uploadAttachmentInfo(String fileID,String fileType,String orderId, String createTime,String doHaveModified,int type){
		boolean result  = false;
		String urlStr = "https://service.example/app/rest/crmServiceInfo/uploadCrmFiles";
		// Type 1 sets the same URL as the default.
		if(type == 1){
			urlStr = "https://service.example/app/rest/crmServiceInfo/uploadCrmFiles";
		}else if (type == 2){
			urlStr = "https://service.example/app/rest/goodsModuleInfo/uploadMessageFiles";
		}else if (type == 3){
			urlStr = "https://service.example/app/rest/goodsModuleInfo/uploadAfterSaleFiles";
		}
		String fileTypeString = "0";
		if(orderId == null){
			orderId = "";
		}
		
		InputStream m;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("fileId", fileID);
		map.put("orderId", orderId);
		map.put("fileType", fileType);
		map.put("fileStatu", fileTypeString);
		map.put("createTime", createTime);
		map.put("doModified", doHaveModified);
		Log.i("url:" + urlStr + "?" + "fileId=" + map.get("fileId")
				+ "&orderId=" + map.get("orderId") + "&fileType="
				+ map.get("fileType") + "&fileStatu=" + map.get("fileStatu")
				+ "&createTime=" + map.get("createTime") + "&doModified="
				+ map.get("doModified"));
		// Stays 0 if posting or parsing throws, so any exception makes the method return false.
		int uploadFileInfo = 0;
		try {
			m = mTool.getUrlDataOfPost(urlStr, map, -1);
			uploadFileInfo = mTool.getResult(m);
			Log.i("upload file infor result="+ uploadFileInfo);
		} catch (Exception e){
			e.printStackTrace();
		}
		if(uploadFileInfo == 1){
			result = true;
		}else{
			result = false;
		}
		return result;
	}
	
}
