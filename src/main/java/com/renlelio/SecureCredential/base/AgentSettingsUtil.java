/*
 * Persists SDK state in two private SharedPreferences files. The main file holds the
 * certificate-generated flag, per-container certificates, the MAC value, the serial-number MD5,
 * SQLite keys stored under their database name, and the out-of-date container list. A separate
 * cipher file holds the two SM4 key strings. Every setter opens the file, changes one key and
 * calls commit, so the write is on disk before it returns. Every getter falls back to a default
 * when the key is absent. clearAllData empties both files and then deletes everything in the app's
 * shared_prefs directory.
 */
package com.renlelio.SecureCredential.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.renlelio.SecureCredential.util.GetLog;
import com.renlelio.base.se.LogHelper;

import java.io.File;

/**
 * <p>Title:AgentSettingsUtil.java</p>
 * <p>Description:用户设置  </p>
 */
public class AgentSettingsUtil {

    /**
     * These values are stored under mGenerateState; a missing key reads as generatestate_null, so
     * a fresh install counts as having no certificate.
     */
    static int generatestate_null = 0;//用户没有生成证书
    static int generatestate_exist = 1;//用户已经生成证书
    static String mGenerateState = "mGenerateState";//初始化状态key
    /**
     * This is a prefix, not a full key: certificates are stored as mCert plus the container id,
     * and deleteAllCerts removes every key that starts with it.
     */
    static String mCert = "cert";
    static String mPrefsName = "SOFTSIMPrefsFile" ;
    /**
     * Only the SM4 key accessors and clearAllData open this file; every other method uses
     * mPrefsName.
     */
    private static final String mCipherName = "SOFTCipherFile";
    static String mContainerIdSM4 = "mContainerIdSM4";
    static String mCiperDeviceIdSM4 = "mCiperDeviceIdSM4";
    static String mOutOfDateContainers = "mOutOfDateContainers";
    
    static String mAcaddKey = "MacAdd" ;

    /**
     * getMacAdd returns the literal text "null", not a null reference, when nothing was saved, so
     * callers must compare strings to detect the unset case.
     */
    public static String mDefaultMacadd = "null" ;
    /**
     * UniqueId的MD5值在SharedPreferences中的key
     */
    static String mSerialNumberMD5 = "mSerialNumberMD5" ;



    static String mDeviceIdSM4 = "mDeviceIdSM4";
    /**
     * 清除应用shared_prefs目录下所有文件
     * @param context
     */
    public static void cleanSharedPreference(Context context){


        // The path is built from the package name, so this deletes the XML behind every
        // SharedPreferences file of the app, not only the two this class uses.
        String path = "/data/data/" + context.getPackageName() + "/shared_prefs";
        File filePath = new File(path);
        deleteFilesByDirectory(filePath);
    }

    /**
     * 删除文件夹所有文件
     * @param file
     */
    private static void deleteFilesByDirectory(File file)
    {

        // A missing path or a non-directory path is ignored, so calling this before any preference
        // was written does nothing.
        if (file== null || !file.exists() || !file.isDirectory())
        {
            return;
        }

        // Only direct entries are deleted and the boolean from delete is ignored; File.delete does
        // not remove a non-empty subdirectory, so one would stay.
        for (File item : file.listFiles()) {
            item.delete();
        }
    }
    /**
     * 清除SP中的数据
     * @param context
     */
    public static final void clearAllData(Context context) {
        // Clearing through the editor first empties the in-memory copy Android keeps for each
        // preferences file; deleting the XML alone would leave getters returning old values until
        // the process restarts.
        SharedPreferences mPrefs = context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.clear();
        // commit writes synchronously; its result is only logged, never returned to the caller.
        boolean cleared = editor.commit();
        LogHelper.d("SDK", mPrefsName + cleared);
        SharedPreferences mCipherPrefs = context.getSharedPreferences(mCipherName, Context.MODE_PRIVATE);
        SharedPreferences.Editor cipherEditor = mCipherPrefs.edit();
        cipherEditor.clear();
        boolean cipherCleared = cipherEditor.commit();
        LogHelper.d("SDK", mCipherName + cipherCleared);
        // This runs after both commits, so the files it removes from disk have already been
        // emptied.
        cleanSharedPreference(context);
    }

    /**
     * 用来表明用户是否生成证书的。
     * @return true 证书已经存在。
     */
    public static boolean hasGenerateUserKeyPair(Context context){
        SharedPreferences  mPrefs = context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        // Only the exact value 1 counts; an absent key or a stored 0 both give false.
        return mPrefs.getInt(mGenerateState, generatestate_null) == generatestate_exist;
    }
    /**
     * 设置用户证书已经生成
     */
    public static void setUsermCertificate(Context context){
        SharedPreferences  mPrefs = context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(mGenerateState, generatestate_exist);
        // The boolean from commit is dropped, so a failed write is not reported and
        // hasGenerateUserKeyPair may still see the old state.
        editor.commit();
    }

    /**
     * 设置用户证书已经不存在。
     */
    public static void unSetUsermCertificate(Context context){
        SharedPreferences  mPrefs = context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        // This writes 0 instead of removing the key; hasGenerateUserKeyPair treats both the same.
        editor.putInt(mGenerateState, generatestate_null);
        editor.commit();
    }

    /**
     * 设置MacAdd的值
     */
    public static void setMacAdd(Context context, String macadd){
        SharedPreferences  mPrefs = context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(mAcaddKey, macadd);
        editor.commit();
    }

    public static String getMacAdd(Context context){
        SharedPreferences  mPrefs = context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        return mPrefs.getString(mAcaddKey, mDefaultMacadd);
    }

    /**
     * 获取保存的serialnumber的MD5值
     * @param context
     * @return
     */
    public static String getmSerialNumberMD5(Context context)
    {
        String val = "";
    	SharedPreferences  mPrefs = context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        // Returns an empty string when no MD5 was stored.
        val= mPrefs.getString(mSerialNumberMD5, "");
        return val;
    }
  
    public static void setmSerialNumberMD5(Context context, String unique)
    {
    	SharedPreferences  mPrefs = context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(mSerialNumberMD5,unique) ;
        editor.commit();           
    }
    
    public static String getmCert(Context context,String containerid) {
        SharedPreferences mPrefs = context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        // Key example: containerid "A1" reads key "certA1"; an unknown id yields an empty string.
        String cert = mPrefs.getString(mCert + containerid, "");
        // Logs only the key, not the certificate content.
        GetLog.ShowLog("AgentSettingsUtil","获取证书标签："+mCert + containerid, "D");
        return cert;
    }

    public static void setmCert(Context context, String cert,String containerid)
    {
        SharedPreferences  mPrefs = context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        // Overwrites any certificate already stored for the same container id.
        editor.putString(mCert + containerid, cert) ;
        editor.commit();
        GetLog.ShowLog("AgentSettingsUtil","设置证书标签："+mCert + containerid, "D");
    }


    public static void clearId(Context context, String containerid){
        SharedPreferences mPrefs = context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        // Removes only this container's certificate; the generate-state flag is left as is, so
        // hasGenerateUserKeyPair can still return true.
        editor.remove(mCert + containerid);
        editor.commit();
    }
    
    /**
     * 保存SQLite数据密钥
     * @param context
     * @param dbName
     */
    public static void setSQLiteRND(Context context, String dbName,  String rnd)
    {
    	SharedPreferences  mPrefs = context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = mPrefs.edit();
        // dbName is used as the raw key in the shared main file, so a name equal to another key,
        // or one starting with "cert", shares that entry.
        editor.putString(dbName, rnd) ;
        editor.commit();
    }
  
    public static String getSQLiteRND(Context context, String dbName)
    {
    	String val = "";     	
    	SharedPreferences  mPrefs = context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        val= mPrefs.getString(dbName, "");

        return val;
    }
    
    
    /**
     * 删除全部证书
     */
    public static void deleteAllCerts(Context context)
    {
        SharedPreferences  mPrefs = context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.remove(mPrefsName);       
        // Matching is by prefix, so any key beginning with "cert" is removed, including a
        // setSQLiteRND database key that starts that way; all removals take effect together at the
        // commit below.
        for (String key : mPrefs.getAll().keySet()) {
            if (key.startsWith(mCert)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    /**
     * 未实现，不做任何操作
     */
    public static final void setLastClientVersionInfo(Context context ,String LastUpdateVersion,String LastUpdateUrl) {

    }

    /**
     * 未实现，始终返回null
     */
    public static final String getLastClientVersion(Context context) {

       return null;
    }
    /**
     * 未实现，始终返回null
     */
    public static final String getLastClientUpdateUrl(Context context) {

        return null;
    }

    /**
     * 保存EncySM4密钥
     */
    public static void setCiperDeviceIdSM4(Context context, String ciperDeviceId)
    {
        // Stored in the cipher file, so deleteAllCerts and clearId never touch it; only
        // clearAllData and cleanSharedPreference remove it.
        SharedPreferences  mPrefs = context.getSharedPreferences(mCipherName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(mCiperDeviceIdSM4,ciperDeviceId) ;
        editor.commit();
    }


    /**
     * 获取EncySM4密钥
     * @param context
     * @return SM4密钥
     */
    public static String getCiperDeviceIdSM4(Context context)
    {
        SharedPreferences mPrefs = context.getSharedPreferences(mCipherName, Context.MODE_PRIVATE);
        return mPrefs.getString(mCiperDeviceIdSM4, "");
    }

    /**
     * 保存SigSM4密钥
     */
    public static void setSigSM4(Context context, String sm4Key)
    {
        SharedPreferences  mPrefs = context.getSharedPreferences(mCipherName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        // The key is a literal here rather than a field, so setSigSM4 and getSigSM4 must keep the
        // same spelling.
        editor.putString("mSigSM4",sm4Key) ;
        editor.commit();
    }

    /**
     * 获取SigSM4密钥
     * @param context
     * @return SM4密钥
     */
    public static String getSigSM4(Context context)
    {
        SharedPreferences mPrefs = context.getSharedPreferences(mCipherName, Context.MODE_PRIVATE);
        return mPrefs.getString("mSigSM4", "");
    }

    /**
     * 保存过期清理的密钥容器
     */
    public static void setOutOfDateContainers(Context context, String containers)
    {
        SharedPreferences  mPrefs = context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        // All containers are kept as one string whose format is up to the caller; each call
        // replaces the previous value.
        editor.putString(mOutOfDateContainers,containers) ;
        editor.commit();
    }

    /**
     * 获取过期清理的密钥容器
     * @param context
     * @return 过期私钥容器
     */
    public static String getOutOfDateContainers(Context context)
    {
        SharedPreferences mPrefs = context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        // An empty string means no list was saved.
        return mPrefs.getString(mOutOfDateContainers, "");
    }
}
