/*
 * Cordova plugin that handles the showShareDialog action. It reads url, content, tip and titleTip
 * from the first argument object and hands them to the hosting activity, which must implement
 * ShareDialogHost. Success is reported right after that call returns, and any other action gets an
 * error text.
 */
package org.galdavex.xiangla.share;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharePlugin extends CordovaPlugin {


	private static String logUtil(String tag,String key,String value)
	 {
		 return tag+":"+key+"["+value+"]"; 
	 }

	/**
	 * Absent or null keys leave their field as an empty string, and present values must be strings
	 * or the cast throws. The activity cast below throws ClassCastException if the activity does
	 * not implement ShareDialogHost.
	 */
	private void showShareDialog(JSONObject jsonObj) throws JSONException {
		String url = "";
		String content = "";
		String tip = "";
		String titleTip = "";

		if (jsonObj.has("url")) {
			if (jsonObj.get("url") == null) {
				url = "";
			} else {
				url = (String) jsonObj.get("url");
			}
		}
		if (jsonObj.has("content")) {
			if (jsonObj.get("content") == null) {
				content = "";
			} else {
				content = (String) jsonObj.get("content");
			}
		}
		if (jsonObj.has("tip")) {
			if (jsonObj.get("tip") == null) {
				tip = "";
			} else {
				tip = (String) jsonObj.get("tip");
			}
		}
		if (jsonObj.has("titleTip")) {
			if (jsonObj.get("titleTip") == null) {
				titleTip = "";
			} else {
				titleTip = (String) jsonObj.get("titleTip");
			}
		}
		((ShareDialogHost)this.cordova.getActivity())
				.showShareDialog(url,content,tip,titleTip);
	}

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		boolean isSuccess = false;
	 	 if("showShareDialog".equals(action)){
			// The first argument must be a JSON object; a missing element makes get throw, and an
			// element of another type makes the cast throw.
			JSONObject jsonObj = (JSONObject) args.get(0);
			showShareDialog(jsonObj);
			callbackContext.success();
    		isSuccess=true;
		}else{
	    		 callbackContext.error(SharePlugin.logUtil("error", "acion is not matching", action));
	    }
	    	 return isSuccess;
	    }


}
