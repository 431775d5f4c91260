/*
 * Runs one binary websocket message through an AsyncTask. onPreExecute, on the main thread,
 * reports task start with id 2 to the handler reached through the presenter. doInBackground calls
 * preProcessMessage on a worker thread, and onPostExecute hands the resulting map to notifyObservers
 * with the same id.
 */
package message.task;

import android.os.AsyncTask;

import app.websocket.BaseWebSocketHandler;

import app.chip.ChipStateHolder;

import java.util.HashMap;

import okio.ByteString;

public class ByteStringTask extends AsyncTask<ByteString, Integer, HashMap<String, Object>> {
    public final BinaryRawListener presenter;

    public ByteStringTask(BinaryRawListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public final HashMap<String, Object> doInBackground(ByteString... params) {
        // Null is returned when presenter is null. Only params[0] is used, and the cast throws
        // ClassCastException if the presenter is not a ChipStateHolder.
        HashMap<String, Object> data = null;
        if (presenter != null) {
            ByteString byteString = params[0];
            data = ((BaseWebSocketHandler) ((ChipStateHolder) presenter).handler).preProcessMessage(byteString);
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
