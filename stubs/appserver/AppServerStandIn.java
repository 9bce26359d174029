// Stand-in for the game's server appserver.example: serves the server lists
// (/SmartRoom/android/serverlist.json, serverlist_test.json) from a folder and registers GCM ids
// at /SmartRoom/android/regist?no=ID, answering "ok" for a new id and "bye" for a known one.
// Ids are kept in memory only. It speaks https with the key and certificate for appserver.example
// in the JVM's key store (-Djavax.net.ssl.keyStore=stubs/appserver/appserver.p12, password
// standin; the same file as trust store lets the game trust it).
// Start: java -Djavax.net.ssl.keyStore=... -cp CLASSES appserver.AppServerStandIn PORT LISTDIR
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLContext;

public class AppServerStandIn
{
	private static final String BASE_PATH = "/SmartRoom/android/";

	private final HttpsServer mServer;
	private final File mListDir;
	private final Set<String> mRegids = new HashSet<String>();
	private final List<String> mRequests = Collections.synchronizedList(new ArrayList<String>());

	// Listens on the loopback address only.
	public AppServerStandIn(int port, File listDir) throws IOException, NoSuchAlgorithmException
	{
		mListDir = listDir;
		mServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		mServer.createContext("/", this::handle);
	}

	public void start()
	{
		mServer.start();
	}

	public void stop()
	{
		mServer.stop(0);
	}

	// The paths asked for, with their queries, oldest first.
	public List<String> getRequests()
	{
		return mRequests;
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		mRequests.add(exchange.getRequestURI().toString());
		int status = 404;
		byte[] body = new byte[0];
		String name = path.startsWith(BASE_PATH) ? path.substring(BASE_PATH.length()) : "";
		if(name.equals("regist"))
		{
			String regid = queryValue(exchange.getRequestURI().getRawQuery(), "no");
			boolean isNew;
			synchronized(mRegids)
			{
				isNew = mRegids.add(regid);
			}
			status = 200;
			body = (isNew ? "ok" : "bye").getBytes(StandardCharsets.UTF_8);
		}
		else if(name.endsWith(".json") && name.indexOf('/') < 0 && new File(mListDir, name).isFile())
		{
			status = 200;
			body = Files.readAllBytes(new File(mListDir, name).toPath());
		}
		exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
		try(OutputStream os = exchange.getResponseBody())
		{
			os.write(body);
		}
	}

	private static String queryValue(String rawQuery, String key)
	{
		if(rawQuery != null)
		{
			for(String pair : rawQuery.split("&"))
			{
				if(pair.startsWith(key + "="))
				{
					return URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
				}
			}
		}
		return "";
	}

	// args: port (443), folder of the server lists (stubs/appserver)
	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
		File listDir = new File(args.length > 1 ? args[1] : "stubs/appserver");
		new AppServerStandIn(port, listDir).start();
		System.out.println("app server stand-in on 127.0.0.1:" + port + ", lists in " + listDir);
	}
}
