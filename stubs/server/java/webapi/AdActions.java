package webapi;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * The site's own ads: ad_request answers the ad the server holds for the asking screen (none
 * unless a test set one up with WebApiServer.setAd), ad_count_see_answer counts one view of an
 * ad. The info popups a test set up with WebApiServer.addInfoPopup go out with the badge
 * counters (maj_nbs_new), once to each member.
 */
class AdActions {

	/** One ad: the ad_message fields. */
	static class Ad {
		String id;
		/** 1 image and link, 2 question text, 3 ad network unit. */
		String type;
		String img;
		String link;
		String textClosed;
		String textOpened;
		int views;
	}

	/** One info popup: section_id 0..11, title, content, more_url; and who got it. */
	static class InfoPopup {
		String section;
		String title;
		String content;
		String moreUrl;
		final List<String> sentTo = new ArrayList<String>();
	}

	static void register(WebApiServer s) {
		s.on("ad_request", false, AdActions::request);
		s.on("ad_count_see_answer", true, AdActions::countView);
	}

	/** The ad held for the screen, if any, as an ad_message. */
	static void request(Call c) {
		c.out.ok();
		adMessage(c, c.info().value("ad_screen"));
	}

	/**
	 * Adds the ad held for a screen, if any, as an ad_message: for ad_request, and for the other
	 * answers that carry their screen's ad (liste_dial_msg, msg_bal_recu, msg_bal_sent,
	 * m_ont_visite, notifs_list, search), whose areas call this with that screen's name.
	 */
	static void adMessage(Call c, String screen) {
		Ad ad = c.store.ads.get(screen);
		if (ad != null) {
			c.out.open("ad_message").add("ad_type", ad.type).add("ad_id", ad.id).add("ad_img", ad.img)
					.add("ad_link", ad.link).add("ad_logo_closed", ad.img).add("ad_text_closed", ad.textClosed)
					.add("ad_logo_opened", ad.img).add("ad_text_opened", ad.textOpened)
					.add("MY_AD_UNIT_ID", ad.type.equals("3") ? "unit_" + ad.id : "")
					.add("ad_delay_before_remove", "0").add("ad_delay_before_refresh", "0").close("ad_message");
		}
	}

	static void countView(Call c) {
		String id = c.info().value("ad_id");
		for (Ad ad : c.store.ads.values()) {
			if (ad.id.equals(id)) {
				ad.views++;
				c.out.ok();
				return;
			}
		}
		c.out.ko(c.text("Unknown ad", "Publicité inconnue"), null);
	}

	/** A plain 320 x 50 banner picture (PNG) for an ad's image on the picture host. */
	static byte[] banner() {
		BufferedImage picture = new BufferedImage(320, 50, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = picture.createGraphics();
		g.setColor(new Color(0xE0A030));
		g.fillRect(0, 0, 320, 50);
		g.dispose();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			ImageIO.write(picture, "png", bytes);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	/** The info popups this member has not had yet, marked as sent. */
	static void infoPopups(Call c, Member m) {
		for (InfoPopup p : c.store.infoPopups) {
			if (!p.sentTo.contains(m.id)) {
				p.sentTo.add(m.id);
				c.out.open("info_popup").add("section_id", p.section).add("title", p.title)
						.add("content", p.content).add("end_date", "").add("more_url", p.moreUrl).close("info_popup");
			}
		}
	}
}
