package webapi;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import javax.imageio.ImageIO;

/**
 * Photos: the upload (photo_add, a multipart POST), the picture files the server then serves at
 * the paths it gives out, and the photo fields of the profiles. A profile photo (slot photo_soft)
 * gets three thumbnails; paths are relative to baseURL(), album URLs are absolute.
 */
class PhotoActions {

	static void register(WebApiServer s) {
		s.on("photo_add", true, PhotoActions::add);
	}

	/**
	 * Stores the "photo" part of the body in the slot the data names: profil 1 = the profile
	 * photo, else album_soft_<indice> (type soft, 1..5) or album_prive_<indice> (type prive, 1..6).
	 * The picture is turned by rotate degrees clockwise; file names are new on every upload,
	 * because the client caches pictures by name.
	 */
	static void add(Call c) throws IOException {
		Member m = c.me;
		Xml.Info in = c.info();
		String slot;
		if ("1".equals(in.value("profil"))) {
			slot = "photo_soft";
		} else if ("soft".equals(in.value("type")) && in.value("indice").matches("[1-5]")) {
			slot = "album_soft_" + in.value("indice");
		} else if ("prive".equals(in.value("type")) && in.value("indice").matches("[1-6]")) {
			slot = "album_prive_" + in.value("indice");
		} else {
			c.out.ko(c.text("Unknown album place", "Emplacement d'album inconnu"), null);
			return;
		}
		byte[] upload = part(c.body, c.contentType, "photo");
		BufferedImage picture = upload == null ? null : ImageIO.read(new ByteArrayInputStream(upload));
		if (picture == null) {
			c.out.ko(c.text("The photo cannot be read", "La photo est illisible"), null);
			return;
		}
		picture = turn(picture, in.value("rotate"));
		remove(c.store, m, slot);
		String name = "/photos/" + m.id + "/" + c.store.token(12);
		Member.Photo p = new Member.Photo();
		p.path = name + ".jpg";
		p.grande = name + "_g.jpg";
		p.vignette = name + "_v.jpg";
		p.petite = name + "_p.jpg";
		c.store.files.put(p.path, jpeg(picture, 1024));
		c.store.files.put(p.grande, jpeg(picture, 240));
		c.store.files.put(p.vignette, jpeg(picture, 120));
		c.store.files.put(p.petite, jpeg(picture, 60));
		m.photos.put(slot, p);
		c.out.ok().add("data", c.text("Your photo is added", "Votre photo est ajoutée"));
	}

	/** Puts a picture in a slot as an upload does (the test's own call WebApiServer.addPhoto). */
	static void put(Store store, Member m, String slot, BufferedImage picture) throws IOException {
		remove(store, m, slot);
		String name = "/photos/" + m.id + "/" + store.token(12);
		Member.Photo p = new Member.Photo();
		p.path = name + ".jpg";
		p.grande = name + "_g.jpg";
		p.vignette = name + "_v.jpg";
		p.petite = name + "_p.jpg";
		store.files.put(p.path, jpeg(picture, 1024));
		store.files.put(p.grande, jpeg(picture, 240));
		store.files.put(p.vignette, jpeg(picture, 120));
		store.files.put(p.petite, jpeg(picture, 60));
		m.photos.put(slot, p);
	}

	/** Empties a slot and drops its files. */
	static void remove(Store store, Member m, String slot) {
		Member.Photo p = m.photos.remove(slot);
		if (p != null) {
			for (String path : Arrays.asList(p.path, p.grande, p.vignette, p.petite)) {
				store.files.remove(path);
			}
		}
	}

	/** The photo fields of the full profile; private photos only when the viewer has access. */
	static void fields(Call c, Member m, boolean withPrivate) {
		Member.Photo p = m.photos.get("photo_soft");
		c.out.add("vignette_path", p == null ? "" : p.vignette).add("vignette_path_petite", p == null ? "" : p.petite)
				.add("vignette_path_grande", p == null ? "" : p.grande).add("photo_path", p == null ? "" : p.path)
				.add("photo_soft", url(c, p));
		for (int i = 1; i <= 5; i++) {
			c.out.add("album_soft_" + i, url(c, m.photos.get("album_soft_" + i)));
		}
		if (withPrivate) {
			for (int i = 1; i <= 6; i++) {
				c.out.add("album_prive_" + i, url(c, m.photos.get("album_prive_" + i)));
			}
		}
		c.out.add("albumA", ProfileActions.flag(p != null || has(m, "album_soft_")))
				.add("albumB", "0").add("albumC", ProfileActions.flag(has(m, "album_prive_")));
	}

	/** The photo fields of a short card. */
	static void card(Call c, Member m) {
		Member.Photo p = m.photos.get("photo_soft");
		c.out.add("has_photo", ProfileActions.flag(p != null)).add("albumB", "0")
				.add("albumC", ProfileActions.flag(has(m, "album_prive_")))
				.add("vignette_path_petite", p == null ? "" : p.petite).add("vignette_path", p == null ? "" : p.vignette)
				.add("vignette_path_grande", p == null ? "" : p.grande).add("photo_path", p == null ? "" : p.path);
	}

	private static boolean has(Member m, String slotPrefix) {
		for (String slot : m.photos.keySet()) {
			if (slot.startsWith(slotPrefix)) {
				return true;
			}
		}
		return false;
	}

	private static String url(Call c, Member.Photo p) {
		return p == null ? "" : c.server.baseUrl + p.path;
	}

	/**
	 * The content of the multipart part with that name (or of the first part). The client writes
	 * "multipart/form-data;boundary=*****" and a part without Content-Type.
	 */
	static byte[] part(byte[] body, String contentType, String name) {
		int at = contentType.indexOf("boundary=");
		if (at < 0) {
			return null;
		}
		String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
		byte[] dashes = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] first = null;
		int start = indexOf(body, dashes, 0);
		while (start >= 0) {
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headersEnd < 0) {
				break;
			}
			int end = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd + 4);
			byte[] content = Arrays.copyOfRange(body, headersEnd + 4, end < 0 ? body.length : end);
			String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
			if (headers.contains("name=\"" + name + "\"")) {
				return content;
			}
			if (first == null) {
				first = content;
			}
			start = end < 0 ? -1 : end + 2;
		}
		return first;
	}

	private static int indexOf(byte[] in, byte[] what, int from) {
		for (int i = Math.max(0, from); i <= in.length - what.length; i++) {
			int k = 0;
			while (k < what.length && in[i + k] == what[k]) {
				k++;
			}
			if (k == what.length) {
				return i;
			}
		}
		return -1;
	}

	/** Turns the picture clockwise by 90, 180 or 270 degrees; other values leave it as it is. */
	private static BufferedImage turn(BufferedImage src, String rotate) {
		int angle;
		try {
			angle = ((Integer.parseInt(rotate.trim()) % 360) + 360) % 360;
		} catch (NumberFormatException e) {
			angle = 0;
		}
		if (angle != 90 && angle != 180 && angle != 270) {
			return src;
		}
		boolean swap = angle != 180;
		int w = swap ? src.getHeight() : src.getWidth();
		int h = swap ? src.getWidth() : src.getHeight();
		BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = out.createGraphics();
		g.translate(w / 2.0, h / 2.0);
		g.rotate(Math.toRadians(angle));
		g.translate(-src.getWidth() / 2.0, -src.getHeight() / 2.0);
		g.drawImage(src, 0, 0, null);
		g.dispose();
		return out;
	}

	/** The picture as a JPEG no larger than max pixels on its long side. */
	private static byte[] jpeg(BufferedImage src, int max) throws IOException {
		double f = Math.min(1.0, (double) max / Math.max(src.getWidth(), src.getHeight()));
		int w = Math.max(1, (int) Math.round(src.getWidth() * f));
		int h = Math.max(1, (int) Math.round(src.getHeight() * f));
		BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = out.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(src, 0, 0, w, h, null);
		g.dispose();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(out, "jpg", bytes);
		return bytes.toByteArray();
	}
}
