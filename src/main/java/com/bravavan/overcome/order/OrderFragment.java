/*
 * Order screen with two tabs: a radio group swaps DoneFragment and WaitFragment into one content
 * frame. Both fragments are created once in findViewsInit, and DoneFragment is shown first.
 * Tapping the info text opens WebViewActivity with a Banner that describes the rules page.
 */
package com.bravavan.overcome.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.bravavan.overcome.BaseFragment;
import com.bravavan.overcome.R;
import com.bravavan.overcome.home.WebViewActivity;
import com.bravavan.overcome.model.Banner;

@SuppressLint("InflateParams")
public class OrderFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

	private View view;
	
	private WaitFragment waitFragment;
	private DoneFragment doneFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The cached view keeps findViewsInit to a single run, so the tab fragments are not
		// created again and the initial transaction is not committed again.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_order, null);
			findViewsInit(view);
		}

		return view;
	}

	private void findViewsInit(View view) {
		setStatusBarHeight(view, R.id.llayout_order_root);
		waitFragment = new WaitFragment();
		doneFragment = new DoneFragment();
		// Uses the activity's fragment manager and replace, so switching tabs removes the other
		// fragment from the frame. The fragment comes back through onResume, which reloads its
		// page 1.
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.flayout_order_content, doneFragment).commit();
		RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_order);
		radioGroup.setOnCheckedChangeListener(this);
		view.findViewById(R.id.tv_order_info).setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// The rb_order_book button shows doneFragment; BookFragment is not used on this screen.
		case R.id.rb_order_book:
			activity.getSupportFragmentManager().beginTransaction()
					.replace(R.id.flayout_order_content, doneFragment).commit();
			break;
		case R.id.rb_order_wait:
			activity.getSupportFragmentManager().beginTransaction()
					.replace(R.id.flayout_order_content, waitFragment).commit();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.tv_order_info:
			Banner banner = new Banner();
			banner.b_title ="活动规则";
			banner.h5_url ="https://h5.sample-app.example/wap.php/rule/app_activity";
			Bundle bundle = new Bundle();
			// The Banner goes into the extras as a Serializable under the key "banner", carrying
			// the title and page address set above.
			bundle.putSerializable("banner", banner);
			startActivity(new Intent(activity, WebViewActivity.class).putExtras(bundle));
			break;

		default:
			break;
		}
	}

}
