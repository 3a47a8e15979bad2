/*
 * Hosts the account screen, where each button either switches to another screen, opens the billing
 * page in a browser, or starts one of two background lookups. Both lookups, mydetails and
 * balanceCheck, follow the same path. onPreExecute shows the shared progress dialog and reads the
 * stored credentials into the username and password fields. doInBackground builds a query URL from
 * them and stores the server's text in response. onPostExecute dismisses the dialog and shows that
 * text in an alert. Both tasks write the same fields, so the fields hold whatever the task that
 * ran last wrote.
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

@SuppressLint("NewApi")
public class Account extends Activity {
	
	/**
	 * Filled from preferences in each task's onPreExecute on the UI thread, before doInBackground
	 * reads them on a worker thread.
	 */
	public String username;
    public String password;
    /**
     * Written by doInBackground and read in onPostExecute; AsyncTask runs these in that order, so
     * the alert shows the value just fetched.
     */
    public String response;
    /**
     * Shared by both tasks; it is set in onCreate, before any button can start one.
     */
    ProgressDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account);
		
	dialog = new ProgressDialog(this);
		
		Button support_page = (Button) findViewById(R.id.bt_support);
		support_page.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent myIntent = new Intent(view.getContext(), Support.class);
				// Calling finish() right after starting the next screen drops this one from the
				// back stack, so screens replace each other rather than stacking; the transition
				// is set after both calls.
				Account.this.startActivityForResult(myIntent, 0);
				Account.this.finish();
				Account.this.overridePendingTransition(R.anim.animation_leave, R.anim.animation_enter);
			}
		});
		
		Button dialpad_page = (Button) findViewById(R.id.bt_dialpad);
		dialpad_page.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent myIntent = new Intent(view.getContext(), Dialpad.class);
				Account.this.startActivityForResult(myIntent, 0);
				Account.this.finish();
				Account.this.overridePendingTransition(R.anim.animation_leave, R.anim.animation_enter);
			}
		});
		
		Button history_page = (Button) findViewById(R.id.bt_history);
		history_page.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent myIntent = new Intent(view.getContext(), History.class);
				Account.this.startActivityForResult(myIntent, 0);
				Account.this.finish();
				Account.this.overridePendingTransition(R.anim.animation_leave, R.anim.animation_enter);
			}
		});
		
		Button callerid_page = (Button) findViewById(R.id.bt_callerid);
		callerid_page.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent myIntent = new Intent(view.getContext(), Callerid.class);
				Account.this.startActivityForResult(myIntent, 0);
				Account.this.finish();
				Account.this.overridePendingTransition(R.anim.animation_leave, R.anim.animation_enter);
			}
		});
		
		Button myaccountdetails_page = (Button) findViewById(R.id.bt_myacdetails);
		myaccountdetails_page.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// A new task is built on every click, because an AsyncTask instance can be
				// executed only once.
				new mydetails().execute();
				}
			});
		
		Button billingpage = (Button) findViewById(R.id.bt_billing);
		billingpage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Unlike the navigation buttons, this one does not call finish(), so Back from the
				// browser returns to this screen.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://telco.example/myaccount"));
				Account.this.startActivity(browserIntent);
				Account.this.overridePendingTransition(R.anim.animation_leave, R.anim.animation_enter);
			}

		});
		Button balance_dialog = (Button) findViewById(R.id.bt_balance);
		balance_dialog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				new balanceCheck().execute();
				}
			});
		}
	
	/**
	 * Fetches the account details text for the stored user and shows it in an alert titled My
	 * Account.
	 */
	protected class mydetails extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait.....");
            // Not cancellable, so the user cannot close it; only onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.show();
            
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Account.this);
            // Keys that were never saved give empty strings, and those are still sent in the
            // query.
            username = sp.getString("USERNAME1", "");
            password = sp.getString("PASSWORD1", "");
    
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            
            // Uri.encode escapes reserved characters, so a password such as a&b=c travels as one
            // value, a%26b%3Dc, instead of splitting into extra parameters.
            String dataUrl = "http://phone.telco-net.example/ntexv2/mydetails_android.php?username="+Uri.encode(username)+"&password="+Uri.encode(password);
        	response = new WebServiceAdapter().getResponseFromUrl(dataUrl);
        	
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // onPostExecute already runs on the UI thread, so runOnUiThread runs this Runnable at
            // once instead of queueing it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	AlertDialog.Builder builder = new AlertDialog.Builder(Account.this);
                	builder.setTitle("My Account");
                	builder.setMessage(response)
                	       .setCancelable(false)
                	       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                	           public void onClick(DialogInterface dialog, int id) {
                	           }
                	       });
                	AlertDialog alert = builder.create();
                	alert.show();
                }
            });
        }
    }
	/**
	 * Same flow as mydetails, but it asks the balance endpoint and titles the alert Balance!.
	 */
	protected class balanceCheck extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait.....");
            dialog.setCancelable(false);
            dialog.show();
            
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Account.this);
            username = sp.getString("USERNAME1", "");
            password = sp.getString("PASSWORD1", "");
    
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            
            // Uses the same credential encoding as the details request; only the endpoint differs.
            String dataUrl = "http://phone.telco-net.example/ntexv2/balance_android.php?username="+Uri.encode(username)+"&password="+Uri.encode(password);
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
                	AlertDialog.Builder builder = new AlertDialog.Builder(Account.this);
                	builder.setTitle("Balance!");
                	builder.setMessage(response)
                	       .setCancelable(false)
                	       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                	           public void onClick(DialogInterface dialog, int id) {
                	           }
                	       });
                	AlertDialog alert = builder.create();
                	alert.show();
                }
            });
        }
    }
}
