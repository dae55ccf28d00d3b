/*
 * Cordova plugin that answers JavaScript calls by action name. One action probes contact access by
 * querying the contacts provider and returns "1" or "0"; the other reports success without
 * checking anything. Results go back through the CallbackContext passed to execute, and unknown
 * actions get an error text built by logUtil.
 */
package org.galdavex.xiangla.permission;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;

public class PermissionPlugin extends CordovaPlugin {

 
    /**
     * Constructor.
     */
    public PermissionPlugin() {
    	
    }
 
	 /**
	  * Returns "1" when the contacts query yields at least one row and "0" otherwise, including
	  * when the query or the cursor access throws.
	  */
	 private String checkContactPermission() {
		 String result="0";
			try{//try{}可加以优化，去掉无用代码
		        Uri uri = Uri.parse("content://com.android.contacts/contacts");
		        ContentResolver resolver = this.cordova.getActivity().getContentResolver();
		        // 获得所有的联系人
		        Cursor cursor = resolver.query(uri, null, null, null, (String) null+ " ASC");
		        // 循环遍历
		        int s=-1;
		        // s starts at -1, so after the loop it equals the row count minus one: 3 rows give
		        // 2, and no rows leave -1.
		        while (cursor.moveToNext()) {
		         s++;
		        }//可不用循环
		        cursor.close();
		        if(s<0)
		        	result="0";//读取不到至少一条联系人记录，认为没有权限
		        else
		        	result="1";
			}catch(Exception e)
			{
				result="0";
			}
			
			return result;
		 		
		 
	 }
	 private String checkCameraPermission()
	 {
		 String result ="";
		 
		 return result;
	 }

	
	 /**
	  * Formats an error text; for example ("error", "k", "x") gives "error:k[x]".
	  */
	 private static String logUtil(String tag,String key,String value)
	 {
		 return tag+":"+key+"["+value+"]"; 
	 }
	  
	    /**
	     * Executes the request.
	     *
	     * @param action        	The action to execute. 
	     * @param callbackContext   The callback context used when calling back into JavaScript.
	     * @return                  True if the action succeeded, or false if not.
	     */
	    @Override
	    public boolean execute(String action, CordovaArgs args, final CallbackContext callbackContext) {
	    	 // Stays false for unmatched actions and for an empty contact result, so execute
	    	 // returns false for them.
	    	 boolean isSuccess = false;
	    	 String result="";
	    	 if("checkContactPermission".equals(action))
	    	 { 
	    		result=this.checkContactPermission();
	    		if(TextUtils.isEmpty(result)) {	    			
	    			callbackContext.error("获取通讯录权限失败");
	    		}else{
	    			callbackContext.success(result);
	    			
	    			isSuccess=true;
	    		}				 
	    	 }
	    	 else if("checkCameraPermission".equals(action))
	    	 {	    		 	    		
	    		 // The returned string is discarded, and success is sent with no payload.
	    		 checkCameraPermission();
    			callbackContext.success();    			  
	    		isSuccess=true;
	    		
	    	 }
	    	 else
	    	 {
	    		 callbackContext.error(PermissionPlugin.logUtil("error", "acion is not matching", action));	    		 
	    	 }
	    	 return isSuccess;
	    }
}
