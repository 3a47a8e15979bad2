/*
 * Signs the user in. Each click starts an AsyncTask that reads both fields on the UI thread and
 * sends them to the login script in the background. Back on the UI thread, the task either saves
 * the credentials and card id to the default SharedPreferences and opens Account, or shows the
 * server's text in an alert. The username, password and response fields carry data between the
 * task's three phases.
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
public class Login extends Activity {

	public String username;
	public String password;
	public String response;
	EditText et_username;
	EditText et_password;
	ProgressDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		dialog = new ProgressDialog(this);
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);

		Button login = (Button) findViewById(R.id.bt_login);
		login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Each click needs a new task because an AsyncTask runs only once; the
				// non-cancelable dialog blocks further clicks while the task runs.
				new signIn().execute();
			}
		});
	}

	protected class signIn extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please wait.....");
			dialog.setCancelable(false);
			dialog.show();

			// The fields are read here because views must be used on the UI thread, not in
			// doInBackground.
			username = et_username.getText().toString();
			password = et_password.getText().toString();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Uri.encode percent-escapes reserved characters, so a password containing & or =
			// cannot split the query.
			String dataUrl = "http://phone.telco-net.example/ntexv2/login_android.php?username="+Uri.encode(username)+"&password="+Uri.encode(password);
			response = new WebServiceAdapter().getResponseFromUrl(dataUrl);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// the server answers the card id on success, anything else is its refusal
			if (response.matches("\\d+")) {
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Login.this);
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("USERNAME1", username);
				edit.putString("PASSWORD1", password);
				edit.putString("CARDID", response);
				edit.commit();

				Intent myIntent = new Intent(Login.this, Account.class);
				Login.this.startActivity(myIntent);
				Login.this.finish();
				Login.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				return;
			}
			// Any other reply, including WebServiceAdapter's unreachable-server message, is shown
			// word for word.
			AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
			builder.setTitle("Sign in");
			builder.setMessage(response)
			       .setCancelable(false)
			       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			           }
			       });
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
}
