/*
 * Declares, as a Retrofit interface, the HTTP calls the installer app makes for login and
 * accounts, companies, departments, staff rights, equipment, notices, IM topics and messages,
 * uploads, menus and warnings. Most methods return an RxJava Observable of ResponseData<T>; some
 * return Call for blocking or enqueued use, and some return a raw ResponseBody or String. Relative
 * paths resolve against the base URL of the Retrofit instance that builds it, while getVersions
 * gives an absolute URL. The interface keeps no state, so each caller supplies the token query
 * parameter. Some endpoints are declared twice, with different parameters or return types.
 */
package com.valvozo.qqa.installer.service;

import com.valvozo.im.models.ImTopicBean;
import com.valvozo.im.models.ImTopicUser;
import com.valvozo.qqa.anfang.bean.AFShopBCFBean;
import com.valvozo.qqa.anfang.bean.AlarmMessageDetailBean;
import com.valvozo.qqa.anfang.bean.AlarmMessagePager;
import com.valvozo.qqa.anfang.bean.Equipment;
import com.valvozo.qqa.anfang.bean.EquipmentCtrlBean;
import com.valvozo.qqa.anfang.bean.MyEquipment;
import com.valvozo.qqa.anfang.bean.PagerResponse;
import com.valvozo.qqa.anfang.bean.TaskMenu;
import com.valvozo.qqa.anfang.bean.UserFunction;
import com.valvozo.qqa.installer.bean.AppRights;
import com.valvozo.qqa.installer.bean.UserData;
import com.valvozo.qqa.installer.http.ResponseData;
import com.valvozo.qqa.installer.model.AddressBookData;
import com.valvozo.qqa.installer.model.AuthorityEditBeanV20;
import com.valvozo.qqa.installer.model.CompanyData;
import com.valvozo.qqa.installer.model.Department;
import com.valvozo.qqa.installer.model.FuncData;
import com.valvozo.qqa.installer.model.ImportantNotice;
import com.valvozo.qqa.installer.model.InviteAuditRes;
import com.valvozo.qqa.installer.model.MenuDisplay;
import com.valvozo.qqa.installer.model.PlatformData;
import com.valvozo.qqa.installer.model.PositionBean;
import com.valvozo.qqa.installer.model.ResCompany;
import com.valvozo.qqa.installer.model.UploadFileResponse;
import com.valvozo.qqa.installer.model.User;
import com.valvozo.qqa.installer.model.Versions;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 应用服务端接口
 */
public interface InstallerApi {

    /**
     * @用途: 获取版本更新信息
     */
    @GET("http://console.vendor.example/qqs-admin/update/version.json")
    Observable<ResponseData<List<Versions>>> getVersions();

    /**
     * @用途: 登录
     */
    @GET("qqs-client/login.json")
    Observable<ResponseData<User>> login(@Query("username") String username,
                                         @Query("password") String password,
                                         @Query("apptype") String appType,
                                         @Query("appid") String appId,
                                         @Query("appVersion") String appVersion);

    /**
     * @用途: 获取安防单位给安防公司授权的权限列表
     */
    @GET("qqs-client/api/qqsAppUserResources/v20/getPermissionList.json")
    Observable<ResponseData<List<AuthorityEditBeanV20>>> getPermissionList(
            @Query("token") String token,
            @Query("userId") String userId,
            @Query("companyId") String companyId
    );

    /**
     * @用途: 批量处理员工权限
     */
    @FormUrlEncoded
    @POST("qqs-client/api/qqsAppUserResources/v20/batchProcess.json")
    Observable<ResponseData<Object>> batchProcessUserResources(@Field("token") String token,
                                                               @Field("userIds") String userIds,
                                                               @Field("resourcesIds") String resourcesIds,
                                                               @Field("companyId") String companyId);

    /**
     * @用途: 设置员工在某个安防公司的照片和姓名
     */
    @GET("qqs-client/api/appUser/v20/saveUserInfo.json")
    Observable<ResponseData<String>> saveUserInfo(
            @Query("token") String token,                   ///< 用户token

            @Query("id") String id,                         ///< 员工ID
            @Query("name") String name,                     ///< 名字
            @Query("position") int position,                ///< 0:安防公司账号，  1:安防监控设备
            @Query("isHide") int isHide,                    ///< 0:关闭，  1:开启
            @Query("companyId") String companyId);

    /**
     * @用途: 退出公司
     */
    @POST("qqs-client/api/companyEmployee/v20/delete.json")
    Observable<ResponseData> deleteCompanyEmployee(
            @Query("token") String token,               ///< 用户token
            @Query("companyId") String companyId);      ///< 公司ID


    /**
     * @用途: 员工申请加入安防公司
     */
    @POST("qqs-client/api/companyEmployee/v20/applyCompany.json")
    Observable<ResponseData<String>> applyCompany(@Query("token") String token,
                                                  @Query("companyId") String companyId,
                                                  @Query("type") int type);


    /**
     * @用途: 邀请员工加入公司
     */
    @GET("qqs-client/api/companyEmployee/v20/inviteEmployee.json")
    Observable<ResponseData> inviteEmployee(@Query("token") String token,
                                            @Query("phone") String phone,
                                            @Query("departmentId") String departmentId,
                                            @Query("companyId") String companyId);


    /**
     * @用途: 获取员工信息
     */
    @GET("qqs-client/api/appUser/v20/userInfo.json")
    Observable<ResponseData<User>> getUserInfo
    (@Query("token") String token,
     @Query("companyId") String companyId,
     @Query("username") String username
    );

    /**
     * @用途: 获取通讯录
     */
    @GET("qqs-client/api/appUser/list.json")
    Observable<ResponseData<List<AddressBookData>>> getAddressBook(@Query("token") String token);

    /**
     * @用途: 获取职务列表
     */
    @GET("qqs-client/api/companyEmployeePosition/v20/selectPositionList.json")
    Observable<ResponseData<List<PositionBean>>> getPositionList(@Query("token") String token,
                                                               @Query("companyId") String companyId);
    /**
     * @用途:  保存职务
     */
    @GET("qqs-client/api/companyEmployeePosition/v20/save.json")
    Observable<ResponseData<String>> savePosition(@Query("token") String token,
                                                  @Query("positionName") String positionName,
                                                  @Query("companyId") String companyId);


    /**
     * @用途:  删除职务
     */
    @GET("qqs-client/api/companyEmployeePosition/v20/delete.json")
    Observable<ResponseData<String>> deleteCompanyEmployeePosition(@Query("token") String token,
                                                                   @Query("id") int id,
                                                                   @Query("companyId") String companyId);


    /**
     * @用途: 查询安防公司的部门树
     */
    @GET("qqs-client/api/appUser/v20/userCompanyDepartmentList.json")
    Observable<ResponseData<ResCompany>> getUserCompanyDepartments
    (@Query("token")String token
    );

    /**
     * @用途: 验证码发送接口
     */
    @GET("qqs-client/registerSendMessage")
    Observable<ResponseData<String>> sendRegisterSms(
            @Query("mobileNumber") String mobileNumber
    );

    /**
     * @用途: 通过验证码重置密码
     */
    @POST("qqs-client/Mine/updatePassword.json")
    Observable<ResponseData> resetPassword
    (@Query("mobile") String mobile,    // -> 手机号
     @Query("password") String password, // -> 密码
     @Query("code") String code          // -> 验证码
    );

    /**
     * @用途: 修改密码
     */
    @POST("qqs-client/Mine/changePWd.json")
    Observable<ResponseData> changePassword(@Query("token") String token,
                                            @Query("oldPassword") String oldPassword,
                                            @Query("newPassword") String newPassword);

    /**
     * @用途: 注册新用户
     */
    @POST("qqs-client/Mine/registerSave.json")
    Observable<ResponseData<String>> registerUser(
            @Query("mobile") String mobile,
            @Query("password") String password,
            @Query("userValidCode") String userValidCode
    );


    /**
     * @用途: 删除指定部门
     */
    @GET("qqs-client/api/department/v20/delete.json")
    Observable<ResponseData> deleteDepartment
    (@Query("token") String token,
     @Query("departmentId") String departmentId,
     @Query("companyId") String companyId
    );

    /**
     * @用途: 设置部门
     */
    @GET("qqs-client/api/department/v20/departmentSet.json")
    Observable<ResponseData> setDepartment
    (@Query("token") String token,
     @Query("id") String id,                ///< 部门ID, 修改时用
     @Query("name") String name,            ///< 设置的部门昵称
     @Query("chatIncludeChild") int chatIncludeChild,   ///< 0:不包括子部门,  1:包括子部门
     @Query("companyId") String companyId   ///< 公司ID
    );

    /**
     * @用途: 保存部门
     */
    @GET("qqs-client/api/department/v20/save.json")
    Observable<ResponseData<Department>> saveDepartment(@Query("token") String token,
                                                        @Query("name") String name,         ///< 部门名称
                                                        @Query("parentId") String parentId, ///< 上级部门ID，第一级部门不传
                                                        @Query("chatIncludeChild") int chatIncludeChild,    ///< 0:不包括子部门,  1:包括子部门
                                                        @Query("companyId") String companyId);///< 公司ID

    /**
     * @用途: 移除部门的用户
     */
    @GET("qqs-client/api/department/v20/removeUser.json")
    Observable<ResponseData> removeDepartmentUsers(@Query("token") String token,
                                                   @Query("users") String users,       ///< 用户用,隔开
                                                   @Query("companyId") String companyId);

    /**
     * @用途: 移动某部门下的员工
     */
    @FormUrlEncoded
    @POST("qqs-client/api/department/v20/moveUser.json")
    Observable<ResponseData> moveDepartmentUsers(@Query("token") String token,
                                                 @Field("users") String users,          ///< 用户用,隔开
                                                 @Query("departmentId") String departmentId,///< 目标部门
                                                 @Query("companyId") String companyId);     ///< 公司ID

    /**
     * @用途:  安防公司设备列表
     */
    @GET("qqs-client/api/v20/getCompanyEquipments.json")
    Observable<ResponseData<AFShopBCFBean>> getCompanyEquipments
    (@Query("token")String token, @Query("companyId")String companyId);

    /**
     * @用途: 根据公司ID和设备ID查询摄像头和硬盘录像机列表
     */
    @GET("qqs-client/api/v20/getCameraAndNvrList.json")
    Observable<ResponseData<AFShopBCFBean>> getCameraAndNvrList(@Query("token") String token,
                                                                @Query("equipmentId") int equipmentId,
                                                                @Query("isShare") boolean isShare,
                                                                @Query("companyId") String companyId);

    /**
     * @用途: 根据公司ID查询摄像头和硬盘录像机列表
     */
    @GET("qqs-client/api/v20/getCameraAndNvrList.json")
    Observable<ResponseData<AFShopBCFBean>> getCameraAndNvrListByCompany(@Query("token") String token,
                                                                         @Query("companyId") String companyId);

    /**
     * @用途: 更改用户名称和手机号
     */
    @POST("qqs-client/api/appUser/updateNameImage.json")
    Observable<ResponseData<User>> updateUserNameAndPhone
    (@Query("token") String token,
     @Query("name") String name,
     @Query("phone") String phone
    );

    /**
     * @用途: 修改用户名称和头像
     */
    @GET("qqs-client/api/appUser/changeName.json")
    Observable<ResponseData<User>> changeName(@Query("token") String token,
                                              @Query("name") String name,
                                              @Query("face") String face);

    /**
     * @用途: 获取BCF公司设备列表
     */
    @GET("qqs-client/api/v20/getBcfCompanyEquipments.json")
    Observable<ResponseData<AFShopBCFBean>> getBcfCompanyEquipments(@Query("token") String token);

    /**
     * @用途: 查询公告
     */
    @GET("qqs-client/api/importantNotice/getImportantNotice.json")
    Observable<ResponseData<ImportantNotice>> getImportantNotice(
            @Query("token") String token
    );
    /**
     * @用途: 获取当前用户的所有菜单权限设置
     */
    @GET("qqs-client/api/appUser/function.json")
    Observable<ResponseData<List<UserFunction>>> getUserFunctions
    (@Query("token") String token
    );

    /**
     * @用途:  保存报障的服务号
     */
    @POST("qqs-client/api/appUser/saveCustomerService.json")
    Observable<ResponseData<String>> saveCustomerService(@Query("token") String token,
                                                       @Query("name") String name,
                                                       @Query("phone") String phone);


    /**
     * @用途:  更新我的头像请求
     */
    @GET("qqs-client/api/appUser/updateFace.json")
    Observable<ResponseData<String>> updateFace
    (@Query("token") String token,
     @Query("face") String face,
     @Query("name") String name
    );


    /**
     * @用途:  主机操作请求
     */
    @GET("qqs-client/Equipment/hostOpt.json")
    Observable<ResponseData<String>> hostOperate
    (@Query("token") String token,
     @Query("uniqueIdentifier") String uniqueIdentifier,
     @Query("groupCode") String groupCode,
     @Query("opt") String opt,
     @Query("deviceId") String deviceId
    );

    /**
     * @用途: 获取设备控制信息
     */
    @GET("qqs-client/api/equipment/controlInfo.json")
    Observable<ResponseData<PagerResponse<List<EquipmentCtrlBean>>>> getControlInfo(
            @Query("token") String token,
            @Query("uniqueIdentifier") String uniqueIdentifier,
            @Query("nextPage") int nextPage
    );

    /**
     * @用途: 获取设备信息
     */
    @GET("qqs-client/api/equipment/equipmentInfo.json")
    Observable<ResponseData<Equipment>> getEquipmentInfo(@Query("token") String token,
                                                         @Query("uniqueIdentifier") String uniqueIdentifier);

    /**
     * @用途: 获取共享设备信息
     */
    @GET("qqs-client/api/equipment/shareEquipmentInfo.json")
    Observable<ResponseData<Equipment>> getSharedEquipmentInfo(@Query("token") String token,
                                                               @Query("uniqueIdentifier") String uniqueIdentifier);

    /**
     * @用途:  保存员工菜单权限设置
     */
    @GET("qqs-client/api/qqsAppUserResources/v20/save.json")
    Observable<ResponseData<String>> saveUserResources(@Query("token") String token,
                                                       @Query("userId") String userId,
                                                       @Query("resources") String resources,
                                                       @Query("companyId") String companyId);


    /**
     * @用途: 绑定用户
     */
    @GET("qqs-client/Mine/bindUser.json")
    Observable<ResponseData> bindUser(
            @Query("token") String token,
            @Query("custId") String custId
    );


    /**
     * @用途: 检测是否已绑定
     */
    @GET("qqs-client/Mine/isBind.json")
    Observable<ResponseData> checkBind(
            @Query("token") String token,
            @Query("custId") String custId
    );

    /**
     * @用途: 设置公告（新增，修改）
     */
    @GET("qqs-client/api/importantNotice/save.json")
    Observable<ResponseData> saveImportantNotice(@Query("token") String token,
                                                 @Query("companyId") String companyId,
                                                 @Query("title") String title,
                                                 @Query("content") String content,
                                                 @Query("imgPaths") List<String> imgPaths);

    /**
     * @用途: 删除公告中的图片
     */
    @GET("qqs-client/api/importantNotice/deleteImg.json")
    Observable<ResponseData> deleteNoticeImage(@Query("token") String token,
                                               @Query("noticeId") String noticeId);


    /**
     * @用途: 删除公告
     */
    @GET("qqs-client/api/importantNotice/delete.json")
    Observable<ResponseData> deleteImportantNotice(@Query("token") String token,
                                                   @Query("companyId")String companyId,
                                                   @Query("noticeId") String noticeId);


    /**
     * @用途:  检测设备是自有还是共享
     */
    @GET("qqs-client/api/equipment/isBelongOrShare.json")
    Observable<ResponseData> checkEquipmentBelong(@Query("token") String token,
                                                  @Query("equipmentId") String equipmentId);

    /**
     * @用途:   获取我的设备列表
     */
    @GET("qqs-client/api/equipment/myEquipment.json")
    Observable<ResponseData<MyEquipment>> getMyEquipment(@Query("token") String token);

    /**
     * @用途:   获取共享给我的设备列表
     */
    @GET("qqs-client/api/equipment/equipmentShareToMe.json")
    Observable<ResponseData<MyEquipment>> getEquipmentSharedToMe(@Query("token") String token);

    /**
     * @用途:   获取分组下的设备列表
     */
    @GET("qqs-client/api/equipment/getGroupEquipmentList.json")
    Observable<ResponseData<MyEquipment>> getGroupEquipmentList(@Query("token") String token,
                                                                @Query("groupId") String groupId);


    /**
     * @用途:标记推送信息已收到
     *
     * @请求参数：
     * 参数名           含义
     * token            用户token
     * companyId        安防公司ID
     * appId            设备ID
     * lastMsgId        话题消息ID
     */
    @FormUrlEncoded
    @POST("qqs-im/api/topicMessage/messageAck.json")
    Observable<ResponseData<String>> acknowledgeMessages(@Query("token") String token,
                                                       @Field("companyId") String companyId,
                                                       @Field("appId") String appId,
                                                       @Field("lastMsgId") String lastMsgId
    );


    /**
     * @用途: 获取员工申请加入公司的列表或情况
     *
     * @请求参数：
     * 参数名    含义
     * token    用户token
     * companyId安防公司ID
     * status   0:我的申请 1审核团队 2审核历史
    */
    @GET("qqs-client/api/companyEmployee/inviteAudit.json")
    Observable<ResponseData<InviteAuditRes>> getInviteAudit(@Query("token") String token,
                                                      @Query("companyId") String companyId,
                                                      @Query("status") int status);

    /**
     * @用途: 修改当前公司并返回当前用户需要的信息
     *
     * @请求参数
     * 参数名       含义
     * token       用户token
     * companyId   公司ID
    */
    @GET("qqs-client/api/company/changeCompanyId.json")
    Observable<ResponseData<User>> changeCompany(
               @Query("token") String token,            ///< 用户token
               @Query("companyId") String companyId     ///< 公司编号
    );


    /**
     * @用途: 创建公司
     */
    @GET("qqs-client/api/company/save.json")
    Observable<ResponseData> saveCompany(@Query("token") String token,
                                         @Query("companyName") String companyName,
                                         @Query("contactPerson") String contactPerson);

    /**
     * @用途: 获取我的安防公司列表
     *
     * @请求参数
     * token : 用户token
     * username :用户名
     * isAfterLogin : 是否登录后
    */
    @GET("qqs-client/api/company/list.json")
    Observable<ResponseData<List<CompanyData>>> getCompanyList(
            @Query("token") String token,
            @Query("username") String userName,
            @Query("isAfterLogin") String isAfterLogin
    );

    @GET("qqs-client/api/company/v20/list.json")
    Observable<ResponseData<List<CompanyData>>> getCompanyListV20(
            @Query("token") String token,
            @Query("username") String username,
            @Query("isAfterLogin") String isAfterLogin
    );

    /**
     * @用途: 获取关于我们信息
    */
    @POST("qqs-client/api/appConfig/appAboutUs.json")
    Observable<ResponseData<AppRights>> getAppAboutUs();

    /**
     * @用途: 初始化应用
     */
    @POST("qqs-client/api/appConfig/v20/initAppV20.json")
    Observable<ResponseData> initApp(@Query("token") String token,
                                     @Query("companyId") String companyId);

    /**
     * @用途: 获取应用显示设置
     */
    @POST("qqs-client/api/appConfig/v20/initAppDisplay.json")
    Observable<ResponseData<MenuDisplay>> initAppDisplay(@Query("token") String token,
                                                         @Query("companyId") String companyId,
                                                         @Query("topicId") String topicId);

    /**
     * @用途: 注册用户,获取验证码
     *
     * @请求参数
     * 参数名    含义
     * mobile    手机号
     * version   版本码
    */
    @POST("qqs-client/Mine/getVolidateCode.json")
    Observable<ResponseData<String>> getVerificationCode
            (@Query("mobile") String mobile, @Query("version") int version);

    /**
     * @用途: 退出登录
     *
     * @请求参数
     * 参数名    含义
     * token    用户token
    */
    @GET("qqs-client/loginOut.json")
    Observable<ResponseData> logout
    (
             @Query("token") String token   ///< 用户token
    );

    /**
     * @用途: 获取已保存的话题
     *
     * @请求参数
     * 参数名    含义
     * token    用户token
     * appId    设备ID
     * username用户名
    */
    @GET("qqs-im/api/topic/v20/getSavedTopics.json")
    Observable<ResponseData<List<ImTopicBean>>> getSavedTopics(
            @Query("token") String token,
            @Query("appId") String appId,
            @Query("username") String username
    );

    /**
     * @用途: 注册虚拟设备信息
     *
     * @请求参数:
     * 参数名       含义
     * appId       应用ID
     * appKey      Key
     * username    用户名
     * deviceId    设备ID
     * face        用户头像
    */
    @GET("qqs-im/api/user/v20/register.json")
    Observable<ResponseData<String>> registerImUser(
            @Query("appId") String appId,
            @Query("appKey") String appKey,
            @Query("username") String username,
            @Query("deviceId") String deviceId,
            @Query("face") String face
    );

    /**
     * @用途: 获取话题消息
     *
     * @请求参数：
     * 参数名    含义
     * token    用户token
     * appId    设备ID
     * lastMsgId最后一条话题消息ID
    */
    @FormUrlEncoded
    @POST("qqs-im/api/topicMessage/v20/getMessages.json")
    Observable<ResponseData<List<String>>> getTopicMessages(@Query("token") String token,
                                                            @Field("appId") String appId,
                                                            @Field("lastMsgId") long lastMsgId);


    /**
     * @用途: 发送话题消息
     */
    @FormUrlEncoded
    @POST("qqs-im/api/topicMessage/sendTopicMessage.json")
    Observable<ResponseData<List<String>>> sendTopicMessages(@Query("token") String token,
                                                             @Field("appId") String appId,
                                                             @Field("messages") String messages);


    /**
     * @用途: 上传位置信息
     *
     * @请求参数 ：
     * 参数名   含义
     * token   用户Token
     * appId   设备ID
     * companyId公司ID
     * messages 位置信息
    */
    @FormUrlEncoded
    @POST("qqs-im/api/location/gps.json")
    Observable<ResponseData<List<String>>> reportGps(@Query("token") String token,
                                                   @Field("companyId") String companyId,
                                                   @Field("appId") String appId,
                                                   @Field("messages") String messages);

    /**
     * @用途: 设置未读消息推送
    */
    @GET("qqs-im/api/user/saveNotifyType.json")
    Observable<ResponseData> saveNotifyType(
            @Query("token") String token,
            @Query("appId") String appId,
            @Query("notifyType") int notifyType
    );


    /**
     * @用途: 修改用户名称和头像缩略图
    */
    @GET("qqs-im/api/user/changeNameAndThumbnail.json")
    Observable<ResponseData> changeNameAndThumbnail(
            @Query("token") String token,
            @Query("username") String username,
            @Query("nickname") String nickname,
            @Query("thumbnail") String thumbnail,
            @Query("appId") String appId
    );


    /**
     * @用途: 设置话题用户的提醒和置顶
    */
    @GET("qqs-im/api/topicUser/v20/disposableSettingTopicuser.json")
    Observable<ResponseData<ImTopicBean>> setTopicUserSettings(@Query("token") String token,
                                                         @Query("topicId") String topicId,
                                                         @Query("username") String username,
                                                         @Query("onNotify") int onNotify,
                                                         @Query("fixTop") int fixTop,
                                                         @Query("reserved") int reserved);


    /**
     * @用途: 添加话题用户
    */
    @GET("qqs-im/api/topicUser/v20/addTopicUser.json")
    Observable<ResponseData<List<ImTopicUser>>> addTopicUsers(@Query("token") String token,
                                                              @Query("appId") String appId,
                                                              @Query("topicId") String topicId,
                                                              @Query("username") String username,
                                                              @Query("newUsers") String newUsers,
                                                              @Query("orgId") String orgId
                                                              );


    /**
     * @用途: 删除话题用户
    */
    @GET("qqs-im/api/topicUser/v20/kickOutTopic.json")
    Observable<ResponseData<List<ImTopicUser>>> kickOutTopicUser(
            @Query("token") String token,
            @Query("appId") String appId,
            @Query("topicId") String topicId,
            @Query("username") String username,
            @Query("tickOutUserName") String tickOutUserName,
            @Query("orgId") String orgId);


    /**
     * @用途: 转移话题管理员
    */
    @GET("qqs-im/api/topicUser/changeManager.json")
    Observable<ResponseData<ImTopicBean>> changeTopicManager(
            @Query("token") String token,
            @Query("topicId") String topicId,
            @Query("username") String username,
            @Query("changeManager") String changeManager,
            @Query("companyId") String companyId,
            @Query("appId") String appId
    );


    /**
     * @用途: 退出话题
     *
     * @param token token
     * @param id    话题ID
    */
    @GET("qqs-im/api/topic/v20/quitTopic.json")
    Observable<ResponseData> quitTopic(
            @Query("token") String token,
            @Query("topicId") String id,
            @Query("username") String username,
            @Query("appId") String appId
    );


    /**
     * @用途: 获取话题
     *
     * @参数含义：
     * 参数名      含义
     * token       用户token
     * topicId     话题ID
     * lastSyncTime最后同步时间
    */
    @FormUrlEncoded
    @POST("qqs-im/api/topic/v20/getTopic.json")
    Observable<ResponseData<ImTopicBean>> getTopic(@Query("token") String token,
                                             @Field("topicId") String topicId,
                                             @Field("lastSyncTime") Long lastSyncTime);


    /**
     * @用途: 设置公告
     *
     * @请求参数：
     * 参数名   含义
     * token    用户Token
     * content  公告内容
     * topicId  话题ID
     * companyId公司ID
    */
    @GET("qqs-im/api/topic/setAnnouncement.json")
    Observable<ResponseData<ImTopicBean>> setAnnouncement(
            @Query("token") String token,
            @Query("content") String content,
            @Query("topicId") String topicId,
            @Query("companyId") String companyId,
            @Query("username") String username,
            @Query("appId") String appId
            );


    /**
     * @用途: 设置群名称
     *
     * @请求参数：
     * 参数名   含义
     * token    用户Token
     * name     群名称
     * topicId  话题ID
     * companyId公司ID
    */
    @GET("qqs-im/api/topic/setGroupName.json")
    Observable<ResponseData<ImTopicBean>> setGroupName(
            @Query("token") String token,
            @Query("topicId") String topicId,
            @Query("name") String name,
            @Query("companyId") String companyId,
            @Query("username") String username,
            @Query("appId") String appId
    );


    /**
     * @用途: 创建话题
     *
     * @参数含义：
     * 参数名      含义
     * token       用户token
     * username    用户名
     * receiver    被附加到话题的用户名
     * companyId   公司ID
     * appId       设备号
    */
    @FormUrlEncoded
    @POST("qqs-im/api/topic/v20/createTopic.json")
    Observable<ResponseData<ImTopicBean>> createTopic(@Query("token") String token,
                                       @Field("username") String username,
                                       @Field("receiver") String receiver,
                                       @Field("companyId") String companyId,
                                       @Field("appId") String appId);


    /**
     * @用途: 上传图片
     */
    @Multipart
    @POST("qqs-client/uploadFile/uploadImg.json")
    Call<ResponseData<List<UploadFileResponse>>> uploadClientImagesCall(@Query("token") String token,
                                                                        @Part List<MultipartBody.Part> parts);

    /**
     * @用途: 上传聊天图片
     */
    @Multipart
    @POST("qqs-im/uploadFile/uploadImg.json")
    Observable<ResponseData<List<UploadFileResponse>>> uploadImImages(@Query("token") String token,
                                                                      @Part List<MultipartBody.Part> parts);

    /**
     * @用途: 上传聊天图片
     */
    @Multipart
    @POST("qqs-im/uploadFile/uploadImg.json")
    Call<ResponseData<List<UploadFileResponse>>> uploadImImagesCall(@Query("token") String token,
                                                                    @Part List<MultipartBody.Part> parts);


    /**
     * @用途: 设置配置项开关
    */
    @POST("qqs-client/api/appConfig/setConfigOpenOrClose.json")
    Observable<ResponseData> setConfigOpenOrClose(@Query("token") String token,
                                                  @Query("configName") String configName,
                                                  @Query("configVal") String configVal);


    /**
     * @用途: 获取应用配置列表
    */
    @POST("qqs-client/api/appConfig/appConfigList.json")
    Observable<ResponseData<UserData>> getAppConfigs(@Query("token") String token);


    /**
     * @用途: 设备控制结果回调
    */
    @FormUrlEncoded
    @POST("qqs-client/api/equipment/controlCallBack.json")
    Observable<ResponseData> controlCallBack(@Query("token") String token,
                                             @Query("uniqueIdentifier") String uniqueIdentifier,
                                             @Query("commandCode") Integer commandCode,
                                             @Field("failDevice") String failDevice,
                                             @Field("successDevice") String successDevice);


    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);


    @GET
    Call<ResponseBody> requestUrl(@Url String url);


    /**
     * @用途:  修改设备设备组名
    */
    @GET("qqs-client/api/modifyGroupName.json")
    Observable<ResponseData> modifyGroupName(@Query("token") String token,
                                             @Query("equipmentId") String equipmentId,
                                             @Query("newGroupName") String newGroupName);



    /**
     * @用途:  获取任务菜单列表
     */
    @GET("qqs-client/api/appMenu/getTaskMenuList.json")
    Observable<ResponseData<List<TaskMenu>>> getTaskMenus(@Query("token")String token);


    /**
     * @用途:  获取全部菜单
     */
    @POST("qqs-client/api/appMenu/listAll.json")
    Observable<ResponseData<PlatformData>> getAllMenus(@Query("token") String token);


    /**
     * @用途:  设置菜单显示或隐藏
     */
    @GET("qqs-client/api/appMenu/setMenuDisplayOrHide.json")
    Observable<ResponseData> setMenuDisplayOrHide(@Query("token") String token,
                                                  @Query("menuIds") String menuIds,
                                                  @Query("status") String status);


    /**
     * @用途:  获取菜单启用状态列表
     */
    @GET("qqs-client/api/appMenu/getMenuUsingOrNotList.json")
    Observable<ResponseData<List<FuncData>>> getMenuUsingOrNotList(@Query("token") String token);


    /**
     * @用途:  设置菜单是否启用
     */
    @POST("qqs-client/api/appMenu/setMenuUsingOrNot.json")
    Observable<ResponseData> setMenuUsingOrNot(@Query("token") String token,
                                               @Query("menuIds") String menuIds,
                                               @Query("status") String status);



    /**
     * @用途:  查询操作结果
     */
    @GET("qqs-client/Equipment/checkOperateResult.json")
    Observable<ResponseData<String>> checkOperateResult(@Query("token") String token,
                                                        @Query("id") String id);


    /**
     * @用途: 获取主菜单列表
     */
    @POST("qqs-client/api/appMenu/mainMenuList.json")
    Observable<ResponseData<String>> getMainMenuList(@Query("token") String token);


    /**
     * @用途: 根据事件信息请求录像
    */
    @POST("qqs-client/qqsWarning/getRecordByLinkageId.json")
    Observable<String> getRecordByLinkageId(@Query("token") String token,
                                                    @Query("deviceId") String deviceId,
                                                    @Query("uniqueIdentifier") String uniqueIdentifier,
                                                    @Query("channelId") String channelId,
                                                    @Query("happenTime") String happenTime);


    /**
     * @用途: 获取云端录像
     *
     * @param deviceId  设备号
     * @param channelId 视频通道号
     * @param type[0-3] 0:表示所有 1:表示综合告警 2:运动检测 3：网络录像
    */
    @POST("qqs-client/qqsWarning/getQueryCloudRecords.json")
    Observable<String> getCloudRecords(@Query("token") String token,
                                               @Query("deviceId") String deviceId,
                                               @Query("uniqueIdentifier") String uniqueIdentifier,
                                               @Query("channelId") String channelId,
                                               @Query("happenTime") String happenTime,
                                               @Query("type") String type,
                                               @Query("cloudToken") String cloudToken);


    /**
     * @用途: 获取预警信息列表
     */
    @GET("qqs-client/api/warning/list.json")
    Observable<ResponseData<AlarmMessagePager>> getAlarmMessageList(
            @Query("token") String token,
            @Query("isRealWarning") String isRealWarning,
            @Query("equipmentId") String equipmentId,
            @Query("nextPage") int nextPage,
            @Query("isSharedDevice") int isSharedDevice
    );


    /**
     * @用途: 获取具体预警信息
     */
    @GET("qqs-client/api/warning/detail.json")
    Observable<ResponseData<AlarmMessageDetailBean>> getWarningDetail(
        @Query("token") String token,
        @Query("id") int id
    );

}
