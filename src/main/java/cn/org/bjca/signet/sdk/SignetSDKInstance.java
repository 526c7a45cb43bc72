/*
 * Public facade of the SDK. Each job builds an Intent for MSSPMainActivity with the request code
 * and appId, adds its own extras, and starts it for a result when the context is an Activity, or
 * in a new task otherwise. The query methods read locally stored user records and certificates
 * through CertStore. analyzeCert parses a certificate with the platform X.509 factory and reads
 * its subject with BouncyCastle.
 */
package cn.org.bjca.signet.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.params.ParamUserRef;
import cn.org.bjca.signet.helper.utils.DeviceInfo2;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.MSSPMainActivity;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the signet SDK: each job starts MSSPMainActivity with its request code; the result comes
 * back to the calling activity's onActivityResult, which hands it to MessageControler.messageHandle.
 */
public final class SignetSDKInstance {

    /**
     * Shared singleton, guarded by the synchronized getInstance. It is replaced whenever a
     * different non-null appId is requested.
     */
    private static SignetSDKInstance instance;

    private final String appId;

    private SignetSDKInstance(String appId) {
        this.appId = appId;
    }

    public static synchronized SignetSDKInstance getInstance(String appId) {
        // A null appId reuses the existing instance. For example, getInstance("a") then
        // getInstance(null) returns the "a" instance, while getInstance("b") replaces it. A first
        // call with null creates an instance whose appId is null.
        if (instance == null || (appId != null && !appId.equals(instance.appId))) {
            instance = new SignetSDKInstance(appId);
        }
        return instance;
    }

    /**
     * Puts requestCode and APP_ID on every job intent, so each job method only adds its own
     * extras.
     */
    private Intent jobIntent(Context context, int requestCode) {
        Intent intent = new Intent(context, MSSPMainActivity.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("APP_ID", appId);
        return intent;
    }

    private void start(Context context, Intent intent, int requestCode) {
        // Only an Activity can receive onActivityResult. Other contexts start without a result and
        // need FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a
        // non-activity context.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Registers the device with the activation code the business server issued (1005). */
    public void register(Context context, String activeCode) {
        Intent intent = jobIntent(context, 1005);
        intent.putExtra("ACTIVE_CODE", activeCode);
        start(context, intent, 1005);
    }

    /** Finds back a registered user on this device by name and ID card number (1007). */
    public void findBackUser(Context context, String userName, String idCardNumber) {
        Intent intent = jobIntent(context, 1007);
        intent.putExtra("USER_NAME", userName);
        // The ID card type is fixed to "SF"; callers cannot pass another type.
        intent.putExtra("ID_CARD_TYPE", "SF");
        intent.putExtra("ID_CARD_NUMBER", idCardNumber);
        start(context, intent, 1007);
    }

    /** Signs the data of a sign job the business server created (1001). */
    public void signData(Context context, String msspId, String signJobId) {
        Intent intent = jobIntent(context, 1001);
        intent.putExtra("mssp_id", msspId);
        intent.putExtra("SIGN_JOB_ID", signJobId);
        start(context, intent, 1001);
    }

    /** Signs a document with the user's hand-written seal image (1009). */
    public void signDocuInit(Context context, String msspId, String docuId, String docuImage) {
        Intent intent = jobIntent(context, 1009);
        intent.putExtra("mssp_id", msspId);
        intent.putExtra("DOCU_ID", docuId);
        intent.putExtra("DOCU_IMAGE", docuImage);
        start(context, intent, 1009);
    }

    /** Users registered on this device: msspId to user name. */
    public HashMap<String, String> getUserList(Context context) {
        HashMap<String, String> users = new HashMap<String, String>();
        // The stored list is one string of JSON records joined by "&&". For example, "{a}&&&&{b}"
        // splits into "{a}", "" and "{b}", and the empty record is skipped.
        String list = CertStore.getSecurePref(context, "KEY_USER_LIST");
        for (String record : list.split("&&")) {
            if (StringUtils.isEmpty(record)) {
                continue;
            }
            ParamUserRef user = JsonUtils.fromJson(record, ParamUserRef.class);
            // Records that fail to parse, or whose user fails CertStore.checkCerts, are left out.
            // A later record with the same msspID overwrites the earlier name.
            if (user != null && CertStore.checkCerts(user.getMsspID(), context)) {
                users.put(user.getMsspID(), user.getName());
            }
        }
        return users;
    }

    public String getDeviceId(Context context) {
        return DeviceInfo2.getImei(context);
    }

    /** The stored certificate of the given type (e.g. RSA_SIGN_CERT) of a user, keyed by that type. */
    public Map<String, String> getUserCert(Context context, String msspId, String certType) {
        // The returned map always has exactly one entry keyed by certType. The stored value is
        // looked up under certType followed by msspId.
        Map<String, String> certs = new HashMap<String, String>();
        certs.put(certType, CertStore.getSecurePref(context, certType + msspId));
        return certs;
    }

    /** Subject fields (C, CN, UID, ...) of a base64 certificate. */
    public Map<String, String> analyzeCert(String base64Cert) {
        Map<String, String> fields = new HashMap<String, String>();
        try {
            // Decodes the base64 text to DER bytes and parses them with the platform X.509
            // certificate factory.
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(StringUtils.base64Decode(base64Cert)));
            // Re-reads the subject through BouncyCastle so that each RDN's OID can be mapped to a
            // short display name.
            X500Name subject = X500Name.getInstance(cert.getSubjectX500Principal().getEncoded());
            for (RDN rdn : subject.getRDNs()) {
                // Only the first attribute of each RDN is read. An OID that BCStyle cannot name
                // falls back to its dotted form, and a repeated name keeps the last value.
                String name = BCStyle.INSTANCE.oidToDisplayName(rdn.getFirst().getType());
                fields.put(name == null ? rdn.getFirst().getType().getId() : name,
                        IETFUtils.valueToString(rdn.getFirst().getValue()));
            }
            // Put in last, so it overwrites any subject attribute shown as SN. toString(16) gives
            // lowercase hex with no leading zeros; for example, serial 255 becomes "ff".
            fields.put("SN", cert.getSerialNumber().toString(16));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fields;
    }
}
