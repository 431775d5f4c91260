package com.lornelia.pelritec.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.lornelia.base.util.GsonHelper;
import com.lornelia.pelritec.core.io.ResponseBean;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import android.app.Application;

/**
 * Rules the account upload and the API replies rest on: the game-account JSON goes out
 * AES-encrypted under its key name and only that key reads it back; empty numbers in a reply
 * read as -1 through GsonHelper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncryptUtilTest {

    @Test
    public void accountJsonRoundTripsOnlyUnderItsKey() {
        String json = "{\"account\":\"a\",\"password\":\"p\"}";
        String sealed = EncryptUtil.encryptAES(json, "type_drive_secret");
        assertNotEquals(json, sealed);
        assertEquals(json, EncryptUtil.decryptAES(sealed, "type_drive_secret"));
        assertNotEquals(json, EncryptUtil.decryptAES(sealed, "YOUR_AES_KEY"));
        assertNull(EncryptUtil.decryptAES("not base64 cipher text", "type_drive_secret"));
    }

    @Test
    public void md5IsLowerHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptUtil.MD5("abc"));
    }

    @Test
    public void emptyNumberInReplyReadsAsMinusOne() {
        ResponseBean<Integer> bean = GsonHelper.getGson().fromJson("{\"code\":\"\",\"msg\":\"m\",\"data\":7}",
                new TypeToken<ResponseBean<Integer>>() { }.getType());
        assertEquals(-1, bean.getCode());
        assertEquals(Integer.valueOf(7), bean.getData());
        assertEquals("m", bean.getMsg());
    }
}
