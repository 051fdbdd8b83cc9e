/*
 * Stand-in for the shrunk class c.k.a.c.a.a_2 of the unpublished "securityhttp" network SDK (it has
 * no readable name): its encoder, called as encode(bytes) on the login credential
 * (app/login/impl/LoginPresenterImpl.java, app/mvp/presenter/BindPlatformPresenterImpl.java). Base64,
 * without line breaks, done by android.util.Base64.
 */
package c.k.a.c.a;

import android.util.Base64;

public class a_2 {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
