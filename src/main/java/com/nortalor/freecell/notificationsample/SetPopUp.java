/*
 * Decides in the background whether a server-configured promotional popup should appear, then
 * triggers it and records the outcome. doInBackground needs an active connection and fetches the
 * parameters through getPopupParams. It skips the popup when the named package is installed, and
 * yields 1 only when the stored last-shown date differs from today. onPostExecute reports the show
 * event, asks AppActivity to display the message on its GL thread, builds a Yes/No AlertDialog and
 * saves the popup date. The static url, cn, message_id and context fields are shared with the
 * static openUrl and closePopUp, so those use whatever the latest getPopupParams and constructor
 * call stored.
 */
package com.nortalor.freecell.notificationsample;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.nortalor.freecell.AppActivity;
import com.nortalor.freecell.MyApp;
import com.nortalor.freecell.ServerInteraction;
import com.nortalor.freecell.solitaire.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SetPopUp extends AsyncTask<String, Void, Integer> {

	/**
	 * Static, so each new instance replaces the context that openUrl and the dialog listeners
	 * later use.
	 */
	static Context context;
	/**
	 * The click target: url wins over cn whenever url is non-empty, and both stay empty until
	 * getPopupParams fills them.
	 */
	static String cn = "", url = "";
	/**
	 * isOn must equal "1" for the popup to be considered; pckg, when non-empty, names a package
	 * whose presence suppresses the popup.
	 */
	String message = "", isOn = "no", pckg = "";
	/**
	 * Parsed from the server's "id" entry, falling back to 0, and saved when Yes is chosen.
	 */
	static int message_id = 0;
	 AlertDialog.Builder alertBuilder;
	 AlertDialog dialog;
	
	public SetPopUp(Context c) {
		context = c;
	}

	
	
	@Override
	protected Integer doInBackground(String... params) {

		// 0 means no popup; it becomes 1 only after every check below passes.
		int rc = 0;

		Log.i("Notif", "In doInBg");


		ConnectivityManager conMgr = (ConnectivityManager) MyApp.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nc = conMgr.getActiveNetworkInfo();
        
        // Without a connected active network the server call is skipped and 0 is returned.
        if (nc != null && nc.isConnected()) {
     	
        	
			if (getPopupParams() && isOn.compareTo("1") == 0) {
				
				boolean pckg_chk_result = false;

				// An empty package name counts as not installed, so it never suppresses the popup.
				if (pckg.length() > 0) {
					pckg_chk_result = isPackageExists(pckg);
					
				}
				System.out.println("ispackage  " + pckg + "  exist " + pckg_chk_result);
				
				Log.i("BsWPopup", "Package Exists : " + pckg_chk_result);
				
				if (!pckg_chk_result) {

					SimpleDateFormat sdfDate = new SimpleDateFormat(
							"yyyy-MM-dd");
					Date now = new Date();
					String today = sdfDate.format(now);
					String lastShown = ServerInteraction.getPopupDate();
						
					Log.i("BsWPopup", "Last shown: " + lastShown);
					Log.i("BsWPopup", "Today: " + today);

					// Both dates are yyyy-MM-dd strings in the default time zone, so an equal
					// stored value blocks the popup until the calendar day changes.
					if (lastShown.compareToIgnoreCase(today) != 0) {
						rc = 1;
					} else
						Log.i("BsWPopup", "Popup was shown earlier today!");
				}

			}
		}

		return Integer.valueOf(rc);

	}

	@Override
	protected void onPostExecute(Integer result) {
		Log.i("Notif", "In post execute");
		
		System.out.println("getpopup onPostExecute  " + result);

		// Any result other than 1 skips the events, the display and the date save.
		if (result.intValue() == 1) {
			
			
			
			// The show event carries url when it is non-empty, otherwise cn even if cn is empty.
			if (url != null && url.length() > 0) {
				NotificationUtils.sendNotificationEvent("Freecell", NotificationUtils.POPUP_SHOWN, url);
			} else {
				NotificationUtils.sendNotificationEvent("Freecell", NotificationUtils.POPUP_SHOWN, cn);
			}
			
			// show popup
			
			try {
	        	// Exceptions while posting to the activity are swallowed so the dialog is still
	        	// built and the date still saved.
	        	if (AppActivity.activity != null) {
	        		AppActivity.activity.runOnGLThread(new Runnable() {
	                    
	        			@Override
	                    public void run() {
	                		
	                		AppActivity.showCrossPromotionalPopUp(true,message);
	        			}
	        		
	                });
	        	}

			} catch (Exception e) {
			}
	        	
	        alertBuilder = new AlertDialog.Builder(
					context);
	          
	        alertBuilder.setMessage(message)
	               .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                	   
	                	   // Yes launches PopupClicked with url as the "url" extra when present,
	                	   // else cn as "cn"; with neither, the intent carries no extra.
	                	   Intent intent = new Intent(context,PopupClicked.class);
	            			
	            			if (url != null && url.length() > 0) {
	            				NotificationUtils.sendNotificationEvent("Freecell", NotificationUtils.POPUP_CLICKED_YES, url);
	            				Log.i("BsWPopup", "Url is : " + url);
	            				intent.putExtra("url", url);
	            			}else if(cn!=null && cn.length() > 0){
	            				NotificationUtils.sendNotificationEvent("Freecell", NotificationUtils.POPUP_CLICKED_YES, cn);
	            				Log.i("BsWPopup", "classname is : " + cn);
		           				intent.putExtra("cn", cn);
		           			}
	            			
	            			ServerInteraction.savePopupMsgId(message_id);
	            			context.startActivity(intent);
	                   }
	               })
	               .setNegativeButton("No", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                	   dialog.cancel();
	                	   
	                	   if (url != null && url.length() > 0) {
		               				NotificationUtils.sendNotificationEvent("Freecell", NotificationUtils.POPUP_CLICKED_NO, url);
		               		} else if (cn != null && cn.length() > 0) {
		               				NotificationUtils.sendNotificationEvent("Freecell", NotificationUtils.POPUP_CLICKED_NO, cn);
		               		}
	                   }
	               }).setTitle("Download!")
	                  .setIcon(R.mipmap.ic_launcher);

	          dialog = alertBuilder.create();
	          
	      	
	          // Saved whenever result is 1, before and regardless of any button press.
	          ServerInteraction.savePopupDate();
			
			
		}


	}
	
	
	/**
	 * Sends the No event for url, or for cn when url is empty; with neither set nothing is sent.
	 */
	public static void closePopUp() {
		
		if (url != null && url.length() > 0) {
			NotificationUtils.sendNotificationEvent("Freecell", NotificationUtils.POPUP_CLICKED_NO, url);
		}else if(cn != null && cn.length() > 0){
			NotificationUtils.sendNotificationEvent("Freecell", NotificationUtils.POPUP_CLICKED_NO, cn);
		}
	}
	
	/**
	 * Mirrors the Yes handler without needing an instance, so it depends on a constructor having
	 * set context and on a prior getPopupParams.
	 */
	public static void openUrl(){
		
		System.out.println("setupPopUp inside open url");
		
		Intent intent = new Intent(MyApp.getContext(),PopupClicked.class);
		
		if (url != null && url.length() > 0) {
			NotificationUtils.sendNotificationEvent("Freecell", NotificationUtils.POPUP_CLICKED_YES, url);
			Log.i("BsWPopup", "Url is : " + url);
			intent.putExtra("url", url);
		}else if(cn!=null && cn.length() > 0){
			NotificationUtils.sendNotificationEvent("Freecell", NotificationUtils.POPUP_CLICKED_YES, cn);
			Log.i("BsWPopup", "classname is : " + cn);
				intent.putExtra("cn", cn);
			}
		
		ServerInteraction.savePopupMsgId(message_id);
		context.startActivity(intent);
	}

	
	/**
	 * Scans every application returned by getInstalledApplications(0) for an exact package-name
	 * match; any exception yields false.
	 */
	public boolean isPackageExists(String targetPackage){

	    List<ApplicationInfo> packages;

	    PackageManager pm;

	    boolean flag_package_exist = false;

	    try {
	      pm = MyApp.getContext().getPackageManager();

	      packages = pm.getInstalledApplications(0);

	      for (ApplicationInfo packageInfo : packages) {
	        if(packageInfo.packageName.equals(targetPackage)) {

	        	flag_package_exist = true;
	        }
	      }
	    } catch (Exception e) {
	    }

	    return flag_package_exist;

	}
	
	/**
	 * Does nothing when no dialog has been created or it is not showing.
	 */
	public void dismissDialog(){
		if(dialog!=null && dialog.isShowing())
			dialog.dismiss();
		
	}
	
	/**
	 * Returns true only when the map has at least six entries; a null or smaller map leaves every
	 * field unchanged and returns false.
	 */
	boolean getPopupParams() {

		boolean result = false;

		Log.i("BsWPopup", "Getting popup params");

		HashMap<String, String> popupMap = ServerInteraction
				.callServiceToGetPopupParams(getVersion());

		if (popupMap != null)
			Log.i("BsWPopup", "Got map from server of size " + popupMap.size());
		else
			Log.i("BsWPopup", "Got null map");

		String message_id_str = "0";
		
		if (popupMap != null && popupMap.size() >= 6) {


			try {
				
				// A key absent from the map sets its field to null.
				message = popupMap.get("message");
				isOn = popupMap.get("is_on");
				url = popupMap.get("url");
				pckg = popupMap.get("package_check");
				cn = popupMap.get("activity_name");
				message_id_str =  popupMap.get("id");
				
				System.out.println("getPopupParams msg  " + message);
				System.out.println("getPopupParams isOn  " + isOn);
				System.out.println("getPopupParams url  " + url);
				System.out.println("getPopupParams pckg  " + pckg);
				System.out.println("getPopupParams cn  " + cn);

				
				result = true;

			} catch (Exception e) {
			}

			// A missing or non-numeric "id", such as "abc", makes parseInt throw and resets
			// message_id to 0, while "42" gives 42.
			try {
				message_id = Integer.parseInt(message_id_str);
				
			} catch (Exception e) {
			
				message_id = 0;
			}

			Log.i("BsWPopup", "Parameters rcvd  ");
			
		}

		return result;
	}
	
	/**
	 * Falls back to "1.0" if the app's own package cannot be found; the result is passed to the
	 * server when fetching popup parameters.
	 */
	public String getVersion() {

		String version = "1.0";
		try {
			PackageInfo pInfo = MyApp.getContext().getPackageManager()
					.getPackageInfo(MyApp.getContext().getPackageName(), 0);
			version = pInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			Log.i("BsWPopup",
					"Err in gettting config file name : " + e.getMessage());
			e.printStackTrace();
		}

		return version;
	}

	

	

}
