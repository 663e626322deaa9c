/*
 * Retrofit interface for three log endpoints: two form-encoded POSTs that upload log bytes along
 * with a token and app version, and a GET that fetches upload settings as a LogSetResult.
 */
package cn.telbero.vclog.request;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Request {

    /**
     * Each method returns an unexecuted Call, and the caller chooses execute() or enqueue().
     */
    @FormUrlEncoded
    @POST("terminal_log/push_info.json")
    Call<ResponseBody> submitLog(@Field("token") String md5Str,
                                 @Field("log_data") byte[] log,
                                 @Field("version") String app_version);

    /**
     * Unlike submitLog, this also sends uid and user_id.
     */
    @FormUrlEncoded
    @POST("terminal_log/push_diagnosis_info.json")
    Call<ResponseBody> submitDiagnosisLog(@Field("token") String md5Str,
                                 @Field("uid") String uuid,
                                 @Field("user_id") String user_id,
                                 @Field("version") String app_version,
                                 @Field("diagnosis_log") byte[] log);

    /**
     * Token and uid go in the query string, not in a form body.
     */
    @GET("terminal_log/get_push_log_config.json")
    Call<LogSetResult> getLogSetModel(@Query("token") String token,
                                      @Query("uid") String uuid);

}
