/*
 * Receives the outcome of a task request; failures arrive as an empty AssessResult.
 */
package assess;

import model.AssessResult;

public interface AssessCallback {

    void onResult(AssessResult assessResult);

}
