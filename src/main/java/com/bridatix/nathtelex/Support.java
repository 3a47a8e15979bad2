/*
 * Acts as the support hub. Most buttons replace this screen with another one by starting it and
 * then finishing this one. The call button places a direct call only when the CALL_PHONE
 * permission is already granted; otherwise it does nothing and does not ask for the permission.
 * The e-mail button opens a mail app through a mailto URI with a preset subject. The help button
 * switches screens without setting a transition.
 */
package com.bridatix.nathtelex;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;

public class Support extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.support);

		Button myaccount_page = (Button) findViewById(R.id.bt_myaccount);
		myaccount_page.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View view) {
				Intent myIntent = new Intent(view.getContext(), Account.class);
				// The screen finishes before the fade transition is set, so the fade applies to
				// the change to the new screen.
				Support.this.startActivityForResult(myIntent, 0);
				Support.this.finish();
				Support.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		});

		Button dialpad_page = (Button) findViewById(R.id.bt_dialpad);

		dialpad_page.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View view) {
				Intent myIntent = new Intent(view.getContext(), Dialpad.class);
				Support.this.startActivityForResult(myIntent, 0);
				Support.this.finish();
				Support.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		});

		Button history_page = (Button) findViewById(R.id.bt_history);

		history_page.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View view) {
				Intent myIntent = new Intent(view.getContext(), History.class);
				Support.this.startActivityForResult(myIntent, 0);
				Support.this.finish();
				Support.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		});

		Button callsupport = (Button) findViewById(R.id.bt_callsupport);

		callsupport.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View view) {
				// ACTION_CALL dials without asking the user to confirm, which is why the
				// CALL_PHONE permission is needed.
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:15555550100"));
				// Returning early avoids starting the call intent without the permission, because
				// startActivity would throw a SecurityException.
				if (ActivityCompat.checkSelfPermission(Support.this,
						Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					return;
				}
				startActivity(intent);
				// This screen stays open, so hanging up returns here.
				Support.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		});

		Button contactus_page = (Button) findViewById(R.id.bt_contactus);

		contactus_page.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Uri uri = Uri.parse("mailto:support@telco.example");
				// ACTION_SENDTO with a mailto URI limits the handlers to mail apps, and the
				// address is taken from the URI.
				Intent mailIntent = new Intent(Intent.ACTION_SENDTO, uri);
				mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Telco EX Customer questions");
				Support.this.startActivity(mailIntent);
			}
		});

		Button helptip_page = (Button) findViewById(R.id.bt_help);
		helptip_page.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent myIntent = new Intent(view.getContext(), Tips_Help.class);
				// No transition is set here, so the default animation plays.
				Support.this.startActivityForResult(myIntent, 0);
				Support.this.finish();
			}
		});

		//Intent about
		Button aboutpage = (Button) findViewById(R.id.Button01);
		// Same replace-and-finish pattern as the other navigation buttons, with the fade
		// transition.
		aboutpage.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View view) {
				Intent myIntent = new Intent(view.getContext(), About.class);
				Support.this.startActivityForResult(myIntent, 0);
				Support.this.finish();
				Support.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		});
		//End intent about
	}
}
