/*
 * Checks an X.509 chain in stages: the validity dates of every certificate, then, for chains
 * longer than one, the CA flag and key usage of the last certificate and a revocation check.
 * hasNoRevokedCerts reads two shared static maps. crlCache must already hold X509CRL objects keyed
 * by issuer name, and revocationStatus remembers each serial's result across calls. findIssuer
 * supplies the key each CRL signature is checked with.
 */
package com.huawei.saott.measure;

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

public abstract class CertificateValidator {
    /**
     * A certificate without this CRL distribution points extension is marked not revoked without
     * any CRL lookup.
     */
    public static String crlExtensionOid = "2.5.29.31";
    /**
     * Keys are issuer X500Principal strings matched exactly, and values are X509CRL objects;
     * nothing here fills it.
     */
    public static final Map crlCache = new HashMap();
    /**
     * Maps a serial hex string to a Boolean, where TRUE means not revoked. Entries are never
     * removed here, so any later certificate with the same serial reuses the stored result.
     */
    public static final Map revocationStatus = new HashMap();

    public static void validateChain(X509Certificate[] chain, String authType, X509TrustManager trustManager) throws CertificateException {
        int i = 0;
        int length = chain.length;
        while (i < length) {
            X509Certificate cert = chain[i];
            cert.checkValidity();
            i++;
        }
        // A single-certificate chain gets only the date check.
        if (chain.length > 1) {
            X509Certificate rootCert = chain[chain.length - 1];
            // getBasicConstraints returns -1 when the certificate is not a CA.
            if (rootCert.getBasicConstraints() == -1) {
                throw new CertificateException("The root CA has no CA attribute");
            }
            boolean[] keyusage = rootCert.getKeyUsage();
            // Indices 5 and 6 of the key usage array are keyCertSign and cRLSign.
            if (!keyusage[5]) {
                throw new CertificateException("The root CA's keyusage has not value keyCertSign");
            } else if (!keyusage[6]) {
                throw new CertificateException("The root CA's keyusage has not value cRLSign");
            } else if (!hasNoRevokedCerts(chain)) {
                throw new CertificateException("The certificate is in CRL, invalid certificate");
            }
        }
    }

    public static boolean hasNoRevokedCerts(X509Certificate[] chain) {
        for (X509Certificate cert : chain) {
            // The key is the serial in upper-case hex; for example, serial 255 gives "FF".
            String serialNumber = cert.getSerialNumber().toString(16).toUpperCase(Locale.ENGLISH);
            if (revocationStatus.containsKey(serialNumber)) {
                if (!((Boolean) revocationStatus.get(serialNumber)).booleanValue()) {
                    return false;
                }
            } else if (cert.getExtensionValue(crlExtensionOid) == null) {
                revocationStatus.put(serialNumber, Boolean.TRUE);
            } else {
                String subject = cert.getIssuerX500Principal().toString();
                if (!crlCache.containsKey(subject)) {
                    // The certificate names CRL points, but no CRL is cached for its issuer, so it
                    // counts as revoked and FALSE is stored.
                    revocationStatus.put(serialNumber, Boolean.FALSE);
                    return false;
                }
                X509CRL x509crl = (X509CRL) crlCache.get(subject);
                try {
                    // If no issuer is found in the chain, findIssuer returns the certificate
                    // itself, and the CRL is verified with that certificate's own key.
                    x509crl.verify(findIssuer(cert, chain).getPublicKey());
                    boolean isrevoked = x509crl.isRevoked(cert);
                    revocationStatus.put(serialNumber, Boolean.valueOf(!isrevoked));
                    if (isrevoked) {
                        return false;
                    }
                } catch (CRLException e2) {
                    return false;
                } catch (NoSuchAlgorithmException e3) {
                    return false;
                } catch (InvalidKeyException e4) {
                    return false;
                } catch (NoSuchProviderException e5) {
                    return false;
                } catch (SignatureException e6) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Compares the issuer DN with each subject DN, ignoring case, and returns the first match in
     * chain order.
     */
    public static X509Certificate findIssuer(X509Certificate child, X509Certificate[] chain) {
        String issuerDN = child.getIssuerX500Principal().toString();
        for (X509Certificate potentialIssuer : chain) {
            if (issuerDN.equalsIgnoreCase(potentialIssuer.getSubjectX500Principal().toString())) {
                return potentialIssuer;
            }
        }
        return child;
    }
}
