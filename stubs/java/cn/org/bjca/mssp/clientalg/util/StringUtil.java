// Replacement for the signet SDK's client algorithm library cn.org.bjca.mssp.clientalg (not served by any registry),
// written from its callers in cn.org.bjca.signet; the work is done with the JDK and BouncyCastle.
package cn.org.bjca.mssp.clientalg.util;

public final class StringUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
