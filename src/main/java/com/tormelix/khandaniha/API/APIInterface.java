/*
 * Declares the server's endpoints for Retrofit. Each method names a path and sends its arguments
 * as form fields (POST) or query parameters (GET). It returns a Call whose body Gson turns into
 * the given model. APIClient.getApiService builds the implementation. Callers either enqueue the
 * Call and get the answer on the main thread, or execute it in place, as MainActivityTest does
 * with check.
 */
package com.tormelix.khandaniha.API;

import com.tormelix.khandaniha.Models.BookModel;
import com.tormelix.khandaniha.Models.Category;
import com.tormelix.khandaniha.Models.CheckResponse;
import com.tormelix.khandaniha.Models.CheckVersionResponse;
import com.tormelix.khandaniha.Models.CodeResponse;
import com.tormelix.khandaniha.Models.FavoriteResponse;
import com.tormelix.khandaniha.Models.LoginResponse;
import com.tormelix.khandaniha.Models.NewsContentResponse;
import com.tormelix.khandaniha.Models.NewsResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The calls the app makes to its server.
 */
public interface APIInterface {

    /**
     * All device parameters travel in one form field named params; MainActivityTest builds them
     * with GetHeaderParameters and reads the assigned DeviceID from the answer.
     */
    @FormUrlEncoded
    @POST("check")
    Call<CheckResponse> check(@Field("params") String params);

    @GET("version")
    Call<CheckVersionResponse> checkVersion(@Query("version") int version);

    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(@Field("phone") String phone);

    /**
     * Second sign-up step: pairs the phone with the code it was sent; GetPhoneActivity stores the
     * userid only when the status is "1".
     */
    @FormUrlEncoded
    @POST("verify")
    Call<CodeResponse> verifyCode(@Field("phone") String phone, @Field("code") String code);

    @GET("categories")
    Call<List<Category>> getCategory(@Query("parentid") String parentID);

    @GET("books")
    Call<List<BookModel>> getBookList(@Query("groupid") String groupID);

    @GET("book")
    Call<BookModel> getBook(@Query("bookid") String bookId, @Query("userid") String userId);

    @FormUrlEncoded
    @POST("favorite")
    Call<FavoriteResponse> setFavorite(@Field("userid") String userId, @Field("bookid") String bookId,
                                       @Field("state") String state);

    @GET("favorites")
    Call<List<BookModel>> getFavoriteBook(@Query("userid") String userId);

    @GET("news")
    Call<NewsResponse> getNewsList(@Query("offset") String offset);

    @GET("news/content")
    Call<NewsContentResponse> getNewsContent(@Query("id") String id, @Query("type") String type);

    /**
     * Here offset is an int, while getNewsList takes its offset as a String; both are written into
     * the query as text.
     */
    @GET("search")
    Call<List<BookModel>> searchBook(@Query("userid") String userId, @Query("text") String text,
                                     @Query("offset") int offset);
}
