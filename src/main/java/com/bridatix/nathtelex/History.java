/*
 * Lists every logged call, oldest first, as three lines: name, number and timestamp. The list is
 * read once when the screen is created, and the button goes back to Account.
 */
package com.bridatix.nathtelex;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

public class History extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);

		List<String> calls = new ArrayList<String>();
		// The list is a snapshot, so calls dialled later appear only when History is opened again.
		for (Contact cn : new DatabaseHandler(this).getAllContacts()) {
			calls.add(cn.getName() + "\n" + cn.getPhoneNumber() + "\n" + cn.getDatetime());
		}
		ListView list = (ListView) findViewById(R.id.lv_history);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, calls));

		Button myaccount_page = (Button) findViewById(R.id.bt_myaccount);
		myaccount_page.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent myIntent = new Intent(view.getContext(), Account.class);
				History.this.startActivityForResult(myIntent, 0);
				// Finishing after the start takes History off the back stack, as the other screens
				// do.
				History.this.finish();
				History.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		});
	}
}
