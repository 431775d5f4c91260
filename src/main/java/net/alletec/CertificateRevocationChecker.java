/*
 * Validates a server certificate chain: checkChain checks every certificate's dates, passes trust
 * and signature checks to the supplied X509TrustManager, then, for chains longer than one, checks
 * the last certificate's CA flag and key usage and calls isNotRevoked. isNotRevoked walks the
 * chain using two shared static maps: revocationCache holds results keyed by serial number, and
 * crlCache holds CRLs keyed by issuer name. crlCache is filled outside these methods, and a
 * certificate that carries a distribution-points extension fails unless its issuer's CRL is
 * already there. findIssuer picks the certificate within the chain whose key verifies that CRL.
 */
package net.alletec;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.X509TrustManager;

public class CertificateRevocationChecker {

    // 缓存吊销列表，key是证书颁发者
    public static final Map<String, X509CRL> crlCache = new HashMap<>();

    // 吊销检查结果缓存，key是证书的序列号，value是证书有效性（false=证书无效）
    public static final Map<String, Boolean> revocationCache = new HashMap<>();

    // 默认"2.5.29.31"即“证书吊销列表”CRLDistributionPoints的Oid。
    public static String crlDistributionOid = "2.5.29.31";

    // 查找证书链中上一级证书，没有上一级证书则返回本证书
    public static X509Certificate findIssuer(X509Certificate cert, X509Certificate[] chain) {
        // Issuer and subject are matched by their string forms, ignoring case, so a match depends
        // on both principals printing the same way.
        final String issuer = cert.getIssuerX500Principal().toString();
        for (X509Certificate certificate : chain) {
            if (issuer.equalsIgnoreCase(certificate.getSubjectX500Principal().toString())) {
                return certificate;
            }
        }
        // When no subject matches, the certificate itself is returned, so its CRL is then verified
        // against this certificate's own public key.
        return cert;
    }

    /**
     * 验证证书链
     * @param chain 证书链（包含根证书）
     * @param host  站点
     */
    public static void checkChain(X509Certificate[] chain, String host, X509TrustManager trustManager) throws CertificateException {
        // 校验时间有效性
        for (X509Certificate certificate : chain) {
            // checkValidity compares against the current time and throws on an expired or
            // not-yet-valid certificate, so the first bad date ends the whole check.
            certificate.checkValidity();
        }
        // 校验信任链与签名
        trustManager.checkServerTrusted(chain, chain[0].getPublicKey().getAlgorithm());
        // A single-certificate chain skips the CA and revocation checks.
        if (chain.length > 1) {
            // 检查根证书属性
            X509Certificate rootCert = chain[chain.length-1];
            // getBasicConstraints returns -1 when the certificate is not a CA; otherwise it
            // returns the allowed path length.
            if (-1 == rootCert.getBasicConstraints()) {
                throw new CertificateException("The root CA has no CA attribute");
            }
            // In the X.509 KeyUsage bit order, index 5 is keyCertSign and index 6 is cRLSign.
            final boolean[] keyUsage = rootCert.getKeyUsage();
            if (!keyUsage[5]) {
                throw new CertificateException("The root CA's keyusage has not value keyCertSign");
            }
            if (!keyUsage[6]) {
                throw new CertificateException("The root CA's keyusage has not value cRLSign");
            }
            // A false result here covers both a revoked certificate and one whose status could not
            // be confirmed, such as when its issuer has no cached CRL.
            if (!isNotRevoked(chain)) {
                throw new CertificateException("The certificate is in CRL, invalid certificate");
            }
        }
    }

    // 检查证书链的吊销状态，返回true=证书均未被吊销，false=证书被吊销或无法确认
    public static boolean isNotRevoked(X509Certificate[] chain) {
        for (X509Certificate certificate : chain) {
            // 检查本证书
            final String serialNO = certificate.getSerialNumber().toString(16).toUpperCase(Locale.ENGLISH);
            // A cached true skips to the next certificate; a cached false fails at once without
            // looking at any CRL again.
            if (revocationCache.containsKey(serialNO)) {
                if (!revocationCache.get(serialNO)) {
                    return false;
                } else {
                    // 已执行检查，再下一级证书的检查
                    continue;
                }
            } else {
                // 根据CRL_Distribution_Points判断是否需要检查吊销列表
                byte[] crldpExt = certificate.getExtensionValue(crlDistributionOid);
                // Without the extension the certificate is cached as not revoked and is never
                // checked against a CRL on later calls.
                if (null == crldpExt) {
                    // 该证书不用检查吊销列表
                    revocationCache.put(serialNO, true);
                } else {
                    final String issuer = certificate.getIssuerX500Principal().toString();
                    // The false stored here persists, so later calls for this serial fail even
                    // after a CRL for the issuer is added to crlCache.
                    if (!crlCache.containsKey(issuer)) {
                        revocationCache.put(serialNO, false);
                        return false;
                    }
                    // 吊销列表
                    X509CRL crl = crlCache.get(issuer);
                    // 用颁发者公钥验证吊销列表的数字签名
                    X509Certificate caCert = findIssuer(certificate, chain);
                    // A failed signature check returns false without writing to revocationCache,
                    // so the next call tries again.
                    try {
                        crl.verify(caCert.getPublicKey());
                    } catch (CRLException | NoSuchAlgorithmException | InvalidKeyException | NoSuchProviderException | SignatureException e) {
                        // 签名验证失败，无法确认证书是否吊销，视为无效
                        return false;
                    }
                    final boolean isRevoked = crl.isRevoked(certificate);
                    // The stored value is the inverse of isRevoked, matching the cache's meaning
                    // of true as still valid.
                    revocationCache.put(serialNO, !isRevoked);
                    if (isRevoked) {
                        return false;
                    }
                }
            }
        }
        // Reached only when every certificate in the chain was cached as valid or passed its CRL
        // check.
        return true;
    }
}
