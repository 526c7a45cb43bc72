/*
 * Keeps a process-wide registry of AuthCategory entries keyed by authType and launches the
 * registered activity for a requested type. Entries must be added through register before auth or
 * tencentAuth is called, because both only look up the shared map. On a hit, the caller's values
 * go into an Intent and the category's activity is started. On a miss, the supplied
 * NoSuchActionCallback runs, or a short Toast is shown when no callback is given.
 */
package com.obrilio.autoregister

import android.content.Intent
import android.widget.Toast
import android.support.v7.app.AppCompatActivity
import com.fentador.autoregister.R
import java.util.HashMap

/**
 * 认证注册管理类，在Application中将所有的添加，即可。
 * */
class AuthRegisterManager {

    companion object {
        /**
         * Shared by all callers; a second register with the same authType replaces the earlier
         * entry.
         */
        private var categorys: HashMap<String,AuthCategory> = HashMap()

        @JvmStatic
        fun getSupportAuthTypes():List<String>{
            // Returns a new list of the keys; HashMap gives them no fixed order.
            return categorys.keys.toMutableList()
        }

        @JvmStatic
        fun register(category: AuthCategory?) {
            // A null category is ignored without any error.
            category?.let {
                categorys.put(category.authType, category)
            }
        }

        private fun getAuthActivityByName(type: String):Class<AppCompatActivity>? {
            return categorys[type]?.authActivity
        }

        fun auth(
            activity: AppCompatActivity,
            authType: String,
            name:String,
            cerNo:String,
            cerType:String? = "10",
            callback: NoSuchActionCallback? = null
        ) {
            // Only registered types launch; for example, auth(a, "3", ...) with nothing registered
            // under "3" goes to the else branch.
            if (categorys.keys.contains(authType)){
                getAuthActivityByName(authType)?.let {
                    val intent = Intent(activity, it)
                    // The target activity reads these extras under the keys name, cerNo and
                    // cerType; cerType is "10" unless the caller passes another value or null.
                    intent.putExtra("name", name)
                    intent.putExtra("cerNo", cerNo)

                    intent.putExtra("cerType", cerType)

                    activity.startActivity(intent)
                }
            }else{
                // Without a callback the miss is reported straight to the user; with one, the
                // caller decides what to do.
                if (callback == null){
                    Toast.makeText(activity,activity.getString(R.string.zsgs_autoregister_no_such_auth_type),Toast.LENGTH_SHORT).show()
                }else{
                    callback.noSuchAction()
                }
            }
        }

        /**
         * 调用腾讯实名认证
         * tencentAuth(this,tencentAuthType,name,cerNo,sceneID, appKey)
         * 其中 sceneID
         * 测试环境 ID <TEST_SCENE_ID>
         * 正式环境 ID <PROD_SCENE_ID>
         * */
        fun tencentAuth(
            activity: AppCompatActivity,
            authType: String,
            name:String,
            cerNo:String,
            sceneID:String,
            appKey:String,
            cerType:String? = "10",
            callback: NoSuchActionCallback? = null
        ) {
            if (categorys.keys.contains(authType)){
                getAuthActivityByName(authType)?.let {
                    val intent = Intent(activity, it)
                    intent.putExtra("name", name)
                    intent.putExtra("cerNo", cerNo)

                    intent.putExtra("cerType", cerType)

                    // Same flow as auth, with sceneID and appKey added as extras for the target
                    // activity.
                    intent.putExtra("sceneID",sceneID)
                    intent.putExtra("appKey",appKey)
                    activity.startActivity(intent)
                }
            }else{
                if (callback == null){
                    Toast.makeText(activity,activity.getString(R.string.zsgs_autoregister_no_such_auth_type),Toast.LENGTH_SHORT).show()
                }else{
                    callback.noSuchAction()
                }
            }
        }
    }
}
