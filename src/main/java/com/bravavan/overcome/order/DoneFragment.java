/*
 * Lists the user's paid orders with pull-to-refresh paging, and is the first tab that
 * OrderFragment shows. The page counter begin is set by onResume, onRefresh or onLoadMore before
 * getDoneOrder sends a GET with 10 rows per page to the user's pay_order path. A successful reply
 * is posted to showData, which replaces the rows for page 1 and appends them for later pages.
 * Server failures, transport errors and unreadable replies all show a toast, move begin back one
 * page and report a failed load.
 */
package com.bravavan.overcome.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravavan.overcome.BaseFragment;
import com.bravavan.overcome.R;
import com.bravavan.overcome.adapter.AdapterDone;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.GetDoneOrderResponse;
import com.bravavan.overcome.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class DoneFragment extends BaseFragment implements
        XListView.IXListViewListener {

    private View view;

    private AdapterDone adapterDone;
    private XListView xListView;
    private List<GetDoneOrderResponse.Data> list;
    /**
     * Page number starting at 1, which failure handling never lets fall below 1.
     */
    private int begin = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so replacing this fragment and adding it again keeps the
        // loaded rows until onResume's reload of page 1 replaces them.
        if (view == null) {
            view = inflater
                    .inflate(R.layout.activity_xlistview_bg_divider_10, null);
            findViewsInit(view);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so the reply replaces the rows.
        begin = 1;
        getDoneOrder();
    }

    private void findViewsInit(View view) {
        xListView = (XListView) view.findViewById(R.id.xlv);
        list = new ArrayList<GetDoneOrderResponse.Data>();
        adapterDone = new AdapterDone(activity, list);
        xListView.setAdapter(adapterDone);
        xListView.setXListViewListener(this);
        xListView.setPullRefreshEnable(true);
        // Pull-up paging is disabled at setup and nothing in this file enables it.
        xListView.setPullLoadEnable(false);

    }

    protected void getDoneOrder() {
        Map<String, String> map = new HashMap<>();
        // Ten rows per request; the page parameter is begin as text, so the third page is sent as
        // "3".
        map.put("limit", 10 + "");
        map.put("page", begin + "");
        // The path includes the user id from nationalGet, so each user gets only their own paid
        // orders.
        AsynHttpRequest
                .httpGet(pd, activity, Const.BASE_URL
                        + "/api/v1/user/" + nationalGet("user_id") + "/pay_order", map,
                        GetDoneOrderResponse.class,
                        new JsonHttpRepSuccessListener<GetDoneOrderResponse>() {

                            @Override
                            public void onRequsetSuccess(
                                    final GetDoneOrderResponse obj, String descript) {
                                if (obj != null) {
                                    // showData runs in a message posted to the callback thread's
                                    // looper rather than inline. A null reply ends here with no
                                    // toast, no onLoad and no page rollback.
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
                                showToast(descript);
                                // Undoes the increment from onLoadMore so a retry asks for the
                                // same page. A failed page 2 returns begin to 1, and page 1 is
                                // never lowered further.
                                if (begin > 1) begin--;
                                onLoad(false, 0, xListView);
                            }
                        }, new JsonHttpRepFailListener() {

                            @Override
                            public void onError(boolean isNoNet,
                                                int httpStatusCode, byte[] rawData,
                                                Map<String, String> httpHeaders) {
                                // Transport failures show the generic request-error string instead
                                // of the server's text, but otherwise recover the same way as
                                // server failures.
                                showToast(R.string.requesterror);
                                if (begin > 1) begin--;
                                onLoad(false, 0, xListView);
                            }
                        });
    }

    private void showData(GetDoneOrderResponse obj) {
        try {
            // The count goes to onLoad before the list is modified, and a null data field throws
            // here first.
            onLoad(true, obj.data.size(), xListView);
            // On page 1 the previous rows are dropped; for example, 10 old rows plus a 3-row
            // refresh leave 3 rows.
            if (begin == 1) {
                list.clear();
            }
            list.addAll(obj.data);
            adapterDone.notifyDataSetChanged();
        } catch (Exception e) {
            // A reply with null data: the list and adapter keep their previous state, and it
            // counts as a failed load.
            e.printStackTrace();
            showToast(R.string.requesterror);
            if (begin > 1) begin--;
            onLoad(false, 0, xListView);
        }
    }


    @Override
    public void onRefresh() {
        Const.isFresh = true;
        begin = 1;
        // Restarting at page 1 makes showData clear the old rows when the reply arrives.
        getDoneOrder();
    }

    @Override
    public void onLoadMore() {
        Const.isFresh = true;
        // Moves to the next page before requesting it, so a later failure has to move it back.
        begin += 1;
        getDoneOrder();
    }

}
