/*
 * Delivers a text result on success or a message on failure.
 */
package app.callback;

public interface StringCallback {
   void onSuccess(String text);

   void onFailure(String msg);
}
