/*
 * Checks whether a TLS peer's leaf certificate names the requested host, looking only at subject
 * alternative names. IP literals are compared, ignoring case, against IP-address entries (type 7).
 * Other hosts are compared against DNS entries (type 2), where a single leading wildcard label is
 * allowed. verify takes the first peer certificate from the session and returns false when the
 * session cannot supply one.
 */
package jalvenia;

import okhttp3.internal.Util;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertificateHostnameVerifier implements HostnameVerifier {

    public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();

    /**
     * Returns IP-address entries first, followed by DNS entries.
     */
    public static ArrayList getAllSubjectAltNames(X509Certificate x509Certificate) {
        List<String> subjectAltNames = getSubjectAltNames(x509Certificate, 7);
        List<String> subjectAltNames2 = getSubjectAltNames(x509Certificate, 2);
        int size = subjectAltNames.size();
        int size2 = subjectAltNames2.size();
        ArrayList arrayList = new ArrayList(size + size2);
        arrayList.addAll(subjectAltNames);
        arrayList.addAll(subjectAltNames2);
        return arrayList;
    }

    /**
     * Collects the string value of every entry whose type tag equals i. Entries with fewer than
     * two elements, or with a null tag or value, are skipped. A certificate without the extension,
     * or one whose extension cannot be parsed, yields an empty list.
     */
    public static List<String> getSubjectAltNames(X509Certificate x509Certificate, int i) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> entry : subjectAlternativeNames) {
                if (entry != null && entry.size() >= 2) {
                    Integer num = (Integer) entry.get(0);
                    if (num != null && num.intValue() == i) {
                        String str = (String) entry.get(1);
                        if (str != null) {
                            arrayList.add(str);
                        }
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    public static boolean matchesHostname(String hostname, X509Certificate x509Certificate) {
        if (Util.verifyAsIpAddress(hostname)) {
            List<String> subjectAltNames = getSubjectAltNames(x509Certificate, 7);
            int size = subjectAltNames.size();
            for (int i = 0; i < size; i++) {
                if (hostname.equalsIgnoreCase(subjectAltNames.get(i))) {
                    return true;
                }
            }
        } else {
            // Lower-casing with a fixed locale keeps the comparison case-insensitive and
            // independent of the device locale.
            String lowerCase = hostname.toLowerCase(Locale.US);
            for (String pattern : getSubjectAltNames(x509Certificate, 2)) {
                boolean matches;
                // On either side, a name that is empty, starts with a dot or ends with two dots
                // never matches.
                if (lowerCase != null && lowerCase.length() != 0 && !lowerCase.startsWith(".") && !lowerCase.endsWith("..") && pattern != null && pattern.length() != 0 && !pattern.startsWith(".") && !pattern.endsWith("..")) {
                    // Both sides get a trailing dot so absolute and relative forms compare equal;
                    // for example host "a.b" and pattern "a.b." both become "a.b.".
                    if (!lowerCase.endsWith(".")) {
                        lowerCase = lowerCase.concat(".");
                    }
                    if (!pattern.endsWith(".")) {
                        pattern = pattern.concat(".");
                    }
                    String lowerCase2 = pattern.toLowerCase(Locale.US);
                    if (!lowerCase2.contains("*")) {
                        matches = lowerCase.equals(lowerCase2);
                    } else if (!lowerCase2.startsWith("*.") || lowerCase2.indexOf('*', 1) != -1 || lowerCase.length() < lowerCase2.length() || "*.".equals(lowerCase2)) {
                        matches = false;
                    } else {
                        String substring = lowerCase2.substring(1);
                        if (lowerCase.endsWith(substring)) {
                            int length = lowerCase.length() - substring.length();
                            // The wildcard may only stand for a single label
                            matches = length <= 0 || lowerCase.lastIndexOf('.', length - 1) == -1;
                        } else {
                            matches = false;
                        }
                    }
                } else {
                    matches = false;
                }
                if (matches) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        try {
            return matchesHostname(hostname, (X509Certificate) sslSession.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
