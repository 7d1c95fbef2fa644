package oracle.sysman.emSDK.svc.conn;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A browser of the started console (ConsolePages): logs in as a user does, agrees to the licence
 * where the console asks, and opens pages (PAGE as after /em/console/) and posts their forms.
 */
public class ConsoleBrowser
{
	private final HttpClient m_http = HttpClient.newBuilder().cookieHandler(new CookieManager())
		.followRedirects(HttpClient.Redirect.NORMAL).build();
	private final String m_base;
	/** The last page's status and final address. */
	public int status;
	public String url;
	/** The browser's User-Agent (the console sends a Windows CE one to its small-screen pages). */
	public String userAgent = "Mozilla/5.0 (X11; Linux x86_64; rv:115.0) Gecko/20100101 Firefox/115.0";

	public ConsoleBrowser() throws Exception
	{
		m_base = "http://localhost:" + ConsolePages.port() + "/em/console/";
	}

	/** Logs in (SYSMAN/sysman: the console's own user); the page the login ends at. */
	public static ConsoleBrowser login() throws Exception
	{
		ConsoleBrowser b = new ConsoleBrowser();
		b.login("SYSMAN", "sysman");
		return b;
	}

	public String login(String user, String password) throws Exception
	{
		get("home");
		String page = post("logon/logon", "userName", user, "userPassword", password, "logon", "Login");
		if (url.contains("license"))
		{
			// the licence page's form, its hidden fields and "I agree"
			java.util.List fields = new java.util.ArrayList();
			Matcher m = Pattern.compile("<input[^>]*type=\"hidden\"[^>]*name=\"([^\"]*)\"[^>]*value=\"([^\"]*)\"").matcher(page);
			while (m.find())
				if (!m.group(1).equals("event"))
				{
					fields.add(m.group(1));
					fields.add(m.group(2));
				}
			fields.add("event");
			fields.add("agree");
			String action = find(page, "<form[^>]*action=\"([^\"]*)\"");
			page = post(action == null ? url : URI.create(url).resolve(action).toString(), (String[]) fields.toArray(new String[0]));
		}
		return page;
	}

	public String get(String page) throws Exception
	{
		return send(HttpRequest.newBuilder(uri(page)).GET());
	}

	/** Posts the form fields (name, value, ...) to the page. */
	public String post(String page, String... nameValues) throws Exception
	{
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < nameValues.length; i += 2)
			form.append(i == 0 ? "" : "&").append(URLEncoder.encode(nameValues[i], "UTF-8")).append('=')
				.append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
		return send(HttpRequest.newBuilder(uri(page)).header("Content-Type", "application/x-www-form-urlencoded")
			.POST(HttpRequest.BodyPublishers.ofString(form.toString())));
	}

	/** Posts a file (its field, name and content) and the form fields (name, value, ...) as multipart/form-data. */
	public String postFile(String page, String field, String fileName, String content, String... nameValues) throws Exception
	{
		StringBuilder form = new StringBuilder("--b0\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"" + fileName
			+ "\"\r\n\r\n" + content + "\r\n");
		for (int i = 0; i + 1 < nameValues.length; i += 2)
			form.append("--b0\r\nContent-Disposition: form-data; name=\"").append(nameValues[i]).append("\"\r\n\r\n")
				.append(nameValues[i + 1]).append("\r\n");
		return send(HttpRequest.newBuilder(uri(page)).header("Content-Type", "multipart/form-data; boundary=b0")
			.POST(HttpRequest.BodyPublishers.ofString(form.append("--b0--\r\n").toString())));
	}

	/** Where the page (the last one opened) posts its form. */
	public String action(String page)
	{
		return URI.create(url).resolve(find(page, "<form[^>]*action=\"([^\"]*)\"").replace("&amp;", "&").replace("|", "%7C")).toString();
	}

	private URI uri(String page)
	{
		return URI.create(page.startsWith("http") ? page : m_base + page);
	}

	private String send(HttpRequest.Builder request) throws Exception
	{
		HttpResponse<String> r = m_http.send(request.header("User-Agent", userAgent).build(), HttpResponse.BodyHandlers.ofString());
		status = r.statusCode();
		url = r.uri().toString();
		return r.body();
	}

	/** The page's text without its markup, white space folded. */
	public static String text(String html)
	{
		return html.replaceAll("(?s)<script.*?</script>", " ").replaceAll("<[^>]*>", " ").replaceAll("&nbsp;", " ")
			.replaceAll("\\s+", " ").trim();
	}

	/** The first value of the attribute in a tag that matches the regular expression, or null. */
	public static String find(String html, String regex)
	{
		Matcher m = Pattern.compile(regex).matcher(html);
		return m.find() ? m.group(m.groupCount() > 0 ? 1 : 0) : null;
	}
}
