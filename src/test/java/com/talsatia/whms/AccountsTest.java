/*
 * Robolectric tests that drive the account screens against TestServer, which setUp starts, and
 * check the session kept in the wh_user_session preferences. Each test registers a fresh name
 * through the register screen, so tests do not rely on each other's accounts. submit waits for
 * either outcome of a server round trip, while form-rule tests click directly because their errors
 * must appear before any request.
 */
package com.talsatia.whms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    private SharedPreferences session;

    @Before
    public void setUp() {
        TestServer.get();
        session = RuntimeEnvironment.getApplication().getSharedPreferences("wh_user_session", 0);
    }

    private static String newName() {
        // A prefix plus up to nine digits of nanoTime, so a server that kept earlier accounts is
        // unlikely to answer with a taken name.
        return "u" + System.nanoTime() % 1000000000;
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup() takes the activity through create, start and resume, so its views are ready for
        // clicks.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void fill(Activity a, Object... idsAndTexts) {
        // Arguments come in id and text pairs: fill(a, id1, "x", id2, "y") sets two fields.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RegisterActivity register(String name, String password) {
        RegisterActivity a = open(RegisterActivity.class);
        fill(a, R.id.et_username, name, R.id.et_password, password, R.id.et_confirm_password, password);
        submit(a, R.id.btn_register);
        return a;
    }

    private static void submit(Activity a, int button) {
        a.findViewById(button).performClick();
        // Finishing marks success and a visible tv_error marks a rejection, so one wait covers
        // both answers.
        TestServer.waitFor(() -> a.isFinishing() || a.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
    }

    @Test
    public void loginShowsServerErrorThenSavesSessionAndFinishes() {
        String name = newName();
        register(name, "secret1");
        // Clears the session that register just saved, so the login below starts logged out and
        // the null token check shows that the failed login saved nothing.
        session.edit().clear().commit();
        LoginActivity a = open(LoginActivity.class);
        fill(a, R.id.et_username, name, R.id.et_password, "secret9");
        submit(a, R.id.btn_submit);
        assertEquals("用户名或密码错误", a.errorText.getText().toString());
        // After a server rejection the form is usable again and the progress bar is hidden.
        assertTrue(a.submitButton.isEnabled() && a.usernameInput.isEnabled() && a.passwordInput.isEnabled());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertNull(session.getString("token", null));

        // Only the password is refilled; the username from the first attempt stays.
        fill(a, R.id.et_password, "secret1");
        submit(a, R.id.btn_submit);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(name, session.getString("username", null));
        assertFalse(session.getString("token", "").isEmpty());
        assertFalse(session.getString("user_id", "").isEmpty());
    }

    @Test
    public void loginFormRulesShowErrorAndSendNothing() {
        LoginActivity a = open(LoginActivity.class);
        String[][] cases = {{"ab", "secret1", a.getString(R.string.login_err_username)},
                {newName(), "12345", a.getString(R.string.login_err_password)}};
        for (String[] c : cases) {
            fill(a, R.id.et_username, c[0], R.id.et_password, c[1]);
            // There is no wait after the click and the error is asserted at once, so these rules
            // must be checked before any request.
            a.submitButton.performClick();
            assertEquals(c[2], a.errorText.getText().toString());
            assertEquals(View.VISIBLE, a.errorText.getVisibility());
            assertTrue(a.submitButton.isEnabled());
            // After the rejection, the button still shows its login label.
            assertEquals(a.getString(R.string.login_btn_login), a.submitButton.getText().toString());
        }
    }

    @Test
    public void registerSavesSessionShowsToastAndReturnsOk() {
        String name = newName();
        RegisterActivity a = register(name, "secret1");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // showSuccess prefixes the check mark and a space, which the expected text spells out.
        assertEquals("✔ " + a.getString(R.string.register_toast_success), ShadowToast.getTextOfLatestToast());
        assertEquals(name, session.getString("username", null));
        assertFalse(session.getString("token", "").isEmpty());
    }

    @Test
    public void registerFormRulesAndTakenName() {
        RegisterActivity a = open(RegisterActivity.class);
        // Each row holds the username, password, confirmation and expected error; a five-character
        // password fails while secret1 passes.
        String[][] cases = {{"a!", "secret1", "secret1", a.getString(R.string.register_err_username)},
                {"abc", "12345", "12345", a.getString(R.string.register_err_password)},
                {"abc", "secret1", "secret2", a.getString(R.string.register_err_password_mismatch)}};
        for (String[] c : cases) {
            fill(a, R.id.et_username, c[0], R.id.et_password, c[1], R.id.et_confirm_password, c[2]);
            a.registerButton.performClick();
            assertEquals(c[3], a.errorText.getText().toString());
            assertTrue(a.registerButton.isEnabled());
        }
        String name = newName();
        register(name, "secret1");
        // With the session cleared, a null token after the second attempt shows that the
        // taken-name rejection saved nothing.
        session.edit().clear().commit();
        RegisterActivity again = register(name, "secret2");
        assertFalse(again.isFinishing());
        assertEquals("用户名已存在", again.errorText.getText().toString());
        assertTrue(again.registerButton.isEnabled());
        assertNull(session.getString("token", null));
    }

    @Test
    public void registerLinkOpensRegisterAndOkResultFinishesLogin() {
        LoginActivity a = open(LoginActivity.class);
        a.registerLink.performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), started.intent.getComponent().getClassName());
        // 2001 is the request code the login screen uses for register; a canceled result keeps
        // login open, and only RESULT_OK finishes it with RESULT_OK.
        assertEquals(2001, started.requestCode);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(a.isFinishing());
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void menuUserCardFollowsSession() {
        session.edit().clear().commit();
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity m = menu.get();
        assertEquals(m.getString(R.string.menu_user_not_logged_in), text(m, R.id.tv_user_name));
        // When logged out, the avatar letter is empty and the card opens the login screen.
        assertEquals("", text(m, R.id.tv_user_avatar_letter));
        m.findViewById(R.id.card_user).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());

        // Stopping the menu, registering and then restarting it checks that the card picks up a
        // session created while the menu was stopped.
        menu.pause().stop();
        String name = "k" + newName();
        register(name, "secret1");
        menu.restart().resume();
        assertEquals(name, text(m, R.id.tv_user_name));
        // The avatar letter is the name's first character in upper case, so a name starting with k
        // gives K.
        assertEquals("K", text(m, R.id.tv_user_avatar_letter));
        m.findViewById(R.id.card_user).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        menu.destroy();
    }

    @Test
    public void userInfoNeedsSessionShowsUserAndOpensChangePassword() {
        session.edit().clear().commit();
        UserInfoActivity out = open(UserInfoActivity.class);
        // Without a session, the page finishes at once and opens the login screen.
        assertTrue(out.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        String name = "m" + newName();
        register(name, "secret1");
        UserInfoActivity a = open(UserInfoActivity.class);
        assertEquals("M", text(a, R.id.tv_avatar_letter));
        assertEquals(name, text(a, R.id.tv_username));
        // The id line is the label, a colon and a space, then the user_id that register stored.
        assertEquals(a.getString(R.string.userinfo_label_id) + ": " + session.getString("user_id", null), text(a, R.id.tv_id));
        a.findViewById(R.id.btn_change_password).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ChangePasswordActivity.class.getName(), started.intent.getComponent().getClassName());
        // 3001 is the request code for the change-password screen.
        assertEquals(3001, started.requestCode);
    }

    @Test
    public void logoutEndsSessionAfterServerAnswerOrFailure() {
        // First a live token (server logs out), then an ended one (server refuses, local session still ends).
        String[] toasts = {"✔ 已退出登录", "⚠ 服务器退出失败，已清除本地数据"};
        for (int i = 0; i < 2; i++) {
            register(newName(), "secret1");
            if (i == 1) session.edit().putString("token", "ended").commit();
            UserInfoActivity a = open(UserInfoActivity.class);
            a.findViewById(R.id.btn_logout).performClick();
            // Logout asks for confirmation first, and the dialog's positive button carries it out.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestServer.waitFor(a::isFinishing);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            // Both paths clear every session key, not only the token.
            assertTrue(session.getAll().isEmpty());
        }
    }

    @Test
    public void changePasswordChecksInOrder() {
        // A session written directly lets the page open without registering. Each row fails a
        // local rule and is asserted without waiting, so no request needs it.
        session.edit().putString("user_id", "1").putString("username", "nobody").putString("token", "t").commit();
        ChangePasswordActivity a = open(ChangePasswordActivity.class);
        // The expected error is the first rule each row breaks, so reordering the checks would
        // show a different error; the last row reuses the old password as the new one.
        Object[][] cases = {{"", "", "", R.string.changepwd_err_old_empty},
                {"12345", "secret2", "secret2", R.string.changepwd_err_old_invalid},
                {"secret1", "", "", R.string.changepwd_err_new_empty},
                {"secret1", "12345", "12345", R.string.changepwd_err_new_length},
                {"secret1", "secret2", "secret3", R.string.changepwd_err_confirm_mismatch},
                {"secret1", "secret1", "secret1", R.string.changepwd_err_same_as_old}};
        for (Object[] c : cases) {
            fill(a, R.id.et_old_password, c[0], R.id.et_new_password, c[1], R.id.et_confirm_password, c[2]);
            a.submitButton.performClick();
            assertEquals(a.getString((Integer) c[3]), a.errorText.getText().toString());
            assertTrue(a.submitButton.isEnabled());
        }
    }

    @Test
    public void changePasswordWrongOldThenSuccessAndNewPasswordLogsIn() {
        String name = newName();
        register(name, "secret1");
        ChangePasswordActivity a = open(ChangePasswordActivity.class);
        // wrong11 has seven characters, so it passes the local rules and the server's reply
        // supplies the error.
        fill(a, R.id.et_old_password, "wrong11", R.id.et_new_password, "secret2", R.id.et_confirm_password, "secret2");
        submit(a, R.id.btn_submit);
        assertEquals("原密码错误", a.errorText.getText().toString());
        assertTrue(a.submitButton.isEnabled());

        fill(a, R.id.et_old_password, "secret1");
        submit(a, R.id.btn_submit);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("✔ " + a.getString(R.string.changepwd_toast_success), ShadowToast.getTextOfLatestToast());

        // Logging in with secret2 after clearing the session proves the server stored the new
        // password.
        session.edit().clear().commit();
        LoginActivity login = open(LoginActivity.class);
        fill(login, R.id.et_username, name, R.id.et_password, "secret2");
        submit(login, R.id.btn_submit);
        assertTrue(login.isFinishing());
        assertEquals(name, session.getString("username", null));
    }
}
