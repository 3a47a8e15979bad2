/*
 * Reuses Tips_Help's back-to-Support screen, changing only the inflated layout.
 */
package com.bridatix.nathtelex;

// What the app is, with the same way back to Support as Tips_Help.
public class About extends Tips_Help {

	public About() {
		layout = R.layout.about;
	}
}
