/*
 * Shows a thumbnail for a URL in one ImageView, caching it as a file in the storage path named
 * after the URL's last path segment. When that file exists, loadImageFromURL decodes it at once.
 * Otherwise it shows a default drawable and starts a thread that downloads the image, decodes it,
 * saves it as JPEG and then signals imageDownloadComplete. The handler reads the file back and
 * sets it as the view's background, scaled to the view's size. A later call overwrites
 * imageDestination, so the handler reads whichever path was set last.
 */
package com.BelviTro.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.BelviTro.Utility.GVUtilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CommonThumbDOwnloder {
	ImageView imageView = null;
	Thread imageDownLoadingThred;
	String imageURL;
	/**
	 * This path is shared by loadImageFromURL and the handler, and it is empty when the URL could
	 * not be parsed.
	 */
	String imageDestination = "";

	Handler imageDownloadComplete = new Handler() {

		public void handleMessage(Message msg) {
			// If the download failed, no file exists and the view keeps the default image.
			File finput = new File(imageDestination);
			if (finput.exists()) {
				FileInputStream inputStream;
				try {
					inputStream = new FileInputStream(finput);
					Bitmap myBitmap = BitmapFactory.decodeStream(inputStream,
							null, null);
					inputStream.close();
					if (myBitmap != null) {
						// The image is scaled to the view's current width and height, which are
						// both zero if the view has not been laid out yet.
						imageView.setBackgroundDrawable(GVUtilities.resizeImage(
								myBitmap, imageView.getWidth(),
								imageView.getHeight()));
					}
					imageView.invalidate();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	};

	public CommonThumbDOwnloder(ImageView imgVW) {
		this.imageView = imgVW;
	}

	/**
	 * Stops any running download when this object is garbage-collected.
	 */
	protected void finalize() throws Throwable {
		if (imageDownLoadingThred != null)
			imageDownLoadingThred.stop();
		imageDownLoadingThred = null;
		super.finalize();
	}

	public void loadImageFromURL(String url) throws IOException {
		imageURL = url;
		URL imUrl=null;
		imageDestination = "";
		
		try{
			imUrl = new URL(url);
			String fileNameParts[] =imUrl.getFile().split("/");
			String fileName=GVConstants.getStoragePath()+fileNameParts[fileNameParts.length-1];
			imageDestination=fileName;
		}catch(Exception e){}
		if (imageDestination.length() > 0) {
			File finput = new File(imageDestination);
			if (finput.exists()) {
				FileInputStream inputStream = new FileInputStream(finput);
				Bitmap myBitmap = BitmapFactory.decodeStream(inputStream, null,
						null);
				inputStream.close();
				// A file that cannot be decoded gives null here, which clears the image.
				imageView.setImageBitmap(myBitmap);
			} else {
				imageView.setImageResource(R.drawable.default1);
				AsyncImageDownloader threadObj = new AsyncImageDownloader(
						imUrl, imageDownloadComplete, imageDestination);
				imageDownLoadingThred = new Thread(threadObj);
				imageDownLoadingThred.start();
			}
		}
	}

	class AsyncImageDownloader implements Runnable {
		private URL imageUrl = null;
		InputStream input;
		HttpURLConnection connection;
		Bitmap myBitmap = null;
		Handler responseHandler = null;
		private String destinationPath = "";

		public AsyncImageDownloader(URL imageUrl, Handler responseHandler,
				String destinationPath) {
			this.imageUrl = imageUrl;
			this.destinationPath = destinationPath;
			this.responseHandler = responseHandler;
		}

		public void run() {

			try {

				connection = (HttpURLConnection) imageUrl.openConnection();
				connection.setDoInput(true);
				connection.connect();
				input = connection.getInputStream();
				// The bitmap is decoded straight from the network. A null result skips saving, but
				// the handler is still signaled.
				myBitmap = BitmapFactory.decodeStream(input, null, null);
				if (myBitmap != null) {
					File f = new File(destinationPath);
					// Without an SD card nothing is saved, so the handler finds no file and the
					// download repeats on the next call.
					if (GVUtilities.isSdCardPresent()) {
						f.createNewFile();
						FileOutputStream fos = new FileOutputStream(f);
						try {
							myBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
						} finally {
							fos.close();
						}
					}
					connection.disconnect();
					input.close();
					// Setting input to null makes the finally block skip a second close.
					input = null;
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					input = null;
				}
				if (connection != null) {
					connection.disconnect();
				}
			}

			// This message is sent after a successful download and after an IOException alike; any
			// other exception skips it.
			responseHandler.sendEmptyMessage(0);
		}

	}
}
