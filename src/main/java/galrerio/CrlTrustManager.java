/*
 * Validates server certificate chains in stages that run in order. It first applies the platform's
 * default trust manager, then checks each certificate's validity dates. For chains of two or more
 * it requires the last certificate to be a CA with keyCertSign and cRLSign, and checks every
 * certificate against the CRLs in CrlStore.crlByIssuer. Each serial's result is kept in the static
 * CrlStore.revocationCache and reused by later checks.
 */
package galrerio;

import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Locale;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class CrlTrustManager implements X509TrustManager {
    /**
     * Built again on every call; a null KeyStore makes the factory use the platform's system CA
     * store, and the first X509TrustManager it offers is returned.
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available");
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
        // Runs first, so the date, CA and CRL checks below only ever see chains that the platform
        // already accepts.
        defaultTrustManager().checkServerTrusted(x509CertificateArr, str);
        HashMap hashMap = CrlStore.crlByIssuer;
        for (X509Certificate x509Certificate : x509CertificateArr) {
            // Throws CertificateExpiredException or CertificateNotYetValidException, both
            // subclasses of CertificateException, for any certificate in the chain.
            x509Certificate.checkValidity();
        }
        // A chain of one certificate stops here, with no CA or CRL checks.
        if (x509CertificateArr.length <= 1) {
            return;
        }
        X509Certificate x509Certificate2 = x509CertificateArr[x509CertificateArr.length - 1];
        // getBasicConstraints returns -1 when the certificate is not a CA.
        if (x509Certificate2.getBasicConstraints() == -1) {
            throw new CertificateException("The root CA has no CA attribute");
        }
        // Indexes follow the KeyUsage bit order of RFC 5280: 5 is keyCertSign and 6 is cRLSign.
        boolean[] keyUsage = x509Certificate2.getKeyUsage();
        if (!keyUsage[5]) {
            throw new CertificateException("The root CA's keyusage has not value keyCertSign");
        }
        if (!keyUsage[6]) {
            throw new CertificateException("The root CA's keyusage has not value cRLSign");
        }
        int length = x509CertificateArr.length;
        for (int i = 0; i < length; i++) {
            X509Certificate x509Certificate3 = x509CertificateArr[i];
            // The cache key is the serial number in uppercase hex; for example serial 255 becomes
            // "FF".
            String upperCase = x509Certificate3.getSerialNumber().toString(16).toUpperCase(Locale.ENGLISH);
            HashMap hashMap2 = CrlStore.revocationCache;
            // A cached true skips the certificate; a cached false rejects it immediately, without
            // looking at the CRL again.
            if (hashMap2.containsKey(upperCase)) {
                if (((Boolean) hashMap2.get(upperCase)).booleanValue()) {
                    continue;
                }
                throw new CertificateException("The certificate is in CRL, invalid certificate");
            }
            // Without a CRL distribution points extension the certificate is cached as passing,
            // and no CRL is consulted.
            if (x509Certificate3.getExtensionValue(CrlStore.crlDistPointOid) == null) {
                hashMap2.put(upperCase, true);
            } else {
                String issuerName = x509Certificate3.getIssuerX500Principal().toString();
                HashMap hashMap3 = CrlStore.crlByIssuer;
                // The CRL map is keyed by the issuer's X500Principal string, so the issuer name
                // must match that form exactly or the certificate is rejected.
                if (!hashMap3.containsKey(issuerName)) {
                    // The false entry is cached, so this serial keeps failing on later checks even
                    // after a CRL for its issuer is added.
                    hashMap2.put(upperCase, false);
                    throw new CertificateException("The certificate is in CRL, invalid certificate");
                } else {
                    X509CRL x509crl = (X509CRL) hashMap3.get(issuerName);
                    String issuerName2 = x509Certificate3.getIssuerX500Principal().toString();
                    // Verify the CRL with the issuer's key from the chain, falling back to the certificate itself
                    X509Certificate x509Certificate4 = x509Certificate3;
                    for (X509Certificate x509Certificate5 : x509CertificateArr) {
                        if (issuerName2.equalsIgnoreCase(x509Certificate5.getSubjectX500Principal().toString())) {
                            x509Certificate4 = x509Certificate5;
                            break;
                        }
                    }
                    try {
                        // A signature failure is reported with the same revocation message but is
                        // not cached, so the check runs again next time.
                        x509crl.verify(x509Certificate4.getPublicKey());
                    } catch (CRLException | NoSuchAlgorithmException | InvalidKeyException | NoSuchProviderException | SignatureException unused) {
                        throw new CertificateException("The certificate is in CRL, invalid certificate");
                    }
                    boolean revoked = x509crl.isRevoked(x509Certificate3);
                    // The cache stores the negation: a certificate that is not revoked is stored
                    // as true.
                    hashMap2.put(upperCase, !revoked);
                    if (revoked) {
                        throw new CertificateException("The certificate is in CRL, invalid certificate");
                    }
                }
            }
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
