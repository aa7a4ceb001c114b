/*
 * Activity that only shows the static activity_infoview layout and has no further logic.
 */
package com.torsaria.exiftagviewer;

import android.app.Activity;
import android.os.Bundle;

public class InfoViewActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infoview);
	}

}
