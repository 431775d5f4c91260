/*
 * Base fragment that inflates the layout id from getContentView and, once the view exists, calls
 * findViews and then initViews on it. Visibility hints from setUserVisibleHint are forwarded to
 * the setUserVisibleCompat hook. A hint that arrives before an activity is attached is stored in
 * the two fields and replayed from onActivityCreated.
 */
package com.lornelia.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lornelia.base.components.AppInfo;
import com.lornelia.pelritec.core.R;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class BaseLazyloadFragment extends Fragment {

    /**
     * Set when a hint arrives with no activity. mLastUserVisibleHint holds the latest such value,
     * so only the last of several early hints is replayed.
     */
    private boolean mNeedPendingUserVisibleHint;
    private boolean mLastUserVisibleHint;

    public void checkException(Throwable throwable) {
        String message;
        if (throwable instanceof UnknownHostException) {
            message = getString(R.string.dl_exception_msg_net_error);
        } else if (throwable instanceof JsonSyntaxException || throwable instanceof JsonParseException) {
            message = getString(R.string.dl_exception_msg_data_parsing_error);
        } else if (throwable instanceof SocketTimeoutException) {
            message = getString(R.string.dl_exception_msg_time_out);
        } else if (throwable instanceof ConnectException) {
            message = getString(R.string.dl_exception_msg_net_error);
        } else {
            message = getString(R.string.dl_exception_msg_unknow_error);
            if (AppInfo.isDevelopMode() && throwable != null && throwable.getMessage() != null) {
                message = throwable.getMessage();
            }
        }
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replays the saved hint now that an activity is attached.
        if (mNeedPendingUserVisibleHint) {
            mNeedPendingUserVisibleHint = false;
            setUserVisibleCompat(mLastUserVisibleHint);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getContentView(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews runs first so that initViews can rely on the views it looked up.
        findViews(view);
        initViews(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without an activity the hint is saved rather than forwarded, while the superclass call
        // above still records it.
        if (getActivity() == null) {
            mNeedPendingUserVisibleHint = true;
            mLastUserVisibleHint = isVisibleToUser;
            return;
        }
        setUserVisibleCompat(isVisibleToUser);
    }

    /**
     * Empty hook that subclasses override to react to becoming visible or hidden.
     */
    public void setUserVisibleCompat(boolean isVisibleToUser) {

    }

    /**
     * Layout resource that onCreateView inflates.
     */
    public abstract int getContentView();

    public abstract void findViews(View view);

    public abstract void initViews(View view);

}
