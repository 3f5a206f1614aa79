package webapi;

import com.sun.net.httpserver.HttpExchange;

/** The work of a page of another host the stand-in answers (see WebApiServer.page): its answer to one request. */
public interface Page {

	Answer answer(HttpExchange ex, byte[] body) throws Exception;

	/** Status, content type and bytes of a page's answer. */
	final class Answer {
		final int status;
		final String type;
		final byte[] bytes;

		Answer(int status, String type, byte[] bytes) {
			this.status = status;
			this.type = type;
			this.bytes = bytes;
		}
	}
}
