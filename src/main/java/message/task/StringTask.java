/*
 * Text counterpart of ByteStringTask: a String message goes through preProcessMessage on a worker
 * thread. preRefreshObservers and notifyObservers are called on the main thread with the same id 2 as the
 * binary path.
 */
package message.task;

import android.os.AsyncTask;

import app.chip.ChipStateHolder;
import app.websocket.BaseWebSocketHandler;

import java.util.HashMap;

public class StringTask extends AsyncTask<String, Integer, HashMap<String, Object>> {
    public final TextTaskListener presenter;

    public StringTask(TextTaskListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public final HashMap<String, Object> doInBackground(String... params) {
        // Stays null when presenter is null; otherwise the map from preProcessMessage(params[0])
        // reaches onPostExecute. A presenter that is not a ChipStateHolder
        // fails the cast.
        HashMap<String, Object> data = null;
        if (presenter != null) {
            String message = params[0];
            data = ((BaseWebSocketHandler) ((ChipStateHolder) presenter).handler).preProcessMessage(message);
        }
        return data;
    }

    @Override
    public final void onPostExecute(HashMap<String, Object> result) {
        super.onPostExecute(result);
        if (presenter != null) {
            ((BaseWebSocketHandler) ((ChipStateHolder) presenter).handler).notifyObservers(2, result);
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        if (presenter != null) {
            BaseWebSocketHandler.preRefreshObservers((BaseWebSocketHandler) ((ChipStateHolder) presenter).handler, 2);
        }
    }
}
