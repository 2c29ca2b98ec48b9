/*
 * Starts the app's launcher activity under Robolectric and prints its title, each row of its list,
 * and the label of its add button. It finds the launcher activity by resolving a main/launcher
 * intent limited to the app's own package. It then builds that activity with the same intent and
 * runs it through setup.
 */
package com.evririo.notepad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Android host's part of a start: resolves the launcher activity from the manifest, starts it
 * and prints what its screen shows. Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
		// The launch intent is made explicit by naming the resolved activity class, so the
		// activity receives an intent that names itself.
		launch.setClassName(app, info.activityInfo.name);
		Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		System.out.println("== " + activity.getTitle() + " ==");
		ListView list = activity.findViewById(R.id.ListView01);
		// Rows come from the adapter, not from the list's children, so every item is printed,
		// including rows that would not be laid out on screen.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing a null convertView makes the adapter build a new row for each index; the row
			// is only read and never attached.
			android.view.View row = list.getAdapter().getView(i, null, list);
			System.out.println(((TextView) row.findViewById(R.id.name)).getText() + "  |  " + ((TextView) row.findViewById(R.id.cityState)).getText());
		}
		System.out.println("[" + ((Button) activity.findViewById(R.id.bAddNote)).getText() + "]");
	}
}
