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
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Runs first, so the date, CA and CRL checks below only ever see chains that the platform
        // already accepts.
        defaultTrustManager().checkServerTrusted(chain, authType);
        for (X509Certificate cert : chain) {
            // Throws CertificateExpiredException or CertificateNotYetValidException, both
            // subclasses of CertificateException, for any certificate in the chain.
            cert.checkValidity();
        }
        // A chain of one certificate stops here, with no CA or CRL checks.
        if (chain.length <= 1) {
            return;
        }
        X509Certificate root = chain[chain.length - 1];
        // getBasicConstraints returns -1 when the certificate is not a CA.
        if (root.getBasicConstraints() == -1) {
            throw new CertificateException("The root CA has no CA attribute");
        }
        // Indexes follow the KeyUsage bit order of RFC 5280: 5 is keyCertSign and 6 is cRLSign.
        boolean[] keyUsage = root.getKeyUsage();
        if (!keyUsage[5]) {
            throw new CertificateException("The root CA's keyusage has not value keyCertSign");
        }
        if (!keyUsage[6]) {
            throw new CertificateException("The root CA's keyusage has not value cRLSign");
        }
        int length = chain.length;
        for (int i = 0; i < length; i++) {
            X509Certificate cert = chain[i];
            // The cache key is the serial number in uppercase hex; for example serial 255 becomes
            // "FF".
            String serial = cert.getSerialNumber().toString(16).toUpperCase(Locale.ENGLISH);
            HashMap revocationCache = CrlStore.revocationCache;
            // A cached true skips the certificate; a cached false rejects it immediately, without
            // looking at the CRL again.
            if (revocationCache.containsKey(serial)) {
                if (((Boolean) revocationCache.get(serial)).booleanValue()) {
                    continue;
                }
                throw new CertificateException("The certificate is in CRL, invalid certificate");
            }
            // Without a CRL distribution points extension the certificate is cached as passing,
            // and no CRL is consulted.
            if (cert.getExtensionValue(CrlStore.crlDistPointOid) == null) {
                revocationCache.put(serial, true);
            } else {
                String issuerName = cert.getIssuerX500Principal().toString();
                HashMap crlByIssuer = CrlStore.crlByIssuer;
                // The CRL map is keyed by the issuer's X500Principal string, so the issuer name
                // must match that form exactly or the certificate is rejected.
                if (!crlByIssuer.containsKey(issuerName)) {
                    // The false entry is cached, so this serial keeps failing on later checks even
                    // after a CRL for its issuer is added.
                    revocationCache.put(serial, false);
                    throw new CertificateException("The certificate is in CRL, invalid certificate");
                } else {
                    X509CRL crl = (X509CRL) crlByIssuer.get(issuerName);
                    // Verify the CRL with the issuer's key from the chain, falling back to the certificate itself
                    X509Certificate issuerCert = cert;
                    for (X509Certificate candidate : chain) {
                        if (issuerName.equalsIgnoreCase(candidate.getSubjectX500Principal().toString())) {
                            issuerCert = candidate;
                            break;
                        }
                    }
                    try {
                        // A signature failure is reported with the same revocation message but is
                        // not cached, so the check runs again next time.
                        crl.verify(issuerCert.getPublicKey());
                    } catch (CRLException | NoSuchAlgorithmException | InvalidKeyException | NoSuchProviderException | SignatureException unused) {
                        throw new CertificateException("The certificate is in CRL, invalid certificate");
                    }
                    boolean revoked = crl.isRevoked(cert);
                    // The cache stores the negation: a certificate that is not revoked is stored
                    // as true.
                    revocationCache.put(serial, !revoked);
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
