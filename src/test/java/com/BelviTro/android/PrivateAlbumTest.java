/*
 * Drives a private-album exchange end to end: a non-subscriber is turned away with the premium
 * alert, subscribes, asks the album owner for access, the owner accepts in his own session, and
 * the asker then sees the private photo. The helpers poll the main looper through screens.run
 * until a list reaches a row count or an image view holds a bitmap, each giving up after 15
 * seconds. The photos are solid-colour JPEGs, so the picture shown can be checked by its size and
 * by one pixel.
 */
package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.BelviTro.Utility.AutoLoginSupport;
import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import webapi.Member;

/** Private albums, kept for subscribers. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivateAlbumTest extends ProfileSteps {

	@Test
	public void askForAccessTheOwnerGrantsItAndThePrivatePhotosShow() throws Exception {
		Member bob = server.addMember("bobby1", "secret2", "1", "1985-02-02", "bob@example.com");
		// Solid green and solid blue pictures let the public and the private photo be told apart
		// by colour at the end.
		server.addPhoto("bobby1", "album_soft_1", jpeg(Color.GREEN));
		server.addPhoto("bobby1", "album_prive_1", jpeg(Color.BLUE));
		server.addMember("annette", "secret1", "2", "1990-05-17", "annette@example.com");

		HomeScreen home = login("annette", "secret1");
		openProfileOf(bob.getId());
		click(R.id.manageAlbum);
		assertEquals(string(R.string.PREMIUM_ACCOUNT_ALERT), alert());
		// Screens moves front only when it starts an activity, so the test puts home back in front
		// by hand before the subscription steps run from it.
		screens.front = home;
		SubscriptionSteps.subscribe(this);

		openProfileOf(bob.getId());
		click(R.id.manageAlbum);
		waitFor(BadooToAlbum.class);
		waitLoaded();
		click(R.id.private_album1);
		// awaitAlert leaves the question open, so confirm can then tap its positive button.
		assertEquals("Ask bobby1 for access to the private album?", awaitAlert());
		confirm();
		assertEquals(string(R.string.ACCESS_REQUEST_SENT), awaitAlert());

		relogin("bobby1", "secret2");
		screens.start(new Intent(screens.front, MyPrivateAlbum.class));
		waitFor(MyPrivateAlbum.class);
		ListView requests = (ListView) view(R.id.accessList);
		// The request shows as one row; accepting it removes it, so the list falls to zero rows.
		waitUntilRows(requests, 1);
		assertEquals("annette", ((TextView) requests.getChildAt(0).findViewById(R.id.name)).getText().toString());
		requests.getChildAt(0).findViewById(R.id.accept_button).performClick();
		waitUntilRows(requests, 0);

		relogin("annette", "secret1");
		openProfileOf(bob.getId());
		click(R.id.manageAlbum);
		waitFor(BadooToAlbum.class);
		waitLoaded();
		Bitmap shown = waitForPicture(R.id.private_album1);
		// The 200 by 150 JPEG comes back at full width; pixel (100, 75) is its centre, compared
		// with near because JPEG shifts colours slightly.
		assertEquals(200, shown.getWidth());
		assertTrue(MyAlbumTest.near(Color.BLUE, shown.getPixel(100, 75)));
	}

	/** Another member's full profile, as the profile card's button opens it. */
	void openProfileOf(String id) {
		screens.start(new Intent(screens.front, MyProfile.class).putExtra("from", id).putExtra("HAS_ACCESS", false));
		waitFor(MyProfile.class);
		waitLoaded();
	}

	void relogin(String pseudo, String password) {
		new AutoLoginSupport(RuntimeEnvironment.getApplication()).deleteLoginInfo();
		login(pseudo, password);
	}

	void waitUntilRows(ListView list, int n) {
		long end = System.currentTimeMillis() + 15000;
		while ((list.getAdapter() == null || list.getAdapter().getCount() != n || list.getChildCount() != n) && System.currentTimeMillis() < end) {
			screens.run(100);
		}
		assertEquals(n, list.getAdapter() == null ? 0 : list.getAdapter().getCount());
	}

	Bitmap waitForPicture(int id) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			if (((ImageView) view(id)).getDrawable() instanceof BitmapDrawable) {
				return ((BitmapDrawable) ((ImageView) view(id)).getDrawable()).getBitmap();
			}
			screens.run(100);
		}
		throw new AssertionError("no picture");
	}

	static byte[] jpeg(int colour) {
		Bitmap b = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		new Canvas(b).drawColor(colour);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		return out.toByteArray();
	}
}
