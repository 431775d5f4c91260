/*
 * Bridges a Play services Task or a Retrofit Call to the coroutine continuation g_2, resuming it
 * exactly once per completion. Results and responses resume it with success. Exceptions and
 * network failures resume it with a failure Result.
 */
package concurrency;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.Result;
import kotlin.ResultKt;

import kotlinx.coroutines.g_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TaskContinuation implements OnCompleteListener, Callback {
    public final g_2 continuation;
    public TaskContinuation(g_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onComplete(Task task) {
        Exception exception = task.getException();
        g_2 continuation = this.continuation;
        if (exception == null) {
            // A cancelled task with no exception does not call resumeWith. It goes to
            // continuation.k with a null cause instead.
            if (task.isCanceled()) {
                continuation.k((Throwable)null);
                return;
            } else {
                Object object = task.getResult();
                continuation.resumeWith(Result.constructor_impl(object));
            }
        } else {
            // A task exception is checked before cancellation, so a failed task always resumes
            // with that exception.
            continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(exception)));
        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        this.continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(throwable)));
    }

    @Override
    public void onResponse(Call call, Response res) {
        // Retrofit calls onResponse for every HTTP reply, including error status codes, so the
        // caller must inspect the Response itself.
        this.continuation.resumeWith(Result.constructor_impl(res));
    }
}
