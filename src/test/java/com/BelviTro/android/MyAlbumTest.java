/*
 * Drives My album and the photo viewer from the home screen: a solid-colour JPEG is written to the
 * cache, handed back as a gallery pick, uploaded, and then checked both as the server serves it
 * and as the slot draws it. Each slot's state is read from its Integer tag, which these tests
 * expect to be 2 while the slot is empty and 1 once it holds a photo. Every wait polls screens.run
 * in 100 ms steps for up to ten seconds. Pixel checks allow a small difference per channel, so
 * JPEG loss does not fail them.
 */
package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

/** My album and the photo viewer. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAlbumTest extends ProfileSteps {

	@Test
	public void addAPhotoFromTheGalleryAndItShows() throws Exception {
		server.addMember("annette", "secret1", "2", "1990-05-17", "annette@example.com");
		login("annette", "secret1");
		SoftAlbum album = openMyAlbum();
		// A new member's first slot starts empty, so its tag reads 2.
		assertEquals(2, ((Integer) view(R.id.album11).getTag()).intValue());

		addPhoto(album, R.id.album11, Color.RED, 400, 300);
		String url = content.MyProfile.album_soft_1;
		assertTrue(url, url.startsWith("http://www.app-one.example/photos/"));
		// The served picture must keep its 400-pixel width, so the upload was not resized to
		// another width.
		Bitmap served = download(url);
		assertEquals(400, served.getWidth());
		assertEquals(1, ((Integer) view(R.id.album11).getTag()).intValue());
		Bitmap shown = waitForPicture(R.id.album11);
		assertTrue(near(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
	}

	/**
	 * Two photos are added, the second one is opened, the pager goes back to the first, and the
	 * first is deleted. The album must then show the first slot empty and the second still filled.
	 */
	@Test
	public void viewerStartsAtTheTappedPhotoSwipesAndDeletes() throws Exception {
		server.addMember("annette", "secret1", "2", "1990-05-17", "annette@example.com");
		login("annette", "secret1");
		SoftAlbum album = openMyAlbum();
		addPhoto(album, R.id.album11, Color.RED, 300, 200);
		addPhoto(album, R.id.album22, Color.BLUE, 300, 200);
		String first = content.MyProfile.album_soft_1;

		click(R.id.album22);
		// The tap starts the viewer for a result, and the request is kept so the viewer's result
		// can be fed back to the album at the end.
		ShadowActivity.IntentForResult opened = shadowOf(album).getNextStartedActivityForResult();
		PhotoViewer viewer = (PhotoViewer) waitFor(PhotoViewer.class);
		ViewPager pager = (ViewPager) view(R.id.gallery);
		waitForPages(pager, 2);
		// The second slot was tapped, so the pager opens on index 1 and shows blue.
		assertEquals(1, pager.getCurrentItem());
		assertTrue(near(Color.BLUE, page(pager).getPixel(150, 100)));
		click(R.id.prev);
		assertEquals(0, pager.getCurrentItem());
		assertTrue(near(Color.RED, page(pager).getPixel(150, 100)));

		// Deleting asks for confirmation and then reports the deletion. Once both alerts are
		// closed only the blue photo is left, so the pager holds one page and shows it.
		click(R.id.trash);
		assertEquals(string(R.string.ALBUM_PHOTO_DEL_ALERT), awaitAlert());
		confirm();
		assertEquals(string(R.string.ALBUM_PHOTO_DEL), awaitAlert());
		confirm();
		assertEquals(1, pager.getAdapter().getCount());
		assertTrue(near(Color.BLUE, page(pager).getPixel(150, 100)));
		viewer.onBackPressed();
		// The viewer's result code and intent are handed to the album through the kept request,
		// and the album is made the front screen again so view() reads its slots.
		shadowOf(album).receiveResult(opened.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
		screens.front = album;
		long end = System.currentTimeMillis() + 10000;
		// Waits until the first slot's tag goes back to 2 while the second keeps 1. The red
		// photo's old URL must then answer 404, so the delete reached the server as well.
		while (!Integer.valueOf(2).equals(view(R.id.album11).getTag()) && System.currentTimeMillis() < end) {
			screens.run(100);
		}
		assertEquals(2, ((Integer) view(R.id.album11).getTag()).intValue());
		assertEquals(1, ((Integer) view(R.id.album22).getTag()).intValue());
		assertEquals(404, ((HttpURLConnection) new URL(first).openConnection()).getResponseCode());
	}

	/**
	 * Returns once the pager has at least n pages and its current page shows a bitmap, or after
	 * ten seconds; it does not fail, so the asserts after it report a timeout.
	 */
	void waitForPages(ViewPager pager, int n) {
		long end = System.currentTimeMillis() + 10000;
		while ((pager.getAdapter() == null || pager.getAdapter().getCount() < n || page(pager) == null) && System.currentTimeMillis() < end) {
			screens.run(100);
		}
	}

	/** The picture of the pager's current page (where its scroll ends), or null while it loads. */
	static Bitmap page(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
			// A page is matched by position, skipping decor views: for example, index 1 in a pager
			// 480 wide is the child whose left edge is at 480.
			if (!lp.isDecor && child.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				android.graphics.drawable.Drawable d = ((ImageView) child.findViewById(R.id.image)).getDrawable();
				// Null while the image holds no BitmapDrawable, which waitForPages treats as still
				// loading.
				return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
			}
		}
		return null;
	}

	/** Opens My pictures from the home screen and waits until the slots are set. */
	SoftAlbum openMyAlbum() {
		click(R.id.myaccount_id);
		SoftAlbum album = (SoftAlbum) waitFor(MyAlbum.class);
		long end = System.currentTimeMillis() + 10000;
		// Slots are read only after album55's tag is no longer null.
		while (view(R.id.album55).getTag() == null && System.currentTimeMillis() < end) {
			screens.run(100);
		}
		return album;
	}

	/**
	 * Taps an empty slot, picks "from the gallery" in its menu, and hands back a picture of w x h
	 * in that colour as the gallery would; waits for the "uploaded" alert and closes it.
	 */
	void addPhoto(SoftAlbum album, int slot, int colour, int w, int h) throws Exception {
		click(slot);
		// The tap opens the slot's context menu. The gallery item is then selected on the album
		// directly, and it must start a chooser for a result.
		album.onContextItemSelected(new RoboMenuItem(R.id.select_from_gallery));
		ShadowActivity.IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
		// The colour is part of the file name, so two picks in one test write separate files.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + colour + ".jpg");
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawColor(colour);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		// The picked file's URI comes back as the result data with RESULT_OK, as a gallery would
		// return it.
		shadowOf(album).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertEquals(string(R.string.ALBUM_PHOTO_UPLOAD), awaitAlert());
		confirm();
		later(1000);
		long end = System.currentTimeMillis() + 10000;
		// The upload is done when the slot's tag turns to 1.
		while (!Integer.valueOf(1).equals(view(slot).getTag()) && System.currentTimeMillis() < end) {
			screens.run(100);
		}
	}

	/**
	 * Returns the first bitmap the image shows within ten seconds, and otherwise fails with the
	 * view id.
	 */
	Bitmap waitForPicture(int id) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			if (((ImageView) view(id)).getDrawable() instanceof BitmapDrawable) {
				return ((BitmapDrawable) ((ImageView) view(id)).getDrawable()).getBitmap();
			}
			screens.run(100);
		}
		throw new AssertionError("no picture in " + id);
	}

	/** The same colour give or take JPEG's losses. */
	static boolean near(int colour, int pixel) {
		// Each channel may differ by at most 23. For example, pure red against (250, 30, 0) fails
		// on green, because 30 is not below 24.
		return Math.abs(Color.red(colour) - Color.red(pixel)) < 24 && Math.abs(Color.green(colour) - Color.green(pixel)) < 24
				&& Math.abs(Color.blue(colour) - Color.blue(pixel)) < 24;
	}

	/**
	 * Reads the photo over HTTP as the server serves it, and fails if the bytes do not decode to a
	 * bitmap.
	 */
	static Bitmap download(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			Bitmap b = BitmapFactory.decodeStream(in);
			assertNotNull(b);
			return b;
		}
	}
}
