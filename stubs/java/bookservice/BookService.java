// Stand-in for the book service the app talks to: the SOAP 1.1 web service at
// http://bookservice.example/Websr_students/ (namespace http://tempuri.org/) and the plain-http cover images
// and book archives its book entries link to. No such server can be had, so this one runs in-process on a free
// loopback port (com.sun.net.httpserver); start() points the JVM's http.proxyHost/http.proxyPort at it, so no
// URL literal of the app changes. State is kept in memory: accounts, allowed e-mail domains and whether
// this app version is active (from stubs/bookservice/accounts.txt), the catalogue with each book's copies
// (stubs/bookservice/catalogue.txt), registered devices,
// bookings, mailed passwords and uploaded bookmarks/notes/highlights. Each book is an EPUB folder built at
// start from its text source (stubs/bookservice/texts/) and zipped with its own password (zip4j).
// The operations and their reply shapes are in answer() below; the test data in the files named above.
package bookservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class BookService {

	static final String NAMESPACE = "http://tempuri.org/";

	static final String HOST = "http://bookservice.example";

	static final String DEMO_PREFIX = "demosdl";

	static final int PAGE_SIZE = 20;

	static final int LOAN_DAYS = 14;

	/** Text source syntax: "[^note]" in a paragraph is a footnote, a line "@page" starts a printed page. */
	static final Pattern FOOTNOTE = Pattern.compile("\\[\\^([^\\]]*)\\]");
	static final String PAGE_BREAK = "@page";

	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	/** Record kinds of the reader sync, with the size of an uploaded record and the index of its id. */
	static final String[] KINDS = { "bookmark", "note", "highlight" };
	static final int[] UPLOAD_SIZE = { 6, 7, 8 };
	static final int[] ID_INDEX = { 3, 4, 5 };

	static File data = new File(System.getProperty("bookservice.data", "stubs/bookservice"));

	private static HttpServer server;

	private static File archives;

	private static final List<String> domains = new ArrayList<>();

	private static boolean versionActive;

	private static final Map<String, Account> accounts = new LinkedHashMap<>();

	private static final TreeMap<Integer, Entry> catalogue = new TreeMap<>();

	private static final Map<String, String> mails = new HashMap<>();

	private static final Map<String, Map<String, String[]>> uploads = new HashMap<>();

	private static final Map<Integer, byte[]> covers = new HashMap<>();

	private static final SecureRandom random = new SecureRandom();

	static final class Account {
		String email, password, userId, state;
		LocalDate expiry;
		int maxDevices, maxBookings;
		String[] profile;
		final Set<String> devices = new LinkedHashSet<>();
		final Map<Integer, LocalDate> bookings = new LinkedHashMap<>();
	}

	static final class Entry {
		int id, autoSub, lang, copies;
		String categories, password, title, author;
		final List<String[]> chapters = new ArrayList<>();

		boolean inCategory(String code) {
			return Arrays.asList(categories.split(",")).contains(code);
		}

		/** The text a reader sees in the chapters (footnote marks and page-break lines left out). */
		String text() {
			StringBuilder text = new StringBuilder();
			for (String[] chapter : chapters)
				for (String line : chapter)
					if (!line.equals(PAGE_BREAK))
						text.append(FOOTNOTE.matcher(line).replaceAll("")).append('\n');
			return text.toString();
		}
	}

	// ---- start API for tests and the start class ----

	/**
	 * Starts the server on a free loopback port (once; later calls return the same port) and points the
	 * JVM's http proxy at it. Returns the port.
	 */
	public static synchronized int start() {
		if (server == null) {
			try {
				reset();
				buildArchives();
				server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
				server.createContext("/", BookService::handle);
				server.setExecutor(Executors.newCachedThreadPool(task -> {
					Thread thread = new Thread(task, "bookservice");
					thread.setDaemon(true);
					return thread;
				}));
				server.start();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		return port;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		// the proxy keeps pointing at this machine, so a late request meets a closed port and
		// never goes to the code's service host
	}

	/** Puts accounts, catalogue, devices, bookings, mails and uploads back to the data files. */
	public static synchronized void reset() {
		domains.clear();
		accounts.clear();
		catalogue.clear();
		mails.clear();
		uploads.clear();
		for (String line : lines("catalogue.txt")) {
			if (line.startsWith("#"))
				continue;
			String[] f = line.split("\\s*\\|\\s*");
			Entry e = new Entry();
			e.id = Integer.parseInt(f[0]);
			e.autoSub = Integer.parseInt(f[1]);
			e.categories = f[2];
			e.lang = Integer.parseInt(f[3]);
			e.password = f[4];
			e.title = f[6];
			e.author = f[7];
			e.copies = Integer.parseInt(f[8]);
			for (String text : lines("texts/" + f[5])) {
				// Arabic book text is served in presentation forms, as the app's search, dictionary
				// and printed-page code match it
				if (e.lang == 1)
					text = com.arabic.text.ArabicNormalizer.normalize(text);
				if (text.startsWith("# "))
					e.chapters.add(new String[] { text.substring(2) });
				else {
					String[] chapter = e.chapters.get(e.chapters.size() - 1);
					chapter = Arrays.copyOf(chapter, chapter.length + 1);
					chapter[chapter.length - 1] = text;
					e.chapters.set(e.chapters.size() - 1, chapter);
				}
			}
			catalogue.put(e.id, e);
		}
		for (String line : lines("accounts.txt")) {
			if (line.startsWith("#"))
				continue;
			if (line.startsWith("version ")) {
				versionActive = line.substring(8).trim().equals("active");
				continue;
			}
			if (line.startsWith("domain ")) {
				domains.add(line.substring(7).trim().toLowerCase(Locale.ROOT));
				continue;
			}
			String[] f = line.substring(line.indexOf(' ') + 1).split("\\s*\\|\\s*", -1);
			Account a = new Account();
			a.email = f[0];
			a.password = f[1];
			a.userId = f[2];
			a.expiry = LocalDate.parse(f[3], DATE);
			a.maxDevices = Integer.parseInt(f[4]);
			a.maxBookings = Integer.parseInt(f[5]);
			a.state = f[6];
			for (String id : f[7].split(","))
				if (!id.isEmpty())
					a.bookings.put(Integer.parseInt(id), LocalDate.now().plusDays(LOAN_DAYS));
			accounts.put(a.userId, a);
		}
	}

	/** Marks this version of the app active or inactive on the service, as the "version" setting does. */
	public static synchronized void setVersionActive(boolean active) {
		versionActive = active;
	}

	/** The last password mailed to this address (registration or recovery), or null. */
	public static synchronized String mailedPassword(String email) {
		return mails.get(email.toLowerCase(Locale.ROOT));
	}

	/** The account's password; key = e-mail or user id. */
	public static synchronized String password(String key) {
		return account(key).password;
	}

	public static synchronized String userId(String key) {
		return account(key).userId;
	}

	/** Whether the device is registered (signed in) for the account. */
	public static synchronized boolean isSignedIn(String key, String deviceId) {
		return account(key).devices.contains(deviceId);
	}

	public static synchronized void addDevice(String key, String deviceId) {
		account(key).devices.add(deviceId);
	}

	/** Books the book for the account until returnDate (dd/MM/yyyy); a past date is an ended loan. */
	public static synchronized void book(String key, int bookId, String returnDate) {
		account(key).bookings.put(bookId, LocalDate.parse(returnDate, DATE));
	}

	public static synchronized boolean isBooked(String key, int bookId) {
		return account(key).bookings.containsKey(bookId);
	}

	/** Uploaded records of one kind (bookmark, note, highlight), in the field order getsyncdata sends. */
	public static synchronized List<String[]> uploads(String key, int bookId, String kind) {
		Map<String, String[]> records = uploads.get(account(key).userId + "/" + bookId + "/" + kind);
		return records == null ? new ArrayList<>() : new ArrayList<>(records.values());
	}

	// ---- HTTP ----

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/covers/") && path.endsWith(".png")) {
				byte[] png = cover(path.substring(8, path.length() - 4));
				send(exchange, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
			} else if (path.startsWith("/books/") && path.endsWith(".zip")) {
				File zip = new File(archives, path.substring(7));
				boolean found = zip.getParentFile().equals(archives) && zip.isFile();
				send(exchange, found ? 200 : 404, "application/zip", found ? Files.readAllBytes(zip.toPath()) : new byte[0]);
			} else if ("POST".equals(exchange.getRequestMethod())) {
				soap(exchange);
			} else {
				send(exchange, 404, "text/plain", new byte[0]);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", new byte[0]);
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	/** Reads the method (first element of the Body) and its parameters, answers it or with a SOAP Fault. */
	private static void soap(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		String xml;
		int status = 200;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
			Element call = firstElement(firstElement(envelope, "Body"), null);
			List<String[]> params = new ArrayList<>();
			for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element)
					params.add(new String[] { n.getLocalName(), n.getTextContent() });
			String method = call.getLocalName();
			xml = "<" + method + "Response xmlns=\"" + NAMESPACE + "\"><" + method + "Result>" + answer(method, params)
					+ "</" + method + "Result></" + method + "Response>";
		} catch (Exception e) {
			status = 500;
			xml = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault>";
		}
		xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>" + xml + "</soap:Body></soap:Envelope>";
		send(exchange, status, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	private static Element firstElement(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
				return (Element) n;
		throw new IllegalArgumentException("no " + (localName == null ? "method" : localName) + " element in the request");
	}

	// ---- operations ----

	private static synchronized String answer(String method, List<String[]> params) {
		switch (method) {
		case "LoginbyApp":
			return escape(login(param(params, "email"), param(params, "password"), param(params, "deviceid")));
		case "SendPasswordbyMailbyApp":
			return escape(mail(param(params, "email"), param(params, "password")));
		case "Savestudentinfo":
			return saveStudent(account(param(params, "id")), param(params, "name"), param(params, "school"),
					param(params, "grade"), param(params, "division"), param(params, "password"));
		case "signout": {
			Account a = account(param(params, "userid"));
			return a == null ? "signout_failed" : a.devices.remove(param(params, "deviceid")) ? "signout_success" : "no_device";
		}
		case "changepassword":
			return changePassword(account(param(params, "userid")), param(params, "oldpassword"), param(params, "newpassword"));
		case "bookabook":
			return bookABook(knownAccount(param(params, "userid")), byAutoSub(param(params, "idautosub")));
		case "returnbook":
			return knownAccount(param(params, "userid")).bookings.remove(byAutoSub(param(params, "idautosub")).id) != null ? "1" : "0";
		case "syncbookedbooks":
			return bookedBooks(knownAccount(param(params, "userid")));
		case "orderbooks":
			return orderBooks(account(param(params, "userid")), param(params, "category"), param(params, "counter"));
		case "syncbook": {
			Entry e = catalogue.get(Integer.valueOf(param(params, "bookid")));
			return e == null ? endEntry("No records found", "")
					: bookEntry(e, account(param(params, "userid"))) + endEntry("1 record found", "");
		}
		case "getallbooks": {
			StringBuilder reply = new StringBuilder();
			for (Entry e : catalogue.values())
				reply.append("<Book>").append(element("id", e.id)).append(element("title", e.title))
						.append(element("author", e.author)).append("</Book>");
			return reply.append(endEntry("", "")).toString();
		}
		case "searchbooks":
			return search(param(params, "word"));
		case "getsyncdata":
			return syncData(knownAccount(param(params, "email")), param(params, "bookid"));
		case "savesyncdata":
			return saveSyncData(knownAccount(param(params, "email")), param(params, "deviceid"), param(params, "bookid"), params);
		default:
			throw new IllegalArgumentException("unknown method " + method);
		}
	}

	/**
	 * The user id, or a code: -2 inactive app version, -5 domain, -1 credentials, -4 expired, 0 demo sign-in
	 * of an active account, -3 devices.
	 */
	static String login(String email, String password, String deviceId) {
		if (!versionActive)
			return "-2";
		if (!domainAllowed(email))
			return "-5";
		Account a = account(email);
		boolean demo = password.startsWith(DEMO_PREFIX);
		String typed = demo ? password.substring(DEMO_PREFIX.length()) : password;
		if (a == null || !a.password.equals(typed))
			return "-1";
		if (a.expiry.isBefore(LocalDate.now()))
			return "-4";
		if (demo && !"new".equals(a.state))
			return "0";
		if (!a.devices.contains(deviceId) && a.devices.size() >= a.maxDevices)
			return "-3";
		a.devices.add(deviceId);
		return a.userId;
	}

	/** Registration (a new account with the sent password) or, with password "-1", a new mailed password. */
	static String mail(String email, String password) {
		if (!domainAllowed(email))
			return "Wrong extension";
		Account a = account(email);
		if ("-1".equals(password)) {
			if (a == null)
				return "User not found";
			a.password = Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8);
		} else if (a != null) {
			return "This user already exist";
		} else {
			a = new Account();
			a.email = email;
			a.password = password;
			a.userId = "" + (accounts.keySet().stream().mapToInt(Integer::parseInt).max().orElse(300000) + 1);
			a.expiry = LocalDate.now().plusYears(1);
			a.maxDevices = 3;
			a.maxBookings = 5;
			accounts.put(a.userId, a);
		}
		a.state = "new";
		mails.put(email.toLowerCase(Locale.ROOT), a.password);
		return "Email sent";
	}

	static String saveStudent(Account a, String name, String school, String grade, String division, String password) {
		if (a == null || password.isEmpty())
			return "0";
		a.profile = new String[] { name, school, grade, division };
		a.password = password;
		a.state = "active";
		return "1";
	}

	static String changePassword(Account a, String oldPassword, String newPassword) {
		if (a == null || newPassword.isEmpty())
			return "change_pw_failed";
		if (!a.password.equals(oldPassword))
			return "invalid_pw";
		a.password = newPassword;
		return "change_pw_success";
	}

	/**
	 * Already booked by this reader: 99; limit reached: 0; every copy lent to other readers: the days
	 * until the first of them comes back; else booked: minus the loan days.
	 */
	static String bookABook(Account a, Entry e) {
		endLoans(a);
		if (a.bookings.containsKey(e.id))
			return "99";
		if (a.bookings.size() >= a.maxBookings)
			return "0";
		List<LocalDate> lent = new ArrayList<>();
		for (Account other : accounts.values()) {
			endLoans(other);
			if (other.bookings.containsKey(e.id))
				lent.add(other.bookings.get(e.id));
		}
		if (lent.size() >= e.copies)
			return "" + Math.max(1, ChronoUnit.DAYS.between(LocalDate.now(), lent.stream().min(LocalDate::compareTo).get()));
		a.bookings.put(e.id, LocalDate.now().plusDays(LOAN_DAYS));
		return "-" + LOAN_DAYS;
	}

	static String bookedBooks(Account a) {
		endLoans(a);
		StringBuilder reply = new StringBuilder();
		for (Integer id : a.bookings.keySet())
			reply.append(bookEntry(catalogue.get(id), a));
		return reply.append(endEntry("", "")).toString();
	}

	/** Page counter (1-based) of the books in the category; the last page says "No more books". */
	static String orderBooks(Account a, String category, String counter) {
		if (a == null)
			return endEntry("", "No such user");
		List<Entry> books = new ArrayList<>();
		for (Entry e : catalogue.values())
			if (e.inCategory(category))
				books.add(e);
		int from = (Math.max(1, Integer.parseInt(counter)) - 1) * PAGE_SIZE;
		int to = Math.min(from + PAGE_SIZE, books.size());
		StringBuilder reply = new StringBuilder();
		for (int n = from; n < to; n++)
			reply.append(bookEntry(books.get(n), a));
		return reply.append(endEntry(to >= books.size() ? "No more books" : "", "")).toString();
	}

	/** Per book holding the word: its title and where the word first stands, in percent of the text. */
	static String search(String word) {
		StringBuilder reply = new StringBuilder();
		String needle = word.trim().toLowerCase(Locale.ROOT);
		for (Entry e : catalogue.values()) {
			String text = e.text().toLowerCase(Locale.ROOT);
			int at = needle.isEmpty() ? -1 : text.indexOf(needle);
			if (at >= 0)
				reply.append(element("title", e.title)).append(element("percentage", 100 * at / text.length()));
		}
		return reply.toString();
	}

	/** The user's records of the book: per kind the marker and the records, or "empty" + the kind. */
	static String syncData(Account a, String bookId) {
		StringBuilder reply = new StringBuilder();
		String prefix = String.format("%6s", bookId).replace(' ', '0');
		for (int k = 0; k < KINDS.length; k++) {
			Map<String, String[]> records = uploads.get(a.userId + "/" + bookId + "/" + KINDS[k]);
			if (records == null || records.isEmpty()) {
				reply.append(element("string", "empty" + KINDS[k]));
				continue;
			}
			// the record holds the device before its id, which gets the padded book id in front
			for (String[] record : records.values()) {
				reply.append(element("string", KINDS[k]));
				for (int n = 0; n < record.length; n++)
					reply.append(element("string", (n == ID_INDEX[k] + 1 ? prefix : "") + record[n]));
			}
		}
		return reply.toString();
	}

	/** Stores the uploaded records (id = book id + own id) by their own id, with the sending device. */
	static String saveSyncData(Account a, String deviceId, String bookId, List<String[]> params) {
		int stored = 0;
		for (int k = 0; k < KINDS.length; k++) {
			List<String> values = new ArrayList<>();
			for (String[] p : params)
				if (p[0].equals(KINDS[k]))
					values.add(p[1]);
			Map<String, String[]> records = uploads.computeIfAbsent(a.userId + "/" + bookId + "/" + KINDS[k],
					key -> new LinkedHashMap<>());
			for (int n = 0; n + UPLOAD_SIZE[k] <= values.size(); n += UPLOAD_SIZE[k]) {
				List<String> record = new ArrayList<>(values.subList(n, n + UPLOAD_SIZE[k]));
				String id = record.get(ID_INDEX[k]);
				if (id.startsWith(bookId) && id.length() > bookId.length())
					id = id.substring(bookId.length());
				record.set(ID_INDEX[k], id);
				record.add(ID_INDEX[k], deviceId);
				records.put(id, record.toArray(new String[0]));
				stored++;
			}
		}
		return "" + stored;
	}

	// ---- data ----

	static Account account(String key) {
		for (Account a : accounts.values())
			if (a.email.equalsIgnoreCase(key) || a.userId.equals(key))
				return a;
		return null;
	}

	static Account knownAccount(String key) {
		Account a = account(key);
		if (a == null)
			throw new IllegalArgumentException("No such user: " + key);
		return a;
	}

	static Entry byAutoSub(String autoSub) {
		for (Entry e : catalogue.values())
			if (("" + e.autoSub).equals(autoSub))
				return e;
		throw new IllegalArgumentException("No such book: " + autoSub);
	}

	static boolean domainAllowed(String email) {
		return domains.contains(email.substring(email.lastIndexOf('@') + 1).toLowerCase(Locale.ROOT));
	}

	/** Loans whose return date has passed end. */
	static void endLoans(Account a) {
		a.bookings.values().removeIf(date -> date.isBefore(LocalDate.now()));
	}

	static String param(List<String[]> params, String name) {
		for (String[] p : params)
			if (p[0].equals(name))
				return p[1];
		throw new IllegalArgumentException("missing parameter " + name);
	}

	static String bookEntry(Entry e, Account a) {
		LocalDate returnDate = a == null ? null : a.bookings.get(e.id);
		return "<Book>" + element("id", e.id) + element("idautosub", e.autoSub) + element("title", e.title)
				+ element("author", e.author) + element("password", e.password)
				+ element("ImagePath", HOST + "/covers/" + e.id + ".png") + element("Url", HOST + "/books/book" + e.id + ".zip")
				+ element("itemformat", "epub") + element("rdate", returnDate == null ? "" : DATE.format(returnDate))
				+ element("category", e.categories) + element("lang", e.lang) + "</Book>";
	}

	/** The entry with id 0 that ends a list of books, with the service's message or error. */
	static String endEntry(String message, String error) {
		return "<Book>" + element("id", 0) + element("idautosub", 0) + element("message", message)
				+ element("error", error) + "</Book>";
	}

	static String element(String name, Object value) {
		return "<" + name + ">" + escape("" + value) + "</" + name + ">";
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static List<String> lines(String name) {
		try {
			List<String> lines = new ArrayList<>();
			for (String line : Files.readAllLines(new File(data, name).toPath(), StandardCharsets.UTF_8))
				if (!line.trim().isEmpty())
					lines.add(line.trim());
			return lines;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// ---- covers and archives ----

	/** A placeholder PNG at the size the shelves lay covers out, its colour taken from the book id, with a white frame. */
	private static synchronized byte[] cover(String id) throws IOException {
		Entry e = id.matches("\\d{1,9}") ? catalogue.get(Integer.valueOf(id)) : null;
		if (e == null)
			return null;
		byte[] png = covers.get(e.id);
		if (png == null) {
			int width = 150, height = 200;
			int[] rgb = { 40 + e.id * 53 % 160, 40 + e.id * 97 % 160, 40 + e.id * 31 % 160 };
			ByteArrayOutputStream pixels = new ByteArrayOutputStream();
			try (DeflaterOutputStream out = new DeflaterOutputStream(pixels)) {
				for (int y = 0; y < height; y++) {
					out.write(0);
					for (int x = 0; x < width; x++) {
						boolean frame = x < 3 || y < 3 || x >= width - 3 || y >= height - 3;
						for (int c : rgb)
							out.write(frame ? 255 : c);
					}
				}
			}
			ByteArrayOutputStream file = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(file);
			out.write(new byte[] { (byte) 137, 'P', 'N', 'G', 13, 10, 26, 10 });
			ByteArrayOutputStream header = new ByteArrayOutputStream();
			new DataOutputStream(header).writeInt(width);
			new DataOutputStream(header).writeInt(height);
			header.write(new byte[] { 8, 2, 0, 0, 0 });
			chunk(out, "IHDR", header.toByteArray());
			chunk(out, "IDAT", pixels.toByteArray());
			chunk(out, "IEND", new byte[0]);
			png = file.toByteArray();
			covers.put(e.id, png);
		}
		return png;
	}

	private static void chunk(DataOutputStream out, String type, byte[] bytes) throws IOException {
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(bytes);
		out.writeInt(bytes.length);
		out.write(name);
		out.write(bytes);
		out.writeInt((int) crc.getValue());
	}

	/** Builds each book's EPUB folder from its text and zips it, encrypted with the book's password. */
	private static void buildArchives() throws IOException {
		archives = Files.createTempDirectory("bookservice").toFile();
		File root = archives;
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try (Stream<java.nio.file.Path> files = Files.walk(root.toPath())) {
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}));
		for (Entry e : catalogue.values()) {
			File folder = new File(archives, "book" + e.id);
			String language = e.lang == 1 ? "ar" : "en";
			write(new File(folder, "mimetype"), "application/epub+zip");
			write(new File(folder, "META-INF/container.xml"), "<?xml version=\"1.0\"?>"
					+ "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles>"
					+ "<rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/>"
					+ "</rootfiles></container>");
			// chapter_0.htm is a title page; chapter_N.htm holds text chapter N (its spine index)
			StringBuilder manifest = new StringBuilder(), spine = new StringBuilder(), navMap = new StringBuilder();
			int notes = 0, pages = 0;
			for (int n = 0; n <= e.chapters.size(); n++) {
				String[] chapter = n == 0 ? new String[] { e.title, e.author } : e.chapters.get(n - 1);
				String file = "chapter_" + n + ".htm";
				StringBuilder xhtml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
						+ "<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"" + language + "\""
						+ (e.lang == 1 ? " dir=\"rtl\"" : "") + "><head><title>" + escape(chapter[0])
						+ "</title></head><body>" + element(n == 0 ? "h1" : "h2", chapter[0]));
				StringBuilder footnotes = new StringBuilder();
				boolean pageStart = false;
				for (int p = 1; p < chapter.length; p++) {
					if (chapter[p].equals(PAGE_BREAK)) {
						pageStart = true;
						continue;
					}
					xhtml.append("<p>");
					if (pageStart)
						xhtml.append(String.format("<span class=\"realpage\">realpage%04d</span>", ++pages));
					pageStart = false;
					Matcher note = FOOTNOTE.matcher(chapter[p]);
					int from = 0;
					while (note.find()) {
						notes++;
						xhtml.append(escape(chapter[p].substring(from, note.start()))).append("<a href=\"" + file + "#ftn" + notes
								+ "\" id=\"_ftnref" + notes + "\">[" + notes + "]</a>");
						footnotes.append("<div id=\"ftn" + notes + "\"><a href=\"" + file + "#_ftnref" + notes + "\" id=\"_ftn"
								+ notes + "\">[" + notes + "]</a> " + escape(note.group(1)) + "</div>");
						from = note.end();
					}
					xhtml.append(escape(chapter[p].substring(from))).append("</p>");
				}
				write(new File(folder, "OEBPS/" + file), xhtml.append(footnotes).append("</body></html>").toString());
				manifest.append("<item id=\"chapter" + n + "\" href=\"" + file + "\" media-type=\"application/xhtml+xml\"/>");
				spine.append("<itemref idref=\"chapter" + n + "\"/>");
				navMap.append("<navPoint id=\"navpoint" + n + "\" playOrder=\"" + (n + 1) + "\"><navLabel>" + element("text", chapter[0])
						+ "</navLabel><content src=\"" + file + "\"/></navPoint>");
			}
			write(new File(folder, "OEBPS/content.opf"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"bookid\">"
					+ "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\">" + element("dc:title", e.title)
					+ element("dc:creator", e.author) + element("dc:language", language)
					+ "<dc:identifier id=\"bookid\">ikitab-" + e.id + "</dc:identifier></metadata><manifest>"
					+ "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>" + manifest
					+ "</manifest><spine toc=\"ncx\">" + spine + "</spine></package>");
			write(new File(folder, "OEBPS/toc.ncx"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><head>"
					+ "<meta name=\"dtb:uid\" content=\"ikitab-" + e.id + "\"/></head><docTitle>" + element("text", e.title)
					+ "</docTitle><navMap>" + navMap + "</navMap></ncx>");
			ZipParameters parameters = new ZipParameters();
			parameters.setEncryptFiles(true);
			parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
			try (ZipFile zip = new ZipFile(new File(archives, "book" + e.id + ".zip"), e.password.toCharArray())) {
				zip.addFile(new File(folder, "mimetype"), parameters);
				zip.addFolder(new File(folder, "META-INF"), parameters);
				zip.addFolder(new File(folder, "OEBPS"), parameters);
			}
		}
	}

	private static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
