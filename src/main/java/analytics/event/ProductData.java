/*
 * Wraps a nullable product id with value equality, so two instances holding equal ids, or both
 * holding null, are equal.
 */
package analytics.event;

public final class ProductData {
    public final Integer productId;

    public ProductData(Integer productId) {
        this.productId = productId;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProductData)) {
            return false;
        }
        Integer id = this.productId;
        Integer otherId = ((ProductData) obj).productId;
        if (id == null) {
            if (otherId == null) {
                return true;
            }
        } else if (id.equals(otherId)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        Integer id = this.productId;
        // XORs the id's hash with 1000003: id 5 gives 1000006, and a null id gives 1000003.
        return (id == null ? 0 : id.hashCode()) ^ 1000003;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ProductData{productId=");
        sb.append(this.productId);
        sb.append("}");
        return sb.toString();
    }
}
