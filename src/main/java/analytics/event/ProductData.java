/*
 * Wraps a nullable product id with value equality, so two instances holding equal ids, or both
 * holding null, are equal.
 */
package analytics.event;

public final class ProductData {
    public final Integer productId;

    public ProductData(Integer num) {
        this.productId = num;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProductData)) {
            return false;
        }
        Integer num = this.productId;
        Integer num2 = ((ProductData) obj).productId;
        if (num == null) {
            if (num2 == null) {
                return true;
            }
        } else if (num.equals(num2)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        Integer num = this.productId;
        // XORs the id's hash with 1000003: id 5 gives 1000006, and a null id gives 1000003.
        return (num == null ? 0 : num.hashCode()) ^ 1000003;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ProductData{productId=");
        sb.append(this.productId);
        sb.append("}");
        return sb.toString();
    }
}
