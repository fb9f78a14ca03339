/*
 * Values go in as text, and booleans as "true" or "false". Each stored value is the Base64 form of
 * a 16-byte IV followed by the AES-CBC ciphertext, and decrypt splits it at that same offset.
 * Writes are committed before the put returns. A get returns the default only when the entry is
 * absent. Any crypto failure is rethrown unchecked as IllegalStateException.
 */
package myapps.xpboosterofficiel2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences whose values are stored AES-encrypted, as Base64 text, under a key derived from
 * secureKey. With encryptKeys, the entry names are encrypted too, always to the same stored name.
 */
public class SecurePreferences {
    /**
     * PKCS5 padding rounds the plaintext up to the next 16-byte block, so "true" (4 bytes) becomes
     * 16 bytes of ciphertext. With the IV in front that is 32 bytes, which is 44 Base64
     * characters.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * This is the AES block size. encrypt and decrypt both use it as the split point between the
     * IV and the ciphertext.
     */
    private static final int IV_LENGTH = 16;

    private final SharedPreferences preferences;
    private final SecretKeySpec key;
    private final boolean encryptKeys;

    public SecurePreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) {
        this.preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        this.encryptKeys = encryptKeys;
        try {
            // SHA-256 always gives 32 bytes, so the AES key is 256 bits whatever the length of
            // secureKey. The same secureKey always yields the same key, which is what lets earlier
            // values be read back.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(secureKey.getBytes(StandardCharsets.UTF_8));
            this.key = new SecretKeySpec(hash, "AES");
        } catch (GeneralSecurityException e) {
            // key is final, so construction fails here rather than producing an object without a
            // key.
            throw new IllegalStateException(e);
        }
    }

    public void putBoolean(String key, boolean value) {
        putString(key, Boolean.toString(value));
    }

    public void putString(String key, String value) {
        // commit writes synchronously, so the entry is on storage by the time putString returns.
        preferences.edit().putString(storedName(key), encrypt(value, false)).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key, null);
        // Any decrypted text other than "true" (ignoring case) parses as false.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public String getString(String key, String defaultValue) {
        // A written entry is never null, since encrypt always returns text, so null here means
        // only that the entry is absent.
        String stored = preferences.getString(storedName(key), null);
        return stored == null ? defaultValue : decrypt(stored);
    }

    private String storedName(String key) {
        // The lookup name has to come out the same on every call, which is why names are encrypted
        // with the fixed IV.
        return encryptKeys ? encrypt(key, true) : key;
    }

    /** A fixed IV gives the same text for the same input (entry names); a random one is used for values. */
    private String encrypt(String text, boolean fixedIv) {
        // A new array is zero-filled. With fixedIv it is used exactly as created.
        byte[] iv = new byte[IV_LENGTH];
        if (!fixedIv) {
            // A fresh random IV on each write means the same value written twice gives different
            // stored text.
            new SecureRandom().nextBytes(iv);
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] stored = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, stored, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, stored, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(stored, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String stored) {
        byte[] data = Base64.decode(stored, Base64.NO_WRAP);
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, IV_LENGTH));
            // The ciphertext is everything after the first 16 bytes. A padding failure from a
            // wrong key or altered data is a GeneralSecurityException and becomes
            // IllegalStateException.
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
