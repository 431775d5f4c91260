/*
 * Static state shared with CrlTrustManager: CRLs keyed by issuer name, the CRL distribution points
 * OID and cached per-serial results.
 */
package galrerio;

import java.util.HashMap;

public abstract class CrlStore {
    public static final HashMap crlByIssuer = new HashMap();
    public static final String crlDistPointOid = "2.5.29.31";
    public static final HashMap revocationCache = new HashMap();
}
