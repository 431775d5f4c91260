package com.lornelia.base;

import android.os.Bundle;

/**
 * Presenter that follows its activity's lifecycle; the activity calls each method from the
 * callback of the same name.
 */
public interface IActivityPresenter {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onStop();

    void onPause();

    void releaseResouse();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onDestory();
}
