/*
 * Shows the user's schedule entries in a paged pull-to-refresh list. onResume, onRefresh and
 * onLoadMore set the page counter begin and call getBook. getBook sends a GET with limit 10 and
 * that page to the user's schedules path. On success, showData replaces the rows for page 1 and
 * appends them for later pages. Every failure path shows a toast, steps begin back one page and
 * reports a failed load.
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
import com.bravavan.overcome.adapter.AdapterBook;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.GetBookResponse;
import com.bravavan.overcome.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class BookFragment extends BaseFragment implements
        XListView.IXListViewListener {

    private View view;

    private AdapterBook adapterBook;
    private XListView xListView;
    private List<GetBookResponse.Data> list;
    /**
     * 1-based page number sent to the server. A load-more raises it before the request and a
     * failure lowers it again, so it never drops below 1.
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
        // The view is built only once per fragment instance, so the list and adapter survive later
        // onCreateView calls with their rows.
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
        // Fetches again from page 1 each time the fragment resumes, so the reply replaces the rows.
        begin = 1;
        getBook();
    }

    private void findViewsInit(View view) {
        xListView = (XListView) view.findViewById(R.id.xlv);
        list = new ArrayList<GetBookResponse.Data>();
        adapterBook = new AdapterBook(activity, list);
        xListView.setAdapter(adapterBook);
        xListView.setXListViewListener(this);
        xListView.setPullRefreshEnable(true);
        // Pull-up loading starts disabled; nothing in this file turns it on.
        xListView.setPullLoadEnable(false);

    }

    protected void getBook() {
        Map<String, String> map = new HashMap<>();
        // The page size is fixed at 10, and begin goes out as the page number, for example "2"
        // after one load-more.
        map.put("limit", 10 + "");
        map.put("page", begin + "");
        // The user id read through nationalGet becomes a path segment, so the request is scoped to
        // the signed-in user's schedules.
        AsynHttpRequest
                .httpGet(pd, activity, Const.BASE_URL
                        + "/api/v1/user/" + nationalGet("user_id") + "/schedules", map,
                        GetBookResponse.class,
                        new JsonHttpRepSuccessListener<GetBookResponse>() {

                            @Override
                            public void onRequsetSuccess(
                                    final GetBookResponse obj, String descript) {
                                if (obj != null) {
                                    // The row update is posted as a later message on the looper of
                                    // the thread running this callback. A null reply is dropped
                                    // silently: no toast, no onLoad and no rollback of begin.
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
                                // Stepping back means the next load-more asks for the same page
                                // again. For example, a failed page 3 leaves begin at 2, and the
                                // next load-more requests 3.
                                if (begin > 1) begin--;
                                onLoad(false, 0, xListView);
                            }
                        }, new JsonHttpRepFailListener() {

                            @Override
                            public void onError(boolean isNoNet,
                                                int httpStatusCode, byte[] rawData,
                                                Map<String, String> httpHeaders) {
                                showToast(R.string.requesterror);
                                if (begin > 1) begin--;
                                onLoad(false, 0, xListView);
                            }
                        });
    }

    private void showData(GetBookResponse obj) {
        try {
            // onLoad receives this page's row count before the list changes. If data is null, the
            // call throws here and goes to the catch block.
            onLoad(true, obj.data.size(), xListView);
            // Page 1 replaces the rows and later pages append. For example, 10 rows from page 1
            // plus 4 from page 2 show 14.
            if (begin == 1) {
                list.clear();
            }
            list.addAll(obj.data);
            adapterBook.notifyDataSetChanged();
        } catch (Exception e) {
            // A reply with null data throws before onLoad and before the list is touched, so the
            // old rows stay and it counts as a failed load.
            e.printStackTrace();
            showToast(R.string.requesterror);
            if (begin > 1) begin--;
            onLoad(false, 0, xListView);
        }
    }


    @Override
    public void onRefresh() {
        Const.isFresh = true;
        // A refresh always restarts at page 1, so the reply clears the rows already loaded.
        begin = 1;
        getBook();
    }

    @Override
    public void onLoadMore() {
        Const.isFresh = true;
        // The counter is raised before the request, and the failure callbacks undo the increment.
        begin += 1;
        getBook();
    }

}
