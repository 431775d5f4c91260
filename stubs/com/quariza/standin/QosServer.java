// Stand-in servers: the network-acceleration (QoS) server the saott SDK talks to (com/huawei/saott: AssessApi,
// ServerFetcher, AccConfigManager, AccelerationSdkImp, XdrUploader, DetailReporter), on https://qos.example.
// Every request carries the partner's WSSE UsernameToken (measure/HttpClient); the digest is checked against the
// partner's key and a nonce is taken once. applyQoSResourceRequest opens a QoS instance for the flows it names
// (one per device and destinations; the same again answers 10005 with the open one), or keeps the error report.
package com.quariza.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class QosServer extends Routes {
    /** Partner user name → key (AccelerateTools' partner). A test may change it. */
    public final Map<String, String> partners = new ConcurrentHashMap<>(Map.of("YOUR_CLOUD_ID", "YOUR_CLOUD_KEY"));
    /** InstanceID → the open QoS instance {InstanceID, partner, PartnerAPPID, DevId, Type, flows, key}. */
    public final Map<String, JsonObject> instances = new LinkedHashMap<>();
    /** Error reports (applyQoSResourceRequest with errorInfo), speed results and evaluation records, as sent. */
    public final List<JsonObject> reports = new ArrayList<>();
    private final Set<String> nonces = ConcurrentHashMap.newKeySet();
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    QosServer(Store store) {
        super(store);
        on("POST", "hmsa/snac/v1/getEvalTask", r -> {
            partner(r);
            JsonObject task = new JsonObject();
            task.addProperty("samplePeriod", "60");
            task.addProperty("sampleTimes", "3");
            task.addProperty("evalTaskId", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            JsonObject result = new JsonObject();
            result.addProperty("teamType", "C"); // no evaluation team: plain acceleration
            result.add("evalTaskConfig", task);
            return ok(result);
        });
        on("POST", "v1/delaytestservers", r -> {
            partner(r);
            // the delay-test server is this one: the address it answers on
            JsonObject server = new JsonObject();
            server.addProperty("IP", r.ex.getLocalAddress().getAddress().getHostAddress());
            JsonArray servers = new JsonArray();
            servers.add(server);
            JsonObject result = new JsonObject();
            result.add("servers", servers);
            JsonObject o = ok(result);
            o.addProperty("reportAddress", base(r) + "/eturbo/snac/v1/apmReportSpeedResult");
            return o;
        });
        on("POST", "eturbo/snac/v1/getEturboConfig", r -> {
            String partner = partner(r);
            JsonObject detail = new JsonObject();
            detail.addProperty("isApmDetailed", false);
            detail.addProperty("apmReportUrl", base(r) + "/eturbo/snac/v2/reportExperienceXdr");
            JsonObject c = new JsonObject();
            c.addProperty("dpuServer", base(r));
            c.addProperty("expReportUrl", base(r) + "/eturbo/snac/v1/apmReportSpeedResult");
            c.addProperty("Partner_ID", partner);
            c.addProperty("accByNetworkStatusTrueSetCtrl", false); // ask at once, measure afterwards
            c.addProperty("update_duration", 1800);
            c.add("ampDetailConfig", detail);
            return ok(c);
        });
        on("POST", "eturbo/snac/v1/applyQoSResourceRequest", this::apply);
        for (String report : new String[]{"eturbo/snac/v1/apmReportSpeedResult", "eturbo/snac/v2/reportExperienceXdr",
                "hmsa/snac/v1/uploadEvalRecord"}) {
            on("POST", report, r -> {
                partner(r);
                reports.add(r.body);
                return ok(null);
            });
        }
    }

    private Object apply(Http.Req r) {
        String partner = partner(r);
        if (r.body.has("errorInfo")) {
            reports.add(r.body);
            return ok(null);
        }
        JsonArray components = r.body.has("MediaComponents") ? r.body.getAsJsonArray("MediaComponents") : new JsonArray();
        TreeSet<String> destinations = new TreeSet<>();
        JsonArray flows = new JsonArray();
        for (JsonElement c : components) {
            for (JsonElement f : c.getAsJsonObject().getAsJsonArray("FlowProperties")) {
                String ip = f.getAsJsonObject().has("DestinationIPAddress")
                        ? f.getAsJsonObject().get("DestinationIPAddress").getAsString() : "";
                if (!ip.matches("[0-9.]+|[0-9a-fA-F:]+")) return refuse("10002", "invalid flow destination " + ip);
                destinations.add(ip);
                flows.add(f);
            }
        }
        if (flows.isEmpty()) return refuse("10002", "no flow to accelerate");
        String key = partner + "|" + r.f("DevId") + "|" + destinations;
        for (JsonObject open : instances.values()) {
            if (open.get("key").getAsString().equals(key)) {
                JsonObject o = refuse("10005", "already accelerated");
                o.add("InstanceID", open.get("InstanceID"));
                return o;
            }
        }
        JsonObject instance = new JsonObject();
        instance.addProperty("InstanceID", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        instance.addProperty("partner", partner);
        instance.addProperty("PartnerAPPID", r.f("PartnerAPPID"));
        instance.addProperty("DevId", r.f("DevId"));
        instance.add("Type", components.get(0).getAsJsonObject().get("Type"));
        instance.add("flows", flows);
        instance.addProperty("key", key);
        instances.put(instance.get("InstanceID").getAsString(), instance);
        JsonObject o = ok(null);
        o.add("InstanceID", instance.get("InstanceID"));
        o.addProperty("Description", "successful");
        return o;
    }

    /** The partner of a request whose WSSE digest (hex SHA-256 of nonce + timestamp + key) is right and whose nonce is new. */
    private String partner(Http.Req r) {
        String wsse = r.header("X-WSSE");
        Map<String, String> token = new LinkedHashMap<>();
        Matcher m = FIELD.matcher(wsse == null ? "" : wsse);
        while (m.find()) token.put(m.group(1), m.group(2));
        String key = token.get("Username") == null ? null : partners.get(token.get("Username"));
        if (key == null || token.get("Nonce") == null
                || !hex(token.get("Nonce") + token.get("Timestamp") + key).equalsIgnoreCase(token.get("PasswordDigest"))) {
            // A wrong or missing digest still answers with HTTP status 200, and the refusal body
            // carries Code 10001 instead of the usual error body.
            throw new Http.Fail(200, "Authentication failed", refuse("10001", "Authentication failed"));
        }
        // Nonces are held in one set for the server's whole life, so a second request that reuses
        // a nonce fails even when its digest is right.
        if (!nonces.add(token.get("Nonce"))) throw new Http.Fail(200, "replayed", refuse("10001", "Nonce already used"));
        return token.get("Username");
    }

    private static String hex(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base(Http.Req r) {
        return "https://" + r.host;
    }

    private static JsonObject ok(JsonObject result) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", "00000");
        // Result is a JSON string inside the reply, not a nested object, e.g.
        // {"Code":"00000","Result":"{\"teamType\":\"C\",...}"}.
        if (result != null) o.addProperty("Result", result.toString());
        return o;
    }

    private static JsonObject refuse(String code, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Description", description);
        return o;
    }
}
