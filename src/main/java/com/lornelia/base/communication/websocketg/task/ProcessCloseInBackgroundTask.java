/*
 * Asks the listener to build a HashMap for a close event on a worker thread, between a pre-notify
 * and a broadcast of that map, both on the UI thread. Both notifications carry tag 1, while the
 * integer given to execute goes to the background call.
 */
package com.lornelia.base.communication.websocketg.task;

import android.os.AsyncTask;

import java.util.HashMap;

public class ProcessCloseInBackgroundTask extends AsyncTask<Integer,Void,HashMap> {

    public OnProcessCloseInBackgroundListener mListener;

    public ProcessCloseInBackgroundTask(OnProcessCloseInBackgroundListener listener) {
        mListener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (mListener != null) {
            mListener.onPreNotify(1);
        }
    }

    @Override
    public HashMap doInBackground(Integer... integers) {
        if (mListener != null) {
            return mListener.onNotifyClseInBackground(integers[0]);
        }
        // With no listener the result is null, and onPostExecute skips the broadcast too.
        return null;
    }

    @Override
    public void onPostExecute(HashMap hashMap) {
        super.onPostExecute(hashMap);
        if (mListener != null) {
            mListener.onNotifyAllObserver(1,hashMap);
        }
    }

    public interface OnProcessCloseInBackgroundListener {
        void onPreNotify(int tag);

        HashMap onNotifyClseInBackground(int tag);

        void onNotifyAllObserver(int tag , HashMap hashMap);
    }
}
