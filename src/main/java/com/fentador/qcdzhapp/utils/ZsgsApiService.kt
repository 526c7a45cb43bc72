/*
 * Declares Retrofit endpoints that send form-encoded fields and parse the response into a bean.
 * busiTypes, checkUpload and config share one action path, so only the fields sent and the bean
 * returned tell them apart. Each call fills the {root} path segment from ConfigUtil.projectName
 * unless the caller passes another value.
 */
package com.fentador.qcdzhapp.utils

import com.fentador.qcdzhapp.bean.BusiListBean
import com.fentador.qcdzhapp.bean.ConfigBean
import com.fentador.qcdzhapp.bean.UserBean
import com.fentador.qcdzhapp.bean.VersionBean
import com.fentador.qcdzhapp.lib.ConfigUtil
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface ZsgsApiService {

    /**
     * Retrofit encodes the root value as a path segment, so a slash in it becomes %2F, which
     * ZsgsNetUtil.RootNameIntercept then removes.
     */
    @FormUrlEncoded
    @POST("/{root}/wechat/index.action")
    fun busiTypes(
        @FieldMap parameters: HashMap<String, String>,
        @Path("root") root: String = ConfigUtil.projectName
    ): BusiListBean

    @FormUrlEncoded
    @POST("/{root}/wechat/index.action")
    suspend fun checkUpload(
        @FieldMap parameters: HashMap<String, String>,
        @Path("root") root: String = ConfigUtil.projectName
    ): VersionBean


    /**
     * The nullable return type lets a missing body come back as null, so callers must check for
     * it.
     */
    @FormUrlEncoded
    @POST("/{root}/wechat/index.action")
    suspend fun config(
        @FieldMap parameters: HashMap<String, String>,
        @Path("root") root: String = ConfigUtil.projectName
    ): ConfigBean?

    @FormUrlEncoded
    @POST("/{root}/getNxUserByToken.action")
    suspend fun getUerInfoNx(
        @FieldMap parameters: HashMap<String, String>,
        @Path("root") root: String = ConfigUtil.projectName
    ): UserBean.EntUserBean

}
