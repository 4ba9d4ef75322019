/*
 * Screen for rating an order with three star bars and selectable tags. onCreate builds the views
 * and then calls getTags, whose JSONArray reply showData turns into EvaluateLable rows through
 * Gson. Moving a bar stores its whole-star score as text. The submit button calls evaluate, which
 * requires at least one selected tag in the adapter's lableList. It then posts the order id from
 * the "id" intent extra, the three scores and the comma-joined tags, and closes the screen on
 * success.
 */
package com.bravavan.overcome.order;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.adapter.AdapterEvaluate;
import com.bravavan.overcome.model.EvaluateLable;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity implements
        RatingBar.OnRatingBarChangeListener {

    private MyGridView myGridView;
    private AdapterEvaluate adapterEvaluate;
    private List<EvaluateLable> list;
    private TextView tvAround, tvTaste, tvService;
    private RatingBar rbAround, rbTaste, rbService;
    /**
     * Each score is held as text because the request map takes strings. It stays "5" unless its
     * bar is moved.
     */
    private String aScore = "5", tScore = "5", sScore = "5";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        setContentView(R.layout.activity_evaluate);
        findViewsInit();
        getTags();

    }

    private void findViewsInit() {
        setTitles("评价");

        myGridView = (MyGridView) findViewById(R.id.mgv_evaluate);
        list = new ArrayList<EvaluateLable>();
        adapterEvaluate = new AdapterEvaluate(this, list);
        myGridView.setAdapter(adapterEvaluate);

        findViewById(R.id.btn_evaluate_submit).setOnClickListener(this);

        // The star drawable is decoded only to read its pixel height. Each bar's layout height is
        // then set to match, so a 40-pixel image makes all three bars 40 pixels tall.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.wuxing_true);
        int height = bitmap.getHeight();// 获取图片本身的高度
        rbAround = (RatingBar) findViewById(R.id.rb_evaluate_around);
        rbAround.getLayoutParams().height = height;

        rbTaste = (RatingBar) findViewById(R.id.rb_evaluate_taste);
        rbTaste.getLayoutParams().height = height;

        rbService = (RatingBar) findViewById(R.id.rb_evaluate_service);
        rbService.getLayoutParams().height = height;

        tvAround = (TextView) findViewById(R.id.tv_evaluate_around_score);
        tvTaste = (TextView) findViewById(R.id.tv_evaluate_taste_score);
        tvService = (TextView) findViewById(R.id.tv_evaluate_service_score);

        rbAround.setOnRatingBarChangeListener(this);
        rbTaste.setOnRatingBarChangeListener(this);
        rbService.setOnRatingBarChangeListener(this);

    }

    protected void getTags() {
        Map<String, String> map = new HashMap<>();
        // No query parameters are sent; the tag list comes from the fixed GET_TAGS path.
        AsynHttpRequest
                .httpGet(pd, this, Const.BASE_URL + Const.GET_TAGS, map,
                        JSONArray.class,
                        new JsonHttpRepSuccessListener<JSONArray>() {

                            @Override
                            public void onRequsetSuccess(final JSONArray obj,
                                                         String descript) {
                                if (obj != null) {
                                    // The list update runs in a message posted to the looper of
                                    // the thread that runs this callback. A null reply is ignored
                                    // without a message to the user.
                                    new Handler().post(new Runnable() {

                                        @Override
                                        public void run() {
                                            showData(obj);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onRequestFail(int status,
                                                      String descript) {
                                // Only a toast is shown, so the grid keeps whatever tags it
                                // already had, which on first load means none.
                                showToast(descript);
                            }
                        }, new JsonHttpRepFailListener() {

                            @Override
                            public void onError(boolean isNoNet,
                                                int httpStatusCode, byte[] rawData,
                                                Map<String, String> httpHeaders) {
                                showToast(R.string.requesterror);
                            }
                        });
    }

    private void showData(JSONArray obj) {
        try {
            int size = obj.length();
            // list is assigned in findViewsInit before getTags is called and is never set to null,
            // so the old tags are cleared on each reply.
            if (list != null) {
                list.clear();
            }
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = obj.getJSONObject(i);
                // Each element is turned back into JSON text and parsed by a new Gson into
                // EvaluateLable.
                EvaluateLable evaluateLable = new Gson().fromJson(jsonObject
                                .toString().trim(),
                        EvaluateLable.class);
                list.add(evaluateLable);

            }
            adapterEvaluate.notifyDataSetChanged();
        } catch (Exception e) {
            // A bad element stops the loop: rows added before it stay in the list, but
            // notifyDataSetChanged is skipped.
            e.printStackTrace();
        }
    }

    private String getETags() {
        // Joins the selected tags with commas, so ["quiet", "fast"] becomes "quiet,fast".
        StringBuffer stringBuffer = new StringBuffer();
        for (String lable : adapterEvaluate.lableList) {
            stringBuffer.append(lable).append(",");
        }
        // Removes the trailing comma. On an empty selection the length is 0, so this would throw,
        // which is why evaluate checks the size first.
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        return stringBuffer.toString();
    }

    protected void evaluate() {
        // Blocks submission without a tag and also meets the non-empty precondition of getETags.
        if (adapterEvaluate.lableList.size() < 1) {
            showToast("请选择评价标签");
        } else {
            Map<String, String> map = new HashMap<>();
            // Reads the order id from the "id" extra; if that extra is missing, the value is null.
            map.put("order_id", getIntent().getStringExtra("id"));
            // The field names map taste to flavor, around to environment and service to service.
            map.put("flavor", tScore);
            map.put("environment", aScore);
            map.put("service", sScore);
            map.put("tags", getETags());
            // The reply body is parsed as a JSONArray but not used; only descript is shown before
            // the screen closes.
            AsynHttpRequest.httpPost("post", pd, this, Const.BASE_URL
                    + Const.DO_EVALUATE, map, JSONArray.class,
                    new JsonHttpRepSuccessListener<JSONArray>() {

                        @Override
                        public void onRequsetSuccess(final JSONArray obj,
                                                     String descript) {

                            showToast(descript);
                            // The activity closes only after a successful post, so a failure
                            // leaves the chosen scores and tags in place for a retry.
                            finish();
                        }

                        @Override
                        public void onRequestFail(int status, String descript) {
                            showToast(descript);
                        }
                    }, new JsonHttpRepFailListener() {

                        @Override
                        public void onError(boolean isNoNet,
                                            int httpStatusCode, byte[] rawData,
                                            Map<String, String> httpHeaders) {
                            showToast(R.string.requesterror);
                        }
                    });

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.btn_evaluate_submit:
                evaluate();
                break;
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {
        if (ratingBar == rbAround) {
            // The cast drops any fraction, so a 3.5 rating is stored and shown as 3. Each bar is
            // matched by reference, so only one of the three branches applies.
            aScore = String.valueOf((int) rating);
            tvAround.setText(aScore + "分");

        }
        if (ratingBar == rbTaste) {
            tScore = String.valueOf((int) rating);
            tvTaste.setText(tScore + "分");
        }
        if (ratingBar == rbService) {
            sScore = String.valueOf((int) rating);
            tvService.setText(sScore + "分");
        }
    }
}
