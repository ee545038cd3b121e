/*
 * Exercises the account screens under Robolectric against the test server's store: login
 * validation and routing, the three forgot-password dialogs, sign-up validation and registration,
 * and OTP verification typed by hand or read from an incoming SMS. Users are created directly in
 * the store. The tests click real views and read results from toasts, dialogs, started intents and
 * saved preferences. Permissions are granted only where a test needs the app to get past its
 * permission request.
 */
package com.renvaro.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvaro.AppTest;
import com.renvaro.dialog.ForgotPassVerificatioDialog;
import com.renvaro.dialog.ResetPasswordDialog;
import com.renvaro.dialog.TwoButtonsDialog;
import com.renvaro.rewards.R;
import com.renvaro.standin.Store;
import com.renvaro.util.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs from the screen each starts on: login, forgot password, sign up, OTP verification. */
public class AccountJobsTest extends AppTest {

    /**
     * Idles only the main looper. That suits clicks handled locally, while replies from the server
     * need idleUntil.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Clicks and returns the toast it shows (waiting for the server's reply when there is one). */
    private String clickForToast(View view) {
        // Counting toasts before the click means a repeated message still registers as new. The
        // latest toast's text is then the one this click produced.
        int shown = ShadowToast.shownToastCount();
        click(view);
        idleUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(int id) {
        return context().getString(id);
    }

    private void grantSmsAndLocation() {
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The next screen the activity started, passing over permission requests. */
    private static String nextScreen(Activity activity) {
        // Intents without a component, such as permission requests, are skipped, and the first one
        // naming a class is returned. null means no screen was started.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static Store store() {
        return server().store();
    }

    @Test
    public void loginValidationAndErrorsInOrder() {
        LogingActivity login = Robolectric.buildActivity(LogingActivity.class).setup().get();
        View screen = login.getWindow().getDecorView();
        View button = login.findViewById(R.id.btn_login);
        // Validation runs before any request. An empty or short number gives the digit-count
        // message, followed by the checks for password presence and length.
        assertEquals(text(R.string.txt_validation_login_mobile_digits), clickForToast(button));
        type(screen, R.id.edt_number, "98765");
        assertEquals(text(R.string.txt_validation_login_mobile_digits), clickForToast(button));
        type(screen, R.id.edt_number, "9876500002");
        assertEquals(text(R.string.txt_validation_login_pwd_required), clickForToast(button));
        type(screen, R.id.edt_password, "abc");
        assertEquals(text(R.string.txt_validation_login_pwd_length), clickForToast(button));

        type(screen, R.id.edt_password, "wrongpass");
        click(button);
        // With valid input but no SMS permission, the click first asks for READ_SMS and nothing is
        // sent yet.
        assertEquals(Manifest.permission.READ_SMS, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);

        grantSmsAndLocation();
        // The user exists but the password is wrong. The test only requires some nonblank message
        // other than the generic error, and no new screen.
        store().createUser("9876500002", "Asha Rao", "secret123", true);
        String message = clickForToast(button);
        assertTrue(message, message.trim().length() > 0 && !message.equals(text(R.string.errorSomethingWentWrong)));
        assertNull(nextScreen(login));

        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app refuses before sending anything.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(text(R.string.txt_validation_signup_submit_no_internet), clickForToast(button));
    }

    @Test
    public void loginGoesHomeWhenVerifiedAndToVerificationOtherwise() {
        grantSmsAndLocation();
        String userId = store().createUser("9876500003", "Asha Rao", "secret123", true);
        LogingActivity login = Robolectric.buildActivity(LogingActivity.class).setup().get();
        type(login.getWindow().getDecorView(), R.id.edt_number, "9876500003");
        type(login.getWindow().getDecorView(), R.id.edt_password, "secret123");
        click(login.findViewById(R.id.btn_login));
        // The activity finishes once it has started the next screen, so finishing is the signal
        // that routing is done.
        idleUntil(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextScreen(login));
        assertEquals(userId, Preferences.getPreference(context(), "user_id"));
        assertTrue(Preferences.getPreference_boolean(context(), "registered_user_verified"));

        // An unverified user's login leads to verification and saves the mobile number, not Home.
        store().createUser("9876500004", "Ravi Das", "secret123", false);
        login = Robolectric.buildActivity(LogingActivity.class).setup().get();
        type(login.getWindow().getDecorView(), R.id.edt_number, "9876500004");
        type(login.getWindow().getDecorView(), R.id.edt_password, "secret123");
        click(login.findViewById(R.id.btn_login));
        idleUntil(login::isFinishing);
        assertEquals(VerificationActivity.class.getName(), nextScreen(login));
        assertEquals("9876500004", Preferences.getPreference(context(), "mobile_num"));
        // the next start must not take this user to Home
        assertFalse(Preferences.getPreference_boolean(context(), "registered_user_verified"));
    }

    @Test
    public void forgotPasswordSetsANewPassword() {
        String mobile = "9876500005";
        store().createUser(mobile, "Asha Rao", "secret123", true);
        LogingActivity login = Robolectric.buildActivity(LogingActivity.class).setup().get();
        click(login.findViewById(R.id.tv_forget));
        Dialog numberDialog = latestDialog();
        View ok = numberDialog.findViewById(R.id.tv_okButton);
        assertEquals(text(R.string.txt_validation_login_mobile_digits), clickForToast(ok));
        type(numberDialog.getWindow().getDecorView(), R.id.et_mobile_no, "0987650000");
        assertEquals(text(R.string.txt_validation_signup_mobilenum_firstchar_zero), clickForToast(ok));
        type(numberDialog.getWindow().getDecorView(), R.id.et_mobile_no, mobile);
        click(ok);
        // A valid number closes the first dialog at once. The code dialog appears only after the
        // server answers.
        assertFalse(numberDialog.isShowing());
        idleUntil(() -> latestDialog() instanceof ForgotPassVerificatioDialog);
        assertNull("the code comes only by SMS", login.forgotPassOTP);

        Dialog otpDialog = latestDialog();
        ok = otpDialog.findViewById(R.id.tv_okButton);
        assertEquals(text(R.string.txt_validation_invalid_otp_forgot_pass), clickForToast(ok));
        type(otpDialog.getWindow().getDecorView(), R.id.et_verification_code, "12");
        // A code that is too short gets a literal message rather than a string resource.
        assertEquals("Please enter valid verification code", clickForToast(ok));
        // The code is read from the store, where the server kept what it would send by SMS.
        type(otpDialog.getWindow().getDecorView(), R.id.et_verification_code, store().otpFor(mobile));
        click(ok);
        idleUntil(() -> latestDialog() instanceof ResetPasswordDialog);

        Dialog passwordDialog = latestDialog();
        ok = passwordDialog.findViewById(R.id.tv_okButton);
        // Three characters is below the minimum and seventeen is above the maximum. The
        // eight-character password between them is accepted.
        type(passwordDialog.getWindow().getDecorView(), R.id.et_new_password, "abc");
        assertEquals(text(R.string.txt_validation_signup_password_min_chars), clickForToast(ok));
        type(passwordDialog.getWindow().getDecorView(), R.id.et_new_password, "abcdefghijklmnopq");
        assertEquals(text(R.string.txt_signup_password_max_chars), clickForToast(ok));
        type(passwordDialog.getWindow().getDecorView(), R.id.et_new_password, "newpass1");
        assertEquals(text(R.string.txt_update_password_msg), clickForToast(ok));

        // Logging in with the new password shows that the server stored it.
        type(login.getWindow().getDecorView(), R.id.edt_number, mobile);
        type(login.getWindow().getDecorView(), R.id.edt_password, "newpass1");
        grantSmsAndLocation();
        click(login.findViewById(R.id.btn_login));
        idleUntil(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextScreen(login));
    }

    @Test
    public void forgotPasswordShowsTheServerMessageForUnknownNumberAndWrongOtp() {
        LogingActivity login = Robolectric.buildActivity(LogingActivity.class).setup().get();
        click(login.findViewById(R.id.tv_forget));
        Dialog numberDialog = latestDialog();
        type(numberDialog.getWindow().getDecorView(), R.id.et_mobile_no, "9876500099");
        String unknown = clickForToast(numberDialog.findViewById(R.id.tv_okButton));
        assertTrue(unknown, unknown.trim().length() > 0);
        assertFalse(latestDialog() instanceof ForgotPassVerificatioDialog);

        store().createUser("9876500006", "Asha Rao", "secret123", true);
        click(login.findViewById(R.id.tv_forget));
        numberDialog = latestDialog();
        type(numberDialog.getWindow().getDecorView(), R.id.et_mobile_no, "9876500006");
        click(numberDialog.findViewById(R.id.tv_okButton));
        idleUntil(() -> latestDialog() instanceof ForgotPassVerificatioDialog);
        Dialog otpDialog = latestDialog();
        // Picks a code certain to differ from the real one, whichever of the two fixed values the
        // real one is.
        String wrong = store().otpFor("9876500006").equals("0000") ? "1111" : "0000";
        type(otpDialog.getWindow().getDecorView(), R.id.et_verification_code, wrong);
        String message = clickForToast(otpDialog.findViewById(R.id.tv_okButton));
        assertTrue(message, message.trim().length() > 0);
        assertFalse(latestDialog() instanceof ResetPasswordDialog);
    }

    @Test
    public void signUpValidationInOrder() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View screen = register.getWindow().getDecorView();
        View button = register.findViewById(R.id.btn_signup);
        // Each row is number, name and password, and each row fixes the failure of the row before
        // it, following the order of the checks. For example, row 3 has a valid number and an
        // empty name, so it gets the blank-name message. The 31-letter name triggers the
        // name-maximum check.
        String[][] steps = {
                {"", "", ""}, {"0987654321", "", ""}, {"98765", "", ""}, {"9876500007", "", ""}, {"9876500007", "1ab", ""},
                {"9876500007", "Ab", ""}, {"9876500007", "Abcdefghijklmnopqrstuvwxyzabcde", ""}, {"9876500007", " Asha", ""},
                {"9876500007", "Asha", ""}, {"9876500007", "Asha", "abc"}, {"9876500007", "Asha", "abcdefghijklmnopq"}};
        int[] toasts = {R.string.txt_validation_signup_mobilenum_length, R.string.txt_validation_signup_mobilenum_firstchar_zero,
                R.string.txt_validation_signup_mobilenum_length, R.string.txt_validation_signup_blank_name,
                R.string.txt_validation_signup_name_nodigits, R.string.txt_validation_signup_name_min_chars,
                R.string.txt_validation_signup_name_max_chars, R.string.txt_validation_signup_name_first_char_space,
                R.string.txt_validation_signup_blank_password, R.string.txt_validation_signup_password_min_chars,
                R.string.txt_signup_password_max_chars};
        // Each step overwrites all three fields, so the result depends only on that row.
        for (int i = 0; i < steps.length; i++) {
            type(screen, R.id.edt_number, steps[i][0]);
            type(screen, R.id.edt_username, steps[i][1]);
            type(screen, R.id.edt_password, steps[i][2]);
            assertEquals("step " + i, text(toasts[i]), clickForToast(button));
        }

        // The login link goes back to the login screen.
        click(register.findViewById(R.id.ll_login));
        assertEquals(LogingActivity.class.getName(), nextScreen(register));
    }

    @Test
    public void signUpConfirmsTheNumberRegistersAndOpensVerification() {
        grantSmsAndLocation();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.52);
        fix.setTime(System.currentTimeMillis());
        // A GPS fix with only its latitude set gives the register screen a latitude to read, and
        // the test checks it as a string.
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        LogingActivity login = Robolectric.buildActivity(LogingActivity.class).setup().get();
        click(login.findViewById(R.id.ll_singup));
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("18.52", register.latitude);
        View screen = register.getWindow().getDecorView();
        type(screen, R.id.edt_number, "9876500008");
        type(screen, R.id.edt_username, "Asha Rao");
        type(screen, R.id.edt_password, "secret123");

        click(register.findViewById(R.id.btn_signup));
        Dialog confirm = latestDialog();
        assertTrue(confirm instanceof TwoButtonsDialog);
        assertTrue(((TextView) confirm.findViewById(R.id.tv_dialogMessage)).getText().toString().contains("9876500008"));
        // Cancel closes the dialog and moves focus to the number field so it can be corrected.
        click(confirm.findViewById(R.id.tv_negativeButton));
        assertFalse(confirm.isShowing());
        assertTrue(register.findViewById(R.id.edt_number).hasFocus());

        click(register.findViewById(R.id.btn_signup));
        // Confirming the number sends the registration.
        click(latestDialog().findViewById(R.id.tv_positiveButton));
        idleUntil(register::isFinishing);
        assertEquals(VerificationActivity.class.getName(), nextScreen(register));
        assertEquals("9876500008", Preferences.getPreference(context(), "mobile_num"));
        assertFalse(Preferences.getPreference_boolean(context(), "registered_user_verified"));
        // The OTP the server issued is also kept in preferences under register_otp.
        assertEquals(store().otpFor("9876500008"), Preferences.getPreference(context(), "register_otp"));
        // No Tracker log line may contain the mobile number.
        for (ShadowLog.LogItem hit : ShadowLog.getLogsForTag("Tracker")) {
            assertFalse(hit.msg, hit.msg.contains("9876500008"));
        }

        // the same number again: the server's message, and the screen stays
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        screen = register.getWindow().getDecorView();
        type(screen, R.id.edt_number, "9876500008");
        type(screen, R.id.edt_username, "Asha Rao");
        type(screen, R.id.edt_password, "secret123");
        click(register.findViewById(R.id.btn_signup));
        // A second registration of the same number gets the server's message as a toast and starts
        // no screen.
        String message = clickForToast(latestDialog().findViewById(R.id.tv_positiveButton));
        assertTrue(message, message.trim().length() > 0);
        assertNull(nextScreen(register));
    }

    /**
     * Creates an unverified user in the store and sets the preferences a sign-up leaves, then
     * opens verification directly.
     */
    private ActivityController<VerificationActivity> verificationFor(String mobile) {
        String userId = store().createUser(mobile, "Asha Rao", "secret123", false);
        Preferences.setPreference(context(), "user_id", userId);
        Preferences.setPreference(context(), "mobile_num", mobile);
        Preferences.setPreference(context(), "registered_user_verified", false);
        return Robolectric.buildActivity(VerificationActivity.class).setup();
    }

    @Test
    public void manualOtpEntryAndResendVerifyTheUser() {
        String mobile = "9876500009";
        VerificationActivity verification = verificationFor(mobile).get();
        View submit = verification.findViewById(R.id.btnSubmit);
        assertEquals("Please enter OTP", clickForToast(submit));
        type(verification.getWindow().getDecorView(), R.id.edtOPTNumber, "12");
        assertEquals("Please enter valid OTP", clickForToast(submit));

        click(verification.findViewById(R.id.tv_resend_otp));
        // The resend request is what gives the store a code, so the wait ends once that code
        // exists.
        idleUntil(() -> store().otpFor(mobile) != null);
        type(verification.getWindow().getDecorView(), R.id.edtOPTNumber, store().otpFor(mobile));
        click(submit);
        idleUntil(verification::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextScreen(verification));
        assertTrue(Preferences.getPreference_boolean(context(), "registered_user_verified"));
    }

    @Test
    public void otpFromTheSmsFillsTheFieldAndVerifies() {
        String mobile = "9876500010";
        ActivityController<VerificationActivity> controller = verificationFor(mobile);
        VerificationActivity verification = controller.get();
        click(verification.findViewById(R.id.tv_resend_otp));
        idleUntil(() -> store().otpFor(mobile) != null);
        String otp = store().otpFor(mobile);
        // After pause and resume, exactly one GET_OTP receiver must be registered. A second
        // registration on resume would make the count 2.
        controller.pause().resume(); // the user looks at the SMS app and comes back
        assertEquals(1, shadowOf((Application) context()).getReceiversForIntent(new Intent("GET_OTP")).size());

        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The message body starts with the code, and the app is expected to take the code from the
        // text and submit it.
        sms.putExtra("pdus", new Object[]{smsPdu(otp + " is your verification code for RenvaRo Rewards")});
        sms.putExtra("format", "3gpp");
        // The broadcast goes through the system like a real incoming SMS, so the app's own
        // receiver has to handle it.
        context().sendBroadcast(sms);
        idleUntil(verification::isFinishing);
        assertEquals(otp, ((EditText) verification.findViewById(R.id.edtOPTNumber)).getText().toString());
        assertEquals(HomeActivity.class.getName(), nextScreen(verification));
    }

    /** A GSM SMS-DELIVER PDU with a 7-bit body, as the radio hands it to SMS_RECEIVED. */
    private static byte[] smsPdu(String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] head = {0x00, 0x04, 0x0A, 0x81, 0x21, 0x43, 0x65, 0x87, 0x09, 0x00, 0x00,
                0x62, 0x10, 0x71, 0x21, 0x00, 0x00, 0x00, body.length()};
        // The header bytes are written out unchanged. The last one is the body's character count.
        for (int b : head) {
            out.write(b);
        }
        // Packs each 7-bit character right after the previous one's bits and writes a byte
        // whenever eight bits have gathered. The first character fills bits 0 to 6, and the second
        // character's lowest bit becomes bit 7 of the first byte.
        int bits = 0, acc = 0;
        for (char c : body.toCharArray()) {
            acc |= (c & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xff);
                acc >>>= 8;
                bits -= 8;
            }
        }
        // Any leftover bits go out as a final partial byte. For example, three characters take 21
        // bits: two full bytes and a third holding 5 bits.
        if (bits > 0) {
            out.write(acc & 0xff);
        }
        return out.toByteArray();
    }
}
