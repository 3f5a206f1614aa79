package webapi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the data= XML of a request. The client inserts user text without escaping, a "#" cuts the
 * URL short and "]]>" may end a CDATA section early, so this reader never fails: unknown or
 * unmatched end tags are skipped and elements still open at the end are closed.
 */
public class Xml {

	/** One element: its own text (CDATA and plain text, in order) and its child elements. */
	public static class Node {
		public final String name;
		final StringBuilder text = new StringBuilder();
		final List<Node> kids = new ArrayList<Node>();
		final Node parent;

		Node(String name, Node parent) {
			this.name = name;
			this.parent = parent;
		}

		/** Own text, trimmed. */
		public String text() {
			return text.toString().trim();
		}

		public List<Node> kids() {
			return kids;
		}

		/** Children with that name, in document order. */
		public List<Node> kids(String childName) {
			List<Node> found = new ArrayList<Node>();
			for (Node n : kids) {
				if (n.name.equals(childName)) {
					found.add(n);
				}
			}
			return found;
		}

		/** First element with that name below this one, depth first, or null. */
		Node find(String elementName) {
			for (Node n : kids) {
				if (n.name.equals(elementName)) {
					return n;
				}
				Node deeper = n.find(elementName);
				if (deeper != null) {
					return deeper;
				}
			}
			return null;
		}
	}

	/**
	 * One <info> block of a request. Its child elements are its fields; a field sent several
	 * times (the client's multi-values) has several values.
	 */
	public static class Info {
		final Node node;

		Info(Node node) {
			this.node = node;
		}

		/** Value of the first field with that name, trimmed; "" when empty, null when absent. */
		public String get(String field) {
			List<Node> found = node.kids(field);
			return found.isEmpty() ? null : found.get(0).text();
		}

		/** Value of the field, or "" when absent. */
		public String value(String field) {
			String v = get(field);
			return v == null ? "" : v;
		}

		public boolean has(String field) {
			return !node.kids(field).isEmpty();
		}

		/** Every non-empty value of a field, in order. */
		public List<String> all(String field) {
			List<String> values = new ArrayList<String>();
			for (Node n : node.kids(field)) {
				if (n.text().length() > 0) {
					values.add(n.text());
				}
			}
			return values;
		}

		/** Field names, each once, in document order. */
		public Set<String> fields() {
			Set<String> names = new LinkedHashSet<String>();
			for (Node n : node.kids) {
				names.add(n.name);
			}
			return names;
		}

		/** The field elements themselves, for structured fields such as direct_photos. */
		public List<Node> nodes(String field) {
			return node.kids(field);
		}
	}

	/** The <info> blocks of a data= document; none when there is no data. */
	public static List<Info> infos(String data) {
		if (data == null || data.length() == 0) {
			return Collections.emptyList();
		}
		Node root = parse(data);
		Node infos = root.find("infos");
		if (infos == null) {
			infos = root;
		}
		List<Info> list = new ArrayList<Info>();
		for (Node n : infos.kids("info")) {
			list.add(new Info(n));
		}
		return list;
	}

	/** Parses leniently into a tree under a nameless root. */
	public static Node parse(String s) {
		Node root = new Node("", null);
		Node current = root;
		int i = 0;
		int n = s.length();
		while (i < n) {
			if (s.startsWith("<![CDATA[", i)) {
				int end = s.indexOf("]]>", i + 9);
				if (end < 0) {
					current.text.append(s, i + 9, n);
					break;
				}
				current.text.append(s, i + 9, end);
				i = end + 3;
			} else if (s.startsWith("<?", i) || s.startsWith("<!--", i)) {
				int end = s.indexOf(s.startsWith("<?", i) ? "?>" : "-->", i);
				if (end < 0) {
					break;
				}
				i = end + (s.startsWith("<?", i) ? 2 : 3);
			} else if (s.startsWith("</", i)) {
				int end = s.indexOf('>', i);
				if (end < 0) {
					break;
				}
				String name = s.substring(i + 2, end).trim();
				// close up to the matching open element; an end tag nothing matches is ignored
				for (Node open = current; open != root; open = open.parent) {
					if (open.name.equals(name)) {
						current = open.parent;
						break;
					}
				}
				i = end + 1;
			} else if (s.charAt(i) == '<' && i + 1 < n && isNameStart(s.charAt(i + 1))) {
				int end = s.indexOf('>', i);
				if (end < 0) {
					break;
				}
				String tag = s.substring(i + 1, end).trim();
				boolean empty = tag.endsWith("/");
				if (empty) {
					tag = tag.substring(0, tag.length() - 1).trim();
				}
				int space = firstSpace(tag);
				Node child = new Node(space < 0 ? tag : tag.substring(0, space), current);
				current.kids.add(child);
				if (!empty) {
					current = child;
				}
				i = end + 1;
			} else {
				int next = s.indexOf('<', i + 1);
				if (next < 0) {
					next = n;
				}
				current.text.append(entities(s.substring(i, next)));
				i = next;
			}
		}
		return root;
	}

	private static boolean isNameStart(char c) {
		return Character.isLetter(c) || c == '_';
	}

	private static int firstSpace(String tag) {
		for (int k = 0; k < tag.length(); k++) {
			if (Character.isWhitespace(tag.charAt(k))) {
				return k;
			}
		}
		return -1;
	}

	private static String entities(String text) {
		if (text.indexOf('&') < 0) {
			return text;
		}
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&apos;", "'").replace("&amp;", "&");
	}
}
