/*
 * Wraps each server action in a JSON command of the form {action: name, name: params}, sends it
 * through the inherited sendRequest and interprets the reply. Every action first passes the reply
 * through isSuccessResponse; any payload sits under "result". Most actions identify the device by
 * the Android id under "key". registerDevice records what it sent in MelrerelManager
 * configuration, and getServerTime records the offset between the server clock and the device
 * clock there.
 */
package com.melrerel.server;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.melrerel.Melrerel;
import com.melrerel.MelrerelManager;
import com.melrerel.inbox.Message;
import com.melrerel.util.AppLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class MelrerelServerApi extends JsonServerClient{

	
	/**
	 * Registers this instance through Melrerel.setServerApi as soon as the HTTP client is set up.
	 */
	public MelrerelServerApi(){
		super();
		Melrerel.setServerApi(this);
	}
	

	
	
	
	/**
	 * Returns null when the request fails or the reply is not a success, and an empty map when the
	 * reply has no "result". Otherwise it returns the parsed messages keyed by id. "result" may be
	 * an array of messages or a single message object. Entries that Message.fromJson turns into
	 * null are skipped, and a later message with the same id replaces an earlier one.
	 */
	public HashMap<Long, Message> getDeviceMessages(String lastTime, String queryType) throws JSONException{
			
		AppLog.debug("Calling getDeviceMessages query "+queryType+" - last time="+lastTime);
		JSONObject call=new JSONObject();
		
		call.put("action","getDeviceMessages");

		JSONObject params=new JSONObject();
		params.put("key", MelrerelManager.getAndroidId());
		params.put("latestMessageDate", lastTime);
		params.put("queryType", queryType);            
		call.put("getDeviceMessages",params);
		
		JSONObject result = sendRequest(call);
		
		if (!isSuccessResponse(result)) {
			AppLog.debug("getDeviceMessages error: result is null");
			return null;
		}

		HashMap<Long, Message> res=null;
		try {
			res=new HashMap<Long, Message>();
					
			if (result.has("result")) {
				Object tmpObject = result.get("result");
				if(tmpObject instanceof JSONArray) { //Array of messages
		           
					JSONArray myData = (JSONArray) tmpObject;
		            for(int z=0; z<myData.length(); z++) {
		                JSONObject messageObjet = (JSONObject) myData.get(z);
		                
		                Message m = Message.fromJson(messageObjet); 		                
		                if (m!=null){
		                	res.put(m.getId(), m);
		                }
		            }
		           }else if(tmpObject instanceof JSONObject) { //single message
					 // A failure while parsing the single message is caught and logged here,
					 // leaving the map empty instead of throwing.
					 try{
						 
						  Message m = Message.fromJson( (JSONObject)tmpObject); 		                
			                if (m!=null){
			                	res.put(m.getId(), m);
			                }
						  
					}catch(Exception jse){
						
						Log.e("JSON EXCEPTION",jse.getMessage() );
						
					}
		        }
				else{
					AppLog.debug("getDeviceMessages error: result is not valid messages");
				}
			}

			return res;
		} catch (JSONException e) {
			AppLog.debug("getDeviceMessages error: JSONException");
			AppLog.logException(e);
			// A JSON error part-way through the array still returns the messages collected before
			// it.
			return res;
		}
	}
	
	public JSONObject getApplicationConfiguration() throws JSONException {
		JSONObject call=new JSONObject();
		
		call.put("action","getApplicationConfiguration");
		JSONObject result = sendRequest(call);
		
		if (!isSuccessResponse(result)) {
			AppLog.debug("getApplicationConfiguration error: bad result");
			return null;
		}

		try {
			// Only the object under "result" is returned. If that key is missing or is not an
			// object, the method returns null.
			result=result.getJSONObject("result");
			return result;
		} catch (JSONException e) {
			AppLog.debug("getApplicationConfiguration error: failed to retrieve result");
			AppLog.logException(e);
			return null;
		}
	}
	
	/**
	 * A zero id counts as done without contacting the server and returns true. Otherwise the id is
	 * sent as "messageGroupID", and the result is just the success check of the reply.
	 */
	public boolean reportDeviceMessageActionOpen(long msgId) throws JSONException {
		
		if (msgId==0){
			AppLog.debug("reportDeviceMessageActionOpen: message with Zero ID");
			return true;
		}
		
		JSONObject call=new JSONObject();
	
		call.put("action","ReportDeviceMessageActionOpen");
	
		JSONObject params=new JSONObject();
		params.put("key", MelrerelManager.getAndroidId());
		
		params.put("messageGroupID", msgId);



		
		call.put("ReportDeviceMessageActionOpen",params);
		
		JSONObject result = sendRequest(call);
		
		return isSuccessResponse(result);
	}
	
		
	public boolean registerDevice(String pushToken) {
				

		//get screen resolution
		DisplayMetrics metrics=new DisplayMetrics();
		// Needs a valid context from MelrerelManager. The display metrics supply the pixel size
		// and density sent as "resolution" and "density".
		WindowManager wm=(WindowManager) MelrerelManager.getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		
		
		
		
		
		
		//get time zone
		TimeZone tz = TimeZone.getDefault();
        //get current locale
		Locale curLocale=Locale.getDefault();
			
	        
	    JSONObject call=new JSONObject();
	    try{
	    call.put("action","RegisterDevice");
	    
		JSONObject params=new JSONObject();
		params.put("key", MelrerelManager.getAndroidId());
		params.put("pt", pushToken);
		params.put("apv", MelrerelManager.getSdkVersion());
		params.put("apcv", MelrerelManager.getClientVersion());
		params.put("ht", android.os.Build.MODEL);
		params.put("onm", android.os.Build.VERSION.RELEASE);
		params.put("onu", android.os.Build.VERSION.SDK_INT);
		params.put("cl", curLocale.toString());
		params.put("tzn", tz.getID());
		// Offset from UTC in seconds, including any daylight saving in effect at this moment:
		// 7,200,000 ms becomes 7200.
		params.put("tzs", tz.getOffset(new Date().getTime())/1000);
		params.put("platform", "Android");
		// Sent as width x height, so 1080 and 1920 give "1080x1920".
		params.put("resolution", metrics.widthPixels+"x"+metrics.heightPixels);
		params.put("density", metrics.densityDpi);
		
		params.put("doPush", MelrerelManager.isPushEnabled());
		params.put("doSound", MelrerelManager.isSoundEnabled());
		params.put("doVib", MelrerelManager.isVibrateEnabled());
              
		call.put("RegisterDevice",params);
	    
		JSONObject result = sendRequest(call);
		boolean success = isSuccessResponse(result);
		
		// Values are stored only after the server accepts them, each under "registration_values_"
		// plus the parameter's short name. The stored set therefore matches the last accepted
		// registration.
		if (success){
		
		MelrerelManager.setConfiguration("registration_values_key",MelrerelManager.getAndroidId());
		
		MelrerelManager.setConfiguration("registration_values_pt", pushToken);
		MelrerelManager.setConfiguration("registration_values_apv", MelrerelManager.getSdkVersion());
		MelrerelManager.setConfiguration("registration_values_apcv", MelrerelManager.getClientVersion());
		MelrerelManager.setConfiguration("registration_values_ht", android.os.Build.MODEL);
		MelrerelManager.setConfiguration("registration_values_onm", android.os.Build.VERSION.RELEASE);
		MelrerelManager.setConfiguration("registration_values_onu", android.os.Build.VERSION.SDK_INT);
		MelrerelManager.setConfiguration("registration_values_cl", curLocale.toString());
		MelrerelManager.setConfiguration("registration_values_tzn", tz.getID());
		// This adds the full daylight saving amount whether or not it is in effect now. With a raw
		// offset of 3600 s and 3600 s of savings, outside summer time 3600 is sent but 7200 is
		// stored.
		MelrerelManager.setConfiguration("registration_values_tzs", (tz.getRawOffset()/1000)+(tz.getDSTSavings()/1000));
		MelrerelManager.setConfiguration("registration_values_platform", "Android");
		MelrerelManager.setConfiguration("registration_values_resolution", metrics.widthPixels+"x"+metrics.heightPixels);
		MelrerelManager.setConfiguration("registration_values_density", metrics.densityDpi);
		
		MelrerelManager.setConfiguration("registration_values_doPush", MelrerelManager.isPushEnabled());
		MelrerelManager.setConfiguration("registration_values_doSound", MelrerelManager.isSoundEnabled());
		MelrerelManager.setConfiguration("registration_values_doVib", MelrerelManager.isVibrateEnabled());
		
		
		// Device clock time of the successful registration, in milliseconds.
		MelrerelManager.setConfiguration("registration_values_timestamp", (new Date()).getTime());
		}else{
			AppLog.debug("registerDevice get no responce.");
		}
		
		return success;
	    
	    }	catch (JSONException e) {
			AppLog.debug("registerDevice JSONException - problem with parameters");
			AppLog.logException(e);
			// Only a JSON error while building the parameters reaches this catch. Transport
			// failures already arrive as a false success check.
			return false;
		}
		
		

	
	}
	
	
	/* Returns false if response==null, response has no key "response" or the value is not "Success". */
	public boolean isSuccessResponse(JSONObject result) {
		if (result == null) {
			
			AppLog.debug("Response error: result is null");
			return false;
		}

		try {
			if (!result.has("response")) {
				AppLog.debug("Response error: response key does not exist");
				return false;
			}
				
			Object tmpObject = result.get("response");

			if (tmpObject == null) {
				AppLog.debug("Response error: response object is null");
				return false;
			}
			
			if (!(tmpObject instanceof String)) {
				AppLog.debug("Response error: response object is not a String");
				return false;
			}
			
			String signal = (String)tmpObject;
			
			if (signal.equals("Success")) {
				return true;
			} if (signal.equals("Error")) {
				AppLog.debug("Response is Error");
				try {
					AppLog.debug("Response error: " + result.getString("message") + " ("
							+ result.getString("code") + ")");
				} catch (JSONException e) {
					AppLog.debug("Response error: failed to retrieve error message/code");
					AppLog.logException(e);
				}
				return false;
			} else {
				AppLog.debug("Response error: unknown response " + signal);
				return false;
			}
		} catch (JSONException e) {
			AppLog.debug("Response error: response made JSONException, might not exist");
			AppLog.logException(e);
			return false;
		}
	}
	
	/**
	 * Returns the server's raw time string after recording its offset from the device clock.
	 * Returns null if the call fails, "result" is missing or the text does not parse.
	 */
	public String getServerTime() throws JSONException {
		JSONObject call = new JSONObject();
		
		call.put("action", "getServerTime");
		
		JSONObject result = sendRequest(call);

		String time = null;
		if (!isSuccessResponse(result)) {
			AppLog.debug("getServerTime error: result is null");
			return null;
		}
		
		try {
			time = result.getString("result");
		} catch (JSONException e) {
			AppLog.debug("getServerTime error: JSONException");
			AppLog.logException(e);
		}
		
		if (time == null) {
			return null;
		}
		
		// The pattern has no time zone, so the text is read in the device's default zone.
		// DateFormat.parse ignores any characters after the seconds, such as fractions or a zone
		// suffix.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		
		Date serverTime = null;
		
		try {
			serverTime = format.parse(time);
		} catch (ParseException e) {
			AppLog.debug("getServerTime is not a valid time");
			return null;
		}
		
		Date deviceTime = new Date();
		
		// Positive when the server is ahead: a server time parsed as 10:00:05 against a device
		// time of 10:00:00 gives 5000 ms.
		long diff = serverTime.getTime() - deviceTime.getTime();
		
		MelrerelManager.setConfiguration("SERVER_DEVICE_TIME_DIFF", diff);
		
		return time;
	}
	
	

	/**
	 * Same shape as reportDeviceMessageActionOpen but sent under the "ReportDevicePushOpen"
	 * action. A zero id again returns true without a request.
	 */
	public boolean reportDevicePushOpen(long msgId) throws JSONException {
		
		if (msgId==0){
			AppLog.debug("reportDevicePushOpen:  message with Zero ID");
			return true;
		}
		
		JSONObject call=new JSONObject();
	
		call.put("action","ReportDevicePushOpen");
	
		JSONObject params=new JSONObject();
		params.put("key", MelrerelManager.getAndroidId());
		
		params.put("messageGroupID", msgId);



		
		call.put("ReportDevicePushOpen",params);
		
		JSONObject result = sendRequest(call);
		
		return isSuccessResponse(result);
	}

	
}
