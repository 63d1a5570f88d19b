// Stand-in for the app's SOAP back end and avatar server, which can't be had: the HTTP side (SOAP, avatars, update file).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

/**
 * One port on 127.0.0.1 serves the SOAP calls at /yc-ws/service/commonService, the avatar upload at
 * /zkyc/servlet/headPicServlet, avatars at /zkyc/upload/headPic/&lt;tenant&gt;/&lt;user&gt;.jpg and the
 * update file at /zkyc/upload/apk/&lt;name&gt;.
 */
public final class StubServer {

	static final String SOAP = "/yc-ws/service/commonService", UPLOAD = "/zkyc/servlet/headPicServlet",
			HEAD_PIC = "/zkyc/upload/headPic/", APK = "/zkyc/upload/apk/";

	private final HttpServer server;
	private final ExecutorService pool;
	private final Store store;

	private StubServer(int port, File seed) throws IOException {
		store = new Store(seed);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts a server with a fresh store read from seed; port 0 takes a free port (see {@link #port()}). */
	public static StubServer start(int port, File seed) throws IOException {
		return new StubServer(port, seed);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8900;
		File seed = new File(args.length > 1 ? args[1] : "stubs/server/seed.txt");
		StubServer s = start(port, seed);
		System.out.println("stubs/server listening on http://127.0.0.1:" + s.port() + " (seed " + seed + ")");
		Thread.currentThread().join();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
			String method = ex.getRequestMethod();
			byte[] body = ex.getRequestBody().readAllBytes();
			if ("POST".equals(method) && path.equals(SOAP)) soap(ex, body);
			else if ("POST".equals(method) && path.equals(UPLOAD)) upload(ex, body);
			else if (("GET".equals(method) || "HEAD".equals(method)) && path.startsWith(HEAD_PIC)) {
				byte[] pic;
				synchronized (store) {
					pic = store.avatars.get(path.substring(HEAD_PIC.length()));
				}
				send(ex, pic == null ? 404 : 200, "image/jpeg", pic == null ? "no such picture".getBytes() : pic);
			} else if (("GET".equals(method) || "HEAD".equals(method)) && path.startsWith(APK)) {
				byte[] apk = store.apk(path.substring(APK.length()));
				send(ex, apk == null ? 404 : 200, "application/vnd.android.package-archive", apk == null ? new byte[0] : apk);
			} else send(ex, 404, "text/plain", ("not found: " + method + " " + path).getBytes());
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** Reads arg0..arg3 from the envelope's Body and the params from arg2, answers with the JSON text in return. */
	private void soap(HttpExchange ex, byte[] body) throws IOException {
		Map<String, String> args = new HashMap<>(), params = new HashMap<>();
		try {
			Document doc = parse(body);
			NodeList all = doc.getElementsByTagName("*");
			Element scope = doc.getDocumentElement();
			for (int i = 0; i < all.getLength(); i++) if ("Body".equals(local((Element) all.item(i)))) scope = (Element) all.item(i);
			NodeList inBody = scope.getElementsByTagName("*");
			for (int i = 0; i < inBody.getLength(); i++) {
				String name = local((Element) inBody.item(i));
				if (name.matches("arg[0-3]") && !args.containsKey(name)) args.put(name, inBody.item(i).getTextContent().trim());
			}
			NodeList ps = parse(args.getOrDefault("arg2", "<message/>").getBytes(StandardCharsets.UTF_8)).getElementsByTagName("*");
			for (int i = 0; i < ps.getLength(); i++) {
				Element p = (Element) ps.item(i);
				if ("param".equals(local(p))) params.put(p.getAttribute("id"), p.getTextContent());
			}
		} catch (Exception e) {
			String fault = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
					+ "<faultcode>soap:Client</faultcode><faultstring>" + xml(String.valueOf(e)) + "</faultstring>"
					+ "</soap:Fault></soap:Body></soap:Envelope>";
			send(ex, 500, "text/xml; charset=utf-8", fault.getBytes(StandardCharsets.UTF_8));
			return;
		}
		String host = ex.getRequestHeaders().getFirst("Host");
		Map<String, Object> reply = store.call(args.getOrDefault("arg0", ""), args.getOrDefault("arg1", ""), params,
				host == null || host.isBlank() ? "127.0.0.1:" + port() : host);
		String xml = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<ns2:executeResponse xmlns:ns2=\"http://agent.service/\"><return>" + xml(json(reply))
				+ "</return></ns2:executeResponse></soap:Body></soap:Envelope>";
		send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	/** multipart/form-data with username, tenantId and file: keeps the bytes as &lt;tenant&gt;/&lt;user&gt;.jpg. */
	private void upload(HttpExchange ex, byte[] body) throws IOException {
		Map<String, byte[]> parts = multipart(body, String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
		String user = text(parts.get("username")), tenant = text(parts.get("tenantId"));
		byte[] file = parts.get("file");
		String reply;
		synchronized (store) {
			Store.User u = store.users.get(user);
			if (u == null || !u.tenant.equals(tenant) || file == null || file.length == 0) {
				reply = "{\"returnCode\":\"003\",\"msg\":\"upload refused: unknown user or no file\"}";
			} else {
				store.avatars.put(tenant + "/" + user + ".jpg", file);
				reply = "{\"returnCode\":\"000\",\"filePath\":" + json("/upload/headPic/" + tenant + "/" + user + ".jpg") + "}";
			}
		}
		send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
	}

	static Map<String, byte[]> multipart(byte[] body, String contentType) {
		Map<String, byte[]> parts = new HashMap<>();
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
		if (!b.find()) return parts;
		byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delim, 0);
		while (at >= 0) {
			int start = at + delim.length;
			int next = indexOf(body, delim, start);
			if (next < 0) break;
			int headEnd = indexOf(body, blank, start);
			if (headEnd >= 0 && headEnd < next) {
				String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
				Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
				int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
				if (n.find()) parts.put(n.group(1), Arrays.copyOfRange(body, headEnd + 4, Math.max(end, headEnd + 4)));
			}
			at = next;
		}
		return parts;
	}

	/** A small zip standing for the update package of the given version. */
	static byte[] apkBytes(String versionName) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				zip.putNextEntry(new ZipEntry("README.txt"));
				zip.write(("Update package " + versionName + " served by stubs/server.\n").getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- helpers

	private static Document parse(byte[] xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(false); // prefixes are matched by local name, declared or not
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		DocumentBuilder db = f.newDocumentBuilder();
		db.setErrorHandler(new DefaultHandler()); // errors surface as exceptions, not as stderr lines
		try (InputStream in = new ByteArrayInputStream(xml)) {
			return db.parse(in);
		}
	}

	private static String local(Element e) {
		String n = e.getTagName();
		return n.substring(n.indexOf(':') + 1);
	}

	private static String text(byte[] b) {
		return b == null ? "" : new String(b, StandardCharsets.UTF_8).trim();
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
			return i;
		}
		return -1;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(code, head ? -1 : body.length == 0 ? -1 : body.length);
		if (!head && body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** JSON text of maps, lists, strings and numbers. */
	@SuppressWarnings("unchecked")
	static String json(Object v) {
		if (v == null) return "null";
		if (v instanceof Number || v instanceof Boolean) return v.toString();
		StringBuilder sb = new StringBuilder();
		if (v instanceof Map) {
			sb.append('{');
			for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet())
				sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
			return sb.append('}').toString();
		}
		if (v instanceof List) {
			sb.append('[');
			for (Object o : (List<Object>) v) sb.append(sb.length() > 1 ? "," : "").append(json(o));
			return sb.append(']').toString();
		}
		sb.append('"');
		for (char c : v.toString().toCharArray()) {
			switch (c) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
				else sb.append(c);
			}
		}
		return sb.append('"').toString();
	}
}
