/*
 * Sends one JSON command at a time to the API URL by HTTP POST and returns the server's JSON
 * reply. sendRequest adds an "auth" block from createAuthParams, which signs a timestamp, the SDK
 * key and a random id with the secret key. One HttpClient with connect and read timeouts serves
 * every call. Any transport, parse or signing failure is logged and becomes a null result, not an
 * exception.
 */
package com.melrerel.server;

import com.melrerel.MelrerelManager;
import com.melrerel.util.AppLog;
import com.melrerel.util.RandomIdGenerator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import org.apache.commons.codec.binary.Hex;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonServerClient {

	/**
	 * Created once in the constructor and reused for every request. Only sendRequest uses it, and
	 * it runs under the instance lock.
	 */
	protected HttpClient httpClient;

	public JsonServerClient() {
		httpClient = null;
		BasicHttpParams httpParams = new BasicHttpParams();
		// The same value limits both the time to open a connection and the wait for data on the
		// socket.
		HttpConnectionParams.setConnectionTimeout(httpParams, MelrerelManager
				.getRequestTimeout());
		HttpConnectionParams.setSoTimeout(httpParams, MelrerelManager
				.getRequestTimeout());
		httpClient = new DefaultHttpClient(httpParams);
	}

	private JSONObject createAuthParams() {
		JSONObject authParams = new JSONObject();

		// Milliseconds divided by 100, so the timestamp counts tenths of a second: 12,345 ms
		// becomes 123.
		Long timestamp = new Date().getTime() / 100;
		String random = RandomIdGenerator.generate();

		String appSdkKey = MelrerelManager.getAppSdkKey();

		String appSecretKey = MelrerelManager.getAppSecretKey();

		// The server has to hash the timestamp, secret, SDK key and random id in this exact order
		// to get the same signature. The secret itself is never put in the JSON.
		String toHash = timestamp + appSecretKey + appSdkKey + random;
		try {
			byte[] bytes = toHash.getBytes("UTF-8");
			byte[] digest;

			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			digest = messageDigest.digest(bytes);

			// The 16-byte MD5 digest becomes 32 lowercase hex characters.
			String signature = new String(Hex.encodeHex(digest));

			authParams.put("timestamp", timestamp);
			authParams.put("signature", signature);
			authParams.put("AppSDKKey", appSdkKey);
			authParams.put("random", random);

		} catch (UnsupportedEncodingException e) {

			// On any failure here the returned object may be empty or missing fields, and the
			// request is still sent with it.
			AppLog.logException(e);
		} catch (NoSuchAlgorithmException e) {

			AppLog.logException(e);
		} catch (JSONException e) {
			AppLog.logException(e);
		}

		return authParams;
	}

	/**
	 * Overwrites any "auth" key already in the caller's object. Returns null if the reply is empty
	 * or not JSON, or if any exception occurs.
	 */
	public synchronized JSONObject sendRequest(JSONObject call) {

		HttpResponse response = null;
		JSONObject result = null;

		try {

			call.put("auth", createAuthParams());

			HttpPost req = new HttpPost(MelrerelManager.getApiUrl());

			AppLog.debug("Calling Melrerel Server:" + call);

			ByteArrayEntity bae = new ByteArrayEntity(
					(call.toString()).getBytes("UTF8"));
			req.setEntity(bae);

			response = httpClient.execute(req);

			InputStream content = response.getEntity().getContent();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(content));

			// Only the first line of the body is read, so the whole JSON reply must arrive on one
			// line.
			String line = reader.readLine();
			if (line == null) {
				AppLog.debug("JSONServerClient.call empty responce!");

			} else {
				AppLog.debug("Responce: " + line);

				try {
					result = new JSONObject(line);

				} catch (JSONException e) {
					AppLog.debug("JSONException : " + e.toString());
					AppLog.logException(e);
					result = null;
				}
			}
			// Closing the body hands the connection back for the next request.
			reader.close();

		} catch (SocketException se) {
			AppLog.info("SocketException: " + se.getMessage());
			AppLog.logException(se);

		} catch (ClientProtocolException cpe) {
			AppLog.info("ClientProtocolException: " + cpe.getMessage());
			AppLog.logException(cpe);

		} catch (IOException ioe) {
			AppLog.info("IOException: " + ioe.getMessage());
			AppLog.logException(ioe);
		} catch (Exception e) {

			// A failure after the response arrived leaves its body unread. Reading it to the end
			// frees the connection for the next call.
			if (response != null) {
				AppLog.debug("JSONServerClient.call error: " + e.toString());
				AppLog.logException(e);
				try {
					// consume the response entity
					EntityUtils.toString(response
							.getEntity());

				} catch (ParseException pe) {
					AppLog.logException(pe);
				} catch (Exception ee) {
					AppLog.logException(ee);
				}
			} else {
				AppLog.info("HttpPost error: " + e.toString());
			}
		}

		return result;

	}

}
