/*
 * Shows a static page inflated from the layout field, and its back button opens Support and
 * finishes this screen. Subclasses such as About change only that field.
 */
package com.bridatix.nathtelex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Tips_Help extends Activity {

	/**
	 * A subclass constructor overwrites this before onCreate runs, so setContentView uses the
	 * subclass's layout.
	 */
	int layout = R.layout.tips_help;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);

		Button support_page = (Button) findViewById(R.id.bt_back);
		support_page.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent myIntent = new Intent(view.getContext(), Support.class);
				Tips_Help.this.startActivityForResult(myIntent, 0);
				Tips_Help.this.finish();
				Tips_Help.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		});
	}
}
