/*
 * Thread that lets startDownload hand off restartDownload, which clears the cancel flag and
 * launches the thread that does the download.
 */
package com.telsatec.client.service;

class StartDownloadThread extends Thread {
	final DownloadService.DownloadBinder binder;

	StartDownloadThread(DownloadService.DownloadBinder binder) {
		this.binder = binder;
	}

	@Override
	public void run() {
		this.binder.getService().restartDownload();
	}
}
