/*
 * A Retrofit interface declaring the app's mobile API calls, all under api/mobile/v4 relative to
 * the Retrofit instance's base URL. Form-encoded POST calls each send one string in a field named
 * after the endpoint, while GET calls pass query parameters. Most calls return a raw Gson
 * JsonObject; listing and detail calls return model classes that Gson maps the body into. Each
 * method returns an unexecuted Call, which the caller runs with execute or enqueue.
 */
package com.renvaro.rest;

import com.renvaro.model.VerifyUser;
import com.renvaro.model.backroundservice.CallbackResponse;
import com.renvaro.model.coupons.CouponResponse;
import com.renvaro.model.notification.NotificationHistoryResponse;
import com.renvaro.model.offerdetail.OfferDetailResponse;
import com.renvaro.model.offerlist.OfferListResponseModel;
import com.renvaro.model.shoppingdetail.ShoppingDetailResponse;
import com.renvaro.model.shoppinglist.Shopping;
import com.renvaro.model.transaction.TransactionResponse;
import com.renvaro.model.wallet.WalletResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MyWebservice {

    /**
     * Retrofit URL-encodes form fields itself, so callers pass the string as they want it to
     * arrive.
     */
    @FormUrlEncoded
    @POST("api/mobile/v4/login")
    Call<JsonObject> putLogin(@Field("login") String user);


    @FormUrlEncoded
    @POST("api/mobile/v4/verify_otp")
    Call<JsonObject> verifyOTP(@Field("verify_otp") String otp);


    @FormUrlEncoded
    @POST("api/mobile/v4/resend_otp")
    Call<JsonObject> resendOtp(@Field("resend_otp") String otp);


    @FormUrlEncoded
    @POST("api/mobile/v4/forget_password")
    Call<JsonObject> forgotPassword(@Field("forget_password") String forgot);


    @FormUrlEncoded
    @POST("api/mobile/v4/reset_password")
    Call<JsonObject> resetPassword(@Field("reset_password") String forgot);


    @GET("api/mobile/v4/inviteContent")
    Call<JsonObject> getInviteContent();

    @FormUrlEncoded
    @POST("api/mobile/v4/device_packages")
    Call<JsonObject> sendPackageName(@Field("device_packages") String data);

    /**
     * The keep data goes in one form field, like the play data sent by putDailyPlay.
     */
    @FormUrlEncoded
    @POST("api/mobile/v4/keepplay")
    Call<JsonObject> sendKeepDataToServer(@Field("keepplay") String data);


    /**
     * NetworkChangeReceiver encrypts the stored offline play JSON with AESUtils before passing it
     * here. It treats only HTTP 200 as accepted.
     */
    @FormUrlEncoded
    @POST("api/mobile/v4/play_earn")
    Call<JsonObject> putDailyPlay(@Field("play_earn") String offline);


    @FormUrlEncoded
    @POST("api/mobile/v4/register")
    Call<JsonObject> putSignUp(@Field("register") String user);

    @FormUrlEncoded
    @POST("api/mobile/v4/user_profile")
    Call<JsonObject> userProfileCall(@Field("user_profile") String user);

    /**
     * This call posts to the same path with the same field as getShareUrl, so changing that
     * endpoint affects both methods.
     */
    @FormUrlEncoded
    @POST("api/mobile/v4/get_url")
    Call<JsonObject> getFinalUrl(@Field("get_url") String data);

    /**
     * The two query values are sent in the order the parameters are declared, and the response is
     * mapped into CallbackResponse.
     */
    @GET("api/mobile/v4/campaign_actions")
    Call<CallbackResponse> getCampaignActions(@Query("app_transaction_id") String appTransactionId, @Query("action") String action);


    /**
     * Retrofit leaves out a query parameter whose argument is null, so optional filters such as
     * search may be passed as null.
     */
    @GET("api/mobile/v4/campaignListing")
    Call<OfferListResponseModel> getOfferList(@Query("action") String action, @Query("page") String page, @Query("limit") String limit,
                                              @Query("latitude") String latitude, @Query("longitude") String longitude,
                                              @Query("user_id") String user_id, @Query("connection_type") String connection_type,
                                              @Query("search") String search,
                                              @Query("carrier") String carrier);

    @FormUrlEncoded
    @POST("api/mobile/v4/get_url")
    Call<JsonObject> getShareUrl(@Field("get_url") String data);

    /**
     * The path is written campaignlisting here and campaignListing in getOfferList; Retrofit sends
     * each exactly as written.
     */
    @GET("api/mobile/v4/campaignlisting")
    Call<Shopping> getShoppingList(@Query("list_type") String type, @Query("page") String page,
                                   @Query("limit") String limit, @Query("user_id") String userId,
                                   @Query("search") String search,
                                   @Query("latitude") String latitude,
                                   @Query("longitude") String longitude,
                                   @Query("carrier") String carrier);

    /**
     * Only user_id and search are sent; the response body is mapped into TransactionResponse.
     */
    @GET("api/mobile/v4/transaction")
    Call<TransactionResponse> getTrasactions(@Query("user_id") String userId, @Query("search") String search);


    @GET("api/mobile/v4/UserWalletData")
    Call<WalletResponse> getWalletList(@Query("user_id") String userId);

    /**
     * The coupon type is sent under the query name offer_coupons.
     */
    @GET("api/mobile/v4/coupons_listing")
    Call<CouponResponse> getCouponList(@Query("user_id") String userId, @Query("search") String search,
                                       @Query("offer_coupons") String type, @Query("limit") String limit,
                                       @Query("page") String page);

    /**
     * This call shares the campaignDetail path with getShoppingDetail but adds parent_id and maps
     * the body into OfferDetailResponse.
     */
    @GET("api/mobile/v4/campaignDetail")
    Call<OfferDetailResponse> getOfferDetail(@Query("id") String id, @Query("user_id") String userId,
                                             @Query("referrer_flag") String referrerFlag,
                                             @Query("parent_id") String parentId);


    /**
     * Same endpoint as getOfferDetail without parent_id; the body is mapped into
     * ShoppingDetailResponse instead.
     */
    @GET("api/mobile/v4/campaignDetail")
    Call<ShoppingDetailResponse> getShoppingDetail(@Query("id") String id, @Query("user_id") String userId,
                                                   @Query("referrer_flag") String referrerFlag);


    @GET("api/mobile/v4/notification_history")
    Call<NotificationHistoryResponse> getNotificationHistory(@Query("user_id") String userId, @Query("range") String range);

    /**
     * The user id travels in a query parameter named ownappshare, not user_id.
     */
    @GET("api/mobile/v4/ownappshare")
    Call<JsonObject>shareOwnApp(@Query("ownappshare") String userId);

    @FormUrlEncoded
    @POST("api/mobile/v4/checkAppVersion")
    Call<JsonObject> sendCheckVersion(@Field("checkAppVersion") String data);

    /**
     * This call returns the same CallbackResponse model as getCampaignActions, keyed only by
     * transaction_id.
     */
    @GET("api/mobile/v4/campaign_callback")
    Call<CallbackResponse> getCallBack(@Query("transaction_id") String transaction_id);

    /**
     * Unlike the other form posts, the response is mapped into the VerifyUser model instead of a
     * JsonObject.
     */
    @FormUrlEncoded
    @POST("api/mobile/v4/verify_user")
    Call<VerifyUser> verifyUser(@Field("verify_user") String user);

}
