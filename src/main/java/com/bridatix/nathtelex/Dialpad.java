/*
 * Dials the number typed into the field and logs each placed call through DatabaseHandler so that
 * History can list it. A second button leaves for Account.
 */
package com.bridatix.nathtelex;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class Dialpad extends Activity {

	EditText et_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialpad);

		et_number = (EditText) findViewById(R.id.et_number);

		Button call = (Button) findViewById(R.id.bt_call);
		call.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String number = et_number.getText().toString();
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + number));
				// Without CALL_PHONE the click does nothing: no row is logged and no activity
				// starts, which callsArePlacedOnlyWithCallPhone relies on.
				if (ActivityCompat.checkSelfPermission(Dialpad.this,
						Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					return;
				}
				String datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
				// The typed number is stored as both name and phone, and the row is written before
				// the call activity starts.
				new DatabaseHandler(Dialpad.this).addContact(new Contact(number, number, datetime));
				startActivity(intent);
			}
		});

		Button myaccount_page = (Button) findViewById(R.id.bt_myaccount);
		myaccount_page.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent myIntent = new Intent(view.getContext(), Account.class);
				Dialpad.this.startActivityForResult(myIntent, 0);
				// finish takes Dialpad off the back stack, so pressing back in Account does not
				// return here; the fade then replaces the default switch animation.
				Dialpad.this.finish();
				Dialpad.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		});
	}
}
