/*
 * Shows the mall-point record: the shopScores total from sum-score and a paged list from the
 * costscorelist endpoint. onCreate loads page 1 and every onResume reloads the total.
 * Pull-to-refresh and load-more move the page counter begin before calling getTXRecord again. The
 * start button opens ShopWebViewActivity.
 */
package com.bravavan.overcome.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.adapter.AdapterOutcome2;
import com.bravavan.overcome.home.ShopWebViewActivity;
import com.bravavan.overcome.model.InCome;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.GetIncomeListResponse;
import com.bravavan.overcome.tools.Utils;
import com.bravavan.overcome.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//商城积分
public class OutcomeRecordActivity2 extends BaseActivity implements XListView.IXListViewListener {
    private XListView xListView;
    private AdapterOutcome2 adapterOutcome;
    /**
     * Backing list shared with adapterOutcome; showData clears it only for page 1 and appends for
     * later pages, then notifies the adapter, so it must stay the same instance.
     */
    private List<InCome> list;
    /**
     * Page number starting at 1, sent as page with limit 10. Refresh resets it and load-more
     * increments it; a failed request steps it back unless it is already 1.
     */
    private int begin = 1;
    private TextView tvAmount;
    private TextView tvScore;
    private long myscore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        setContentView(R.layout.activity_outcome_record2);
        findViewsInit();
        getTXRecord();
    }

    public void onResume() {
        super.onResume();
        getScore();
    }

    private void findViewsInit() {
        setTitles("商城积分");
        setRightIcon(R.drawable.question_mark);
        xListView = (XListView) findViewById(R.id.xlv_outcome_record);
        list = new ArrayList<InCome>();
        adapterOutcome = new AdapterOutcome2(OutcomeRecordActivity2.this, list);
        xListView.setAdapter(adapterOutcome);
        xListView.setXListViewListener(OutcomeRecordActivity2.this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(false);
        tvAmount = (TextView) findViewById(R.id.tv_outcome_record_past);
        tvScore = (TextView) findViewById(R.id.tv_outcome_record_score);
        findViewById(R.id.btn_outcome_record_start).setOnClickListener(this);
    }
    
    
    
    /**
     * getString turns a numeric shopScores into its string form and throws JSONException when the
     * key is missing. The catch then leaves the previous text in tvScore.
     */
    protected void getScore(){
        Map<String, String> map = new HashMap<String, String>();
        AsynHttpRequest.httpGet(null, OutcomeRecordActivity2.this, "http://api.test.example/api/v1/user/sum-score/" + nationalGet("user_id"), map, JSONObject.class, new JsonHttpRepSuccessListener<JSONObject>() {

            @Override
            public void onRequsetSuccess(final JSONObject obj, String descript) {
                if (obj != null) {
                    // The Handler is bound to the looper of the thread running this callback, so
                    // the TextView update runs in a later message on that thread.
                    new Handler().post(new Runnable() {
                        public void run() {
                            try {
                                tvScore.setText(obj.getString("shopScores"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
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

    /**
     * Each call asks for one page of 10 InCome items for the page in begin. On success, showData
     * receives the parsed GetIncomeListResponse. On either failure path, begin steps back, so a
     * failed page 3 leaves begin at 2 and the next load-more retries page 3.
     */
    protected void getTXRecord() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("limit", "10");
        map.put("page", String.valueOf(begin));
        AsynHttpRequest.httpGet(pd, OutcomeRecordActivity2.this, "http://api.test.example/api/v1/user/"
            + nationalGet("user_id") + "/costscorelist", map, GetIncomeListResponse.class, new JsonHttpRepSuccessListener<GetIncomeListResponse>() {

                @Override
                public void onRequsetSuccess(final GetIncomeListResponse obj, String descript) {
                    if (obj != null) {
                        new Handler().post(new Runnable() {
                            public void run() {
                                showData(obj);
                            }
                        });
                    }
                }

                @Override
                public void onRequestFail(int status, String descript) {
                    if (begin > 1) begin--;
                    onLoad(false, 0, xListView);
                    showToast(descript);
                }

            }, new JsonHttpRepFailListener() {

                @Override
                public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                    if (begin > 1) begin--;
                    onLoad(false, 0, xListView);
                		showToast(R.string.requesterror);
                }
            });
    }

    /**
     * When Utils.isEmpty reports the summary empty, the label gets an empty string instead of the
     * raw value. A null data list throws at size() before the list changes, and the catch swallows
     * it.
     */
    private void showData(GetIncomeListResponse obj) {
        try {
        	tvAmount.setText("已消费："+(Utils.isEmpty(obj.summary)?"":obj.summary));
            onLoad(true, obj.data.size(), xListView);
            if (begin == 1) {
                list.clear();
            }
            list.addAll(obj.data);
            adapterOutcome.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the shared static Const.isFresh flag and restarts at page 1, so the arriving page
     * replaces the list.
     */
    @Override
    public void onRefresh() {
        Const.isFresh = true;
        begin = 1;
        getTXRecord();
    }

    /**
     * Advances begin before the request, for example from 1 to 2; getTXRecord undoes the step if
     * the request fails.
     */
    @Override
    public void onLoadMore() {
        Const.isFresh = true;
        begin++;
        getTXRecord();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (0 == requestCode && RESULT_OK == resultCode) {
            begin = 1;
            getTXRecord();
        } 
    }

    /**
     * Handles two cases. The title menu id opens HelpActivity with flag jf, the same value the
     * consumption-point screen sends. The start button is the only view this class registers in
     * findViewsInit.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_view_title_menu:
                startActivity(new Intent(OutcomeRecordActivity2.this, HelpActivity.class).putExtra("flag", "jf"));
                break;
            case R.id.btn_outcome_record_start:
                // 商城积分 跳转商城界面
                startActivity(new Intent(OutcomeRecordActivity2.this, ShopWebViewActivity.class));
                break;
        }
    }

}
