package com.lornelia.pelritec.core.widget.virtualkeyboardview.bean;

/**
 * An entry of the keyboard browser's lists: a category (ClassifyData) or a layout (KeyboardInfo).
 * getType tells the list which kind of row it is.
 */
public interface IVKeyboardListBean {

    int getType();
}
