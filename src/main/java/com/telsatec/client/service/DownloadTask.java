/*
 * Runs on a background thread and streams the HTTP body at versionPath into the app-private file
 * zmit.apk in reads of up to 1024 bytes. It reports progress, completion and failure back to the
 * service's handler. It stops when a read returns no data or when downloadCancelled becomes true,
 * and any URL or I/O error ends in message 3.
 */
package com.telsatec.client.service;

import android.content.Context;
import android.os.Message;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {
	final DownloadService service;

	DownloadTask(DownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			URL url = new URL(this.service.versionPath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			// 安装包存于应用私有目录：只有本应用能写，安装程序可读
			try (InputStream is = conn.getInputStream();
					FileOutputStream fos = this.service.openFileOutput("zmit.apk", Context.MODE_WORLD_READABLE)) {
				int count = 0;
				byte buf[] = new byte[1024];
				do {
					int numread = is.read(buf);
					count += numread;
					// This is the percentage of bytes read so far: with a length of 2048 and 1024
					// bytes read, 1024/2048*100 gives 50.
					this.service.progress = (int) (((float) count / length) * 100);
					// 更新进度
					Message msg = this.service.handler.obtainMessage();
					msg.what = 1;
					msg.arg1 = this.service.progress;
					// A message goes out only when the percentage has risen by at least one over
					// the last one sent, so the handler gets about one update per percent rather
					// than one per read.
					if (this.service.progress >= this.service.lastReportedProgress
							+ 1) {
						this.service.handler.sendMessage(msg);
						this.service.lastReportedProgress = this.service.progress;
						// The listener is called directly on this download thread, not through the
						// handler.
						if (this.service.progressListener != null) {
							this.service.progressListener
									.onProgress(this.service.progress);
						}
					}
					// Checked before the write, so an end-of-stream result of -1 is never passed
					// to write; the flag set here is cleared again by restartDownload.
					if (numread <= 0) {
						// 下载完成
						this.service.handler
								.sendEmptyMessage(0);
						// 停止下载循环
						this.service.downloadCancelled = true;
						break;
					}
					// 写入文件
					fos.write(buf, 0, numread);
				} while (!this.service.downloadCancelled);// 点击取消就停止下载.
			} finally {
				// Runs after try-with-resources has closed both streams, on success and on error
				// alike.
				conn.disconnect();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			this.service.handler.sendEmptyMessage(3);
		} catch (IOException e) {
			e.printStackTrace();
			this.service.handler.sendEmptyMessage(3);
		}
	}
}
