/*
 * Sends a request built from a URL and name-value pairs and parses the whole response body as one
 * JSON object. A failure to connect, read or parse ends in null instead of an exception. The
 * connection is disconnected in the finally block.
 */
package app.calendar.ads;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequester {
	
	public static JsonRequester instance = new JsonRequester();
    /**
     * Accepts one host name written in the code, compared ignoring case, and only if the default
     * verifier also accepts it for the session; every other host fails the name check.
     */
    public static HostnameVerifier hostnameVerifier = new HostnameVerifier() {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			if(hostname.equalsIgnoreCase("api.teleport.org")) {
				return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
			}

			return false;
		}
	};

	public JSONObject request(String urlString, String method, List<NameValuePair> params) {
		HttpURLConnection connection = null;
		InputStream inputStream = null;

		// Only this branch opens a connection. Otherwise inputStream stays null, the read fails,
		// and the empty result makes parsing return null.
		if(method == "POST") {
			try {
				if(params != null) {
					// Appends device, app and version to the caller's list, so the list must be
					// mutable and the caller sees the change. Example: [q=1] becomes
					// ?q=1&device=…&app=…&version=… in UTF-8.
					params.add(new BasicNameValuePair("device", AppConfig.instance.deviceId));
					params.add(new BasicNameValuePair("app", AppConfig.instance.appName));
					params.add(new BasicNameValuePair("version", AppConfig.instance.versionCode+""));
					urlString += ("?"+URLEncodedUtils.format(params, "utf-8"));
				}

				URL url = new URL(urlString);
				String protocol = url.getProtocol();

				if(protocol.toLowerCase().equals("https")) {
					try {
						// Installs a new TLS context with the default key and trust managers as
						// the process-wide default socket factory; if that fails, the existing
						// default stays.
						SSLContext sslContext = SSLContext.getInstance("TLS");
						sslContext.init(null, null, new java.security.SecureRandom());
						HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
					}
					catch (Exception e) {
					}

					connection = (HttpsURLConnection)url.openConnection();
					((HttpsURLConnection)connection).setHostnameVerifier(hostnameVerifier);
				}
				else {
					connection = (HttpURLConnection)url.openConnection();
				}

				inputStream = connection.getInputStream();
			}
			catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		String result = "";

		try {
			// Read from InputStream
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);
			StringBuilder stringBuilder = new StringBuilder();
			
			String line = "";
			
			while((line = reader.readLine()) != null) {
				stringBuilder.append(line+"\n");
			}
			
			inputStream.close();
			result = stringBuilder.toString();
		} 
		catch (Exception e) {}

		try {
			// Parse String as JSONObject
			return new JSONObject(result);
		}
		catch (JSONException e) {
			return null;
		}
		finally {
			try {
				// connection is null when nothing was opened; the exception that causes is
				// swallowed.
				connection.disconnect();
			}
			catch (Exception e) {}
		}
	}

}
