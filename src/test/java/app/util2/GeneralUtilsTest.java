/*
 * Checks GeneralUtils.encrypt and decrypt as a pair for each of three secret type names, along
 * with their failure results and md5Hex. Decrypt given text that is not Base64, and encrypt given
 * a type without a secret, both return the empty string rather than throwing. Decrypting with a
 * different type must not give back the plain text.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralUtilsTest {

    @Test
    public void encryptThenDecryptGivesTheTextBackPerSecretType() {
        String account = "{\"user\":\"player1\",\"pwd\":\"s3cret\"}";
        for (String type : new String[]{"type_drive_secret", "totalControlSecret", "type_offical_account_secret"}) {
            String sealed = GeneralUtils.encrypt(account, type);
            // The sealed text must differ from the input, so the round trip proves a real
            // transformation took place.
            assertNotEquals(account, sealed);
            assertEquals(account, GeneralUtils.decrypt(sealed, type));
        }
    }

    @Test
    public void wrongTypeOrBrokenTextDecryptsToEmpty() {
        String sealed = GeneralUtils.encrypt("hello", "type_drive_secret");
        // Only inequality is required here; the exact result of decrypting with another type's key
        // is left open.
        assertNotEquals("hello", GeneralUtils.decrypt(sealed, "type_offical_account_secret"));
        assertEquals("", GeneralUtils.decrypt("not base64 at all!", "type_drive_secret"));
        // A type with no secret has an empty key, which AES refuses.
        assertEquals("", GeneralUtils.encrypt("hello", "your-encryption-key"));
    }

    @Test
    public void md5HexIsLowerCaseHex() {
        // The expected value is a 32-character lower-case hex digest, so md5Hex must produce
        // lower-case letters.
        assertEquals("5d41402abc4b2a76b9719d911017c592", GeneralUtils.md5Hex("hello"));
    }
}
