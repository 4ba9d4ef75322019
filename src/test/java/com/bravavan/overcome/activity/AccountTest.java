/*
 * Drives the account screens against the in-process server by typing into fields, clicking
 * buttons, following the activities they start and waiting for the toasts that replies produce.
 * Outcomes are read from the stored preferences, the finishing state, the addresses the app names
 * and the codes the server records as texted. Where a child screen finishes with a result,
 * returnTo hands it back, and that delivery is what makes the parent finish or log in.
 */
package com.bravavan.overcome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.bravavan.overcome.R;
import com.bravavan.overcome.ServerTest;
import com.bravavan.overcome.mine.PersonalInfoActivity;
import com.bravavan.overcome.mine.UpdateLoginPwdActivity;
import com.bravavan.overcome.net.Const;

import java.util.List;

import org.junit.After;
import org.junit.Test;

/** Login, SMS login, register, forgotten and changed login password. */
public class AccountTest extends ServerTest {

	/** The app-wide flags these screens set outlive a test: leave them as a fresh start has them. */
	@After
	public void resetFlags() {
		Const.isLoginOut = false;
		Const.isShowCardPop = false;
	}

	private static String pref(String key) {
		// A missing key reads as an empty string, so expecting "" means nothing was stored.
		return context().getSharedPreferences("overcome", Context.MODE_PRIVATE).getString(key, "");
	}

	private static void login(Activity login, String phone, String pwd) {
		type(login, R.id.et_login_uname, phone);
		type(login, R.id.et_login_pwd, pwd);
		// click pumps the main looper only once, so server replies are awaited afterwards with
		// waitToast or settle.
		click(login, R.id.btn_login_submit);
	}

	/** Asks for a code on a screen and types back the one the server texted. */
	private void code(Activity a, int phoneId, int getId, int codeId, String phone) {
		type(a, phoneId, phone);
		click(a, getId);
		waitToast("验证码已发送");
		// Waiting for the sent-code toast first means the server has answered and recorded a code
		// for this phone.
		type(a, codeId, server.smsCode(phone));
	}

	@Test
	public void loginStoresUserAndCloses() {
		LoginActivity login = open(LoginActivity.class);
		List<String> sent = sent();
		login(login, "13800000001", "12345678");
		waitToast("登录成功");
		assertTrue(sent.contains("https://api.demo.example/api/v1/user")); // the password goes over TLS
		assertTrue(login.isFinishing());
		assertEquals("10001", pref("user_id"));
		assertEquals("13800000001", pref("phone"));
	}

	@Test
	public void loginRefusesEmptyPhoneAndWrongPassword() {
		LoginActivity login = open(LoginActivity.class);
		login(login, "", "12345678");
		// This is read straight after the click, so the refusal is shown without waiting for any
		// reply.
		assertEquals("请输入手机号码", toast());
		login(login, "13800000001", "87654321");
		waitToast("密码错误");
		assertFalse(login.isFinishing());
		// A refused login stores no user.
		assertEquals("", pref("user_id"));
	}

	@Test
	public void smsLoginWithTheTextedCode() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.tv_login_dynamics);
		Activity sms = follow(login);
		code(sms, R.id.et_dynamics_uname, R.id.btn_dynamics_get_code, R.id.et_dynamics_code, "13800000002");
		click(sms, R.id.btn_dynamics_submit);
		waitToast("登录成功");
		assertTrue(sms.isFinishing());
		assertEquals("10002", pref("user_id"));
		// Delivering the SMS screen's result is what finishes the login screen.
		returnTo(login, sms);
		assertTrue(login.isFinishing());
	}

	@Test
	public void smsLoginRefusesUnregisteredPhoneAndWrongCode() {
		DynamicsLoginActivity sms = open(DynamicsLoginActivity.class);
		type(sms, R.id.et_dynamics_uname, "13811112222");
		click(sms, R.id.btn_dynamics_get_code);
		waitToast("该手机号码尚未注册");
		// A refused request leaves no code recorded for the phone.
		assertNull(server.smsCode("13811112222"));
		code(sms, R.id.et_dynamics_uname, R.id.btn_dynamics_get_code, R.id.et_dynamics_code, "13800000001");
		// Whichever code was texted, this types a six-digit one that differs from it.
		type(sms, R.id.et_dynamics_code, "000000".equals(server.smsCode("13800000001")) ? "111111" : "000000");
		click(sms, R.id.btn_dynamics_submit);
		assertEquals("验证码有误，请重新输入", toast());
		// the right code, but the phone changed after it was texted
		type(sms, R.id.et_dynamics_code, server.smsCode("13800000001"));
		type(sms, R.id.et_dynamics_uname, "13800000002");
		click(sms, R.id.btn_dynamics_submit);
		// The code now matches, so this refusal needs the server's reply; settle waits for it
		// before the toast is read.
		settle();
		assertEquals("验证码有误，请重新输入", toast());
		assertFalse(sms.isFinishing());
		assertEquals("", pref("user_id"));
	}

	@Test
	public void registerFromLoginThenLoggedIn() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.tv_login_regist);
		Activity reg = follow(login);
		click(reg, R.id.tv_regist_rule);
		Activity rule = follow(reg);
		assertEquals(RegistRuleActivity.class, rule.getClass());
		// The rule screen shows the app's rule string resource.
		assertEquals(context().getString(R.string.regist_rule), text(rule, R.id.tv_rule_text));

		code(reg, R.id.et_regist_uname, R.id.btn_regist_get_code, R.id.et_regist_code, "13811112222");
		type(reg, R.id.et_regist_pwd, "newpass88");
		click(reg, R.id.cb_regist_agree);
		// Taken just before submit, so only requests from submit onward are recorded.
		List<String> sent = sent();
		click(reg, R.id.btn_regist_submit);
		waitToast("注册成功");
		assertTrue(sent.contains("https://api.test.sample.example/api/v1/user/create"));
		assertTrue(reg.isFinishing());
		assertTrue(Const.isShowCardPop); // the new user's cards, shown by home
		returnTo(login, reg);
		waitToast("登录成功");
		assertTrue(login.isFinishing());
		assertEquals("13811112222", pref("phone"));
		// The new account gets an id of its own, not one of the 1000-prefixed ids the seeded users
		// have.
		assertFalse(pref("user_id").isEmpty() || pref("user_id").startsWith("1000"));
	}

	@Test
	public void registerRefusesRegisteredPhoneShortPasswordAndUntickedAgreement() {
		RegistActivity reg = open(RegistActivity.class);
		type(reg, R.id.et_regist_uname, "13800000002");
		click(reg, R.id.btn_regist_get_code);
		waitToast("该手机号码已注册");
		// As with an unregistered phone in SMS login, a refused phone gets no code recorded.
		assertNull(server.smsCode("13800000002"));
		code(reg, R.id.et_regist_uname, R.id.btn_regist_get_code, R.id.et_regist_code, "13811112222");
		type(reg, R.id.et_regist_pwd, "pass123");
		click(reg, R.id.btn_regist_submit);
		// pass123 has seven characters and is refused on the screen before the agreement box is
		// checked.
		assertEquals("密码长度不能小于8位", toast());
		type(reg, R.id.et_regist_pwd, "newpass88");
		click(reg, R.id.btn_regist_submit);
		assertEquals("请阅读并同意《示例应用用户协议》", toast());
		// the code was texted to another phone than the one registered
		click(reg, R.id.cb_regist_agree);
		type(reg, R.id.et_regist_uname, "13811113333");
		click(reg, R.id.btn_regist_submit);
		settle();
		assertEquals("验证码有误，请重新输入", toast());
		assertFalse(reg.isFinishing());
	}

	@Test
	public void forgottenPasswordIsReplaced() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.tv_login_forget);
		Activity forget = follow(login);
		code(forget, R.id.et_forget_uname, R.id.btn_forget_get_code, R.id.et_forget_code, "13900000003");
		click(forget, R.id.btn_forget_next);
		Activity update = follow(forget);
		type(update, R.id.et_update_pwd, "newpass99");
		type(update, R.id.et_update_pwd_again, "newpass99");
		List<String> sent = sent();
		click(update, R.id.btn_update_pwd_submit);
		waitToast("密码修改成功");
		assertTrue(sent.contains("https://api.test.sample.example/api/v1/user/change_pwd"));
		returnTo(forget, update);
		assertTrue(forget.isFinishing());

		// The server keeps the changed password within the test, so the old one now fails.
		login(login, "13900000003", "abcd1234");
		waitToast("密码错误");
		login(login, "13900000003", "newpass99");
		waitToast("登录成功");
		assertEquals("10003", pref("user_id"));
	}

	@Test
	public void changingPasswordAsksForStoredPhoneAndMatchingPasswords() {
		loginAs("10001", "13800000001");
		PersonalInfoActivity info = open(PersonalInfoActivity.class);
		click(info, R.id.tv_personal_login_pwd);
		Activity forget = follow(info);
		// The same forgotten-password screen, opened from personal info, carries a change-password
		// title.
		assertEquals("修改登录密码", text(forget, R.id.tv_view_title));
		type(forget, R.id.et_forget_uname, "13800000002");
		click(forget, R.id.btn_forget_get_code);
		// A phone other than the stored one is refused on the screen before any code is requested.
		assertEquals("请输入当前登录的手机号码", toast());
		code(forget, R.id.et_forget_uname, R.id.btn_forget_get_code, R.id.et_forget_code, "13800000001");
		click(forget, R.id.btn_forget_next);
		Activity update = follow(forget);
		type(update, R.id.et_update_pwd, "newpass99");
		type(update, R.id.et_update_pwd_again, "newpass98");
		click(update, R.id.btn_update_pwd_submit);
		assertEquals("两次输入的新密码不一致", toast());
		assertFalse(update.isFinishing());
		type(update, R.id.et_update_pwd_again, "newpass99");
		click(update, R.id.btn_update_pwd_submit);
		waitToast("密码修改成功");
		returnTo(forget, update);
		// logged out, back to main
		assertEquals("", pref("user_id"));
		// Finishing the change logs the user out: it clears the stored id, starts the main screen
		// and sets the logout flag.
		assertEquals(MainActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
		assertTrue(Const.isLoginOut);
		assertTrue(forget.isFinishing());
	}

	@Test
	public void changingLoginPasswordWithTheOldOne() {
		loginAs("10001", "13800000001");
		Activity change = open(UpdateLoginPwdActivity.class);
		type(change, R.id.et_update_pwd_old, "88888888"); // the pay password, not the login one
		type(change, R.id.et_update_pwd_new, "newpass77");
		type(change, R.id.et_update_pwd_new_again, "newpass77");
		click(change, R.id.btn_update_pwd_new_submit);
		// The server refuses it, so the same screen stays open to retry with the right password.
		waitToast("原密码错误");
		type(change, R.id.et_update_pwd_old, "12345678");
		click(change, R.id.btn_update_pwd_new_submit);
		waitToast("密码修改成功");
		assertTrue(change.isFinishing());

		// A fresh login screen shows that the server now accepts the new password.
		LoginActivity login = open(LoginActivity.class);
		login(login, "13800000001", "newpass77");
		waitToast("登录成功");
	}
}
