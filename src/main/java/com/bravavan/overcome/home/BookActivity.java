/*
 * Collects a reservation for a merchant passed in as the serialized "merchant" extra and posts it.
 * findViewsInit shows the merchant header with its opening hours. Tapping the time field opens a
 * date-time dialog, and a chosen time in the past is rejected. Submit runs createBook, which
 * checks the fields in a fixed order, stops at the first empty one with a toast and posts the
 * booking as key-value pairs. On success it shows the server message and closes the screen; the
 * phone icon asks for confirmation before calling the merchant's contact number.
 */
package com.bravavan.overcome.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.GetMerchantDetailsResponse;
import com.bravavan.overcome.tools.Utils;
import com.bravavan.overcome.view.CircularImage;
import com.bravavan.overcome.view.SelectDateTimeDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class BookActivity extends BaseActivity {

    private CircularImage ivHead;
    private TextView tvName;
    private TextView tvAddr;
    private TextView tvDistance;
    private TextView tvSaleTime;
    private TextView tvTime;
    private EditText etNum;
    private EditText etContact;
    private EditText etTel;
    private EditText etMark;
    private CheckBox cbNeed;
    /**
     * Captured once during view setup; the dialog's starting date and hour come from it, so they
     * do not advance while the screen stays open.
     */
    private Calendar todayCal;
    /**
     * Pattern used to parse the dialog's returned string, which is also the text shown in the time
     * label; createBook parses with its own instance of the same pattern.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private GetMerchantDetailsResponse merchant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        setContentView(R.layout.activity_book);
        findViewsInit();
    }

    private void findViewsInit() {
        setTitles("预定");

        // May be null; the header then stays unfilled and submit does nothing.
        merchant = (GetMerchantDetailsResponse) getIntent().getSerializableExtra("merchant");
        ivHead = (CircularImage) findViewById(R.id.iv_book_head);
        tvName = (TextView) findViewById(R.id.tv_book_name);
        tvAddr = (TextView) findViewById(R.id.tv_book_addr);
        tvDistance = (TextView) findViewById(R.id.tv_book_distance);
        tvSaleTime = (TextView) findViewById(R.id.tv_book_sale_time);
        tvTime = (TextView) findViewById(R.id.tv_book_time);
        etNum = (EditText) findViewById(R.id.et_book_num);
        etContact = (EditText) findViewById(R.id.et_book_contact);
        etTel = (EditText) findViewById(R.id.et_book_tel);
        etMark = (EditText) findViewById(R.id.et_book_mark);
        cbNeed = (CheckBox) findViewById(R.id.cb_book_need);
        tvTime.setOnClickListener(this);
        findViewById(R.id.iv_book_tel).setOnClickListener(this);
        findViewById(R.id.btn_book_submit).setOnClickListener(this);
        todayCal = Calendar.getInstance();

        if (merchant != null) {
            Utils.showImage(this, merchant.merchant_logo, R.drawable.ic_launcher, ivHead);
            tvName.setText(merchant.name);
            tvAddr.setText("地址："+merchant.addr);
            tvDistance.setText("距离你当前位置" + merchant.distance / 1000d + "km");
            String sTime;
            // Missing hours fall back to a full-day range: an absent start shows 00:00 and an
            // absent end shows 23:59.
            if (Utils.isEmpty(merchant.start_time)) {
                sTime = "00:00";
            } else {
                sTime = merchant.start_time;
            }
            String eTime;
            if (Utils.isEmpty(merchant.end_time)) {
                eTime = "23:59";
            } else {
                eTime = merchant.end_time;
            }
            tvSaleTime.setText("营业时间：" + sTime + "-" + eTime);
        }
    }

    protected void createBook() {
        String timeStr = tvTime.getText().toString();
        // If the label still holds its prompt text, no time was chosen, because onGet only
        // replaces it with a future time.
        if ("请选择时间".equals(timeStr)) {
            showToast("请选择时间");
            return;
        }
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            date = sdf.parse(timeStr);
        } catch (ParseException pe) {
            System.out.println(pe.getMessage());
        }

        // The party size, contact and phone fields are checked in this order, and only the first
        // empty one is reported.
        String numStr = etNum.getText().toString().trim();
        if (Utils.isEmpty(numStr)) {
            showToast("请输入就餐人数");
            return;
        }

        String contactStr = etContact.getText().toString().trim();
        if (Utils.isEmpty(contactStr)) {
            showToast("请输入联系人");
            return;
        }

        String telStr = etTel.getText().toString().trim();
        if (Utils.isEmpty(telStr)) {
            showToast("请输入联系电话");
            return;
        }

        String markStr = etMark.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("merinfo_id", merchant.id);
        map.put("user_id", nationalGet("user_id"));
        // The time is sent in whole seconds: 1,234,567 ms becomes "1234".
        map.put("time", String.valueOf(date.getTime() / 1000));
        map.put("people_number", numStr);
        // The checkbox state is sent as "1" or "0".
        map.put("room", cbNeed.isChecked() ? "1" : "0");
        map.put("contact_name", contactStr);
        map.put("contact_tel", telStr);
        map.put("note", markStr);
        // Sends the pairs to the booking endpoint. On success the server's description is shown
        // and the activity finishes; on failure only a toast appears and the form stays filled.
        AsynHttpRequest.httpPost("post", pd, this, "http://api.test.app.example/api/v1/schedule", map, JSONArray.class, new JsonHttpRepSuccessListener<JSONArray>() {

            @Override
            public void onRequsetSuccess(JSONArray obj, String descript) {
//下单成功
                showToast(descript);
                finish();
            }

            @Override
            public void onRequestFail(int status, String descript) {
                showToast(descript);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                showToast(R.string.requesterror);
            }
        });
    }

    private void showTimeDialog(String date) {
        // The dialog's starting hour moves to the next slot: before 12 it becomes 12, from 12 up
        // to 18 it becomes 18, and otherwise 0. For example, 14:30 gives 18.
        int nowHour = todayCal.get(Calendar.HOUR_OF_DAY);

        if (nowHour < 12) {
            nowHour = 12;
        } else if (nowHour >= 12 && nowHour < 18) {
            nowHour = 18;
        } else {
            nowHour = 0;
        }

        SelectDateTimeDialog selectDateTimeDialog = new SelectDateTimeDialog(this, date, nowHour);
        selectDateTimeDialog.getWindow().setWindowAnimations(R.style.mystyle);
        selectDateTimeDialog.show();
        selectDateTimeDialog.setOnDateListener(new SelectDateTimeDialog.OnDateListener() {

            @Override
            public void onGet(String date) {
                try {
                    Date selectDate = sdf.parse(date);
                    // A chosen time earlier than now is rejected with a toast and the label keeps
                    // its previous value; a string that fails to parse is printed and ignored.
                    if (selectDate.getTime() < System.currentTimeMillis()) {
                        showToast("请选择有效的预定时间");
                    } else {
                        tvTime.setText(date);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_book_tel:
                // Asks before dialing, because ACTION_CALL places the call directly and needs the
                // CALL_PHONE permission on Android.
                showAskDialog("是否立即拨打电话", "商家名称：" + merchant.name + "\n联系电话：" + merchant.contact_tel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + merchant.contact_tel));
                        startActivity(intent);
                    }
                });
                break;

            case R.id.tv_book_time:
                // The dialog opens on todayCal's date, formatted as year-month-day.
                showTimeDialog(Utils.initTime(todayCal.getTimeInMillis(), "yyyy-MM-dd"));
                break;

            case R.id.btn_book_submit:
                // Without merchant data submit is ignored, since createBook reads merchant.id.
                if (merchant != null) {
                    createBook();
                }
                break;

            default:
                break;
        }
    }
}
