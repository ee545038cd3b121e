package com.renvaro.util;

import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvaro.constants.ApplicationConstants;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Response;

/**
 * AES of the server protocol: AES-256-CBC with PKCS5 padding, key = SHA-256 of the passphrase
 * (UTF-8), a zero IV, Base64 without line breaks.
 */
public class AESUtils {

    /**
     * Logs the decrypted replies when true; SplashActivity turns it off at start.
     */
    public static boolean DEBUG_LOG_ENABLED = true;

    private static final byte[] IV = new byte[16];

    private static Cipher getCipher(int mode, String password) throws GeneralSecurityException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] key = digest.digest(password.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV));
            return cipher;
        } catch (UnsupportedEncodingException e) {
            throw new GeneralSecurityException(e);
        }
    }

    public static String encrypt(String password, String message) throws GeneralSecurityException {
        try {
            byte[] cipherText = getCipher(Cipher.ENCRYPT_MODE, password).doFinal(message.getBytes("UTF-8"));
            return Base64.encodeToString(cipherText, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new GeneralSecurityException(e);
        }
    }

    public static String decrypt(String password, String base64EncodedCipherText) throws GeneralSecurityException {
        try {
            byte[] cipherText = Base64.decode(base64EncodedCipherText, Base64.NO_WRAP);
            return new String(getCipher(Cipher.DECRYPT_MODE, password).doFinal(cipherText), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new GeneralSecurityException(e);
        }
    }

    /**
     * The decrypted JSON held in the one field of the reply body, or of the error body when the
     * call failed, e.g. {"checkAppVersion": "<encrypted json>"}. Null when there is none or it
     * cannot be read.
     */
    public static JsonObject getResponse(Response<JsonObject> response, String tag) {
        try {
            JsonObject body;
            if (response.isSuccessful())
                body = response.body();
            else
                body = new JsonParser().parse(response.errorBody().string()).getAsJsonObject();
            if (body == null)
                return null;
            for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
                String json = decrypt(ApplicationConstants.ApplicationName, entry.getValue().getAsString());
                if (DEBUG_LOG_ENABLED)
                    Log.d(tag, entry.getKey() + " ==>> " + json);
                return new JsonParser().parse(json).getAsJsonObject();
            }
        } catch (Exception e) {
            Log.d(tag, "EXCEPTION ==>> " + e.getMessage());
        }
        return null;
    }
}
