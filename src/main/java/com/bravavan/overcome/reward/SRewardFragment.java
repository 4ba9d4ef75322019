/*
 * Shows a paged reward list in a pull-to-refresh XListView, loaded from a different endpoint than
 * FRewardFragment but built the same way. The cached view triggers the first fetch once. onRefresh
 * resets the page counter begin to 1 and onLoadMore advances it, and each then calls
 * getSRewardList. Responses reach showData through a Handler post, where page 1 replaces the rows
 * and later pages append, and a failure rolls begin back.
 */
package com.bravavan.overcome.reward;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravavan.overcome.BaseFragment;
import com.bravavan.overcome.R;
import com.bravavan.overcome.adapter.AdapterReward;
import com.bravavan.overcome.model.Rewward;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.GetRewardListResponse;
import com.bravavan.overcome.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class SRewardFragment extends BaseFragment implements XListView.IXListViewListener{

    private View view;
    private XListView xListView;
    private List<Rewward> list;
    private AdapterReward adapterReward;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, adapter setup and the first request happen only on the first onCreateView of
        // this instance; RewardFragment2 reuses the instance, so showing the tab again keeps the
        // loaded rows.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_reward_xlistview_bg_divider_10, null);
            findViewsInit(view);

            getSRewardList();
        }

        return view;
    }

    private void findViewsInit(View view) {

        xListView = (XListView) view.findViewById(R.id.xlv);
        list = new ArrayList<>();
        adapterReward = new AdapterReward(activity, list);
        xListView.setAdapter(adapterReward);
        xListView.setXListViewListener(this);
        xListView.setPullRefreshEnable(true);//设置是否可以下拉刷新
        xListView.setPullLoadEnable(false);//设置是否可以上拉刷新
    }

    /**
     * Shared by the request, its callbacks and both listener methods; it stays at least 1 because
     * failures only decrement it when it is above 1.
     */
    private int begin = 1;

    /**
     * 获取奖励列表
     */
    protected void getSRewardList() {
        Map<String, String> map = new HashMap<>();
        // Fixed page size of 10 rows; the page value is read when the request is built, so a later
        // change to begin does not alter a request already sent.
        map.put("limit", "10");
        map.put("page", String.valueOf(begin));
        AsynHttpRequest.httpGet(pd, activity, "http://api.sample-host.example/api/v1/reward/grant", map,
                GetRewardListResponse.class,
                new JsonHttpRepSuccessListener<GetRewardListResponse>() {
                    @Override
                    public void onRequsetSuccess(final GetRewardListResponse obj, String descript) {

                        if (obj != null) {
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showData(obj);
                                }
                            });
                        }
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        // A failed page is rolled back so the next load-more asks for it again: if
                        // page 2 fails, begin returns to 1, while a failed first page stays at 1.
                        if (begin > 1) begin--;
                        onLoad(false, 0, xListView);
                        showToast(descript);
                    }

                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
                                        Map<String, String> httpHeaders) {
                        if (begin > 1) begin--;
                        onLoad(false, 0, xListView);
                        showToast(R.string.requesterror);

                    }
                });
    }

    private void showData(GetRewardListResponse obj) {
        try {
            // A null data list counts as zero rows here and is skipped when appending, so on page
            // 1 the list is still cleared and shows empty.
            onLoad(true, obj.data == null ? 0 : obj.data.size(), xListView);
            if (begin == 1) {
                list.clear();
            }

            if (obj.data != null) list.addAll(obj.data);
            adapterReward.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRefresh() {
        Const.isFresh=true;
        begin = 1;
        getSRewardList();
    }

    @Override
    public void onLoadMore() {
        Const.isFresh=true;
        begin++;
        getSRewardList();
    }
}
