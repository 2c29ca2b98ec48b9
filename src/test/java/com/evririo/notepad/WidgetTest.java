/*
 * Drives WidgetConfig the way a home screen does and checks the result. Robolectric's widget
 * manager creates a widget for a provider and layout. The test starts the config activity with
 * that widget's id, picks items, content, font size and colours, and saves. It then checks the
 * rendered widget, where a tap leads, and the result handed back. Other tests cover a start
 * without extras, per-widget title prefs, single-colour backgrounds, and whether
 * NoteListToWidget's dialog stores its text on save or on cancel.
 */
package com.evririo.notepad;

import static com.evririo.notepad.Fixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
	/**
	 * Opens the chooser behind the given row, clicks the entry at that index, then calls idle() so
	 * the pick is applied before the next step.
	 */
	static void pick(Activity a, int row, int item) {
		shadowOf(open(a, row)).clickOnItem(item);
		idle();
	}

	/** Starts WidgetConfig as the home screen does for the widget with this id. */
	static WidgetConfig configure(int id) {
		// Carries only the widget id extra, which WidgetConfig needs to know which widget it sets
		// up.
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		return Robolectric.buildActivity(WidgetConfig.class, configure).setup().get();
	}

	/**
	 * The expected text depends on notes the caller has already created; widthDp is the background
	 * width for this layout.
	 */
	void addAndConfigure(Class<? extends AppWidgetProvider> provider, int layout, int background, int widthDp) {
		ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app()));
		int id = home.createWidget(provider, layout);
		WidgetConfig config = configure(id);
		pick(config, R.id.llWidgetItem1, 1);
		pick(config, R.id.llWidgetContent1, 2);
		pick(config, R.id.llWidgetFontSize, 3);
		colour(config, R.id.llWidgetTextColor1, 1, 0, DialogInterface.BUTTON_POSITIVE);
		colour(config, R.id.llWidgetBg1, 0, 0, DialogInterface.BUTTON_POSITIVE);
		config.findViewById(R.id.bwidgetconfig).performClick();

		View widget = home.getViewFor(id);
		TextView text = widget.findViewById(R.id.tvConfigInput);
		// The font size is compared through the activity's own GetPixelsFromDips, so the check
		// holds at the test's hdpi density.
		assertEquals("Older: second", text.getText().toString());
		assertEquals(0xFFFF0000, text.getCurrentTextColor());
		assertEquals(config.GetPixelsFromDips(12), text.getTextSize(), 0.01);
		ImageView image = widget.findViewById(background);
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// Widths of 72, 146 and 220 dp match the three layouts; the height is 72 dp in each.
		assertEquals(config.GetPixelsFromDips(widthDp), bitmap.getWidth());
		assertEquals(config.GetPixelsFromDips(72), bitmap.getHeight());
		// The centre pixel is sampled to check that the background colour picked at index 0 fills
		// the bitmap.
		assertEquals(0xFFFFFFFF, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
		// Tapping the background is expected to open Notepad.
		image.performClick();
		assertEquals(Notepad.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// The home screen keeps the widget only if it gets RESULT_OK with the same id and the
		// activity finishes.
		assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
		assertEquals(id, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		assertTrue(config.isFinishing());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void eachWidgetSizeIsConfiguredAndShowsTheNote() {
		ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app()));
		int empty = home.createWidget(NotepadWidget.class, R.layout.widget_layout);
		// Saved before any note exists and without any picks, so the widget text is expected to be
		// empty.
		configure(empty).findViewById(R.id.bwidgetconfig).performClick();
		assertEquals("", ((TextView) home.getViewFor(empty).findViewById(R.id.tvConfigInput)).getText().toString());

		// These two notes supply the "Older: second" text that addAndConfigure asserts for each
		// widget size.
		note("Newer", "first", 2, 2);
		note("Older", "second", 1, 1);
		addAndConfigure(NotepadWidget.class, R.layout.widget_layout, R.id.ImageView01, 72);
		addAndConfigure(NotepadWidget2.class, R.layout.widget_layout2, R.id.ImageView02, 146);
		addAndConfigure(NotepadWidget3.class, R.layout.widget_layout3, R.id.ImageView03, 220);
	}

	@Test
	public void widgetConfigStartedWithoutExtrasFinishes() {
		// With no widget id extra, the activity is expected to finish at once.
		ActivityController<WidgetConfig> controller = Robolectric.buildActivity(WidgetConfig.class).setup();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void titlePrefsAreKeptPerWidgetAndBackgroundsAreOneColour() {
		WidgetConfig.saveTitlePref(app(), 7, "shopping");
		assertEquals("shopping", WidgetConfig.loadTitlePref(app(), 7));
		// Widget 8 never had a title saved, so the default "Notepad" is returned.
		assertEquals("Notepad", WidgetConfig.loadTitlePref(app(), 8));
		// Two pixels are sampled to check the bitmap is filled with the one given colour.
		Bitmap bg = WidgetConfig.getBackground(0xFF00FF00);
		assertEquals(0xFF00FF00, bg.getPixel(0, 0));
		assertEquals(0xFF00FF00, bg.getPixel(1, 1));
	}

	@Test
	public void noteListToWidgetKeepsTheTextOnSaveOnly() {
		// Cleared first, so a null after cancel shows that cancel wrote nothing.
		GlobalVars.setValue(null);
		Robolectric.buildActivity(NoteListToWidget.class).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_item_name)).getText().append("groceries");
		dialog.findViewById(R.id.btn_cancel_pr).performClick();
		assertNull(GlobalVars.getValue());

		// A new activity shows a new empty dialog, so the text is typed again before saving.
		Robolectric.buildActivity(NoteListToWidget.class).setup();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_item_name)).getText().append("groceries");
		// Only the save button copies the typed text into GlobalVars.
		dialog.findViewById(R.id.btn_save_pr).performClick();
		assertEquals("groceries", GlobalVars.getValue());
	}
}
