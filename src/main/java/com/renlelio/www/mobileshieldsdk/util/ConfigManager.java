/*
 * Loads every key and value of the "config" ResourceBundle, in the English locale, into a static
 * Hashtable, and serves lookups from it through a lazily created singleton. The public constants
 * are the key names used for lookups.
 */
package com.renlelio.www.mobileshieldsdk.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

public class ConfigManager {
    private static Hashtable<String, String> confAttris;
    private static ConfigManager singleton;

    // 配置文件中的系统标志
    public static final String SYSFLAG_CODE = "sysflag";
    // 配置文件中sdk版本号
    public static final String SDK_CODE = "sdk_code";
    // 配置文件中查询sdk服务器版本号接口
    public static final String INTERFACE_URL = "interface_url";
    // 配置文件中的开关文件
    public static final String VIEWSWITCH = "viewswitch";
    public static final String SDKSWITCH = "sdkswitch";
    public static final String NETSWITCH = "netswitch";
    /**sdk版本号*/
    public static final String SDK_VERSION = "sdk_version";

    private ConfigManager() {
        initConfig();
    }
    
    /**
     * Synchronized on the class, so two threads making the first call concurrently still build
     * only one instance.
     */
    synchronized public static ConfigManager getInstance(){
        if (singleton == null) {
            singleton = new ConfigManager();
        }

        return singleton;
    }
    
    public Hashtable<String, String> getConfAttris() {
        if(confAttris == null){
            initConfig();
        }
        return confAttris;
    }
    
    /**
     * Returns null for a key that is not present. Hashtable.get throws NullPointerException for a
     * null key.
     */
    public String getValueFormFile(String key){
        if(confAttris == null){
            initConfig();
        }
        return confAttris.get(key);
    }
    
    private void initConfig(){
        // getBundle sits outside the try block, so a missing bundle's MissingResourceException
        // propagates out of the constructor and getInstance.
        ResourceBundle config = ResourceBundle.getBundle("config", Locale.ENGLISH);
        
        // The map is assigned before it is filled. If the loop fails partway, the partial map is
        // kept and is not reloaded, because it is no longer null.
        confAttris = new Hashtable<String, String>();
        try{
        Enumeration<String> keys = config.getKeys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            String value = config.getString(key);
            confAttris.put(key, value);
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
