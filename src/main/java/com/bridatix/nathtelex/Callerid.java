/*
 * Lets the user view and change a stored caller ID. On start, the saved CALLERID preference fills
 * the text box. Pressing the update button first saves the box's text under that key, then runs
 * updateCallerid. That task reads the credentials, the CARDID value and the box's text on the UI
 * thread, sends them in one query from a worker thread, and shows the server's reply in an alert.
 * The value is saved locally before the request is sent, so it changes even if the server rejects
 * it.
 */
package com.bridatix.nathtelex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

@SuppressLint("NewApi")
public class Callerid extends Activity {

	/**
	 * Shared between onCreate and the task. The task's onPreExecute fills them, and doInBackground
	 * reads them afterwards.
	 */
	public String username;
	public String password;
	public String callerid;
	public String cardid;
	public String newcallerid;
	public String response;
	Button bt_callerid;
	EditText edittext_cid;
	ProgressDialog dialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.callerid);
		
		dialog = new ProgressDialog(this);
		bt_callerid = (Button) findViewById(R.id.bt_callerid);
		edittext_cid = (EditText)findViewById(R.id.edittext_cid );
		// Must come after findViewById, because it writes into edittext_cid.
		loadSavedPreferences();
		bt_callerid.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        // commit() writes the value before returning, so it is stored before the task
		        // starts.
		        savePreferences("CALLERID", edittext_cid.getText().toString());
		        new updateCallerid().execute();
		    }
		});
		
		
		Button accountpg = (Button) findViewById(R.id.bt_back);
		accountpg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Back opens a new Account screen rather than returning to an earlier one, since
				// each screen finishes itself when it leaves.
				Intent myIntent = new Intent(view.getContext(), Account.class);
			    Callerid.this.startActivityForResult(myIntent, 0);
			    Callerid.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				Callerid.this.finish();
			}
		});
	}
	private void loadSavedPreferences() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The empty default leaves the box blank when no caller ID has been saved yet.
		callerid = sharedPreferences.getString("CALLERID", "");
		edittext_cid.setText(callerid);
	}
	private void savePreferences(String key, String value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		// commit() blocks until the write finishes, unlike apply(), which writes in the
		// background.
		edit.commit();
	}
	protected class updateCallerid extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait.....");
            dialog.setCancelable(false);
            dialog.show();
            
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Callerid.this);
            username = sp.getString("USERNAME1", "");
            password = sp.getString("PASSWORD1", "");
            // An unsaved card id is sent as an empty string.
            cardid = sp.getString("CARDID", "");
            // Read from the box again, but in the same click that saved it, so it matches the
            // stored CALLERID.
            newcallerid = edittext_cid.getText().toString();
    
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            
            // Each of the four values is encoded, so a + or & in a caller ID stays inside cid
            // instead of changing the query.
            String dataUrl = "http://phone.telco-net.example/ntexv2/calleridupdate_android.php?id_cc_card="+Uri.encode(cardid)+"&cid="+Uri.encode(newcallerid)+"&username="+Uri.encode(username)+"&password="+Uri.encode(password);
        	response = new WebServiceAdapter().getResponseFromUrl(dataUrl);
        	
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	AlertDialog.Builder builder = new AlertDialog.Builder(Callerid.this);
                	builder.setTitle("Caller ID!");
                	builder.setMessage(response)
                	       .setCancelable(false)
                	       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                	           public void onClick(DialogInterface dialog, int id) {
                	           }
                	       });
                	AlertDialog alert = builder.create();
                	// The reply is shown as it was received; the task does not check whether the
                	// update succeeded.
                	alert.show();
                }
            });
    		
        }
    }
}
