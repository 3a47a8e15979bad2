/*
 * Performs blocking HTTP GETs for the activities and turns every outcome into text they can
 * display.
 */
package com.bridatix.nathtelex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import android.util.Log;

public class WebServiceAdapter {

	// Fetches the address with an HTTP GET and returns the answer's body, or says that it can't be reached.
	public String getResponseFromUrl(String url) {
		StringBuilder body = new StringBuilder();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// For error statuses getInputStream throws an IOException too, so those also return
			// the unreachable message.
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				body.append(line).append('\n');
			}
			reader.close();
		} catch (IOException e) {
			Log.e("WebServiceAdapter", "GET failed", e);
			return "The server could not be reached.";
		}
		// Lines are joined again with \n and trimmed, so a reply of "1001\n" comes back as "1001",
		// which passes Login's digits check.
		return body.toString().trim();
	}
}
