/*
 * Value object for an event with an optional integer code, a required payload and priority, and
 * optional product data. Equality, hashing and toString cover all four fields. Two events built
 * from equal parts therefore behave as the same key in maps and sets.
 */
package analytics.event;

import com.google.android.datatransport.Priority;

public final class ClientEvent {
    public final Integer code;
    public final Object payload;
    public final Priority priority;
    public final ProductData productData;

    /**
     * payload is checked before priority, so when both are null the exception names payload; code
     * and productData may be null.
     */
    public ClientEvent(Integer code, Object payload, Priority priority, ProductData productData) {
        this.code = code;
        if (payload != null) {
            this.payload = payload;
            if (priority != null) {
                this.priority = priority;
                this.productData = productData;
            } else {
                throw new NullPointerException("Null priority");
            }
        } else {
            throw new NullPointerException("Null payload");
        }
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ClientEvent)) {
            return false;
        }
        ClientEvent clientEvent = (ClientEvent) obj;
        Integer code = this.code;
        // payload and priority are compared directly because the constructor rejects null for
        // both, while code and productData need null-aware checks.
        if ((code == null ? clientEvent.code == null : code.equals(clientEvent.code)) && this.payload.equals(clientEvent.payload) && this.priority.equals(clientEvent.priority)) {
            ProductData otherProductData = clientEvent.productData;
            ProductData productData = this.productData;
            if (productData == null) {
                if (otherProductData == null) {
                    return true;
                }
            } else if (productData.equals(otherProductData)) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        Integer code = this.code;
        // Each field's hash is XORed in and then multiplied by 1000003, with int overflow wrapping
        // silently. A null code or productData contributes 0, which matches the null handling in
        // equals.
        int hashCode = ((((((code == null ? 0 : code.hashCode()) ^ 1000003) * 1000003) ^ this.payload.hashCode()) * 1000003) ^ this.priority.hashCode()) * 1000003;
        ProductData productData = this.productData;
        return hashCode ^ (productData != null ? productData.hashCode() : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Labels the output Event rather than the class name, and a null code or productData
        // prints as the text null.
        sb.append("Event{code=");
        sb.append(this.code);
        sb.append(", payload=");
        sb.append(this.payload);
        sb.append(", priority=");
        sb.append(this.priority);
        sb.append(", productData=");
        sb.append(this.productData);
        sb.append("}");
        return sb.toString();
    }
}
