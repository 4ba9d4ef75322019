/*
 * Shows one of four tab fragments in a single container and swaps them when a radio button in the
 * bottom group is checked. The home tab always opens, but the reward, order and mine tabs need a
 * non-empty stored "user_id"; without one, LoginActivity is started for a result. When login
 * returns, onActivityResult uses lastView, the button last checked, to either reopen the requested
 * tab or fall back to home. A "paySuccess" intent extra opens the order tab at launch. The back
 * key first steps back through RewardFragment's web view history and then needs two presses within
 * 2 seconds to finish.
 */
package com.bravavan.overcome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseFragmentActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.home.HomeFragment;
import com.bravavan.overcome.mine.MineFragment;
import com.bravavan.overcome.order.OrderFragment;
import com.bravavan.overcome.reward.RewardFragment;
import com.bravavan.overcome.tools.Utils;

/**
 * 主界面
 */
public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Set in onCreate and cleared in onDestroy, so other code can reach the live activity and sees
     * null once it is destroyed.
     */
    public static MainActivity instance;
    /**
     * Records the radio button of every check change, including ones that lead to login, so
     * onActivityResult can compare it by identity and know which tab the user asked for.
     */
    private View lastView;



    /**
     * The four fragments are created once in findViewsInit and the same instances are passed to
     * replace() on every tab switch.
     */
    private HomeFragment homeFragment;
    private RewardFragment rewardFragment;
    private OrderFragment orderFragment;
    private MineFragment mineFragment;
    private boolean paySuccess = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        instance = this;
        setContentView(R.layout.activity_main);
        findViewsInit();
    }

    private void findViewsInit() {
        homeFragment = new HomeFragment();
        rewardFragment = new RewardFragment();
        orderFragment = new OrderFragment();
        mineFragment = new MineFragment();
        // Defaults to false when the extra is absent, so a normal launch shows the home tab.
        paySuccess = getIntent().getBooleanExtra("paySuccess",false);
        if (paySuccess){
            getSupportFragmentManager().beginTransaction().replace(R.id.flayout_main_content, orderFragment).commit();
            RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_main);
            // The listener is registered before the order button is checked, so setChecked(true)
            // fires onCheckedChanged, which runs the same login check as a tap on the order tab.
            radioGroup.setOnCheckedChangeListener(this);
            ((RadioButton) findViewById(R.id.rb_main_order)).setChecked(true);
        }else {
            getSupportFragmentManager().beginTransaction().replace(R.id.flayout_main_content, homeFragment).commit();
            RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_main);
            radioGroup.setOnCheckedChangeListener(this);
        }

    }

    /**
     * 不调用super方法，不保存任何状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stored before the switch, so it holds the requested button even when the branch below
        // opens login instead of a fragment.
        lastView = findViewById(checkedId);
        switch (checkedId) {
            case R.id.rb_main_home:
                getSupportFragmentManager().beginTransaction().replace(R.id.flayout_main_content, homeFragment).commit();
                break;

            case R.id.rb_main_reward:
                // With no user_id the button stays checked but the container keeps the previous
                // fragment until onActivityResult sorts it out.
                if (Utils.isEmpty(nationalGet("user_id"))) {
                    goLogin();
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.flayout_main_content, rewardFragment).commit();
                }
                break;

            case R.id.rb_main_order:
                if (Utils.isEmpty(nationalGet("user_id"))) {
                    goLogin();
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.flayout_main_content, orderFragment).commit();
                }
                break;

            case R.id.rb_main_mine:
                if (Utils.isEmpty(nationalGet("user_id"))) {
                    goLogin();
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.flayout_main_content, mineFragment).commit();
                }
                break;
        }
    }

    private void goLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Request code 0 is fixed; onActivityResult ignores both the request and result codes and
        // re-reads the stored user_id instead.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, tapping order while logged out sets lastView to the order button and opens
        // login. If login stored a user_id, the order tab is restored below; if not, home is
        // checked, which fires onCheckedChanged and shows homeFragment.
        if (lastView != findViewById(R.id.rb_main_home)) {
            if (Utils.isEmpty(nationalGet("user_id"))) {
                ((RadioButton) findViewById(R.id.rb_main_home)).setChecked(true);
            } else {
                if (lastView == findViewById(R.id.rb_main_reward)) {
                    if (!Utils.isEmpty(nationalGet("user_id"))) {
                        ((RadioButton) findViewById(R.id.rb_main_reward)).setChecked(true);
                        // The fragment is replaced explicitly because the button is usually still
                        // checked, and checking an already checked button fires no change, so the
                        // listener would not swap the fragment.
                        getSupportFragmentManager().beginTransaction().replace(R.id.flayout_main_content, rewardFragment).commit();
                    }
                } else if (lastView == findViewById(R.id.rb_main_order)) {
                    if (!Utils.isEmpty(nationalGet("user_id"))) {
                        ((RadioButton) findViewById(R.id.rb_main_order)).setChecked(true);
                        getSupportFragmentManager().beginTransaction().replace(R.id.flayout_main_content, orderFragment).commit();
                    }
                } else if (lastView == findViewById(R.id.rb_main_mine)) {
                    if (!Utils.isEmpty(nationalGet("user_id"))) {
                        ((RadioButton) findViewById(R.id.rb_main_mine)).setChecked(true);
                        getSupportFragmentManager().beginTransaction().replace(R.id.flayout_main_content, mineFragment).commit();
                    }
                }
            }
        } else {
            ((RadioButton) findViewById(R.id.rb_main_home)).setChecked(true);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this activity without a stored user_id forces the home button, whose
        // check runs onCheckedChanged and shows homeFragment.
        if (Utils.isEmpty(nationalGet("user_id"))) {
            ((RadioButton) findViewById(R.id.rb_main_home)).setChecked(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * 两次点击退出应用
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回值 表示android 框架对此事件是否已消费掉。
        boolean consumed;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // RewardFragment.instance is a static reference that can be null, so it is checked
            // before its webView is used; web history takes priority over the exit prompt.
            if ((RewardFragment.instance != null) && RewardFragment.instance.webView.canGoBack()) {
                // 网页后退
                RewardFragment.instance.webView.goBack();
                consumed = true;
            } else {
                // 应用退出
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    // exitTime starts at 0, so the first back press always lands here. For
                    // example, a press at t=10000 ms stores 10000; a second press at 11500 ms
                    // gives 1500, which is not above 2000, so the activity finishes; a press at
                    // 12500 ms would show this toast again and reset the time.
                    showToast("再按一次退出应用");
                    exitTime = System.currentTimeMillis();
                    consumed = true;
                } else {
                    consumed = true;
                    finish();
                }
            }
        } else {
            // Keys other than a back-key down go to the base handling, and its return value is
            // passed on unchanged.
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

}
