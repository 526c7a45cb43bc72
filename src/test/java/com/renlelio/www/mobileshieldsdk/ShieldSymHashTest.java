/*
 * Tests ShieldSDK's symmetric encryption and hashing, plus the two paths around them.
 * symmetricRoundTripAndHash encrypts and decrypts with id 202, checks getHash id 301 against
 * BouncyCastle's SM3 both directly and through a callback, and then runs the page path. In that
 * path the result is loaded into a WebView and read back from its URL. symmetricId201IsAes checks
 * that id 201 gives the same bytes as JCE AES/ECB/PKCS5Padding, in both ShieldSDK and the local
 * service. The last test calls CCITHttpUtils' encrypted POST by reflection and reads the decrypted
 * reply.
 */
package com.renlelio.www.mobileshieldsdk;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.HashResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.service.impl.SecurityServiceImplLocal;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.util.CCITHttpUtils;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.google.gson.JsonObject;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import java.lang.reflect.Proxy;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Symmetric (SM4) encryption and back, and the SM3 hash, local and through the server's checks. */
@RunWith(RobolectricTestRunner.class)
public class ShieldSymHashTest {
    @Test
    public void symmetricRoundTripAndHash() throws Exception {
        setUpDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A 16-byte key, used both as raw bytes and, in the page calls, as the same text.
        byte[] key = "0123456789abcdef".getBytes();
        SymResultVo enc = ShieldSDK.getInstance(main).symEncrypt("sym-user", MainActivity.businessCode, 202, "hello".getBytes(), key);
        assertEquals("0", enc.getResultCode());
        SymResultVo dec = ShieldSDK.getInstance(main).symDecrypt("sym-user", MainActivity.businessCode, 202, enc.getEncData(), key);
        assertEquals("hello", new String(dec.getDecData()));
        // Reference value: the 32-byte SM3 digest of "abc", computed with BouncyCastle.
        SM3Digest sm3 = new SM3Digest();
        byte[] expected = new byte[32];
        sm3.update("abc".getBytes(), 0, 3);
        sm3.doFinal(expected, 0);
        assertArrayEquals(expected, ShieldSDK.getInstance(main).getHash(301, "abc".getBytes()));
        final HashResultVo[] hash = new HashResultVo[1];
        // The callback form returns the digest Base64-encoded in encData and not as raw bytes.
        ShieldSDK.getInstance(main).getHash("sym-user", MainActivity.businessCode, "301", "abc".getBytes(), r -> hash[0] = r);
        waitFor(() -> hash[0] != null);
        assertArrayEquals(expected, android.util.Base64.decode(hash[0].getEncData(), android.util.Base64.NO_WRAP));
        // A page gets the SM4 text back in Base64 and hands that to symDecrypt.
        WebView page = new WebView(main);
        main.setContentView(page);
        // setWebView returns the object, so the calls chain. The result is handed to the page by
        // loading a URL, and it only shows up after the main looper is idled.
        ShieldSDKObject.getInstance(main).setWebView(page).symEncrypt("sym-user", MainActivity.businessCode, "202", "hello", "0123456789abcdef");
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(page).getLastLoadedUrl();
        // The text between the first '(' and the last ')' is a JSON string literal. JSONTokener
        // unquotes it, and the result is itself JSON holding encData.
        String answer = (String) new JSONTokener(url.substring(url.indexOf('(') + 1, url.lastIndexOf(')'))).nextValue();
        SymResultVo pageDec = ShieldSDKObject.getInstance(main).symDecrypt("sym-user", MainActivity.businessCode, "202",
                new JSONObject(answer).getString("encData"), "0123456789abcdef");
        assertEquals("0", pageDec.getResultCode());
        assertEquals("hello", new String(pageDec.getDecData()));
    }

    @Test
    public void symmetricId201IsAes() throws Exception {
        setUpDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        byte[] key = "0123456789abcdef".getBytes();
        // With ECB and PKCS5 padding, the 5-byte "hello" becomes exactly one 16-byte block.
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] expected = aes.doFinal("hello".getBytes());
        assertArrayEquals(expected, ShieldSDK.getInstance(main).symEncrypt("sym-user", MainActivity.businessCode, 201, "hello".getBytes(), key).getEncData());
        // The local service, given id 201 and the same key, must produce the same ciphertext as
        // ShieldSDK.
        assertArrayEquals(expected, SecurityServiceImplLocal.getInstance(main).symEncrypt(MainActivity.businessCode, "sym-user", 201, 0x6f, new byte[16], key, "hello".getBytes()).getEncData());
    }

    @Test
    public void encryptedPostHandsOnTheDecryptedReply() throws Exception {
        setUpDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Sets up the SDK with the app id and the current base URL before the POST.
        SecuritySDKServiceNormalImpl.getIntence(main).initSDKLocal(Variables.appId, false, ConstantPartOfURL.base_url, 6000);
        JsonObject request = new JsonObject();
        request.addProperty("Sm4Key", "0123456789abcdef");
        // The callback interfaces are package-private: a proxy stands for the caller's callback.
        Class<?> ok = Class.forName("com.renlelio.www.mobileshieldsdk.util.CCITHttpUtils$HttpUtilSuccessCallback");
        Class<?> fail = Class.forName("com.renlelio.www.mobileshieldsdk.util.CCITHttpUtils$HttpUtilFailCallback");
        final String[] reply = new String[1];
        // The handler treats any call on the proxy as success and keeps its first argument as the
        // reply text.
        Object onOk = Proxy.newProxyInstance(ok.getClassLoader(), new Class<?>[]{ok}, (proxy, m, args) -> reply[0] = (String) args[0]);
        // getMethod finds only public methods. Reflection is used because the callback parameter
        // types cannot be written in this package.
        CCITHttpUtils.class.getMethod("httpPostWithEncrypt", JsonObject.class, String.class, ok, fail)
                .invoke(new CCITHttpUtils(main), request, "/services/checkVersion.action", onOk, null);
        waitFor(() -> reply[0] != null);
        // The reply handed on is already decrypted JSON, and its ResultCode must be "0000".
        assertEquals("0000", new JSONObject(reply[0]).getString("ResultCode"));
    }
}
