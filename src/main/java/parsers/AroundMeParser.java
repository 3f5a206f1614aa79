/*
 * Parses a location-based member search response with SAX, turning each search_result element into
 * a FavouritesUsers entry appended to the shared SearchResultHolder.search collection, and
 * optionally collecting one AdHolder. Element text is routed by the name held in tag, which
 * startElement sets and endElement clears. Besides per-member fields, it writes shared static
 * state: the current search id, the session id and, when MSESSID closes, the stored auto-login.
 * endDocument reports success, failure or session expiry to the Context unless deactivate was
 * called first.
 */
package parsers;

import DataHolder.AdHolder;
import DataHolder.FavouritesUsers;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.AutoLoginSupport;
import com.BelviTro.android.SearchByMultiCriteriaActivity;

import content.ConstentMessages;
import content.SearchResultHolder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AroundMeParser extends DefaultHandler {
	AdHolder adHolder;
	FavouritesUsers holder = null;
	String tag = "";
	String data = "";
	String status = "";
	/**
	 * Cleared by deactivate; when false, endDocument sends no callback, though results already
	 * appended to the shared collection stay there.
	 */
	boolean active = true;
	/**
	 * Photo flags for the result being parsed, filled from has_photo and the album tags.
	 */
	boolean hasProfilePic = false, softAlbum = false, privateAlbum = false,
			hotAlbum = false;
	Context context;
	int info_id;

	public AroundMeParser(Context context, int info_id) {
		this.context = context;
		this.info_id = info_id;
	}

	public void deactivate() {
		active = false;
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		tag = localName;
		if (localName.equalsIgnoreCase("search_result")) {
			holder = new FavouritesUsers();
		}
		if (tag.equals("ad_message")) {
			adHolder = new AdHolder();
		}

	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		String value = new String(ch, start, length);
		if (tag.equals("has_photo")) {
			hasProfilePic = value.equals("1");
		} else if (tag.equals("albumA")) {
			softAlbum = value.equals("1");
		} else if (tag.equals("albumB")) {
			hotAlbum = value.equals("1");
		} else if (tag.equals("albumC")) {
			privateAlbum = value.equals("1");
		} else if (tag.equals("search_id")) {
			// Stored in a static field of SearchByMultiCriteriaActivity rather than in this
			// parser.
			SearchByMultiCriteriaActivity.currentSearchId = value;
		} else if (tag.equalsIgnoreCase("data")) {
			data = value;
		} else if (tag.equalsIgnoreCase("retour")) {
			status = value;
		} else if (tag.equals("MSESSID")) {
			ConstentMessages.SSID = value;
		} else if (tag.equals("search_result")) {
			// Tag only equals search_result before that element's first child starts, so
			// whitespace here just swaps in another empty holder; nothing has been set on it yet,
			// so no data is lost.
			holder = new FavouritesUsers();
		} else if (tag.equals("pseudo")) {
			holder.setUsername(value);
		} else if (tag.equals("genre")) {
			holder.setGender(new String(value));
		} else if (tag.equals("vignette_path")) {
			holder.setThumnails_1(holder.getThumnails_1().concat(value));
		} else if (tag.equals("vignette_path_petite")) {
			holder.setThumbails_2(holder.getThumbails_2().concat(value));
		} else if (tag.equals("vignette_path_grande")) {
			holder.setThumbnails_3(holder.getThumbnails_3().concat(value));
		} else if (tag.equals("photo_path")) {
			holder.setPhtourl(holder.getPhtourl().concat(value));
		} else if (tag.equals("age")) {
			holder.setAge(new String(value));
		} else if (tag.equals("orientation")) {
			holder.setOrientation(value);
		} else if (tag.equals("orsid")) {
			holder.setOrsid(value);
		} else if (tag.equals("ville")) {
			holder.setCity(value);
		} else if (tag.equals("cp")) {
			holder.setPincode(value);
		} else if (tag.equals("pays")) {
			holder.setCountry(value);
		} else if (tag.equals("type_relation")) {
			holder.setRelationship(value);
		} else if (tag.equals("onlines")) {
			// Any value other than exactly 0 counts as online, e.g. 3 gives true and 0 gives
			// false.
			String onlien = value;
			if (!onlien.equals("0")) {
				holder.setOnline(true);
			} else {
				holder.setOnline(false);
			}
		} else if (tag.equals("humeur")) {
			holder.setMood(value);
		} else if (tag.equals("user_lat")) {
			holder.setLatitude(value);
		} else if (tag.equals("user_lon")) {
			holder.setLongitude(value);
		} else if (tag.equals("id_membre")) {
			// id_membre and distance append each chunk, since SAX may split one element's text
			// across several characters calls.
			holder.setId(holder.getId().concat(value));
		} else if (tag.equals("distance")) {
			holder.setDistanceString(holder.getDistanceString().concat(value));
		} // ad tags
		else if (tag.equals("ad_type")) {
			adHolder.setAd_type(value);
		} else if (tag.equals("ad_img")) {
			adHolder.setAd_img(value);
		} else if (tag.equals("ad_link")) {
			adHolder.setAd_link(value);
		} else if (tag.equals("ad_id")) {
			adHolder.setAd_id(value);
		} else if (tag.equals("ad_logo_closed")) {
			adHolder.setAd_logo_closed(value);
		} else if (tag.equals("ad_text_closed")) {
			adHolder.setAd_text_closed(value);
		} else if (tag.equals("ad_logo_opened")) {
			adHolder.setAd_logo_opened(value);
		} else if (tag.equals("ad_text_opened")) {
			adHolder.setAd_text_opened(adHolder.getAd_text_opened().concat(
					value));
		} else if (tag.equals("MY_AD_UNIT_ID")) {
			adHolder.setMY_AD_UNIT_ID(value);
		} else if (tag.equals("ad_delay_before_remove")) {
			adHolder.setAd_delay_before_remove(value);
		} else if (tag.equals("ad_delay_before_refresh")) {
			adHolder.setAd_delay_before_refresh(value);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		tag = "";
		if (localName.equals("search_result")) {
			// has_photo, albumA or albumC being 1 sets both flags true; the three are then reset
			// so the next result starts from false.
			holder.setHasPhotos(hasProfilePic || softAlbum || privateAlbum);
			holder.setHasalbum(hasProfilePic || softAlbum || privateAlbum);
			SearchResultHolder.search.addElement(holder);
			hasProfilePic = false;
			softAlbum = false;
			privateAlbum = false;
		} else if (localName.equals("MSESSID")) {
			// Runs once the MSESSID text has been read into ConstentMessages.SSID, so the stored
			// login carries the new session id with the name, member id and password already held
			// in ConstentMessages.
			AutoLoginSupport supporter = new AutoLoginSupport(context);
			supporter.storeLogin(ConstentMessages.LoginName,
					ConstentMessages.SSID, ConstentMessages.My_Id,
					ConstentMessages.MyPassword);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		if (active) {
			// Only an explicit KO is a failure; a missing retour leaves status empty and takes the
			// success path. Success passes the ad holder, which stays null when the response had
			// no ad_message.
			if (status.equalsIgnoreCase("KO")) {
				if (data.equalsIgnoreCase(ConstentMessages.sessionExpireData)) {
					if (context instanceof ExiparyListener) {
						((ExiparyListener) context).sessionExpired();
					}
				} else {
					if (context instanceof ParserResponseListener) {
						((ParserResponseListener) context).onFailure(data,
								1, null);
					}
				}
			} else {
				if (context instanceof ParserResponseListener) {
					((ParserResponseListener) context).onSuccess(
							"AroundMeParser", info_id, adHolder);
				}
			}
		}
	}
}
