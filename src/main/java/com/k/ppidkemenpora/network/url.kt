/*
 * Declares the backend endpoints as Retrofit GET requests, each argument going into the query
 * string under the key named in its Query annotation. Callers get an implementation through
 * api.service and must execute or enqueue the returned Call themselves. Gson then parses each
 * reply body into the named response type.
 */
package com.k.ppidkemenpora.network

import com.k.ppidkemenpora.ResponseKeberataan
import com.k.ppidkemenpora.ResponseMintaInfo
import com.k.ppidkemenpora.ResponsePermintaan
import com.k.ppidkemenpora.login.ResponseLogin
import com.k.ppidkemenpora.regist.ResponseRegist
import com.k.ppidkemenpora.statuss.ResponseStatus
import com.ri.ppidbawasluri.editkeberatann.ResponseEditkeberatan
import com.ri.ppidbawasluri.updatekeberatan.ResponseUpdate
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface url {
    /**
     * Sends only telp_pemohon; the reply is parsed into ResponseLogin.
     */
    @GET("login_ps")
    fun login(
        @Query("telp_pemohon") telp: String
    ): Call<ResponseLogin>

    /**
     * All five values, including the free-text rincian, travel as URL-encoded query parameters,
     * not as a request body.
     */
    @GET("tambah_permintaan")
    fun tambahinfo(
        @Query("email_pemohon") email_pemohon: String,
        @Query("rincian") rincian: String,
        @Query("tujuan") tujuan: String,
        @Query("cara_dapat") cara_dapat: String,
        @Query("cara_terima") cara_terima: String
    ): Call<ResponseMintaInfo>

    /**
     * Sends permohonan_id, the three kuasa fields and seven separate alasan fields, alasan_a
     * through alasan_g, each as its own query parameter.
     */
    @GET("tambah_keberatan")
    fun tambahkeberatan(
        @Query("permohonan_id") permohonan_id: String,
        @Query("nama_kuasa") nama_kuasa: String,
        @Query("alamat_kuasa") alamat_kuasa: String,
        @Query("telp_kuasa") telp_kuasa: String,
        @Query("alasan_a") alasan_a: String,
        @Query("alasan_b") alasan_b: String,
        @Query("alasan_c") alasan_c: String,
        @Query("alasan_d") alasan_d: String,
        @Query("alasan_e") alasan_e: String,
        @Query("alasan_f") alasan_f: String,
        @Query("alasan_g") alasan_g: String
    ): Call<ResponseKeberataan>

    @GET("caristatus")
    fun caristatus(
        @Query("permohonan_id") permohonan_id: String
    ): Call<ResponseStatus>

    @GET("permintaan")
    fun caripermin(
        @Query("email_pemohon") email: String
    ): Call<ResponsePermintaan>

    /**
     * Retrofit resolves the trailing ? to an empty query and appends permohonan_id to it, giving
     * edit_keberatan?permohonan_id=value.
     */
    @GET("edit_keberatan?")
    fun idkeberatan(
        @Query("permohonan_id") permohonan_id: String
    ): Call<ResponseEditkeberatan>

    /**
     * Sends permohonan_id and the same seven alasan fields as tambahkeberatan, without the kuasa
     * fields.
     */
    @GET("edit_keberatanid")
    fun updatee(
        @Query("permohonan_id") permohonan_id: String,
        @Query("alasan_a") alasan_a: String,
        @Query("alasan_b") alasan_b: String,
        @Query("alasan_c") alasan_c: String,
        @Query("alasan_d") alasan_d: String,
        @Query("alasan_e") alasan_e: String,
        @Query("alasan_f") alasan_f: String,
        @Query("alasan_g") alasan_g: String
    ): Call<ResponseUpdate>

    /**
     * All seven values are non-null Strings, and Retrofit skips a query parameter only when its
     * value is null. An empty string is therefore still sent, as for example alamat_pemohon=.
     */
    @GET("register")
    fun tambah(
        @Query("email_pemohon") email_pemohon: String,
        @Query("nama_pemohon") nama_pemohon: String,
        @Query("telp_pemohon") telp_pemohon: String,
        @Query("jenis_kelamin_pemohon") jenis_kelamin_pemohon: String,
        @Query("pendidikan_pemohon") pendidikan_pemohon:String,
        @Query("pekerjaan_pemohon") pekerjaan_pemohon:String,
        @Query("alamat_pemohon") alamat_pemohon:String
    ): Call<ResponseRegist>

}
