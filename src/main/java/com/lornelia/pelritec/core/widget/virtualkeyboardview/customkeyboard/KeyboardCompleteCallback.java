package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

public interface KeyboardCompleteCallback {
    void onComplete();
}
