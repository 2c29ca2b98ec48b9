/*
 * Shows only a text-entry dialog and sets no layout of its own. Save stores the typed text through
 * GlobalVars.setValue, and Cancel discards it. Either button closes only the dialog, not the
 * activity.
 */
package com.evririo.notepad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class NoteListToWidget extends Activity {

	EditText et_newitem;
	Dialog dialog_newitem;
	String value;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dialog_newitem = new Dialog(NoteListToWidget.this); 
		dialog_newitem.setContentView(R.layout.dialog_productlists_grp_capitalized);
		dialog_newitem.setTitle("Select");
		// A cancelable dialog lets the back key close it without saving, the same as Cancel.
		dialog_newitem.setCancelable(true);

		et_newitem = (EditText) dialog_newitem.findViewById(R.id.et_item_name);

		Button btn_Save = (Button) dialog_newitem.findViewById(R.id.btn_save_pr);
		btn_Save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The text is stored even when it is empty, which overwrites any earlier value
				// with "".
				value = et_newitem.getText().toString();
				GlobalVars.setValue(value); 
				dialog_newitem.dismiss();
			}
		});

		Button btn_Cancel = (Button) dialog_newitem.findViewById(R.id.btn_cancel_pr);
		btn_Cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog_newitem.dismiss();                
			}
		});
		
		dialog_newitem.show();

	}
}
