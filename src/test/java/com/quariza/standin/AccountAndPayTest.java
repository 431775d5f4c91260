/*
 * Exercises the account, profile and order endpoints over HTTP, with StandInHosts installed for
 * the class. The backend prints verification codes to System.out, so sendCodeAndReadLog captures
 * that stream around the request and pulls the code out with a regex. registered builds on it to
 * return a Client that already holds an access token, and QueueAndGameHostTest reuses it. Client
 * keeps only the status of its latest call, so each check of c.status refers to the call just
 * before it.
 */
package com.quariza.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

/** Over https://api.example through the JVM-wide hook: register with the logged code, log in, profile round-trip. */
public class AccountAndPayTest {
    private static final String API = "https://api.example/";

    @BeforeClass
    public static void up() {
        StandInHosts.install();
    }

    @AfterClass
    public static void down() {
        StandInHosts.stop();
    }

    static String sendCodeAndReadLog(Client c, String email, String scope) throws Exception {
        // System.out is swapped only for this one request and restored in finally, so a failing
        // call still gives the console back.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            c.form("POST", API + "api/send-verification-code", "email", email, "scope", scope);
        } finally {
            System.setOut(out);
        }
        assertEquals(200, c.status);
        // The email is quoted because its dots are regex metacharacters. The scope is inserted as
        // is, which works for the plain words passed here. Group 1 holds the six digits after the
        // colon.
        Matcher m = Pattern.compile("verification code for " + Pattern.quote(email) + " \\(" + scope + "\\): (\\d{6})").matcher(log.toString());
        // The whole captured log is the failure message, so a missing code shows what was printed
        // instead.
        assertTrue(log.toString(), m.find());
        return m.group(1);
    }

    static Client registered(String email) throws Exception {
        Client c = new Client();
        String code = sendCodeAndReadLog(c, email, "register");
        JsonObject reg = c.form("POST", API + "api/register", "email", email, "password", "secret-1",
                "password_confirmation", "secret-1", "verification_code", code);
        assertEquals(200, c.status);
        // The token is stored on the client so every later call sends it as the bearer token.
        c.token = reg.get("access_token").getAsString();
        return c;
    }

    @Test
    public void registerLoginProfileRoundTrip() throws Exception {
        Client c = new Client();
        String code = sendCodeAndReadLog(c, "ana@example.org", "register");
        // This picks six digits that differ from the real code; 111111 covers the one case where
        // the real code is 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        JsonObject bad = c.form("POST", API + "api/register", "email", "ana@example.org", "password", "secret-1",
                "password_confirmation", "secret-1", "verification_code", wrong);
        assertEquals(422, c.status);
        assertEquals("The verification code is invalid.", bad.get("message").getAsString());
        c.form("POST", API + "api/register", "email", "ana@example.org", "password", "secret-1",
                "password_confirmation", "secret-1", "verification_code", code);
        assertEquals(200, c.status);

        // A wrong password is answered with 422, the same status the bad code got.
        c.form("POST", API + "api/login", "email", "ana@example.org", "password", "wrong-1");
        assertEquals(422, c.status);
        JsonObject login = c.form("POST", API + "api/login", "email", "ana@example.org", "password", "secret-1");
        c.token = login.get("access_token").getAsString();

        JsonObject update = new JsonObject();
        update.addProperty("name", "Ana B");
        c.json("PUT", API + "api/profile", update);
        JsonObject profile = c.call("GET", API + "api/profile", null);
        assertEquals("Ana B", profile.get("name").getAsString());
        assertEquals("ana@example.org", profile.get("email").getAsString());

        // The avatar URL taken from the profile is fetched directly with the client's
        // OkHttpClient, without the bearer header.
        try (Response png = c.http.newCall(new Request.Builder().url(profile.get("avatar").getAsString()).build()).execute()) {
            assertEquals("image/png", png.header("Content-Type"));
        }
        // With an empty token the header becomes just "Bearer ", and the profile call must then be
        // refused with 401.
        c.token = "";
        c.call("GET", API + "api/profile", null);
        assertEquals(401, c.status);
    }

    @Test
    public void receiptOfTheBillingStandInIsNeverPaid() throws Exception {
        Client c = registered("bo@example.org");
        JsonObject order = new JsonObject();
        order.addProperty("item_id", 1);
        order.addProperty("payment_method", "google-iap");
        order.addProperty("category", "recharge");
        // The order id comes back as a number and is sent in the receipt as a string.
        long id = c.json("POST", API + "api/charge/orders", order).get("id").getAsLong();

        JsonObject receipt = new JsonObject();
        receipt.addProperty("order_id", String.valueOf(id));
        receipt.addProperty("purchase_token", "standin-billing-token");
        receipt.addProperty("timestamp", "2026-12-16T09:00:00Z");
        receipt.addProperty("nonce", "abcdefgh12345678");
        // sign is the AppBackend.md5 of the key string, the timestamp and the nonce joined in that
        // order. These are the same timestamp and nonce the receipt carries.
        receipt.addProperty("sign", AppBackend.md5("YOUR_SIGN_KEY" + "2026-12-16T09:00:00Z" + "abcdefgh12345678"));
        receipt.addProperty("category", "recharge");
        c.json("POST", API + "api/iap/google-receipt", receipt);
        // The receipt is rejected with 422. The two reads below check that the order stays
        // unverified and no paid time is added.
        assertEquals(422, c.status);

        assertEquals("unverified", c.call("GET", API + "api/charge/orders/" + id, null).get("status").getAsString());
        assertEquals(0, c.call("GET", API + "api/accounts/v2", null).get("paid_duration").getAsInt());
    }
}
