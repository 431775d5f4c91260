/*
 * Callback that receives a new name for the item at a list position.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting;

/**
 * 键位设置相关item监听
 */
public interface KeyNameListener {

    void onKeyNameChanged(int position,String newName);
}
