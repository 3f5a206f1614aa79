/*
 * Shows a Facebook profile picture in an ImageView, caching it as a JPEG named after the user id
 * under GVConstants.getStoragePath(). doInBackground downloads the picture only when that file is
 * missing, then onPostExecute, on the UI thread, decodes the file, resizes it to the view's size
 * and sets it as the view's background. The view passed to execute is kept in currentimageView so
 * the second step can reach it.
 */
package content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.BelviTro.Utility.GVUtilities;
import com.BelviTro.android.GVConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class FBImageDownloader extends AsyncTask<ImageView, Void, Uri> {
	String userData = null;

	public FBImageDownloader(String FBuserId) {
		super();
		this.userData = FBuserId;
	}

	ImageView currentimageView = null;

	@Override
	protected Uri doInBackground(ImageView... imageViews) {

		// Only the first view is used; calling execute with no view throws here.
		this.currentimageView = imageViews[0];
		return Uri.parse(loadImageURI());

	}

	@Override
	protected void onPostExecute(Uri result) {
		Bitmap myBitmap;
		try {
			File file = new File(GVConstants.getStoragePath() + userData
					+ ".jpg");
			FileInputStream finput = new FileInputStream(file);
			myBitmap = BitmapFactory.decodeStream(finput,
					null, null);
			finput.close();

			// A file that does not decode leaves the view as it was, as does any exception caught
			// below.
			if (null != myBitmap) {
				BitmapDrawable resizedDrawble = GVUtilities.resizeImage(
						myBitmap, currentimageView.getWidth(),
						currentimageView.getHeight());
				currentimageView.setBackgroundDrawable(resizedDrawble);
			}
		} catch (Exception e) {

		}

	}

	private String loadImageURI() {

		// An existing file is reused as is and is never downloaded again.
		if (!(new File(GVConstants.getStoragePath() + userData + ".jpg"))
				.exists()) {

			try {

				URL img_url = new URL("http://graph.facebook.com/" + userData
						+ "/picture");
				URLConnection connection = img_url.openConnection();

				InputStream input = connection.getInputStream();
				Bitmap myBitmap;
				try {
					myBitmap = BitmapFactory.decodeStream(input, null, null);
				} finally {
					input.close();
				}

				File file = new File(GVConstants.getStoragePath() + userData
						+ ".jpg");
				// The file is written only when the picture decoded and
				// GVUtilities.isSdCardPresent is true; otherwise nothing is saved.
				if (null != myBitmap && GVUtilities.isSdCardPresent()) {
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					// Re-encodes as JPEG at quality 95, whatever format the server sent.
					myBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
					fos.flush();
					fos.close();
				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// The path is returned even when nothing was saved; onPostExecute then fails to open it
		// and leaves the view unchanged.
		return GVConstants.getStoragePath() + userData + ".jpg";
	}
}
