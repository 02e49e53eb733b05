/*
 * Declares the Retrofit endpoints the app calls on its server, each returning an RxJava Flowable
 * of the decoded reply. Almost every endpoint uses the same path /api and is told apart only by
 * the method value the caller passes, alongside ver, a token for signed-in calls and a sign value.
 * The leading slash makes that path resolve from the host root of the base URL, dropping any path
 * segments the base URL has. GET endpoints send these values as query parameters, @FormUrlEncoded
 * POSTs send them as a form body, and one upload sends them as multipart parts. Some endpoints
 * take an @Url, a fixed absolute address or their own path instead of /api.
 */
package com.fennovel.hddparent.net;

import com.fennovel.hddparent.pages.entity.AdminBean;
import com.fennovel.hddparent.pages.entity.AlarmBean;
import com.fennovel.hddparent.pages.entity.AlarmSettingBean;
import com.fennovel.hddparent.pages.entity.BabyInfoBean;
import com.fennovel.hddparent.pages.entity.BannerBean;
import com.fennovel.hddparent.pages.entity.BindBean;
import com.fennovel.hddparent.pages.entity.BindDeviceBean;
import com.fennovel.hddparent.pages.entity.ClassScheduleBean;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.pages.entity.FenceBean;
import com.fennovel.hddparent.pages.entity.FootstepsBean;
import com.fennovel.hddparent.pages.entity.IDCardBean;
import com.fennovel.hddparent.pages.entity.InstructionBean;
import com.fennovel.hddparent.pages.entity.LocationBean;
import com.fennovel.hddparent.pages.entity.LoginBean;
import com.fennovel.hddparent.pages.entity.MemberBean;
import com.fennovel.hddparent.pages.entity.MessageBean;
import com.fennovel.hddparent.pages.entity.MobileDisturbBean;
import com.fennovel.hddparent.pages.entity.NoticeBean;
import com.fennovel.hddparent.pages.entity.PhoneListBean;
import com.fennovel.hddparent.pages.entity.RefuseBean;
import com.fennovel.hddparent.pages.entity.SchoolBean;
import com.fennovel.hddparent.pages.entity.SecurityBean;
import com.fennovel.hddparent.pages.entity.StudentCardSettingListBean;
import com.fennovel.hddparent.pages.entity.TemperatureBean;
import com.fennovel.hddparent.pages.entity.UpdateInfo;
import com.fennovel.hddparent.pages.entity.baojing.BJBean;
import com.fennovel.hddparent.pages.entity.kaoqin.JlBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AppReq {

    @POST("/api")
    @FormUrlEncoded
    Flowable<Object> postFields(@FieldMap Map<String, String> keyValue);

    /**
     * Posts the stealthStatus string for the device given by imei; as with the other /api calls,
     * the server operation comes from the method argument, and the reply carries no typed payload.
     */
    @POST("/api")
    @FormUrlEncoded
    Flowable<Object> setStealthMode(@Field("ver")String ver, @Field("method")String method, @Field("token")String token,
                                            @Field("imei")String imei, @Field("stealthStatus")String stealthStatus, @Field("sign")String sign
    );

    /**
     * Posts only ver, method, token, imei and sign, so it fits any command whose sole argument is
     * the device itself, with the command named by method. postImeiCommand below sends the same
     * five fields in the same order, so for equal arguments both produce the same request.
     */
    @POST("/api")
    @FormUrlEncoded
    Flowable<Object> postSimpleCommand(@Field("ver")String ver, @Field("method")String method, @Field("token")String token,
                                     @Field("imei")String imei, @Field("sign")String sign
    );

    /**
     * Same path, field names and field order as postSimpleCommand; the command sent depends only
     * on the method value.
     */
    @POST("/api")
    @FormUrlEncoded
    Flowable<Object> postImeiCommand(@Field("ver")String ver, @Field("method")String method, @Field("token")String token,
                                         @Field("imei")String imei, @Field("sign")String sign
    );

    //退出登录
    @POST("/api")
    @FormUrlEncoded
    Flowable<Object> logout(@Field("ver")String ver, @Field("method")String method, @Field("sign")String sign
            , @Field("token")String token, @Field("refreshToken")String refreshToken
    );

    //获取课程表
    @GET("/api")
    Flowable<List<ClassScheduleBean>> getClassSchedules(@Query("ver")String ver, @Query("method")String method, @Query("token")String token,
                                                    @Query("imei")String imei, @Query("sign")String sign
    );

    //获取体温记录分页
    @GET("/api")
    Flowable<List<TemperatureBean>> getTemperatures(@Query("ver")String ver, @Query("method")String method, @Query("token")String token,
                                                     @Query("imei")String imei, @Query("pageNum")int pageNum, @Query("pageSize")int pageSize, @Query("sign")String sign
    );

    //获取考勤记录详情
    @GET("/api")
    Flowable<JlBean> getJlDetail(@Query("ver")String ver, @Query("method")String method, @Query("token")String token,
                                         @Query("id")String id, @Query("sign")String sign
    );

    //获取提醒
    @GET("/api")
    Flowable<List<NoticeBean>> getNotices(@Query("ver")String ver, @Query("method")String method, @Query("token")String token,
                                                    @Query("imei")String imei, @Query("type")String type, @Query("pageNum")int pageNum, @Query("pageSize")int pageSize, @Query("sign")String sign
    );

    /**
     * The response type is Object; callers only tell success from failure.
     */
    @GET("/api")
    Flowable<Object> deleteAbnormalAlarm(@Query("ver")String ver, @Query("method")String method, @Query("token")String token,
                                     @Query("imei")String imei, @Query("id")String id, @Query("sign")String sign);

    //获取提醒 加上dateType
    @GET("/api")
    Flowable<List<NoticeBean>> getNoticesByDate(@Query("ver")String ver, @Query("method")String method, @Query("token")String token,
                                        @Query("imei")String imei, @Query("type")String type, @Query("pageNum")int pageNum, @Query("pageSize")int pageSize,
                                        @Query("dateType")String dateType, @Query("sign")String sign
    );

    /**
     * 更新报警状态
     *
     */
    @POST("/api")
    @FormUrlEncoded
    Flowable<Object> updateAlarmStatus(@Field("ver") String ver, @Field("method") String method,
                                                   @Field("token") String token, @Field("imei") String imei,
                                                   @Field("alarmType") String alarmType, @Field("alarmStatus") int alarmStatus,
                                                   @Field("sign") String sign
    );

    /**
     * Posts a code together with a phone number, under the caller's token, for the server to
     * check; the reply has no typed payload, and a null code or phone is left out of the form.
     */
    @POST("/api")
    @FormUrlEncoded
    Flowable<Object> verifyPhoneCode(@Field("ver")String ver, @Field("method")String method, @Field("token")String token,
                                                  @Field("code")String code, @Field("phone")String phone, @Field("sign")String sign
    );

    /**获取考勤记录列表*/
    @GET("/api")
    Flowable<List<JlBean>> getJlList(@Query("ver")String ver, @Query("method")String method, @Query("token")String token,
                                              @Query("imei")String imei, @Query("type")String type, @Query("status")String status, @Query("currentPage")int currentPage, @Query("pageSize")int pageSize, @Query("sign")String sign);

    @GET
    Flowable<List<BannerBean>> getBanners(@Url String item, @Query("ver")String ver, @Query("method")String method, @Query("token")String token,
                                                      @Query("imei")String imei, @Query("phone")String phone, @Query("from")int from, @Query("sign")String sign);


    /**
     * Saves name and sex for the device given by imei; a null name or sex is dropped from the form
     * instead of being sent as an empty value.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> saveStudentProfile(@Field("ver") String ver, @Field("method") String method, @Field("token") String token,
                                        @Field("imei") String imei, @Field("name")String name, @Field("sex")String sex,
                                        @Field("sign") String sign);

    /**
     * Retrofit encodes form fields in parameter order, so sign goes before type, startTime and the
     * other leave fields. startType and endType are ints and are always present.
     */
    @POST("/api")
    @FormUrlEncoded
    Flowable<Object> addLeaveInfo(@Field("ver") String ver, @Field("method") String method,
                                      @Field("token") String token, @Field("imei") String imei
                                    , @Field("sign") String sign
                                      , @Field("type") String type, @Field("startTime") String startTime
                                      , @Field("startType") int startType, @Field("endTime") String endTime
                                      , @Field("endType") int endType, @Field("content") String content);



    /**上传上课时间选择结果*/
    @POST("/api")
    @FormUrlEncoded
    Flowable<Object> saveClassDays(@Field("ver") String ver, @Field("method") String method,
                                      @Field("token") String token, @Field("imei") String imei
            , @Field("days") String days
            , @Field("indexs") String indexs, @Field("type") String type, @Field("sign") String sign);
    /**上传上课时间选择结果*/
    @POST("/api")
    @FormUrlEncoded
    Flowable<Object> saveSchedulePeriod(@Field("ver") String ver, @Field("method") String method,
                                   @Field("token") String token, @Field("imei") String imei
            , @Field("days") String days
            , @Field("type") String type, @Field("startTime") String startTime, @Field("endTime") String endTime,  @Field("sign") String sign);

    /**上传上课时间选择结果*/
    @POST("/api")
    @FormUrlEncoded
    Flowable<Object> updateClassDays(@Field("ver") String ver, @Field("method") String method,
                                           @Field("token") String token, @Field("imei") String imei
            , @Field("days") String days
            , @Field("indexs") String indexs, @Field("type") String type, @Field("startTime") String startTime,
                                           @Field("endTime") String endTime, @Field("oldDays") String oldDays
            , @Field("sign") String sign);


    /**
     * Sends every binding field in one form: school, name, sex, class, card number, imei,
     * bindType, SIM, student number and guardian details. Here sign comes straight after token,
     * ahead of all these fields, and any field passed as null is left out of the body.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> bindStudentDevice(@Field("ver") String ver, @Field("method") String method,
                                       @Field("token") String token, @Field("sign") String sign, @Field("schoolId")String schoolId,
                                       @Field("name")String name, @Field("sex")String sex,
                                       @Field("classId")String classId,
                                       @Field("cardNo") String cardNo, @Field("imei") String imei, @Field("bindType") String bindType,
                                       @Field("sim") String sim,  @Field("studentNumber")String studentNumber,
                                       @Field("guardian") String guardian, @Field("guardianPhone") String guardianPhone);


    /**
     * Carries the same fields in the same relative order as bindStudentDevice, with a studentId
     * field added right after schoolId; any null value is omitted from the form.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> updateStudentDevice(@Field("ver") String ver, @Field("method") String method,
                                       @Field("token") String token, @Field("sign") String sign,
                                       @Field("schoolId")String schoolId,@Field("studentId") String studentId,
                                       @Field("name")String name, @Field("sex")String sex, @Field("classId")String classId,
                                       @Field("cardNo") String cardNo, @Field("imei") String imei,
                                       @Field("bindType") String bindType, @Field("sim") String sim,
                                       @Field("studentNumber")String studentNumber, @Field("guardian") String guardian,
                                         @Field("guardianPhone") String guardianPhone);

    /**上传文件*/
    @Multipart
    @POST("/api")
    Flowable<Object> uploadFile(@Part("ver") RequestBody ver, @Part("method") RequestBody method,
                                      @Part("token") RequestBody token, @Part("imei") RequestBody imei,
                                      @Part MultipartBody.Part parts);


    /**查询设备状态
     * @param sign 签名
     * */
    @GET
    Flowable<Boolean> judgeDeviceThings(@Url String urlItem, @Query("imei") String imei,
                                        @Query("type") int type, @Query("sign") String sign);


    //获取报警分页
    @GET("/api")
    Flowable<List<AlarmBean>> getAlarms(@Query("ver")String ver, @Query("method")String method, @Query("token")String token,
                                        @Query("imei")String imei, @Query("pageNum")int pageNum, @Query("pageSize")int pageSize, @Query("sign")String sign
    );

    /**
     * A form POST that is read into a typed AdminBean, unlike most POSTs here, which return
     * Object; the device is chosen by imei.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<AdminBean> getAdminInfo(@Field("ver")String ver, @Field("method")String method, @Field("token")String token,
                                                  @Field("imei") String imei, @Field("sign")String sign);


    /**
     * Posts to the address in item instead of /api and sends no ver or method field, so the URL
     * alone selects the operation. The indentyCode argument goes out under the form name
     * number_id, and the int type is always sent.
     */
    @POST
    @FormUrlEncoded
    Flowable<Object> postIdCardInfo(@Url String item, @Field("imei") String imei,
                                    @Field("name") String name, @Field("number_id") String indentyCode, @Field("token") String token, @Field("type") int type, @Field("sign") String sign);

   /**
    * Sends the device imei and the memberId as separate form fields; a null memberId would just be
    * left out of the form.
    */
   @FormUrlEncoded
   @POST("/api")
    Flowable<Object> removeMember(@Field("ver") String ver, @Field("method") String method,
                                                    @Field("token") String token, @Field("imei") String imei, @Field("memberId") String memberId,
                                  @Field("sign") String sign);


    /**
     * Sends imei, phone and applicantName, with sign placed after them at the end of the form
     * rather than before the business fields.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> submitBindApplication(@Field("ver") String ver, @Field("method") String method,
                                     @Field("token") String token, @Field("imei") String imei,@Field("phone") String phone
            ,@Field("applicantName") String applicantName, @Field("sign") String sign);


   /**
    * Sends status and applyId but no imei field, unlike the device-scoped calls around it.
    */
   @FormUrlEncoded
   @POST("/api")
    Flowable<Object> handleApply(@Field("ver") String ver, @Field("method") String method,
                                                   @Field("token") String token, @Field("status") String status,@Field("applyId") String applyId,
                                                   @Field("sign")String sign);

   @FormUrlEncoded

   @POST("/api")
    Flowable<Object> unbindDevice(@Field("ver") String ver, @Field("method") String method,
                                  @Field("token") String token, @Field("imei") String imei,
                                  @Field("sign") String sign
                                );


    /**
     * @param ver 版本号
     * @param method 接口名， */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> withdrawApply(@Field("ver") String ver, @Field("method") String method,
                                   @Field("token") String token, @Field("applyId") String applyId,
                                   @Field("sign") String sign
    )
    ;

    //删除地理围栏
   @FormUrlEncoded
   @POST("/api")
    Flowable<Object> deleteFence(@Field("ver") String ver, @Field("token") String token, @Field("method") String method,
                                 @Field("geozoneId") String geozoneId, @Field("imei") String imei, @Field("sign") String sign
   );


    //获取未读请假数量
   @GET("/api")
    Flowable<Integer> getUnreadStudentLeaveInfos(@Query("ver") String verCode, @Query("method")String methodName, @Query("token") String token,
                                  @Query("imei") String imei, @Query("sign") String sign);
    //分页获取报警
    @GET("/api")
    Flowable<List<AlarmBean>> getAlarmPage(@Query("ver")String ver, @Query("method")String method,
                                           @Query("token")String token, @Query("imei")String imei,
                                           @Query("currentPage")String currentPage, @Query("pageSize")String pageSize
                                           , @Query("sign") String sign);

    //获取消息
    @GET("/api")
    Flowable<List<MessageBean>> getMessages(@Query("ver")String ver, @Query("method")String method
                                            , @Query("token")String token, @Query("imei")String imei, @Query("sign")String sign);

    /**
     * Carries no token field. The new password goes out as a plain form value in the request body,
     * together with phone and code, and the reply is read as a String.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<String> resetPassword(@Field("ver") String ver, @Field("method") String method, @Field("phone") String phone,
                                            @Field("password") String password, @Field("code") String code, @Field("sign") String sign);

    /**
     * Posts the phone number under the caller's token; the reply has no typed payload, so callers
     * act only on success or error.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> checkPhone(@Field("ver") String ver, @Field("method") String method, @Field("token") String token,
                                       @Field("phone") String phone, @Field("sign") String sign
    );



    //注册
    @FormUrlEncoded
    @POST("/api")
    Flowable<String> registerWithCode(@Field("ver") String ver, @Field("method") String method, @Field("phone") String phone,
                                           @Field("password") String password, @Field("code") String code, @Field("sign") String sign);

    //获取学校列表
    @FormUrlEncoded
    @POST("/api")
    Flowable<List<SchoolBean>> getSchools(@Field("ver") String ver, @Field("method") String method, @Field("token") String token,
                                                  @Field("imei") String imei, @Field("sign") String sign);


    //获取侦测记录详情
    @GET("/api")
    Flowable<BJBean> getBjDetail(@Query("ver")String ver, @Query("method")String method,
                                             @Query("token")String token, @Query("imei")String imei,
                                             @Query("id")String id, @Query("sign")String sign);

    //App检查更新
    @GET("/tiho/apk/api/update")
    Flowable<UpdateInfo> checkAppUpdate(@Query("apkVer")String ver, @Query("apkName")String name);

    /*取消绑定*/
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> cancelApply(@Field("ver") String ver, @Field("method") String method,
                                 @Field("token") String token, @Field("applyId") String applyId
            , @Field("sign") String sign);

    /**
     * Uses an absolute address, so Retrofit ignores the base URL for this call. The address
     * already holds its own fixed query parameters, and latlng and language are appended after
     * them. None of the /api fields (ver, method, token, sign) are sent, and the reply is read as
     * a raw String.
     */
    @GET("http://poi.example/poi?_method_=geocoderForBaiDu&token=YOUR_POI_TOKEN")
    Flowable<String> geocode(@Query("latlng") String content, @Query("language") String language);

    //获取绑定设备
    @GET("/api")
    Flowable<List<BindDeviceBean>> getBindDevices(@Query("ver") String ver, @Query("method") String method,
                                                  @Query("token") String token, @Query("phone")String phone, @Query("sign") String sign);



    //获取安全功能
    @GET("/api")
    Flowable<List<SecurityBean>> getSecurityItems(@Query("ver")String ver, @Query("method")String method,
                                                  @Query("token")String token, @Query("imei")String imei,
                                                  @Query("sign")String sign
    );


    /**获取家庭组成员
     * @param ver 版本号
     * @param method 接口名
     * @param imei 设备imei
     * @param sign 签名
     *
     *
     * */
    @FormUrlEncoded
    @POST("/api")
    Flowable<List<MemberBean>> getMembers(@Field("ver")String ver, @Field("method")String method,
                                                  @Field("token")String token, @Field("imei") String imei,@Field("sign")String sign);


    /**
     * 检测手机号是否已注册
     * */
    @GET("/api")
    Flowable<Object> checkPhoneBound(@Query("ver") String ver, @Query("method") String method
            , @Query("token") String token, @Query("phone") String telePhone, @Query("sign") String sign);

    /**获取未处理报警数量*/
    @GET("/api")
    Flowable<Integer> getUntreatedAbnormalAlarm(@Query("ver")String ver, @Query("method")String method,
                                          @Query("token")String token, @Query("imei")String imei, @Query("sign")String sign);

    //获取静音条件
    @GET("/api")
    Flowable<MobileDisturbBean> getMobileDisturb(@Query("ver")String ver, @Query("method")String method,
                                                @Query("token")String token, @Query("imei")String imei, @Query("sign")String sign
    );

    //恢复出厂设置
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> resetDevice(@Field("ver") String ver, @Field("method") String method,
                                       @Field("token") String token, @Field("imei") String imei,
                                       @Field("sign") String sign);

    //单双向拨通电话
    @GET("/api")
    Flowable<List<PhoneListBean>> getPhoneList(@Query("ver")String ver, @Query("method")String method,
                                         @Query("token")String token, @Query("sign")String sign);

    //获取设备信息
    @GET("/api")
    Flowable<List<DeviceBean>> getDevices(@Query("ver")String ver, @Query("method")String method,
                                          @Query("token")String token, @Query("sign")String sign);

    //终端坐标
    @GET("/api")
    Flowable<LocationBean> getLocation(@Query("ver")String ver, @Query("method")String method
            , @Query("token")String token, @Query("imei")String imei, @Query("sign")String sign);

    /**验证码获取*/
    @GET("/api")
    Flowable<String> queryPhone(@Query("ver") String ver, @Query("method") String method, @Query("phone") String phone,
                                           @Query("sign") String sign);
    /**手机号验证码登录*/
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> loginByCode(@Field("ver") String ver, @Field("method") String method , @Field("phone") String phone,
                                           @Field("code") String code, @Field("sign") String sign);


    //处理报警
    @GET("/api")
    Flowable<Object> dealAbnormalAlarm(@Query("ver") String ver, @Query("method") String method
                      , @Query("token") String token, @Query("imei")String imei,
                                                    @Query("id")String id, @Query("sign") String sign);

    //新加设备操作
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> addDevice(@Field("ver") String ver, @Field("method") String method,
                               @Field("token") String token,@Field("name") String deviceName,
                               @Field("phone") String phone, @Field("imeis") String imei,
                               @Field("sign") String sign);

    //获取绑定列表
    @FormUrlEncoded
    @POST("/api")
    Flowable<List<BindBean>> getBindList(@Field("ver") String ver, @Field("method") String method,
                                         @Field("token") String token, @Field("sign") String sign);

    //账号注销
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> submitFeedback(@Field("ver") String ver, @Field("method") String method,
                               @Field("token") String token,@Field("opinionContent") String opinionContent,
                            @Field("type") String type, @Field("sign") String sign);

    //管理员转移
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> transferAdmin(@Field("ver") String ver, @Field("method") String method,
                                    @Field("token") String token,@Field("imei") String imei,
                                 @Field("oldAdminId") String oldAdminId, @Field("newAdminId") String newAdminId,
                                   @Field("sign") String sign);

    //添加学生查看拒绝记录
    @GET("/api")
    Flowable<List<RefuseBean>> getRefuseList(@Query("ver")String ver, @Query("method")String method,
                                                  @Query("token")String token, @Query("sign")String sign
    );

    //个人信息
    @GET("/api")
    Flowable<BabyInfoBean> getBabyInfo(@Query("ver") String ver, @Query("method") String method
    , @Query("token") String token,@Query("imei") String imei, @Query("sign") String sign);

    //课程表等
    @GET("/api")
    Flowable<InstructionBean> getInstruction(@Query("ver") String ver, @Query("method") String method
            , @Query("token") String token,@Query("imei") String imei, @Query("sign") String sign);

    //位置上报模式
    @GET("/api")
    Flowable<InstructionBean> getInstructionDetail(@Query("ver") String ver, @Query("method") String method
            , @Query("token") String token,@Query("imei") String imei, @Query("sign") String sign);

    //注册账号
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> registerAccount(@Field("ver") String ver, @Field("method") String method,
                                   @Field("token") String token,@Field("phone") String phone
                            ,@Field("password") String password, @Field("sign") String sign);


    //保存年级和班级
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> saveClass(@Field("ver") String ver, @Field("method") String method,
                               @Field("token") String token,@Field("imei") String imei
            ,@Field("gradeId") String gradeId, @Field("classId") String classId, @Field("sign") String sign);

    /*用于身份证识别*/
    @GET
    Flowable<IDCardBean> getIdCard(@Url String schemeItem, @Query("imei") String imei, @Query("token") String token, @Query("sign") String sign);

    //登录接口
    @FormUrlEncoded
    @POST("/api")
    Flowable<LoginBean> login(@Field("ver") String ver, @Field("method") String method,@Field("sign") String sign
            ,@Field("phone") String username,@Field("password") String password);

    //围栏信息
    @GET("/api")
    Flowable<List<FenceBean>> getFences(@Query("ver")String ver, @Query("method")String method,
                                     @Query("token")String token, @Query("imei")String imei, @Query("sign")String sign
    );

    //分页获取侦测记录
    @GET("/api")
    Flowable<List<BJBean>> getBjRecords(@Query("ver")String ver, @Query("method")String method,
                                                        @Query("token")String token, @Query("imei")String imei,
                                                        @Query("currentPage")int currentPage, @Query("pageSize")int pageSize,
                                                        @Query("sign")String sign
    );
    /**
     * startTime and endTime sit between ver and method in the parameter list, so they also follow
     * ver directly in the query string, unlike the usual ver, method, token order; a null
     * startTime or endTime is left out of the URL.
     */
    @GET("/api")
    Flowable<List<FootstepsBean>> getFootsteps(@Query("ver")String ver

                                               ,@Query("startTime")String startTime,@Query("endTime")String endTime,@Query("method")String method, @Query("token")String token,
                                                @Query("imei")String imei, @Query("sign")String sign);

    /**
     * phoneModel goes out as the query parameter model and deviceId as registrationId, both under
     * the caller's token; the reply has no typed payload.
     */
    @GET("/api")
    Flowable<Object> bindPush(@Query("ver")String ver, @Query("method")String method,
                              @Query("token")String token,
                              @Query("model")String phoneModel
            , @Query("registrationId")String deviceId, @Query("sign")String sign);

    /**
     * Sends newPhone as a query parameter under the caller's token and reads the reply as a
     * String.
     */
    @GET("/api")
    Flowable<String> checkNewPhone(@Query("ver")String ver, @Query("method")String method,
                             @Query("token")String token,
                             @Query("newPhone")String newPhone
            , @Query("sign")String sign);


    //发送位置上报模式等指令
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> sendInstruction(@Field("ver") String ver, @Field("method") String method,
                                     @Field("token") String token, @Field("imei") String imei,
                                     @Field("param") String param, @Field("instructionId") String instructionId,
                                     @Field("sign") String sign);

    /**
     * The phone argument goes out under the form name sim, next to the imei of the device it
     * applies to.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> updateSim(@Field("ver") String ver, @Field("method") String method,
                                    @Field("token") String token, @Field("imei") String imei,
                                    @Field("sim") String phone, @Field("sign") String sign);



    //设置间隔
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> setInterval(@Field("ver") String ver, @Field("method") String method,
                                 @Field("token") String token, @Field("imei")String imei
            ,@Field("invl")String invl,@Field("sign") String sign);


    /**
     * oldPsd and newPsd are sent as oldPassword and newPassword in the form body, along with phone
     * and token, so they stay out of the URL and its query string.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> changePassword(@Field("ver") String ver, @Field("method") String method,
                                    @Field("token") String token, @Field("phone") String phone,
                                    @Field("oldPassword") String oldPsd, @Field("newPassword") String newPsd,
                                    @Field("sign") String sign);

    /**
     * Reads a list of AlarmSettingBean for the device given by imei; all five values are query
     * parameters, so any null one drops out of the URL.
     */
    @GET("/api")
    Flowable<List<AlarmSettingBean>> getAlarmSettings(@Query("ver")String ver, @Query("method")String method,
                                                      @Query("token")String token, @Query("imei")String imei,
                                                      @Query("sign")String sign
    );

    /**
     * Reads a list of StudentCardSettingListBean for the device given by imei, with the same five
     * query parameters as getAlarmSettings.
     */
    @GET("/api")
    Flowable<List<StudentCardSettingListBean>> getStudentCardSettings(@Query("ver") String ver, @Query("method") String method,
                                                                @Query("token") String token, @Query("imei") String imei,
                                                                @Query("sign") String sign
    );

}
