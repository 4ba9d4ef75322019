/*
 * Opens the delivery address list from personal info, and reaches the edit screen both from a
 * row's edit link and from the title's add button. The name and phone fields of that screen are
 * typed through `typeInDialog`, which confirms each dialog and then returns it so the dialog's
 * title and input type can be checked.
 */
package com.bravavan.overcome.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.ServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AddrTest extends ServerTest {

	/** Taps a field of the edit screen, types into the dialog it opens and confirms. */
	private static AlertDialog typeInDialog(EditAddrActivity edit, int field, String input) {
		// Clicking the field opens the dialog, which must be the latest one for the next line to
		// find it.
		click(edit, field);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(input);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waits until confirming has written the typed text back into the field.
		idleUntil(() -> text(edit, field).equals(input));
		return dialog;
	}

	@Test
	public void listAndEditScreenOpenAndNameAndPhoneAreTypedThroughTheDialog() {
		loginAs("10001", "13800000001");
		PersonalInfoActivity info = open(PersonalInfoActivity.class);
		click(info, R.id.tv_personal_addr);
		AddrActivity addr = (AddrActivity) follow(info);
		assertEquals("收货地址", text(addr, R.id.tv_view_title));
		ListView lv = (ListView) addr.findViewById(R.id.xlv_addr);
		// The list starts with ten address rows.
		assertEquals(10, listRows(addr.getWindow().getDecorView(), R.id.xlv_addr).size());

		// a row's edit link opens the edit screen
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_adapter_addr_edit).performClick();
		// A screen opened from a row still shows the add title here.
		EditAddrActivity fromRow = (EditAddrActivity) follow(addr);
		assertEquals("添加新地址", text(fromRow, R.id.tv_view_title));

		// the title's add button opens it to add one
		click(addr, R.id.tv_view_title_menu);
		EditAddrActivity edit = (EditAddrActivity) follow(addr);
		// The add button passes flag "add" in the intent.
		assertEquals("add", edit.getIntent().getStringExtra("flag"));
		assertEquals("添加新地址", text(edit, R.id.tv_view_title));
		// The delete link is hidden when adding.
		assertEquals(View.GONE, edit.findViewById(R.id.tv_edit_addr_del).getVisibility());

		AlertDialog name = typeInDialog(edit, R.id.tv_edit_addr_name, "张小明");
		assertEquals("请输入收货人的姓名", shadowOf(name).getTitle().toString());
		AlertDialog phone = typeInDialog(edit, R.id.tv_edit_addr_phone, "13800000001");
		assertEquals("请输入收货人的联系电话", shadowOf(phone).getTitle().toString());
		// The phone dialog's field takes phone input.
		assertEquals(InputType.TYPE_CLASS_PHONE, ((EditText) shadowOf(phone).getView()).getInputType());
		// The name stays after the phone dialog is confirmed.
		assertEquals("张小明", text(edit, R.id.tv_edit_addr_name));
	}
}
