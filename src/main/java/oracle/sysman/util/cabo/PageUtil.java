/*
 * Builds page destination strings in three layouts and offers helpers that check, decode and pad
 * page properties and fetch a page's state. getDestination escapes each property with
 * _appendPagePropertyEncodedForm and then passes the whole property run through
 * __encodePathInfoWorkaround, which leaves no '%' in that part. Query parameters are escaped
 * separately by EncoderUtils. getPre904Destination and getJSPDestination skip that escaping and
 * encode only values, through a URLUtil class. The checkParams overloads record missing names in a
 * MessageData or a Hashtable, and the decode helpers rewrite page properties in place.
 */
package oracle.sysman.util.cabo;

import java.io.UnsupportedEncodingException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.state.State;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.share.url.EncoderUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.util.jdk.URLUtil;

public class PageUtil {
	/**
	 * Pairs appear in the Dictionary's enumeration order, which for a Hashtable is not the
	 * insertion order. Keys and values must be Strings, or the casts throw ClassCastException.
	 */
	public static String getDestination(String pgName, Dictionary pgProps, Dictionary pgParams) {
		StringBuffer sb = new StringBuffer(100);
		if (pgName != null)
			sb.append(pgName);
		// Add page properties
		if ((pgProps != null) && (!pgProps.isEmpty())) {
			StringBuffer pathInfo = new StringBuffer();
			for (Enumeration keysEnum = pgProps.keys(); keysEnum.hasMoreElements();) {
				String key = (String) keysEnum.nextElement();
				pathInfo.append('$');
				_appendPagePropertyEncodedForm(pathInfo, key, true);
				pathInfo.append('=');
				_appendPagePropertyEncodedForm(pathInfo, (String) pgProps.get(key), true);
			}
			// The escaped "$key=value" run is URL-encoded as one piece, so the '$' separators pass
			// through the same encoding as the data.
			sb.append(__encodePathInfoWorkaround(pathInfo.toString()));
		}

		// Add page parameters
		if ((pgParams != null) && (!pgParams.isEmpty())) {
			sb.append('?');
			// len and i put '&' only between pairs, so two parameters give "a=1&b=2" with no
			// trailing '&'.
			int len = pgParams.size();
			int i = 0;
			for (Enumeration enumerator = pgParams.keys(); enumerator.hasMoreElements();) {
				String key = (String) enumerator.nextElement();
				EncoderUtils.appendUIXQueryParameter(sb, key);
				sb.append('=');
				EncoderUtils.appendUIXQueryParameter(sb, (String) pgParams.get(key));
				if (i < (len - 1))
					sb.append('&');
				++i;
			}
		}
		return sb.toString();
	}

	/**
	 * Builds a destination of the form
	 * pgName$ppt1=val1$ppt2=val2?param1=val1&param2=val2, with the values URL encoded.
	 */
	public static String getPre904Destination(String pgName, Dictionary pgProps, Dictionary pgParams) {
		// Only values are encoded; for example, name "p", properties {x=1} and parameters {y=2}
		// give "p$x=1?y=2".
		StringBuffer sb = new StringBuffer(100);
		int len = 0;
		if (pgName != null) {
			sb.append(pgName);
		}
		if ((pgProps != null) && (!pgProps.isEmpty())) {
			for (Enumeration en = pgProps.keys(); en.hasMoreElements();) {
				String key = (String) en.nextElement();
				sb.append('$');
				sb.append(key);
				sb.append('=');
				sb.append(URLUtil.encode((String) pgProps.get(key)));
			}
		}
		if ((pgParams != null) && (!pgParams.isEmpty())) {
			sb.append('?');
			len = pgParams.size();
			int i = 0;
			for (Enumeration en = pgParams.keys(); en.hasMoreElements();) {
				String key = (String) en.nextElement();
				sb.append(key);
				sb.append('=');
				sb.append(URLUtil.encode((String) pgParams.get(key)));
				if (i < (len - 1)) {
					sb.append('&');
				}
				i++;
			}
		}
		return sb.toString();
	}

	// Query parameters come first; page properties follow as further parameters.
	public static String getJSPDestination(String pgName, Dictionary pgProps, Dictionary pgParams) {
		// For example, parameters {a=1} and properties {b=2} give "p?a=1&b=2", and with no
		// parameters the result is "p?b=2".
		StringBuffer sb = new StringBuffer(100);
		int len = 0;
		if (pgName != null) {
			sb.append(pgName);
		}
		if ((pgParams != null) && (!pgParams.isEmpty())) {
			sb.append('?');
			len = pgParams.size();
			int i = 0;
			for (Enumeration en = pgParams.keys(); en.hasMoreElements();) {
				String key = (String) en.nextElement();
				sb.append(key);
				sb.append('=');
				sb.append(oracle.sysman.emSDK.util.jdk.URLUtil.encode((String) pgParams.get(key)));
				if (i < (len - 1)) {
					sb.append('&');
				}
				i++;
			}
		}
		if ((pgProps != null) && (!pgProps.isEmpty())) {
			// first is true only when no parameter was written, so the first property then opens
			// the query with '?'.
			boolean first = (len == 0);
			for (Enumeration en = pgProps.keys(); en.hasMoreElements();) {
				String key = (String) en.nextElement();
				sb.append(first ? '?' : '&');
				first = false;
				sb.append(key);
				sb.append('=');
				sb.append(oracle.sysman.emSDK.util.jdk.URLUtil.encode((String) pgProps.get(key)));
			}
		}
		return sb.toString();
	}

	/**
	 * Returns true when any listed parameter is null on the event. It adds one error per missing
	 * name, with the text "<name> page property expected". A null or empty list gives false.
	 */
	public static boolean checkParams(PageEvent event, String[] params, MessageData messageData) {
		boolean error = false;

		if ((params != null) && (params.length != 0)) {
			for (int i = 0; i < params.length; ++i) {
				String param = params[i];

				if (event.getParameter(param) == null) {
					error = true;

					messageData.addError(param, null, null, null, getMissingParamError(param));
				}
			}
		}

		return error;
	}

	/**
	 * Same check as the event overload, but it looks up page properties instead.
	 */
	public static boolean checkParams(Page page, String[] params, MessageData messageData) {
		boolean error = false;

		if ((params != null) && (params.length != 0)) {
			for (int i = 0; i < params.length; ++i) {
				String param = params[i];

				if (page.getProperty(param) == null) {
					error = true;

					messageData.addError(param, null, null, null, getMissingParamError(param));
				}
			}
		}

		return error;
	}

	/**
	 * Each missing name is stored under its own key, so a name listed twice leaves a single entry.
	 */
	public static boolean checkParams(PageInfo pgInfo, String[] params, Hashtable detailsErrors) {
		boolean error = false;

		if ((params != null) && (params.length != 0)) {
			for (int i = 0; i < params.length; ++i) {
				String param = params[i];

				if (pgInfo.getProperties().get(param) == null) {
					error = true;

					detailsErrors.put(param, getMissingParamError(param));
				}
			}
		}

		return error;
	}

	private static String getMissingParamError(String paramName) {
		StringBuffer stringbuffer = new StringBuffer();

		stringbuffer.append(paramName).append(" page property expected");

		return stringbuffer.toString();
	}

	/**
	 * The result has properties only and no query part.
	 */
	public static String getDestination(Page page) {
		return getDestination(page.getName(), page.getProperties(), null);
	}

	/**
	 * Each event parameter is URL-decoded and stored as a page property, replacing any property of
	 * the same name. A null event leaves the page unchanged.
	 */
	public static void eventToPage(PageEvent pgEvent, Page page) {
		if (pgEvent == null) {
			return;
		}

		Enumeration enumeration = pgEvent.getParameterNames();
		while (enumeration.hasMoreElements()) {
			String key = (String) enumeration.nextElement();
			String val = pgEvent.getParameter(key);
			page.setProperty(key, URLUtil.decode(val));
		}
	}

	/**
	 * Each value is replaced in place by its decoded form, so a second call decodes the already
	 * decoded values again.
	 */
	public static void decodePageProperties(Page page) {
		Dictionary dict = page.getProperties();
		if (dict != null) {
			Enumeration enumeration = dict.keys();
			while (enumeration.hasMoreElements()) {
				String key = (String) enumeration.nextElement();
				String val = page.getProperty(key);
				page.setProperty(key, URLUtil.decode(val));
			}
		}
	}

	public static final void printPage(Page page) {
	}

	public static String getDecodedProperty(Page page, String key) {
		return URLUtil.decode(page.getProperty(key));
	}

	/**
	 * Values that are null, empty or whitespace-only become a non-breaking space (U+00A0). trim()
	 * does not strip that character, so a later call leaves it as it is. A non-String value throws
	 * ClassCastException.
	 */
	public static void checkForEmptyData(RenderingContext cont, String[] keysToCheck, DictionaryData data) {
		for (int i = 0; i < keysToCheck.length; i++)
			if (data.selectValue(cont, keysToCheck[i]) == null || ((String) data.selectValue(cont, keysToCheck[i])).equals("") || ((String) data.selectValue(cont, keysToCheck[i])).trim().equals(""))
				data.put(keysToCheck[i], "\u00A0");
	}

	/**
	 * Same rule for a Hashtable; a missing key reads as null, so it is added with the padding
	 * value.
	 */
	public static void checkForEmptyData(String[] keysToCheck, Hashtable data) {
		for (int i = 0; i < keysToCheck.length; i++)
			if (data.get(keysToCheck[i]) == null || ((String) data.get(keysToCheck[i])).equals("") || ((String) data.get(keysToCheck[i])).trim().equals(""))
				data.put(keysToCheck[i], "\u00A0");
	}

	public static State getPageState(RenderingContext cont, boolean create) {
		BajaContext baja = BajaRenderingContext.getBajaContext(cont);
		Page page = BajaRenderingContext.getPage(cont);
		return getPageState(baja, page, create);
	}

	/**
	 * A live state is returned as it is. When the state is null or expired and create is true, a
	 * new state comes from the state manager and is attached to the page. When create is false,
	 * the expired state or null is returned unchanged.
	 */
	public static State getPageState(BajaContext cont, Page page, boolean create) {
		State state = page.getState();
		if ((state == null) || (state.isExpired())) {
			if (create) {
				state = cont.getStateManager(true).getNewState();
				page.setState(state);
			}
		}
		return state;
	}

	/**
	 * '$' and '=' get a '$' prefix. In path mode '/' becomes "$|", '\' becomes "$)" and ".."
	 * becomes ".$.". The characters % ? # ; : & become %XX in uppercase hex. For example, "a=b"
	 * gives "a$=b", and "../x" in path mode gives ".$.$|x".
	 */
	public static void _appendPagePropertyEncodedForm(StringBuffer buffer, String toEncode, boolean forPath) {
		buffer.ensureCapacity(buffer.length() + toEncode.length());

		int i = 0;
		int len = toEncode.length();
		char chr;
		while (i < len) {
			switch (chr = toEncode.charAt(i)) {
			case '$':
			case '=':
			{
				buffer.append('$');
				buffer.append(toEncode.charAt(i));
				break;
			}
			case '/':
				if (forPath) {
					buffer.append('$');
					buffer.append('|');
				} else {
					buffer.append('/');
				}
				break;
			case '\\':
				if (forPath) {
					buffer.append('$');
					buffer.append(')');
				} else {
					buffer.append('\\');
				}
				break;
			case ']':
			case '|':
			case ')': {
				// Only a first character gets the extra ']': "|x" becomes "]|x", while "x|" is
				// kept as it is.
				if (i == 0) {
					buffer.append(']');
				}
				buffer.append(toEncode.charAt(i));
				break;
			}
			case '.': {
				buffer.append('.');
				if (forPath && (i + 1 < len) && toEncode.charAt(i + 1) == '.') {
					// Encode .. as .$.
					buffer.append('$');
				}
				break;
			}
			case '%':
			case '?':
			case '#':
			case ';':
			case ':':
			case '&':
			{
				chr = toEncode.charAt(i);
				buffer.append('%');
				// The high nibble is written first, then the low one: '&' (0x26) gives "%26" and
				// ':' (0x3A) gives "%3A".
				buffer.append(_toHex((chr >> 4) & 0x0F));
				buffer.append(_toHex(chr & 0x0F));
				break;
			}
			default: {
				buffer.append(chr);
				break;
			}
			}
			i++;
		}
	}

	/**
	 * The input is URL-encoded, or kept raw on UnsupportedEncodingException. Then '%' becomes '_',
	 * '_' becomes "*_" and '*' becomes "**", so "a%2Fb_c*" turns into "a_2Fb*_c**".
	 */
	public static String __encodePathInfoWorkaround(String oldPathInfo) {
		// A null input gives null rather than an exception.
		if (oldPathInfo == null) {
			return (null);
		}
		String newPathInfo;
		try {
			newPathInfo = EncoderUtils.encodeURL(oldPathInfo, null, false);
		} catch (UnsupportedEncodingException e) {
			// keep the unencoded value
			newPathInfo = oldPathInfo;
		}
		StringBuffer sb = new StringBuffer(newPathInfo.length() + 10);
		int len = newPathInfo.length();
		for (int i = 0; i < len; i++) {
			char c = newPathInfo.charAt(i);
			if (c == '%') {
				sb.append('_');
			} else if (c == '_') {
				sb.append("*_"); // ie: "a_b" becomes "a*_b"
			}
			else if (c == '*') {
				// ie: "a*b" becomes "a**b".
				sb.append("**");
			} else {
				sb.append(c);
			}
		}
		return (sb.toString());
	}

	/**
	 * Maps 0 to 9 onto '0' to '9' and 10 to 15 onto 'A' to 'F'; for example, 11 gives 'B'.
	 */
	private static char _toHex(int hexValue) {
		if (hexValue < 10) {
			return (char) ((int) '0' + hexValue);
		}
		return (char) ((int) 'A' + hexValue - 10);
	}

	private PageUtil() {
	}
}
