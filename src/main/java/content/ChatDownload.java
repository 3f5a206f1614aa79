/*
 * Downloads a chat conversation as XML and feeds it to a ConversationParser built on the Chat
 * context, as a TimerTask whose run performs one request. Each run builds the URL from Chat.cid,
 * the other person's id, mLastDate and isFirstCall, so callers change those through the setters
 * between runs to alter the next request. sTop cancels the Timer kept in the timer field.
 */
package content;

import android.util.Log;

import com.BelviTro.android.Chat;

import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.ConversationParser;

import prilaRex.WebApisConstant;

public class ChatDownload extends TimerTask implements Runnable {

	Chat context;
	/**
	 * Static, so every instance shares it; each new ChatDownload sets it back to true.
	 */
	public static boolean isOnline = true;
	public static String closed_by_id = "";
	/**
	 * Null until setmLastDate is called, and passed as is into the URL on every run.
	 */
	String mLastDate = null;
	String mOtherPersonId;
	Timer timer = new Timer();
	public boolean isFirstCall;

	public ChatDownload(Chat context, String othersId) {
		this.context = context;
		this.mOtherPersonId = othersId;
		ChatDownload.isOnline = true;
		isFirstCall = true;
	}

	public String getmLastDate() {
		return mLastDate;
	}

	public void setmLastDate(String mLastDate) {
		this.mLastDate = mLastDate;
	}

	@Override
	public void run() {
		String loginUrl = WebApisConstant.DownloadConversation(
				this.context, Chat.cid, mLastDate,
				mOtherPersonId, isFirstCall);
		Log.d("DIG", "ChatDownload ad : " + loginUrl);
		try {
			// The built URL is escaped before new URL parses it; a failure here or in any later
			// step ends the run in the catch below.
			loginUrl = WebApisConstant.escapedLoginURL(loginUrl);
			URL url = new URL(loginUrl);

			URLConnection connection;
			connection = url.openConnection();

			connection.connect();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			ConversationParser feedHandler = new ConversationParser(
					this.context);

			xr.setContentHandler(feedHandler);
			// External entities in the downloaded XML resolve to nothing
			xr.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			// The XML is read from the connection opened above.
			InputStream in = connection.getInputStream();
			try {
				// Parsing drives the ConversationParser callbacks; the finally closes the stream
				// whether parse returns or throws.
				xr.parse(new InputSource(in));
			} finally {
				in.close();
			}

		} catch (Exception e) {
			// Errors are only printed and no field changes, so a later run sends the same
			// parameters.
			e.printStackTrace();
		}
	}

	public boolean isFirstCall() {
		return isFirstCall;
	}

	public void setFirstCall(boolean isFirstCall) {
		this.isFirstCall = isFirstCall;
	}

	/**
	 * Cancels only the Timer in the timer field, discarding the tasks scheduled on it; a run
	 * already in progress still finishes.
	 */
	public void sTop() {
		timer.cancel();
	}

}
