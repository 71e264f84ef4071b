/*
 * Declares the backend calls as a Retrofit interface: each method returns a Call that sends
 * nothing until the caller runs execute() or enqueue(), and the reply body is read into the
 * BaseResponse type parameter. Methods marked @FormUrlEncoded send their @Field arguments as a
 * form body, while GET methods put @Query arguments into the query string. Retrofit leaves out a
 * field or query argument whose value is null, but int arguments are always sent. Calls that
 * expect no data use the raw BaseResponse. The region lookups narrow step by step: cities take a
 * province_id and districts take a city_id.
 */
package com.valrira.sevenmath.net;

import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.bean.Address;
import com.valrira.sevenmath.bean.AdressData;
import com.valrira.sevenmath.bean.AliPayInfoBean;
import com.valrira.sevenmath.bean.AreaBean;
import com.valrira.sevenmath.bean.CityBean;
import com.valrira.sevenmath.bean.ContactBean;
import com.valrira.sevenmath.bean.CreditsGiftBean;
import com.valrira.sevenmath.bean.ExchangeAllCourseBean;
import com.valrira.sevenmath.bean.GiftHistoryBean;
import com.valrira.sevenmath.bean.GiftInfoBean;
import com.valrira.sevenmath.bean.GiftOrderDetailBean;
import com.valrira.sevenmath.bean.GuideAdsBean;
import com.valrira.sevenmath.bean.HomeDataBean;
import com.valrira.sevenmath.bean.HostDataBean;
import com.valrira.sevenmath.bean.LastVideoSeeData;
import com.valrira.sevenmath.bean.LoginBean;
import com.valrira.sevenmath.bean.MyQuestionSubjectData;
import com.valrira.sevenmath.bean.OrderInfoBean;
import com.valrira.sevenmath.bean.PersonalBean;
import com.valrira.sevenmath.bean.ProviceBean;
import com.valrira.sevenmath.bean.ShowPageBean;
import com.valrira.sevenmath.bean.SubmitOrderBean;
import com.valrira.sevenmath.bean.SubmitSynCourseOrderBean;
import com.valrira.sevenmath.bean.SynCourseInfoBean;
import com.valrira.sevenmath.bean.VerifyToken;
import com.valrira.sevenmath.bean.WxPayInfoBean;
import com.valrira.sevenmath.bean.ZeroPriceCourseBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The app's backend API. Paths are relative to the base URL ("mobile/<area>/<action>"); where a
 * caller builds the path itself ("mobile/credits/..."), it is passed with @Url. Every reply is a
 * BaseResponse {code, msg, data}; the login token travels in the "token" header.
 */
public interface ApiService {

    /**
     * Phone and password travel in the form body of the POST, not in the URL.
     */
    @FormUrlEncoded
    @POST("mobile/user/login")
    Call<BaseResponse<LoginBean>> login(@Field("phone") String phone, @Field("password") String password);

    @GET("mobile/user/verify_token")
    Call<BaseResponse<VerifyToken>> getVerifyToken();

    @GET("mobile/user/personal")
    Call<BaseResponse<PersonalBean>> getPersonal();

    /**
     * Updates one profile field per call: key names the field and value holds its new content.
     * Fields are matched by name, so value coming first in the signature does not matter.
     */
    @FormUrlEncoded
    @POST("mobile/user/update_profile")
    Call<BaseResponse> postUpdateProfile(@Field("value") String value, @Field("key") String key);

    @FormUrlEncoded
    @POST("mobile/user/bind_email")
    Call<BaseResponse> postBindEmail(@Field("email") String email);

    /**
     * Unlike bind_email, changing the address also sends the account password.
     */
    @FormUrlEncoded
    @POST("mobile/user/change_email")
    Call<BaseResponse> postEmail(@Field("password") String password, @Field("email") String email);

    /**
     * The payee's real name goes under true_name next to the account.
     */
    @FormUrlEncoded
    @POST("mobile/user/bind_account")
    Call<BaseResponse> bindCashBackAccount(@Field("account") String account, @Field("true_name") String trueName);

    /**
     * The int type is sent as a query parameter, e.g. type 2 yields show_page?type=2.
     */
    @GET("mobile/index/show_page")
    Call<BaseResponse<ShowPageBean>> getShowPage(@Query("type") int type);

    @GET("mobile/index/guide_page")
    Call<BaseResponse<GuideAdsBean>> getGuidePage(@Query("type") int type);

    @GET("mobile/index/contact")
    Call<BaseResponse<ContactBean>> getContactInfo();

    /**
     * getHostDataInfo and getNewHostDataInfo send the same type and version parameters but hit
     * different paths and read different reply types, so the two are not interchangeable.
     */
    @GET("mobile/index/host")
    Call<BaseResponse<HostDataBean>> getHostDataInfo(@Query("type") int type, @Query("version") int version);

    @GET("mobile/index/home")
    Call<BaseResponse<HomeDataBean>> getNewHostDataInfo(@Query("type") int type, @Query("version") int version);

    @GET("mobile/video/last_see")
    Call<BaseResponse<LastVideoSeeData>> getLastVideoSee();

    /**
     * The reply data is a list of the nested ZeroPriceCourseBean.DataEntity, not of the outer
     * bean.
     */
    @GET("mobile/course/free_chapter")
    Call<BaseResponse<List<ZeroPriceCourseBean.DataEntity>>> getFreeChapter();

    @FormUrlEncoded
    @POST("mobile/course/exchange_all")
    Call<BaseResponse<ExchangeAllCourseBean>> exchangeAllCouese(@Field("code") String code);

    /**
     * All three ids are ints, so they are always sent; zero goes out as 0 rather than being left
     * out.
     */
    @GET("mobile/course/syn_course")
    Call<BaseResponse<SynCourseInfoBean>> getSynCourseData(@Query("course_type") int courseType,
                                                           @Query("version_id") int versionId,
                                                           @Query("grade_id") int gradeId);

    @GET("mobile/question/subjects")
    Call<BaseResponse<List<MyQuestionSubjectData>>> getQuestionSubejects();

    /**
     * Province, city and district replies are maps from string keys to beans, not lists; the ids
     * that the next lookup takes are sent as strings.
     */
    @GET("mobile/region/provinces")
    Call<BaseResponse<Map<String, ProviceBean>>> getProviceInfo();

    @GET("mobile/region/cities")
    Call<BaseResponse<Map<String, CityBean>>> getCityInfo(@Query("province_id") String provinceId);

    @GET("mobile/region/districts")
    Call<BaseResponse<Map<String, AreaBean>>> getDistrictInfo(@Query("city_id") String cityId);

    /**
     * Four form fields: the int type is always sent, while any of the three strings is left out
     * when null.
     */
    @FormUrlEncoded
    @POST("mobile/order/submit")
    Call<BaseResponse<SubmitOrderBean>> postSubmitOrder(@Field("sid") String sid, @Field("pid") String pid,
                                                        @Field("vid") String vid, @Field("type") int type);

    /**
     * Buys by a single price_id and reads SubmitSynCourseOrderBean, a different reply type from
     * the one postSubmitOrder reads.
     */
    @FormUrlEncoded
    @POST("mobile/order/step_buy")
    Call<BaseResponse<SubmitSynCourseOrderBean>> submitPostStepBuy(@Field("price_id") String priceId);

    /**
     * The query key is orderid as one word, the same key the two pay calls use in their forms.
     */
    @GET("mobile/order/info")
    Call<BaseResponse<OrderInfoBean>> getOrderInfo(@Query("orderid") String orderId, @Query("type") int type);

    /**
     * use_coins is an int and always sent; a null coupon is left out of the form.
     */
    @FormUrlEncoded
    @POST("mobile/order/pay")
    Call<BaseResponse> postPayOrder(@Field("orderid") String orderId, @Field("use_coins") int useCoins,
                                    @Field("coupon") String coupon);

    /**
     * Same form as postPayOrder, except that a payway int replaces use_coins.
     */
    @FormUrlEncoded
    @POST("mobile/order/pay_quickly")
    Call<BaseResponse> postPayOrderQuickly(@Field("orderid") String orderId, @Field("payway") int payway,
                                           @Field("coupon") String coupon);

    /**
     * The two pay-info calls take identical parameters and differ only in path and reply type.
     * Here payway is a string, while the quick-pay call sends it as an int.
     */
    @GET("mobile/pay/alipay_info")
    Call<BaseResponse<AliPayInfoBean>> getAliPayInfo(@Query("tid") String tid, @Query("tp") String tp,
                                                     @Query("payway") String payway, @Query("client") String client,
                                                     @Query("type") int type);

    @GET("mobile/pay/wxpay_info")
    Call<BaseResponse<WxPayInfoBean>> getWxPayInfo(@Query("tid") String tid, @Query("tp") String tp,
                                                   @Query("payway") String payway, @Query("client") String client,
                                                   @Query("type") int type);

    /**
     * Each map entry becomes a query parameter, e.g. an entry with key k and value 1 adds k=1.
     * Retrofit rejects a null key or value with an IllegalArgumentException.
     */
    @GET("mobile/credits/store")
    Call<BaseResponse<CreditsGiftBean>> getCreditsStore(@QueryMap Map<String, Integer> params);

    @GET("mobile/credits/product")
    Call<BaseResponse<GiftInfoBean>> getGiftInfoData(@Query("pid") String pid);

    /**
     * The caller gives the whole path, which is resolved against the base URL unless it is
     * absolute. The call has no fields, so everything it needs rides in that URL.
     */
    @POST
    Call<BaseResponse> postFavouriteGift(@Url String url);

    /**
     * num is sent as a string, so the caller formats the count itself.
     */
    @FormUrlEncoded
    @POST("mobile/credits/exchange")
    Call<BaseResponse> postExchangGift(@Field("pid") String pid, @Field("num") String num,
                                       @Field("address_id") String addressId);

    /**
     * All three filters are strings, and each one is dropped from the query when null.
     */
    @GET("mobile/credits/history")
    Call<BaseResponse<List<GiftHistoryBean>>> getGiftHistoryData(@Query("start") String start, @Query("end") String end,
                                                                 @Query("result") String result);

    /**
     * The path, including any id it needs, comes from the caller, as with getAdressDataEdit.
     */
    @GET
    Call<BaseResponse<GiftOrderDetailBean>> getGiftOrderData(@Url String url);

    /**
     * getAddressData reads a single Address, while getAddressList reads a list of them.
     */
    @GET("mobile/credits/address")
    Call<BaseResponse<Address>> getAddressData();

    @GET("mobile/credits/address_list")
    Call<BaseResponse<List<Address>>> getAddressList();

    @GET
    Call<BaseResponse<AdressData>> getAdressDataEdit(@Url String url);

    /**
     * The caller picks the path, so this one form serves every endpoint that takes these fields.
     * The flag goes under the form name default, which is a Java keyword and cannot name a
     * parameter, hence isDefault.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> postAddress(@Url String url, @Field("province_id") String provinceId,
                                   @Field("city_id") String cityId, @Field("area_id") String areaId,
                                   @Field("address") String address, @Field("realname") String realname,
                                   @Field("mobile") String mobile, @Field("default") String isDefault);
}
