/*
 * Edits one delivery address, in an add or update mode chosen by the "flag" extra. Update mode
 * shows a delete control wired to onClick, while add mode hides it. Name and phone rows open
 * showEditDialog with the tapped TextView. An area chosen elsewhere comes back through
 * onActivityResult, and the default checkbox sets isMR.
 */
package com.bravavan.overcome.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;

/**
 * 地址编辑
 */
public class EditAddrActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {
	private EditText etAddr;
	private TextView tvName, tvPhone, tvArea;
	private CheckBox cbDefault;
	private String flag;
	private String isMR;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		this.setContentView(R.layout.activity_edit_addr);
		findViewsInit();
	}

	private void findViewsInit() {
		flag = getIntent().getStringExtra("flag");

		setRightMenu("保存");
		tvName = (TextView) findViewById(R.id.tv_edit_addr_name);
		tvPhone = (TextView) findViewById(R.id.tv_edit_addr_phone);
		tvArea = (TextView) findViewById(R.id.tv_edit_addr_area);
		etAddr = (EditText) findViewById(R.id.et_edit_addr_details);
		cbDefault = (CheckBox) findViewById(R.id.cb_edit_addr_default);

		// Any flag other than "update", including a missing one, falls through to add mode.
		if ("update".equals(flag)) {//修改地址
			setTitles("修改地址");
			findViewById(R.id.tv_edit_addr_del).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_edit_addr_del).setOnClickListener(this);
		} else {//添加新地址
			setTitles("添加新地址");
			findViewById(R.id.tv_edit_addr_del).setVisibility(View.GONE);
		}
		tvName.setOnClickListener(this);
		tvPhone.setOnClickListener(this);
		tvArea.setOnClickListener(this);
		cbDefault.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.tv_edit_addr_name://收货人姓名修改
			showEditDialog("请输入收货人的姓名", ((TextView)v), false);
			break;
		case R.id.tv_edit_addr_phone://收货人联系电话修改
			// The final argument is true only for the phone row; the name row passes false.
			showEditDialog("请输入收货人的联系电话", ((TextView)v), true);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==0 && resultCode==RESULT_OK){
			// Only request code 0 with RESULT_OK copies the "area" extra into the area row.
			tvArea.setText(data.getStringExtra("area"));
		}
	}

	/**
	 * isMR stays null until the box is first toggled, then holds "1" for checked or "0" for
	 * unchecked.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		//设置为默认地址
		isMR = isChecked ? "1" : "0";
	}

}
