/*
 * Hosts two reward list tabs that a RadioGroup switches between. Both child fragments are created
 * once, when the view is first built, and the SRewardFragment tab is shown at once.
 * onCheckedChanged swaps the matching instance into the content frame.
 */
package com.bravavan.overcome.reward;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.bravavan.overcome.BaseFragment;
import com.bravavan.overcome.R;

@SuppressLint("InflateParams")
public class RewardFragment2 extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    private View view;
    private SRewardFragment sRewardFragment;
    private FRewardFragment fRewardFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.activity_reward, null);
            findViewsInit(view);
        }

        return view;
    }

    private void findViewsInit(View view) {
        setStatusBarHeight(view, R.id.llayout_reward_root);

        // The same two instances are reused on every switch, so each keeps its cached view and
        // loaded rows and does not fetch again when shown.
        sRewardFragment = new SRewardFragment();
        fRewardFragment = new FRewardFragment();

        // Transactions go through the host activity's support FragmentManager and target the frame
        // inside this fragment's own layout.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.flayout_reward_content, sRewardFragment)
                .commit();

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_reward);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id other than the two tabs leaves the shown fragment unchanged.
        switch (checkedId) {
            case R.id.rb_reward_s:
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.flayout_reward_content, sRewardFragment)
                        .commit();
                break;

            case R.id.rb_reward_f:
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.flayout_reward_content, fRewardFragment)
                        .commit();
                break;
        }
    }
}
