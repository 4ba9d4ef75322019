/*
 * Tests setting the pay password through a texted code for a user who has none, and changing it
 * with the old one. It also covers the refusals for mismatched, short or unchecked input on the
 * change, code and new-password screens. The two `change` overloads fill the old password and the
 * new one twice, then submit.
 */
package com.bravavan.overcome.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.bravavan.overcome.R;

import java.util.List;

import org.junit.Test;

public class PayPwdTest extends WalletBase {
	@Test
	public void setsPayPasswordWithSmsCode() throws Exception {
		// User 10002 is used because that user has no pay password yet.
		loginAs("10002", "13800000002");
		Activity info = open(PersonalInfoActivity.class);
		click(info, R.id.tv_personal_pay_pwd);
		Activity set = follow(info);
		// The change button hides once the screen knows there is no password, so the set path
		// below is the one shown.
		idleUntil(() -> set.findViewById(R.id.btn_pwd_set_yes).getVisibility() == View.GONE);
		click(set, R.id.btn_pwd_set_no);
		Activity sms = follow(set);
		type(sms, R.id.et_ped_set_no_uname, "13800000002");
		click(sms, R.id.btn_ped_set_no_get_code);
		waitToast("验证码已发送");
		type(sms, R.id.et_ped_set_no_code, server.smsCode("13800000002"));
		click(sms, R.id.btn_ped_set_no_next);
		Activity reset = follow(sms);
		type(reset, R.id.et_update_pwd, "11112222");
		type(reset, R.id.et_update_pwd_again, "11112222");
		// The list from sent() is taken before the submit and checked after it for the reset call.
		List<String> sent = sent();
		click(reset, R.id.btn_update_pwd_submit);
		waitToast("支付密码设置成功");
		assertTrue(sent.contains("https://api.test.example/api/v1/user/10002/reset_pay_pass"));
		assertTrue(reset.isFinishing());
	}

	@Test
	public void changesWithTheOldPasswordOnly() {
		loginAs("10001", "13800000001");
		Activity set = open(PwdSetActivity.class);
		click(set, R.id.btn_pwd_set_yes);
		Activity change = follow(set);
		// 88888888 is user 10001's current pay password.
		change(change, "88888888", "12341234");
		waitToast("支付密码修改成功");
		assertTrue(change.isFinishing());
	}

	@Test
	public void refusesMismatchedShortOrUncheckedInput() {
		loginAs("10001", "13800000001");
		Activity change = open(UpdatePayLoginPwdActivity.class);
		change(change, "88888888", "12341234", "12341235");
		assertEquals("两次输入的新密码不一致", toast());
		// Four characters are under the eight allowed.
		change(change, "88888888", "1234", "1234");
		assertEquals("新密码长度不能小于8位", toast());

		Activity sms = open(PwdSetNoActivity.class);
		// The number differs from the logged-in one, so no code is sent.
		type(sms, R.id.et_ped_set_no_uname, "13800000002");
		click(sms, R.id.btn_ped_set_no_get_code);
		assertEquals("请输入当前登录的手机号码", toast());
		type(sms, R.id.et_ped_set_no_uname, "13800000001");
		type(sms, R.id.et_ped_set_no_code, "000000");
		click(sms, R.id.btn_ped_set_no_next);
		assertEquals("验证码有误，请重新输入", toast());

		Activity reset = open(SetNewPwdActivity.class);
		type(reset, R.id.et_update_pwd, "11112222");
		type(reset, R.id.et_update_pwd_again, "11112223");
		click(reset, R.id.btn_update_pwd_submit);
		assertEquals("两次输入的新密码不一致", toast());
		// None of the screens closed after a refusal.
		assertTrue(!change.isFinishing() && !reset.isFinishing());
	}

	private static void change(Activity a, String old, String pwd) {
		// Types the same new password twice.
		change(a, old, pwd, pwd);
	}

	private static void change(Activity a, String old, String pwd, String again) {
		type(a, R.id.et_update_pwd_old, old);
		type(a, R.id.et_update_pwd_new, pwd);
		type(a, R.id.et_update_pwd_new_again, again);
		click(a, R.id.btn_update_pwd_new_submit);
	}
}
