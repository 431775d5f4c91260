/*
 * Runs Observables of Response envelopes through ResponseTransformer.handleResult and inspects the
 * resulting TestObserver. An envelope with 200 in its second or third constructor slot emits the
 * payload in its first slot and completes. A 500 envelope fails with an ApiException that carries
 * 500 as its code and the envelope's message as its display text. Upstream errors are mapped by
 * their type to CustomException codes.
 */
package com.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.core.network.exception.ApiException;
import com.core.network.exception.CustomException;
import com.core.network.response.Response;
import com.core.network.response.ResponseTransformer;
import com.google.gson.JsonParseException;

import org.junit.Test;

import java.net.UnknownHostException;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

/** The server envelope is unwrapped by handleResult; failures reach the subscriber as ApiException. */
public class ResponseTransformerTest {

    private static TestObserver<String> run(Observable<Response<String>> upstream) {
        // compose applies the transformer to the upstream, and test() subscribes a TestObserver
        // that records values, completion and errors.
        return upstream.compose(ResponseTransformer.<String>handleResult()).test();
    }

    @Test
    public void code200OrStatus200EmitsThePayload() {
        run(Observable.just(new Response<>("game", 0, 200, null, null))).assertValue("game").assertComplete();
        // 200 in the second slot also counts as success, even though the third slot holds 0.
        run(Observable.just(new Response<>("game", 200, 0, null, null))).assertValue("game");
    }

    @Test
    public void otherCodesFailWithApiExceptionOfCodeAndMessage() {
        TestObserver<String> t = run(Observable.just(new Response<>("x", 0, 500, "server down", null)));
        // A failing envelope emits no payload before its error.
        t.assertNoValues();
        ApiException e = (ApiException) t.errors().get(0);
        assertEquals(500, e.getCode());
        assertEquals("server down", e.getDisplayMessage());
        assertEquals(false, e.getSuccess());
    }

    @Test
    public void upstreamErrorsAreMappedByKind() {
        ApiException net = (ApiException) run(Observable.<Response<String>>error(new UnknownHostException("h")))
                .errors().get(0);
        assertEquals(CustomException.NETWORK_ERROR, net.getCode());
        ApiException parse = (ApiException) run(Observable.<Response<String>>error(new JsonParseException("bad")))
                .errors().get(0);
        assertEquals(CustomException.PARSE_ERROR, parse.getCode());
        ApiException other = (ApiException) run(Observable.<Response<String>>error(new IllegalStateException()))
                .errors().get(0);
        assertEquals(CustomException.UNKNOWN, other.getCode());
        // An error of unknown type gets an empty display message.
        assertEquals("", other.getDisplayMessage());
        // 204 counts as success, so getSuccess is not limited to exactly 200.
        assertTrue(new ApiException(204, "ok").getSuccess());
    }
}
