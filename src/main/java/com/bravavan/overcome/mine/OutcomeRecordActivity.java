/*
 * Shows the user's consumption-point record as a paged list from the getcash_list endpoint, plus
 * two score totals from sum-score. onCreate loads page 1, and every onResume reloads the scores.
 * Pull-to-refresh and load-more change the shared page counter begin before calling getTXRecord
 * again. The switch button runs checkScore, which stores the draw and share URLs and then either
 * asks the user to share first (shareWXC) or opens the draw page (toLuckyDraw); a successful share
 * also ends in toLuckyDraw. The start button opens TXActivity once the cash score reaches 1000,
 * and onActivityResult reloads data when either child screen returns.
 */
package com.bravavan.overcome.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.adapter.AdapterOutcome;
import com.bravavan.overcome.home.WebViewActivity;
import com.bravavan.overcome.model.Banner;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.CheckScoreResponse;
import com.bravavan.overcome.response.ConversionScoreResponse;
import com.bravavan.overcome.response.GetTXRecordResponse;
import com.bravavan.overcome.view.XListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//消费积分记录
public class OutcomeRecordActivity extends BaseActivity implements XListView.IXListViewListener {
    private XListView xListView;
    private AdapterOutcome adapterOutcome;
    /**
     * Backing list shared with adapterOutcome; showData changes it in place and then notifies the
     * adapter, so it must stay the same instance.
     */
    private List<GetTXRecordResponse.Data> list;
    /**
     * Page number starting at 1 and sent as page. onRefresh resets it to 1 and onLoadMore
     * increments it; a failed request steps it back unless it is already 1.
     */
    private int begin = 1;
    private TextView tvAmount;
    private TextView tvScore;
    /**
     * Last shopScores value from getScore; it stays 0 until that request succeeds, so checkScore
     * treats a score that has not loaded yet as below 1.
     */
    private double shopScore;
    /**
     * Last cashScores value from getScore; it is shown in tvScore and compared with 1000 before
     * TXActivity may open.
     */
    private double myscore;
    private String luckDrawUrl; // 转换消费积分时使用
    private String shareUrl; // 分享链接

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        setContentView(R.layout.activity_outcome_record);
        findViewsInit();
        getTXRecord();
    }

    /**
     * Reloads the scores each time the activity comes to the foreground, including after
     * TXActivity, the draw page or a share.
     */
    public void onResume() {
        super.onResume();
        getScore();
    }

    private void findViewsInit() {
        setTitles("消费积分");
        setRightIcon(R.drawable.question_mark);
        xListView = (XListView) findViewById(R.id.xlv_outcome_record);
        list = new ArrayList<GetTXRecordResponse.Data>();
        adapterOutcome = new AdapterOutcome(OutcomeRecordActivity.this, list);
        xListView.setAdapter(adapterOutcome);
        xListView.setXListViewListener(OutcomeRecordActivity.this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(false);
        tvAmount = (TextView) findViewById(R.id.tv_outcome_record_past);
        tvScore = (TextView) findViewById(R.id.tv_outcome_record_score);
        findViewById(R.id.btn_outcome_record_switch).setOnClickListener(this);
        findViewById(R.id.btn_outcome_record_start).setOnClickListener(this);
    }
    
    
    
    /**
     * Fetches both score totals for the nationalGet user_id value with an empty query map; it
     * passes null rather than pd as the first argument.
     */
    protected void getScore(){
        Map<String, String> map = new HashMap<String, String>();
        AsynHttpRequest.httpGet(null, OutcomeRecordActivity.this, "http://api.test.example/api/v1/user/sum-score/" + nationalGet("user_id"), map, JSONObject.class, new JsonHttpRepSuccessListener<JSONObject>() {

            @Override
            public void onRequsetSuccess(final JSONObject obj, String descript) {
                if (obj != null) {
                    // The Handler is bound to the looper of the thread running this callback, so
                    // the fields and the TextView are updated in a later message on that thread.
                    new Handler().post(new Runnable() {
                        public void run() {
                            try {
                                // getDouble throws JSONException for a missing or non-numeric key,
                                // and the catch skips the remaining steps. For example, a good
                                // shopScores followed by a bad cashScores updates shopScore only
                                // and leaves tvScore unchanged.
                                shopScore = obj.getDouble("shopScores");
                                myscore = obj.getDouble("cashScores");
                                tvScore.setText(String.valueOf(myscore));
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
     * Requests one page of 10 records for the page in begin. Both failure paths step begin back,
     * so a failed page 3 leaves begin at 2 and the next load-more asks for page 3 again.
     */
    protected void getTXRecord() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("limit", "10");
        map.put("page", String.valueOf(begin));
        AsynHttpRequest.httpGet(pd, OutcomeRecordActivity.this, "http://api.test.example/api/v1/user/"
            + nationalGet("user_id") + "/getcash_list", map, GetTXRecordResponse.class, new JsonHttpRepSuccessListener<GetTXRecordResponse>() {

                @Override
                public void onRequsetSuccess(final GetTXRecordResponse obj, String descript) {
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
     * Sets the summary label, passes the received count to onLoad, and clears the list only for
     * page 1 so later pages append. A null data list throws at size() before the list changes, and
     * the catch swallows it.
     */
    private void showData(GetTXRecordResponse obj) {
        try {
            tvAmount.setText("已提现：" + obj.summary);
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
     * Sets the shared static Const.isFresh flag and reloads from page 1; the arriving page
     * replaces the list.
     */
    @Override
    public void onRefresh() {
        Const.isFresh = true;
        begin = 1;
        getTXRecord();
    }

    /**
     * Advances begin before the request, for example from 2 to 3; getTXRecord undoes the step if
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
        } else if (1 == requestCode && 1 == resultCode) {
            getScore();
            getTXRecord();
        }
    }

    /**
     * POSTs the user id to the check endpoint, stores url and shareUrl, then chooses between
     * asking for a share and opening the draw page.
     */
    protected void checkScore() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", nationalGet("user_id"));
        AsynHttpRequest.httpPost("post", pd, OutcomeRecordActivity.this, "http://api.test.example/api/v1/user/check", map, CheckScoreResponse.class, new JsonHttpRepSuccessListener<CheckScoreResponse>() {

            @Override
            public void onRequsetSuccess(final CheckScoreResponse obj, String descript) {
                new Handler().post(new Runnable() {
                    public void run() {
                        // Both URLs are stored before either branch runs, because shareWXC reads
                        // shareUrl and toLuckyDraw, which umShareListener also calls after a
                        // share, reads luckDrawUrl.
                        luckDrawUrl = obj.url;
                        shareUrl = obj.shareUrl;
                        // Integer.valueOf throws for a null or non-numeric share value. A value of
                        // 1 shows the share dialog; any other number goes on to the score check.
                        if (1 == Integer.valueOf(obj.share)) {
                        	//need to share first
                            showAskDialog("您需要分享到朋友圈后才可以获得转化资格哦！现在就去分享？",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        new Handler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                shareWXC();
                                            }
                                        });
                                    }
                                });
                        } else {
                        	//checking score available in each check
                            if (shopScore < 1) {
                                // Reached when the last loaded shopScore is below 1, for example
                                // 0.5, or the initial 0 before getScore has succeeded.
                                showToast("积分不足");
                            } else {
                            	//click into the lucky drawing page
                                toLuckyDraw();
                            }
                        }
                    }
                });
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
     * Passes luckDrawUrl and a title in a Banner, as the serializable extra banner, to
     * WebViewActivity under request code 1. luckDrawUrl is whatever the last checkScore stored and
     * is null before that.
     */
    protected void toLuckyDraw() {
        Banner banner = new Banner();
        banner.h5_url = luckDrawUrl;
        banner.b_title = "获取消费积分";
        Bundle bundle = new Bundle();
        bundle.putSerializable("banner", banner);
        startActivityForResult(new Intent(OutcomeRecordActivity.this, WebViewActivity.class).putExtras(bundle),1);
    }

    protected void switchScore() {
        Map<String, String> map = new HashMap<String, String>();
        AsynHttpRequest.httpGet(pd, OutcomeRecordActivity.this, "http://api.test.example/api/v1/lottery/" + nationalGet("user_id"),
            map, ConversionScoreResponse.class, new JsonHttpRepSuccessListener<ConversionScoreResponse>() {

                @Override
                public void onRequsetSuccess(ConversionScoreResponse obj, String descript) {
                    String usrInc_value = obj.usrInc_value;
                    showAskDialog("您本次转换" + shopScore + "商城积分，获得" + usrInc_value + "消费积分",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new Handler().post(new Runnable() {
                                    public void run() {
                                        getScore();
                                        getTXRecord();
                                    }
                                });
                            }
                        });
                }

                @Override
                public void onRequestFail(int status, String descript) {
                    showAskDialogOne(descript);
                }

            }, new JsonHttpRepFailListener() {

                @Override
                public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                    showToast(R.string.requesterror);
                }
            });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_view_title_menu:
                startActivity(new Intent(OutcomeRecordActivity.this, HelpActivity.class).putExtra("flag", "jf"));
                break;
            case R.id.btn_outcome_record_switch:
                checkScore();
                break;
            case R.id.btn_outcome_record_start:
                // 提现
                if (myscore >= 1000) {
                    // Reached only when the cash score is at least 1000; 999.5 shows the toast
                    // instead. Request code 0 with RESULT_OK makes onActivityResult reload the
                    // list from page 1.
                    startActivityForResult(new Intent(OutcomeRecordActivity.this, TXActivity.class), 0);
                } else {
                    showToast("积分不足1000，不能提现");
                }
                break;
        }
    }
    
    /**
     * Callback for the panel opened by shareWXC. Only onResult continues to toLuckyDraw; errors
     * and cancels show a toast, so a retry goes through checkScore again.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            showToast(" 分享成功啦");
            toLuckyDraw();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast(" 分享失败啦");
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast(" 分享取消了");
        }
    };

    /**
     * Shares shareUrl as a web link with the launcher icon as thumbnail, a fixed title and an
     * empty description. The panel is limited to the WEIXIN_CIRCLE target and reports to
     * umShareListener.
     */
    private void shareWXC() {
        UMImage umImage = new UMImage(OutcomeRecordActivity.this, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));// 分享图标
        String url = shareUrl; // 链接地址
        UMWeb web = new UMWeb(url);
        web.setTitle("吃喝玩乐，享消费奖励金，就在“优享汇”"); // 标题
        web.setThumb(umImage);// 缩略图
        web.setDescription("");// 描述
        new ShareAction(OutcomeRecordActivity.this)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).withMedia(web).open();
    }
}
