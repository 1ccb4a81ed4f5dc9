/*
 * Uploads one local file to a fixed HTTP endpoint in 50 KB pieces, as a Runnable meant for a
 * worker thread. Each pass of run() asks the server how many bytes it already holds via
 * getStartSize. It then POSTs the next piece from that offset with file metadata in request
 * headers, parses the XML reply with ParseTool and asks for the offset again. Listener callbacks
 * for start, progress, completion and failure are all posted to the main looper through one
 * Handler. stop() clears a volatile flag that the loop reads only at the top of each pass.
 */
package com.talvifen.image.upload;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.talvifen.model.FileUploadResult;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.BufferedReader;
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

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ImageUploaderTask implements Runnable {

	/**
	 * Checked as retryTime > MAX_RETRY_TIMES, and retryTime is never reset during a run. So the
	 * whole upload tolerates three connection or reply failures, and the fourth posts a failure.
	 */
	private static int MAX_RETRY_TIMES = 2;
	/**
	 * Used as both connect and read timeout, by the POST connection and by the HttpClient in
	 * getStartSize.
	 */
	private static int TIME_OUT_MILLIS = 60000;
	private String localPath;
	private String fileId;
	private String fileName;
	private ImageUploader.ImageUpLoadingListener listener;
	private Handler mHandler;
	/**
	 * Starts true; stop() can clear it from any thread, and volatile makes that write visible to
	 * the uploading thread.
	 */
	private volatile boolean mStopFlag = true;
	private ImageView imageView;

	public ImageUploaderTask(String fileid, String localPath, String fileName,
			ImageView imageView, ImageUploader.ImageUpLoadingListener listener) {
		this.fileId = fileid;
		this.localPath = localPath;
		this.fileName = fileName;
		this.listener = listener;
		this.imageView = imageView;
		// Bound to the main looper so every listener callback runs on the UI thread, whichever
		// thread calls run().
		mHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void run() {
		String fileCreatedTime = null;
		File file = new File(localPath);
		// fileCreatedTime is null at this point, so it is set from the file's last-modified time
		// as a date-time string; a missing file gives 0 from lastModified.
		if (fileCreatedTime == null) {
			long lastModifiedTime = file.lastModified();
			fileCreatedTime = PublicFunction.milMillis2String(lastModifiedTime,
					"yyyy-MM-dd HH:mm:ss");
		}
		Log.e("上传url:http://img.upload.example:5903/filemanager/FileUploadAndDownloadServlet?fileId="
				+ fileId
				+ "&fileCreatedTime="
				+ fileCreatedTime
				+ "&fileName=" + fileName);
		// When the file is absent, run() returns without any listener callback.
		if (file.exists()) {
			if (listener != null) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onUpLoadingStarted(imageView);
					}
				});
			}
			long totalsize = file.length();
			boolean isError = false;
			int retryTime = 0;
			String postUrl = "http://img.upload.example:5903/filemanager/FileUploadAndDownloadServlet";
			// each pass sends one chunk, resuming from the offset the server reports
			while (!isError && mStopFlag) {
				long startSize;
				try {
					// The server already holding every byte ends the upload as complete without
					// sending anything; an empty file that the server reports as 0 also ends here.
					startSize = getStartSize(postUrl, fileId);
					Log.i("startSize:" + startSize);
					if (startSize == totalsize) {
						if (listener != null) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									listener.onUpLoadingComplete(imageView);
								}
							});
						}
						return;
					}

				} catch (ClientProtocolException e) {
					// Unlike the POST steps below, a failed offset query is not retried; the
					// upload ends with a failure callback.
					e.printStackTrace();
					if (listener != null) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								listener.onUpLoadingFailed(imageView);
							}
						});
					}
					return;
				} catch (IOException e) {
					e.printStackTrace();
					if (listener != null) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								listener.onUpLoadingFailed(imageView);
							}
						});
					}
					return;
				} catch (URISyntaxException e) {
					e.printStackTrace();
					if (listener != null) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								listener.onUpLoadingFailed(imageView);
							}
						});
					}
					return;
				}

				URL url = null;
				HttpURLConnection conn = null;
				try {
					url = new URL(postUrl);
				} catch (MalformedURLException e) {
					e.printStackTrace();
					if (listener != null) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								listener.onUpLoadingFailed(imageView);
							}
						});
					}
					return;
				}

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
					// The range header is sent as 0 on every pass; the offset actually used is
					// startSize, which positions the file read below.
					conn.addRequestProperty("range", "0");
					conn.addRequestProperty("totalsize",
							String.valueOf(totalsize));
					conn.addRequestProperty("fileid", fileId);
					conn.addRequestProperty("filecreatetime", fileCreatedTime);
					conn.addRequestProperty("filename", fileName);
					conn.addRequestProperty("type", "1");
					conn.addRequestProperty("source", "s5");
					conn.setConnectTimeout(TIME_OUT_MILLIS);// 设置超时时间
					conn.setReadTimeout(TIME_OUT_MILLIS);
					// Chunked transfer mode with 50 KB chunks, so the body length need not be
					// known before writing.
					conn.setChunkedStreamingMode(50 * 1024);

				} catch (IOException e) {
					e.printStackTrace();
					if (retryTime > MAX_RETRY_TIMES) {
						if (listener != null) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									listener.onUpLoadingFailed(imageView);
								}
							});
						}
						return;
					}
					retryTime++;
					e.printStackTrace();
					// continue starts a new pass, which queries the offset again before
					// reconnecting.
					continue;
				}

				try {
					conn.connect();
				} catch (IOException e) {
					conn.disconnect();
					e.printStackTrace();
					if (retryTime > MAX_RETRY_TIMES) {
						if (listener != null) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									listener.onUpLoadingFailed(imageView);
								}
							});
						}
						return;
					}
					retryTime++;
					e.printStackTrace();
					continue;
				}

				OutputStream out;
				try {
					out = conn.getOutputStream();
				} catch (IOException e) {
					e.printStackTrace();
					if (retryTime > MAX_RETRY_TIMES) {
						if (listener != null) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									listener.onUpLoadingFailed(imageView);
								}
							});
						}
						return;
					}
					retryTime++;
					e.printStackTrace();
					continue;
				}

				RandomAccessFile in = null;
				InputStream is = null;
				try {
					in = new RandomAccessFile(file, "r");
					// With no bytes on the server, reading starts at the beginning of the file.
					if (startSize > 0) {
						in.seek(startSize);
					}
					double currentSize = startSize;
					byte[] buffer = new byte[50 * 1024];
					// A single read per pass, so each request carries at most one 50 KB buffer; at
					// end of file len is -1 and the POST goes with an empty body.
					int len = in.read(buffer);
					if (len > 0) {
						double progress;
						// Guards against dividing by zero for an empty file; progress then stays
						// 0.
						if (0 != totalsize) {
							progress = currentSize / totalsize;
						} else {
							progress = 0;
						}
						progress = progress * 100;
						// Reports the percentage and the byte offset. For example, totalsize
						// 204800 and startSize 102400 give (50, 102400) here, and (75, 153600) in
						// the second report after a full 51200-byte chunk.
						uploadProgressEvent((int) progress, (int) currentSize);

						out.write(buffer, 0, len);
						currentSize += len;
					}

					in.close();
					out.flush();
					out.close();

					double progress;
					if (0 != totalsize) {
						progress = currentSize / totalsize;
					} else {
						progress = 0;
					}
					progress = progress * 100;
					uploadProgressEvent((int) progress, (int) currentSize);
					is = conn.getInputStream();

					// The reply is parsed only after the body stream is closed. A null result or
					// an unlisted code leaves successful false and counts as a retry.
					ParseTool xmlTool = new ParseTool();
					FileUploadResult uploadResult = xmlTool
							.getFileUploadResult(is);
					is.close();
					conn.disconnect();

					boolean successful = false;
					if (uploadResult != null) {
						String resultCode = uploadResult.getResultCode();
						// Code 0 marks the piece accepted, and codes 1, 3, 4 and 5 end the upload
						// with a failure. Code 2 counts as accepted but flagged, so the offset
						// check below chooses between completion and failure.
						if ("0".equals(resultCode)) {
							successful = true;
							isError = false;
						} else if ("1".equals(resultCode)) {
							Log.e("upload result code", "UPLOAD_PARAMETER_ERROR");
							isError = true;
							if (listener != null) {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										listener.onUpLoadingFailed(imageView);
									}
								});
							}
							return;
						} else if ("2".equals(resultCode)) {
							Log.e("upload result code", "UPLOAD_FILEID_ERROR");
							successful = true;
							isError = true;
						} else if ("3".equals(resultCode)) {
							Log.e("upload result code",
									"UPLOAD_FILEID_UNEXIST");
							if (listener != null) {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										listener.onUpLoadingFailed(imageView);
									}
								});
							}
							return;
						} else if ("4".equals(resultCode)) {
							Log.e("upload result code", "UPLOAD_FILE_UN");
							if (listener != null) {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										listener.onUpLoadingFailed(imageView);
									}
								});
							}
							return;
						} else if ("5".equals(resultCode)) {
							Log.e("upload result code", "UPLOAD_OTHER_ERROR");
							if (listener != null) {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										listener.onUpLoadingFailed(imageView);
									}
								});
							}
							return;
						}
					}
					if (successful) {
						try {
							// A second offset query follows each accepted piece. Reaching
							// totalsize posts completion; otherwise the loop sends the next piece,
							// unless the reply was code 2.
							long startPosition = getStartSize(postUrl, fileId);
							if (startPosition >= totalsize) {
								if (listener != null) {
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											listener.onUpLoadingComplete(imageView);
										}
									});
								}
								return;
							} else if (isError) {
								if (listener != null) {
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											listener.onUpLoadingFailed(imageView);
										}
									});
								}
								return;
							}

						} catch (URISyntaxException e) {
							// The exception is only printed; the loop goes on to the next pass, or
							// exits if isError was set.
							e.printStackTrace();
						}
					} else {
						// A reply with no accepted code uses up one retry before the next pass.
						if (retryTime > MAX_RETRY_TIMES) {
							if (listener != null) {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										listener.onUpLoadingFailed(imageView);
									}
								});
							}
							return;
						}
						retryTime++;
					}

				} catch (FileNotFoundException e2) {
					// The local file could not be opened for reading; this is not retried.
					e2.printStackTrace();
					if (listener != null) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								listener.onUpLoadingFailed(imageView);
							}
						});
					}
					return;
				} catch (IOException e) {
					// Other I/O errors while sending or reading the reply count against the shared
					// retry budget.
					if (retryTime > MAX_RETRY_TIMES) {
						if (listener != null) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									listener.onUpLoadingFailed(imageView);
								}
							});
						}
						return;
					}
					retryTime++;
					e.printStackTrace();
				} finally {
					// Runs on every exit from the try, including the early returns, so the file,
					// reply stream and connection are released on each pass.
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					conn.disconnect();
				}
			}
			// Reached when stop() cleared the flag, or when isError was set and no return
			// followed; no listener callback is posted here.
			Log.i("mStopFlag mStopFlag mStopFlag:" + mStopFlag);
		}
	}

	/**
	 * Takes effect only at the next loop check, so a piece already being sent finishes, and no
	 * callback reports the stop.
	 */
	public void stop() {
		mStopFlag = false;
	}

	/**
	 * run() passes the percentage as current and the bytes sent so far as total; both go unchanged
	 * to onProgressUpdate on the main thread.
	 */
	private void uploadProgressEvent(final long current, final long total) {
		if (listener != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onProgressUpdate(imageView, current, total);
				}
			});
		}
	}

	/**
	 * Asks how many bytes of fileId the server holds, using a GET with fileid and type 3 headers,
	 * and parses the whole body as a long. A null response, a non-200 status, a null stream or a
	 * non-numeric body all yield 0, so run() then reads from the file's start.
	 */
	protected long getStartSize(String postUrl, String fileId)
			throws ClientProtocolException, IOException, URISyntaxException {
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				TIME_OUT_MILLIS);
		HttpConnectionParams.setSoTimeout(httpParameters, TIME_OUT_MILLIS);
		// A fresh client per call; the finally block shuts its connection manager down so no
		// connections outlive the call.
		DefaultHttpClient client = new DefaultHttpClient(httpParameters);
		try {
		HttpGet httpGet = new HttpGet(new URI(postUrl));
		httpGet.setHeader("fileid", fileId);
		httpGet.setHeader("type", "3");
		HttpResponse res = client.execute(httpGet);
		if (res != null) {
			if (200 == res.getStatusLine().getStatusCode()) {
				InputStream in = res.getEntity().getContent();
				if (in != null) {
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(in));
					String line = reader.readLine();
					StringBuilder b = new StringBuilder();
					// Lines are joined without separators, so a body of "1024" followed by a
					// newline parses as 1024.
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
						return 0;
					}
				}
			}
		}

		return 0;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
