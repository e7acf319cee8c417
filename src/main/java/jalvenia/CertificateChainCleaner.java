/*
 * Builds a verified certificate chain for a TLS peer. It starts from the first presented
 * certificate and asks the trust root index for a trusted signer of the newest chain entry. If
 * there is none, it searches the remaining presented certificates for one whose subject matches
 * the issuer and whose key verifies the signature. The chain grows one link per step until a
 * self-signed trusted certificate verifies, the candidates run out after a trusted one was
 * reached, or nine steps pass. Equality and hashing depend only on the root index.
 */
package jalvenia;

import okhttp3.internal.tls.TrustRootIndex;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Rebuilds a certificate chain from the presented certificates, following issuers until a
 * self-signed trusted certificate is reached.
 */
public final class CertificateChainCleaner extends okhttp3.internal.tls.CertificateChainCleaner {
    /**
     * Source of trusted certificates, and the only state that equals and hashCode compare.
     */
    public final TrustRootIndex rootIndex;

    public CertificateChainCleaner(TrustRootIndex rootIndex) {
        this.rootIndex = rootIndex;
    }

    @Override
    public List clean(List chain, String hostname) throws SSLPeerUnverifiedException {
        // Working copy of the presented chain, so each certificate is linked at most once. An
        // empty chain makes removeFirst throw NoSuchElementException.
        ArrayDeque<Certificate> deque = new ArrayDeque<>(chain);
        ArrayList<Certificate> arrayList = new ArrayList<>();
        arrayList.add(deque.removeFirst());
        boolean foundTrusted = false;
        // Each pass adds at most one link. For example, a leaf, two intermediates and a trusted
        // self-signed root finish on the third pass, when the second intermediate's signer is
        // found in the index.
        followIssuers:
        for (int attempt = 0; attempt < 9; attempt++) {
            X509Certificate toVerify = (X509Certificate) arrayList.get(arrayList.size() - 1);
            X509Certificate trustedCert = rootIndex.findByIssuerAndSignature(toVerify);
            if (trustedCert == null) {
                Iterator it = deque.iterator();
                while (it.hasNext()) {
                    X509Certificate x509Certificate = (X509Certificate) it.next();
                    if (toVerify.getIssuerDN().equals(x509Certificate.getSubjectDN())) {
                        try {
                            toVerify.verify(x509Certificate.getPublicKey());
                        } catch (GeneralSecurityException e) {
                            // A name match whose key does not verify the signature is skipped, and
                            // the search moves on to the next candidate.
                            continue;
                        }
                        it.remove();
                        arrayList.add(x509Certificate);
                        continue followIssuers;
                    }
                }
                // No further signer exists. This fails unless an earlier pass already reached a
                // trusted certificate, in which case the chain built so far is returned.
                if (!foundTrusted) {
                    throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                }
                return arrayList;
            }
            // The trusted certificate is not appended when the chain holds only the leaf and the
            // leaf is itself that trusted certificate, which avoids listing it twice.
            if (arrayList.size() > 1 || !toVerify.equals(trustedCert)) {
                arrayList.add(trustedCert);
            }
            if (trustedCert.getIssuerDN().equals(trustedCert.getSubjectDN())) {
                try {
                    trustedCert.verify(trustedCert.getPublicKey());
                    return arrayList;
                } catch (GeneralSecurityException e2) {
                    // A self-named trusted certificate whose own key fails to verify it still
                    // counts as trusted, and the loop goes on looking for its issuer.
                    foundTrusted = true;
                }
            } else {
                foundTrusted = true;
            }
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + arrayList);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        return other instanceof CertificateChainCleaner && ((CertificateChainCleaner) other).rootIndex.equals(rootIndex);
    }

    @Override
    public int hashCode() {
        return rootIndex.hashCode();
    }
}
