/*
 * Text counterpart of the binary task: the listener is pre-notified with tag 2 on the UI thread,
 * converts the first string into a HashMap on a worker thread, and receives that map with tag 2
 * again on the UI thread.
 */
package com.lornelia.base.communication.websocketg.task;

import android.os.AsyncTask;

import java.util.HashMap;

public class ProcessTextTask extends AsyncTask<String,Void,HashMap> {

    public OnProcessTextTaskListener mListener;

    public ProcessTextTask(OnProcessTextTaskListener listener) {
        mListener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        if (mListener != null) {
            mListener.onPreNotify(2);
        }
    }

    @Override
    public HashMap doInBackground(String... strings) {
        if (mListener != null) {
            // Only strings[0] is used; extra arguments are ignored, and calling with none throws.
            return mListener.onPreProcessMessage(strings[0]);
        }
        return null;
    }

    @Override
    public void onPostExecute(HashMap map) {
        super.onPostExecute(map);
        if(mListener!=null){
            mListener.onNotifyAllObserver(2,map);
        }

    }

    public interface OnProcessTextTaskListener{
        void onPreNotify(int tag);
        HashMap onPreProcessMessage(String text);

        void onNotifyAllObserver(int tag,HashMap map);
    }
}
