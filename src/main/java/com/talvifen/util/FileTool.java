/*
 * Uploads a local file to a file server in resumable rounds, and separately posts attachment
 * metadata to a REST endpoint. Each round of uploadFile asks getStartSize how many bytes the
 * server holds for the fileId and returns true once that equals the file length. Otherwise it
 * POSTs one 51200-byte chunk starting at that offset, reads the result code from the response and
 * queries the size again. Failures count toward errorCount until the retry limit ends the loop
 * with false. Progress percentages reach the UI thread through SyncMessageDistribution only when
 * an Activity was passed in.
 */
package com.talvifen.util;

import android.app.Activity;
import android.content.Context;

import com.talvifen.model.FileUploadResult;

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
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlPullParserException;

public class FileTool {

	/**
	 * Null when the context is not an Activity; progress messages are then skipped.
	 */
	private Activity activity;
	private ParseTool mTool;
	private SyncMessageDistribution.OnSyncMessageReceivedListener listener;

	/**
	 * Used as both connect and read timeout, 60 s, for the POST and for the size query.
	 */
	private static int TIME_OUT_MILLIS = 60000;
	/**
	 * errorCount is tested with ">" before it is incremented, so failures at counts 0, 1 and 2
	 * retry and the fourth failure ends the loop.
	 */
	private static int MAX_RETRY_TIMES = 2;

	public FileTool(Context context, SyncMessageDistribution.OnSyncMessageReceivedListener listener) {
		if (context instanceof Activity) {
			this.activity = (Activity) context;
		} else {
			this.activity = null;
		}
		this.listener = listener;
		mTool = new ParseTool();
	}

	public FileTool(Context context) {
		if (context instanceof Activity) {
			this.activity = (Activity) context;
		} else {
			this.activity = null;
		}
		mTool = new ParseTool();
	}

	/**
	 * <pre>常规上传文件
	 * <b>@param fileId 文件id
	 * <b>@param filePath 文件路径
	 * <b>@param fileName 文件名称
	 * <b>@return true/false</pre>
	 */
	public boolean uploadFile(String fileId, String filePath, String fileName) {

		String fileCreatedTime = null;
		File file = new File(filePath);
		if (null != null) {
			fileCreatedTime = null;
		} else {
			// The file's last-modified time, formatted as "yyyy-MM-dd HH:mm:ss", is sent as the
			// creation-time header.
			fileCreatedTime = PublicFunction.milMillis2String(file.lastModified(), "yyyy-MM-dd HH:mm:ss");
		}
		Log.i("url:" + "http://img.community-app.example:5903/filemanager/FileUploadAndDownloadServlet" + "?fileId="
				+ fileId + "&fileCreatedTime=" + fileCreatedTime + "&fileName=" + fileName);
		// A missing file skips the loop and falls through to return false.
		if (file.exists()) {

			long fileSize = file.length();
			boolean flag = false;
			int errorCount = 0;
			// Ends only through a return or break; flag is set only by result code 2, and that
			// path always returns on the next size check.
			while (flag == false) {
				String link = "http://img.community-app.example:5903/filemanager/FileUploadAndDownloadServlet";
				long startSize = 0L;
				try {
					// A server count equal to the file length means nothing is left to send.
					// Because getStartSize returns 0 on unreadable replies, an empty file returns
					// true here. Errors from this query return false at once, with no retry.
					startSize = getStartSize(link, fileId);
					if (startSize == fileSize) {
						return true;
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					return false;
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				} catch (URISyntaxException e) {
					e.printStackTrace();
					return false;
				}
				URL url = null;
				try {
					url = new URL(link);
				} catch (MalformedURLException e) {
					e.printStackTrace();
					return false;
				}
				HttpURLConnection conn;
				try {
					conn = (HttpURLConnection) url.openConnection();
					conn.setDoOutput(true);
					conn.setDoInput(true);
					conn.setUseCaches(false);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "text/html");
					conn.setRequestProperty("Connection", "Keep-Alive");
					conn.setRequestProperty("Cache-Control", "no-cache");
					conn.setRequestProperty("Charsert", "UTF-8");
					// range is the offset this chunk starts at and totalsize is the full length;
					// type is "1" here, while getStartSize sends "3".
					conn.addRequestProperty("range", String.valueOf(startSize));
					conn.addRequestProperty("totalsize", String.valueOf(fileSize));
					conn.addRequestProperty("fileid", fileId);
					conn.addRequestProperty("filecreatetime", fileCreatedTime);
					conn.addRequestProperty("filename", fileName);
					conn.addRequestProperty("type", "1");
					conn.addRequestProperty("source", "s5");
					// Chunked streaming with the buffer's size lets the body go out without the
					// connection buffering it whole.
					conn.setChunkedStreamingMode(51200);
					conn.setConnectTimeout(TIME_OUT_MILLIS);
					conn.setReadTimeout(TIME_OUT_MILLIS);
				} catch (IOException e1) {
					e1.printStackTrace();
					if (errorCount > MAX_RETRY_TIMES) {
						break;
					} else {
						errorCount++;
						e1.printStackTrace();
						// continue restarts the round, so the start size is queried again before
						// the next attempt.
						continue;
					}
				}
				try {
					conn.connect();
				} catch (IOException e1) {
					conn.disconnect();
					e1.printStackTrace();
					if (errorCount > MAX_RETRY_TIMES) {
						break;
					} else {
						errorCount++;
						e1.printStackTrace();
						continue;
					}
				}
				OutputStream out = null;

				double sentSize = 0;
				try {
					out = conn.getOutputStream();
				} catch (IOException e) {
					e.printStackTrace();
					if (errorCount > MAX_RETRY_TIMES) {
						break;
					} else {
						errorCount++;
						e.printStackTrace();
						continue;
					}
				}

				InputStream is = null;
				RandomAccessFile in = null;
				try {
					in = new RandomAccessFile(file, "r");
					if (startSize > 0) {
						// Skips the bytes the server already holds, so only the rest is read.
						in.seek(startSize);
					}
					sentSize = startSize;
					byte[] buffer = new byte[51200];
					// 每次只发送一块，其余部分在下一轮按服务端已收大小续传
					int bytes = in.read(buffer);
					// read returns -1 when the offset is at the end of the file; nothing is
					// written then, but the request still completes.
					if (bytes > 0) {
						double progress;
						if (fileSize != 0L) {
							// sentSize is a double, so the division keeps its fraction: 102400 of
							// 204800 gives 50 before the write and, after 51200 more bytes, 75.
							progress = sentSize / fileSize;
						} else {
							progress = 0;
						}
						progress = progress * 100;
						if (activity != null) {
							activity.runOnUiThread(new SyncMessageDistribution(1,
									String.valueOf((int) progress), null, listener));
						}
						out.write(buffer, 0, bytes);
						sentSize += bytes;
					}
					in.close();
					out.flush();
					out.close();
					{
						double progress;
						if (fileSize != 0L) {
							progress = sentSize / fileSize;
						} else {
							progress = 0;
						}
						progress = progress * 100;
						if (activity != null) {
							activity.runOnUiThread(new SyncMessageDistribution(1,
									String.valueOf((int) progress), null, listener));

						}
					}
					is = conn.getInputStream();
					ParseTool xmlTool = new ParseTool();
					boolean result = false;
					// "0" lets the loop send the next chunk and "1" returns false at once. A null
					// result, codes "3" to "5" or any other code count as a failure and retry.
					FileUploadResult fileUploadResult = xmlTool.getFileUploadResult(is);
					if (fileUploadResult != null) {
						String resultCode = fileUploadResult.getResultCode();
						if ("0".equals(resultCode)) {
							result = true;
							flag = false;
						} else if ("1".equals(resultCode)) {
							Log.e("upload result code", "UPLOAD_PARAMETER_ERROR");
							return false;
						} else if ("2".equals(resultCode)) {
							Log.e("upload result code", "UPLOAD_FILEID_ERROR");
							result = true;
							flag = true;
						} else if ("3".equals(resultCode)) {
							Log.e("upload result code", "UPLOAD_FILEID_UNEXIST");
							result = false;
						} else if ("4".equals(resultCode)) {
							Log.e("upload result code", "UPLOAD_FILE_UN");
							result = false;
						} else if ("5".equals(resultCode)) {
							Log.e("upload result code", "UPLOAD_OTHER_ERROR");
							result = false;
						}
					}
					if (result) {
						try {
							// After a success the size is read again: a full file returns true,
							// and code 2 with an incomplete file returns false. A server count
							// below what was just sent counts as an error; otherwise the next
							// round sends the following chunk.
							long confirmedSize = getStartSize(link, fileId);
							if (confirmedSize >= fileSize) {
								return true;
							} else if (flag) {
								return false;
							} else if (confirmedSize < sentSize) {
								if (errorCount > MAX_RETRY_TIMES) {
									break;
								} else {
									errorCount++;
								}
							}
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
					} else {
						if (errorCount > MAX_RETRY_TIMES) {
							break;
						} else {
							errorCount++;
						}
						continue;
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return false;
				} catch (IOException e) {
					// A transfer failure closes both streams and the connection before the retry
					// check.
					closeQuietly(in);
					closeQuietly(out);
					conn.disconnect();
					if (errorCount > MAX_RETRY_TIMES) {
						break;
					} else {
						errorCount++;
						e.printStackTrace();
					}
					continue;
				}
			}
		}
		// Reached when the file is missing or the retries are used up.
		return false;
	}

	/**
	 * Sends a GET with fileid and type "3" headers, joins the body's lines and parses them as a
	 * long. A non-200 status, no body or text that is not a number all yield 0, so the upload
	 * restarts from the beginning. A new client is made and shut down on each call.
	 */
	protected long getStartSize(String url, String nativeFileId)
			throws ClientProtocolException, IOException, URISyntaxException {
		DefaultHttpClient client;
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, TIME_OUT_MILLIS);
		HttpConnectionParams.setSoTimeout(httpParameters, TIME_OUT_MILLIS);
		client = new DefaultHttpClient(httpParameters);
		HttpGet httpGet = new HttpGet(new URI(url));
		httpGet.setHeader("fileid", nativeFileId);
		httpGet.setHeader("type", "3");
		try {
			HttpResponse res = client.execute(httpGet);
			if (res != null) {
				if (res.getStatusLine().getStatusCode() == 200) {
					InputStream in = res.getEntity().getContent();
					if (in != null) {
						BufferedReader reader = new BufferedReader(new InputStreamReader(in));
						String line = reader.readLine();
						StringBuilder b = new StringBuilder();
						while (line != null) {
							b.append(line);
							line = reader.readLine();
						}
						reader.close();
						String s = b.toString();
						try {
							return Long.parseLong(s);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			return 0;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Ignores null and only prints a close failure, so cleanup inside a catch block cannot throw.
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
	 * The fileType and doHaveModified arguments are not forwarded; "1" and "0" are sent with type
	 * 1 here and type 4 in uploadAttaInfo, both of which resolve to the default URL.
	 */
	public boolean uploadAttachmentInfo(String fileId, String fileType, String orderId, String createTime,
			String doHaveModified) {
		return uploadAttachmentInfo(fileId, "1", orderId, createTime, "0", 1);
	}

	public boolean uploadAttaInfo(String fileId, String fileType, String orderId, String createTime,
			String doHaveModified) {
		return uploadAttachmentInfo(fileId, "1", orderId, createTime, "0", 4);
	}

	/**
	 * 上传附件信息
	 * 
	 * @param fileId
	 *            文件id
	 * @param fileType
	 *            文件类型
	 * @param orderId
	 *            对应的服务单id
	 * @param createTime
	 *            文件创建时间
	 * @param doHaveModified
	 *            文件是否有改动
	 * @param type
	 *            上传类型
	 * @return 是否上传成功
	 */
	public boolean uploadAttachmentInfo(String fileId, String fileType, String orderId, String createTime,
			String doHaveModified, int type) {
		String url = "http://wx.community-app.example/yjqapp/rest/crmServiceInfo/uploadCrmFiles";
		// type picks the endpoint; 1, 4 and any value not listed keep the default URL.
		if (type == 1) {
			url = "http://wx.community-app.example/yjqapp/rest/crmServiceInfo/uploadCrmFiles";
		} else if (type == 2) {
			url = "http://wx.community-app.example/yjqapp/rest/goodsModuleInfo/uploadMessageFiles";
		} else if (type == 4) {
			url = "http://wx.community-app.example/yjqapp/rest/crmServiceInfo/uploadCrmFiles";
		} else if (type == 3) {
			url = "http://wx.community-app.example/yjqapp/rest/goodsModuleInfo/uploadAfterSaleFiles";
		}
		String orderId1 = orderId;
		// A null order id is sent as an empty string.
		if (orderId1 == null) {
			orderId1 = "";
		}
		InputStream inputStream = null;
		Map<String, String> valuePair = new HashMap<String, String>();
		valuePair.put("fileId", fileId);
		valuePair.put("orderId", orderId1);
		valuePair.put("fileType", fileType);
		valuePair.put("fileStatu", "0");
		valuePair.put("createTime", createTime);
		valuePair.put("doModified", doHaveModified);
		Log.i("url:" + url + "?fileId=" + valuePair.get("fileId") + "&orderId=" + valuePair.get("orderId")
				+ "&fileType=" + valuePair.get("fileType") + "&fileStatu=" + valuePair.get("fileStatu")
				+ "&createTime=" + valuePair.get("createTime") + "&doModified=" + valuePair.get("doModified"));
		int result = 0;
		try {
			inputStream = mTool.getUrlDataOfPost(url, valuePair, -1);
			result = mTool.getResult(inputStream);
			Log.i("upload file infor result=" + result);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		// result stays 0 after any exception, so only a parsed 1 counts as success.
		return result == 1;
	}
}
