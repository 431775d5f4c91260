/*
 * Reports success or failure, each with a single string message.
 */
package app.callback;

public interface MessageCallback {
   void onSuccess(String msg);

   void onFailure(String msg);
}
