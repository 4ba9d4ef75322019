/*
 * Shows the user's score history in one of two families, chosen by the intent's "flag" extra. Each
 * family has an income tab and a spend tab, so there are four list endpoints. The flag and
 * isIncome fields pick which endpoint the tab buttons, refresh and load-more call. All four
 * fetches share the begin page counter, the same failure rollback and showData, which replaces or
 * appends rows in one adapter. On every resume the screen also fetches the score totals and shows
 * the one that matches flag. The title-bar menu opens the help screen.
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
import com.bravavan.overcome.adapter.AdapterSpend;
import com.bravavan.overcome.model.Spend;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.GetSpendListResponse;
import com.bravavan.overcome.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IncomeRecordActivity extends BaseActivity implements XListView.IXListViewListener {

    private XListView xListView;
    private List<Spend> list;
    private TextView tvScore;
    private AdapterSpend adapterIncome;
    /**
     * Page number shared by all four list fetches; it is reset to 1 on refresh and on a tab
     * change, so the next page to arrive replaces the list.
     */
    private int begin = 1;
    /**
     * Read from the intent in findViewsInit. The value "xiaofei" selects those endpoints and the
     * cashScores total; any other value, including none, selects the other endpoints and
     * shopScores.
     */
    private String flag;
    /**
     * Marks the active tab: true means the income endpoints and false the spend ones. Only the two
     * tab buttons set it, and refresh and load-more read it to pick the endpoint.
     */
    private boolean isIncome = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        setContentView(R.layout.activity_income_record);
        // findViewsInit must run before the branch below, because it is what reads flag.
        findViewsInit();
        // The first load always uses the income side, to match isIncome starting as true.
        if ("xiaofei".equals(flag)) {
            getXiaofeiShouru();
        } else {
            getInComeRecord();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The total is fetched on every resume rather than once in onCreate, so it is read again
        // each time the screen returns to the front.
        getUserInfo();
    }

    private void findViewsInit() {
        flag = getIntent().getStringExtra("flag");
        setTitles("xiaofei".equals(flag) ? "消费积分明细" : "商城积分明细");
        setRightIcon(R.drawable.question_mark);
        xListView = (XListView) findViewById(R.id.xlv_income_record);
        list = new ArrayList<>();
        adapterIncome = new AdapterSpend(this, list);
        // The adapter starts with the income label to match isIncome; the two tab buttons switch
        // it between the income and spend labels.
        adapterIncome.setKey("收入");
        xListView.setAdapter(adapterIncome);
        xListView.setXListViewListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(false);
        tvScore = (TextView) findViewById(R.id.tv_income_record_money);
        findViewById(R.id.btn_income_record_in).setOnClickListener(this);
        findViewById(R.id.btn_income_record_out).setOnClickListener(this);
    }

    protected void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        AsynHttpRequest.httpGet(null, this, "http://api.sample.example/api/v1/user/sum-score/" + nationalGet("user_id"), map, JSONObject.class, new JsonHttpRepSuccessListener<JSONObject>() {
            @Override
            public void onRequsetSuccess(final JSONObject obj, String descript) {
                if (null != obj) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // One response carries both totals and flag picks which one to
                                // show. A missing key makes getString throw JSONException, which
                                // is caught below, so the label keeps its old text.
                                if ("xiaofei".equals(flag)) {
                                    tvScore.setText(obj.getString("cashScores"));
                                } else {
                                    tvScore.setText(obj.getString("shopScores"));
                                }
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
     * Loads the income page for the "xiaofei" family. The other three list fetches follow the same
     * pattern and differ only in endpoint.
     */
    protected void getXiaofeiShouru() {
        Map<String, String> map = new HashMap<>();
        map.put("limit", "10");
        map.put("page", String.valueOf(begin));
        AsynHttpRequest.httpGet(pd, this, "http://api.sample.example/api/v1/user/" + nationalGet("user_id") + "/getconsumptionscore", map, GetSpendListResponse.class, new JsonHttpRepSuccessListener<GetSpendListResponse>() {
            @Override
            public void onRequsetSuccess(final GetSpendListResponse obj, String descript) {
                if (null != obj) {
                    // The no-argument Handler binds to the Looper of the thread running this
                    // callback, so showData runs in a later message on that thread, not inside the
                    // callback.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            showData(obj);
                        }
                    });
                }
            }

            @Override
            public void onRequestFail(int status, String descript) {
                // Rolls back the page that load-more raised so the same page is requested again.
                // At 1 it stays put, so a failed first page or refresh never goes below 1.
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

    protected void getXiaofeiZhichu() {
        Map<String, String> map = new HashMap<>();
        map.put("limit", "10");
        map.put("page", String.valueOf(begin));
        AsynHttpRequest.httpGet(pd, this, "http://api.sample.example/api/v1/user/" + nationalGet("user_id") + "/scorecost_list", map, GetSpendListResponse.class, new JsonHttpRepSuccessListener<GetSpendListResponse>() {
            @Override
            public void onRequsetSuccess(final GetSpendListResponse obj, String descript) {
                if (null != obj) {
                    new Handler().post(new Runnable() {
                        @Override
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

    protected void getInComeRecord() {
        Map<String, String> map = new HashMap<>();
        map.put("limit", "10");
        map.put("page", String.valueOf(begin));
        AsynHttpRequest.httpGet(pd, this, "http://api.sample.example/api/v1/user/" + nationalGet("user_id") + "/getscorelist", map, GetSpendListResponse.class, new JsonHttpRepSuccessListener<GetSpendListResponse>() {
            @Override
            public void onRequsetSuccess(final GetSpendListResponse obj, String descript) {
                if (null != obj) {
                    new Handler().post(new Runnable() {
                        @Override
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

    private void showData(GetSpendListResponse obj) {
        try {
            onLoad(true, obj.data.size(), xListView);
            // Page 1 replaces the list, so a refresh or tab switch drops the rows shown before;
            // later pages are appended. For example, begin 1 with 10 rows gives 10 rows, and then
            // begin 2 with 4 rows gives 14.
            if (1 == begin) {
                list.clear();
            }
            list.addAll(obj.data);
            adapterIncome.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void getOutComeRecord() {
        Map<String, String> map = new HashMap<>();
        map.put("limit", "10");
        map.put("page", String.valueOf(begin));
        AsynHttpRequest.httpGet(pd, this, "http://api.sample.example/api/v1/user/" + nationalGet("user_id") + "/costscorelist", map, GetSpendListResponse.class, new JsonHttpRepSuccessListener<GetSpendListResponse>() {
            @Override
            public void onRequsetSuccess(final GetSpendListResponse obj, String descript) {
                if (null != obj) {
                    new Handler().post(new Runnable() {
                        @Override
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
     * Restarts at page 1 and fetches again whichever of the four lists flag and isIncome select
     * now; onLoadMore makes the same choice for the next page.
     */
    @Override
    public void onRefresh() {
        Const.isFresh = true;
        begin = 1;
        if ("xiaofei".equals(flag)) {
            if (isIncome) {
                getXiaofeiShouru();
            } else {
                getXiaofeiZhichu();
            }
        } else {
            if (isIncome) {
                getInComeRecord();
            } else {
                getOutComeRecord();
            }
        }
    }

    @Override
    public void onLoadMore() {
        Const.isFresh = true;
        // Raised before the fetch so the request carries the new page number; the failure handlers
        // lower it again.
        begin++;
        if ("xiaofei".equals(flag)) {
            if (isIncome) {
                getXiaofeiShouru();
            } else {
                getXiaofeiZhichu();
            }
        } else {
            if (isIncome) {
                getInComeRecord();
            } else {
                getOutComeRecord();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.btn_income_record_in:
                // Scrolls the list back to its top before the income tab reloads from page 1.
                xListView.setSelection(0);
                isIncome = true;
                // Switching tabs restarts paging, so the first page to arrive clears the other
                // tab's rows.
                begin = 1;
                adapterIncome.setKey("收入");
                if ("xiaofei".equals(flag)) {
                    getXiaofeiShouru();
                } else {
                    getInComeRecord();
                }
                break;
            case R.id.btn_income_record_out:
                isIncome = false;
                begin = 1;
                adapterIncome.setKey("消费");
                if ("xiaofei".equals(flag)) {
                    getXiaofeiZhichu();
                } else {
                    getOutComeRecord();
                }
                break;
            // The title-bar menu opens the help screen with "jf". That is not "tx", so
            // HelpActivity shows its second picture and title.
            case R.id.tv_view_title_menu:
                startActivity(new Intent(this, HelpActivity.class).putExtra("flag", "jf"));
                break;
            default:
                break;
        }
    }
}
