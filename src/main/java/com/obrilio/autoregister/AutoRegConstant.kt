/*
 * Pairs each authentication and signing method's type key with its display name, and maps a
 * display name back to its type key.
 */
package com.obrilio.autoregister

object AutoRegConstant {
    const val silentAuthType = ""
    const val silentAuthName = "政务认证"

    const val srrzAuthType = ""
    const val srrzAuthName = "实人认证"

    /**
     * 腾讯实名认证
     * */
    const val tencentAuthType = "3"
    const val tencentAuthName = "腾讯认证"


    const val bankAuthType = ""
    const val bankAuthName = "银行卡认证"

    const val policeAuthType = ""
    const val policeAuthName = "公安认证"

    /**
     * Matches the display name exactly: tencentAuthName gives "3", while a name not listed here,
     * such as silentAuthName, falls to the else branch.
     */
    fun getAuthTypeByName(name:String):String{
        return when(name){
            srrzAuthName -> {
                srrzAuthType
            }

            bankAuthName -> {
                bankAuthType
            }

            policeAuthName -> {
                policeAuthType
            }

            tencentAuthName -> {
                tencentAuthType
            }

            else -> {
                ""
            }
        }
    }


    const val handWriteSignType = ""
    const val handWriteSignName = ""
}
