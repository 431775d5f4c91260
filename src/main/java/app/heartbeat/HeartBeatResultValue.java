/*
 * Immutable value carrying a user agent and its list of used dates for the heartbeat API, with
 * value-based equality and hashing over both fields.
 */
package app.heartbeat;

import com.google.firebase.heartbeatinfo.HeartBeatResult;

import java.util.List;

public final class HeartBeatResultValue extends HeartBeatResult {
    public final String userAgent;
    public final List<String> usedDates;

    /**
     * Both arguments must be non-null; userAgent is checked first, so when both are null the
     * exception names userAgent.
     */
    public HeartBeatResultValue(String userAgent, List<String> usedDates) {
        if (userAgent != null) {
            this.userAgent = userAgent;
            if (usedDates != null) {
                this.usedDates = usedDates;
                return;
            }
            throw new NullPointerException("Null usedDates");
        }
        throw new NullPointerException("Null userAgent");
    }

    @Override // com.google.firebase.heartbeatinfo.HeartBeatResult
    public List<String> getUsedDates() {
        return this.usedDates;
    }

    @Override // com.google.firebase.heartbeatinfo.HeartBeatResult
    public String getUserAgent() {
        return this.userAgent;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares against any HeartBeatResult through its getters, so equal contents from another
        // implementation count as equal.
        if (!(obj instanceof HeartBeatResult)) {
            return false;
        }
        HeartBeatResult other = (HeartBeatResult) obj;
        return this.userAgent.equals(other.getUserAgent()) && this.usedDates.equals(other.getUsedDates());
    }

    public int hashCode() {
        // Mixes the two field hashes with the multiplier 1000003, matching equals, which compares
        // exactly these two fields.
        return ((this.userAgent.hashCode() ^ 1000003) * 1000003) ^ this.usedDates.hashCode();
    }

    public String toString() {
        return "HeartBeatResult{userAgent=" + this.userAgent + ", usedDates=" + this.usedDates + "}";
    }
}
