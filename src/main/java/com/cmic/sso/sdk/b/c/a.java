/*
 * Builds an SSLContext whose trust managers accept only the one X.509 certificate decoded from the
 * Base64 text in the static field d. The constructor parses that certificate through b(), places
 * it alone in an empty KeyStore, initialises a TrustManagerFactory from that store and then the
 * context, which a() hands out. The static setter a(String) has to run before construction,
 * because d is read only inside the constructor. Setup failures do not throw; they put
 * isNeedToGetCert=true into the caller's Bundle.
 */
package com.cmic.sso.sdk.b.c;

import android.os.Bundle;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * 只信任指定证书的SSLContext
 *
 */

public class a
{

    /**
     * Base64 编码的签名证书
     */
    public static String d = "";

    /**
     * 缓存SSLContext
     */
    public SSLContext b;

    /**
     * Parsed certificate; b() fills it only while it is still null.
     */
    public X509Certificate a;

    /**
     * Caller's bundle, kept so failures can be flagged into it; both catch blocks write to it, so
     * it must be non-null.
     */
    public Bundle c;

    public a(Bundle bundle) {

        c = bundle;

        try {

            // Has to run first, because the KeyStore entry below uses the certificate it sets.
            b();

            // Create a KeyStore containing our trusted CAs
            KeyStore keyStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            // Loading with a null stream creates an empty store, so the certificate added next is
            // the only trusted entry.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("cert", a);

            TrustManagerFactory tmf = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            b = SSLContext.getInstance("SSL");
            b.init(null, tmf.getTrustManagers(), null);

        } catch (KeyStoreException | KeyManagementException | IOException | NoSuchAlgorithmException | CertificateException e) {

            // On this path b is left unassigned, so a() returns null and callers need the flag or
            // a null check.
            c.putBoolean("isNeedToGetCert", true);

            e.printStackTrace();
        }

    }

    public static void a(String data) {
        d = data;
    }

    private void b() {
        if (a != null) {
            return;
        }

        InputStream input = null;

        try {
            // Flag 0 is Base64.DEFAULT.
            input = new ByteArrayInputStream(Base64.decode(d.getBytes(), 0));
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            a = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            c.putBoolean("isNeedToGetCert", true);
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Null when construction failed before the context was initialised.
     */
    public SSLContext a() {
        return b;
    }
}
