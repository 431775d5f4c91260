/*
 * Passes one integer code to the handler's onClseInBackground on a worker thread. On the main
 * thread, preRefreshObservers and notifyObservers bracket that call with id 1, using the handler held in the
 * presenter's d field.
 */
package message.task;

import android.os.AsyncTask;

import app.websocket.BaseWebSocketHandler;

import com.google.common.collect.db_2;

import java.util.HashMap;

public class IntegerTask extends AsyncTask<Integer, Integer, HashMap<String, Object>> {
    public final CloseBackgroundListener presenter;

    public IntegerTask(CloseBackgroundListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public final HashMap<String, Object> doInBackground(Integer... params) {
        // params[0] is unboxed, so a null element throws NullPointerException. The handler's
        // result is passed on to notifyObservers.
        if (presenter != null) {
            int code = params[0];
            return ((BaseWebSocketHandler) ((db_2) presenter).owner).onClseInBackground(code);
        }
        return null;
    }

    @Override
    public final void onPostExecute(HashMap<String, Object> result) {
        super.onPostExecute(result);
        if (presenter != null) {
            ((BaseWebSocketHandler) ((db_2) presenter).owner).notifyObservers(1, result);
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        if (presenter != null) {
            BaseWebSocketHandler.preRefreshObservers((BaseWebSocketHandler) ((db_2) presenter).owner, 1);
        }
    }
}
