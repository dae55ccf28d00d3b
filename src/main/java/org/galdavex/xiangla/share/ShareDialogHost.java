/*
 * Implemented by the hosting activity; SharePlugin calls it to open a share dialog.
 */
package org.galdavex.xiangla.share;

public interface  ShareDialogHost{

	public void showShareDialog(String url,String content,  String tip, String titleTip);
	
}
