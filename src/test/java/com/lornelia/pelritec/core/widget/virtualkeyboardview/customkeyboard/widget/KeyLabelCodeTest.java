package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.view.KeyEvent;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import config.AppFlags;

/**
 * Key labels: a layout's key is named by its caption, and the key view finds its code from that name
 * (CustomKeyViewNew.setKeyConfig -> KeyCodeUtil). Every key of the app's own word keyboard, named as the
 * editor names it (one character upper-cased, Caps Lock saved as "Caps"), gets the code the keyboard
 * gives that key; keys the keyboard API names "Esc", "ESC", "F1".."F12" get theirs.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyLabelCodeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A layout's keyInfo with one key of that name, read as the keyboard view reads it, put on a key view. */
    private String codeOfName(String name) {
        JsonObject key = new JsonObject();
        key.addProperty("keyName", name);
        key.addProperty("keyRealName", name);
        JsonArray keyInfo = new JsonArray();
        keyInfo.add(key);
        List<KeyConfig> keys = GsonHelper.getGson().fromJson(keyInfo.toString(), new TypeToken<List<KeyConfig>>() {}.getType());
        CustomKeyViewNew view = new CustomKeyViewNew(context);
        view.setKeyConfig(keys.get(0));
        return view.mKeyCode;
    }

    @Test
    public void keysNamedByTheirCaptionsGetTheirKeysCodes() {
        AppFlags.init(context);
        for (Keyboard.Key key : new Keyboard(context, R.xml.dl_keyboard).getKeys()) {
            int code = key.codes[0] == -1 ? KeyEvent.KEYCODE_SHIFT_LEFT : key.codes[0];
            if (code < 0) continue; // hide, Num, layout switch
            String name = key.label.toString();
            if (name.equals(context.getString(R.string.dl_keylabel_capslock))) name = context.getString(R.string.dl_keylabel_Caps);
            if (name.length() == 1) name = name.toUpperCase();
            assertEquals(name, String.valueOf(code), codeOfName(name));
        }
        assertEquals(String.valueOf(KeyEvent.KEYCODE_ESCAPE), codeOfName("Esc"));
        assertEquals(String.valueOf(KeyEvent.KEYCODE_ESCAPE), codeOfName("ESC"));
        for (int f = 1; f <= 12; f++) {
            assertEquals(String.valueOf(KeyEvent.KEYCODE_F1 + f - 1), codeOfName("F" + f));
        }
    }
}
