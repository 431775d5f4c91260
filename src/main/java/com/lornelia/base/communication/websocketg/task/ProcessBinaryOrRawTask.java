/*
 * Runs a binary WebSocket message through a listener in three AsyncTask stages: a pre-notify on
 * the UI thread, parsing into a HashMap on a worker thread, then handing that map to the
 * listener's observer broadcast back on the UI thread. Both notifications carry tag 2.
 */
package com.lornelia.base.communication.websocketg.task;

import android.os.AsyncTask;

import java.util.HashMap;

import okio.ByteString;

public class ProcessBinaryOrRawTask extends AsyncTask<ByteString, Void, HashMap> {

    public OnProcessBinaryOrRawListener mListener;

    public ProcessBinaryOrRawTask(OnProcessBinaryOrRawListener listener) {
        mListener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (mListener != null) {
            mListener.onPpreNotify(2);
        }
    }

    @Override
    public HashMap doInBackground(ByteString... byteStrings) {
        if (mListener != null) {
            // Only the first argument is read, so execute needs at least one ByteString.
            return mListener.onPreProcessMessage(byteStrings[0]);
        }
        return null;
    }

    @Override
    public void onPostExecute(HashMap hashMap) {
        super.onPostExecute(hashMap);
        if (mListener != null) {
            mListener.onNotifyAllObserver(2,hashMap);
        }
    }

    public interface OnProcessBinaryOrRawListener {
        void onPpreNotify(int tag);

        HashMap onPreProcessMessage(ByteString byteString);

        void onNotifyAllObserver(int tag,HashMap map);
    }
}
