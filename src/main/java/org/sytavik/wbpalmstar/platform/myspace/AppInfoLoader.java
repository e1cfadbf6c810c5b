/*
 * Fetches app lists and user info from the server named by the myspace_server string resource, and
 * turns JSON arrays into DownloadData lists. Every failure, whether network or parse, comes back
 * as null instead of being thrown, so each caller checks for null.
 */
package org.sytavik.wbpalmstar.platform.myspace;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;

final class AppInfoLoader {
	/**
	 * Read at construction, so EUExUtil.init must already have run.
	 */
	final String server = EUExUtil.getString("myspace_server");

	ArrayList<AppInfo.DownloadData> loadAppList(String param, String extra) {
		return parse(request("apps?" + param + "&" + extra, null));
	}

	ArrayList<AppInfo.DownloadData> loadDownloadList(String extra, String param, String userInfo) {
		return parse(request("downloads?" + extra + "&" + param, userInfo));
	}

	String loadUserInfo(String param) {
		byte[] body = request("user?" + param, null);
		return body == null ? null : new String(body, StandardCharsets.UTF_8);
	}

	byte[] request(String path, String post) {
		try {
			// path is resolved against server the way java.net.URL resolves a relative spec, so an
			// absolute URL in path, such as a download url, replaces the server address entirely.
			HttpURLConnection connection = (HttpURLConnection) new URL(new URL(server), path).openConnection();
			// A non-null post turns the request into a POST with the text as its UTF-8 body.
			if (post != null) {
				connection.setDoOutput(true);
				connection.getOutputStream().write(post.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = connection.getInputStream()) {
				return in.readAllBytes();
			}
		} catch (IOException e) {
			// An HTTP error status makes getInputStream throw, so a 404 also comes back as null.
			return null;
		}
	}

	private static ArrayList<AppInfo.DownloadData> parse(byte[] body) {
		if (body == null) {
			return null;
		}
		ArrayList<AppInfo.DownloadData> list = new ArrayList<AppInfo.DownloadData>();
		try {
			JSONArray array = new JSONArray(new String(body, StandardCharsets.UTF_8));
			// Each element needs id, name and url strings. One missing key makes the whole result
			// null, while an empty array gives an empty list.
			for (int i = 0; i < array.length(); ++i) {
				JSONObject item = array.getJSONObject(i);
				AppInfo.DownloadData data = new AppInfo.DownloadData();
				data.id = item.getString("id");
				data.name = item.getString("name");
				data.url = item.getString("url");
				list.add(data);
			}
		} catch (JSONException e) {
			return null;
		}
		return list;
	}
}
