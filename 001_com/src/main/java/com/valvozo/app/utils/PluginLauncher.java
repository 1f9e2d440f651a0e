/*
 * Starts plugin screens through RePlugin by turning a device, a video record or a page address
 * into a JSON string or an intent. Launches of named plugins go through createLaunchIntent, then a
 * bundle builder, then launchIntent. openH5Page builds its own intent, and startPluginForResult
 * starts its intent directly. Version data cached per action in SpHelper decides the path: with a
 * cached entry the activity starts at once, and without one a PluginUpdatePresenter is created and
 * its listener starts the activity. SpHelper also supplies the token, user and company values
 * copied into each plugin bundle, and AppApplication supplies the server address.
 */
package com.valvozo.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qihoo360.replugin.RePlugin;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.qqa.anfang.bean.AFNewCustomBean;
import com.valvozo.qqa.anfang.bean.PuWeiReq;
import com.valvozo.qqa.anfang.bean.Video;
import com.valvozo.qqa.installer.activity.DialogActivity;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.model.HwDeviceInfo;
import com.valvozo.qqa.installer.model.HwPluginReq;
import com.valvozo.qqa.installer.model.PluginDevReq;
import com.valvozo.qqa.installer.model.PluginDevice;
import com.valvozo.qqa.installer.model.PluginVideoReq;
import com.valvozo.qqa.installer.model.Versions;
import com.valvozo.qqa.installer.service.RemoteCallService;
import com.valvozo.qqa.installer.widget.PluginUpdatePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static helpers and no fields of its own; shared state lives in SpHelper preferences
 * under keys such as the action followed by "_version".
 */
public class PluginLauncher
     {

     
	/**
	 * 获取插件配置(缓存的)
	 */
	public static Versions loadVersions(String action)
		{
		//读取版本配置
		String lastjson = SpHelper.getString(action+"_version");
		// The key is the action followed by "_version", so each plugin action has its own cached
		// entry; a missing or empty entry yields null, which callers read as "plugin not
		// configured yet".
		if (TextUtils.isEmpty(lastjson))
			return null;
		// fastjson maps the stored text back onto Versions; it is the same text saveVersions
		// writes with JSON.toJSONString, so both methods must keep the same key format.
		Versions vv =  JSON.parseObject(lastjson, Versions.class);
		return vv;
		}

	/**
	 * 保存插件配置(新增缓存)
	 */
	public static void saveVersions(String action,Versions vv)
		{
		//保存
		SpHelper.putString( action+"_version", JSON.toJSONString(vv));
		}

	/**
     * 根据插件 Action 创建启动插件首页的 Intent，没有配置首页时返回 null
     *
     * @param context 上下文
     * @param action  要启动的插件的 Action
     * @param method  调用的方法
     */
    private static Intent createLaunchIntent(Context context, String action, String method)
         {
        // Final and assigned in exactly one of the two branches, so every non-null return carries
        // a plugin name and an activity class.
        final Intent intent;
        // The talk method of this action always opens a fixed activity and skips the cached
        // version lookup, so it launches even when no version entry is stored.
        if("lecheng".equals(action) && "talk".equals(method)){
            intent =  RePlugin.createIntent("lecheng", "com.valvozo.lechengsdk.activity.SpeckActivity");
        } else {
            Versions vv =loadVersions(action);
            // Without a cached Versions the class name starts empty, which leads to the
            // not-configured toast unless one of the overrides below fills it.
            String activityClass = vv==null?"":vv.getMainActivity();
            // These two actions use fixed activity class names that replace the main activity
            // named by the cached config, and they also launch when no config is cached.
            if("puwei".equals(action)){
                activityClass="com.valvozo.puwei.MainActivity";
            }
            if("chainstores".equals(action)){
                activityClass = "com.zhisoutech.chainstores.ui.IndexActivity";
            }
            // The toast text separates the two empty cases: a config exists but names no main
            // activity, or there is no config at all. Either way the caller gets null and must
            // stop.
            if (TextUtils.isEmpty(activityClass)){
                if (vv != null) {
                    Toast.makeText(context, "没有配置插件首页 " + action, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "没有配置插件 " + action, Toast.LENGTH_LONG).show();
                }
                return null;
            }
            // RePlugin.createIntent only builds the intent for the plugin name and class; nothing
            // is started here.
            intent = RePlugin.createIntent(action, activityClass);
        }

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as a service or the application, and throws without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
             
         }

     /**
      * 构建传给插件的参数
      *
      * @param action   要启动的插件的 Action
      * @param json     JSON 数据，插件定义的结构
      */
     private static Bundle buildExtras( String action,String json,String method,String title,boolean isSingle,String brandId)
          {
         // Fills the bundle each plugin receives: session values read from SpHelper at call time,
         // server addresses from AppApplication, and the call-specific data, method and action.
         Bundle bundle = new Bundle();
         //厂商ID
         bundle.putString("cameraCompanyId", SpHelper.getString("cameraCompanyId"));
         //令牌
         bundle.putString("token",  SpHelper.getToken());

         //数据
         bundle.putString("data", json);
         // The plugin receives method and action alongside data so it can choose what to show;
         // startDevicePlayer, for example, passes method "video" with the device JSON.
         bundle.putString("method", method);
         bundle.putString("action", action);
         //样式：1 标题栏不背景是蓝色，样式2：标题栏背景是白色
         bundle.putInt("style", 1);
         bundle.putString("brandId", brandId);
         // callId is written only when a title is given, so for the null title that video launches
         // pass, the plugin sees no callId key at all.
         if(!TextUtils.isEmpty(title))
             bundle.putString("callId", title);
         // The host package name is a literal here and is repeated in service_package below, so
         // both must change together.
         bundle.putString("APPLICATION_ID","com.valvozo.qqa.customer");
         //后台云服接口地址
         bundle.putString("HOST_URL", AppApplication.getServerUrl()+"qqs-client");
         // HOST is the bare server URL, while HOST_URL above is the same base with "qqs-client"
         // appended directly and no separator added here.
         bundle.putString("HOST", AppApplication.getServerUrl());
         //是否是多选
         bundle.putBoolean("multi",true);
         // Identity fields are read from SpHelper on each call, so a plugin receives the values
         // stored at the moment it is launched.
         bundle.putString("companyId", SpHelper.getCompanyId());
         bundle.putString("userId", SpHelper.getUserId());
         bundle.putString("username", SpHelper.getString("username"));
         bundle.putString("nickname", SpHelper.getString("nickname"));
         //服务动作 action
         bundle.putString("service_action", RemoteCallService.SERVICE_ACTION);
         //服务动作
         bundle.putString("service_package", "com.valvozo.qqa.customer");
         //客户端access_token
         bundle.putString("im_access_token",  SpHelper.getImAccessToken());
         return bundle;

         }

    //与 buildExtras 相同，但厂商ID使用传入的值
    private static Bundle buildExtrasWithCamera(String action, String json, String method, String title, boolean isSingle,
                                                String brandId, String companyId){
        // Differs from buildExtras only in this first key, where cameraCompanyId comes from the
        // caller instead of SpHelper; every other key and value matches, so edits to one builder
        // must be mirrored in the other.
        Bundle bundle = new Bundle();
        bundle.putString("cameraCompanyId", companyId);
        //令牌
        bundle.putString("token",  SpHelper.getToken());

        //数据
        bundle.putString("data", json);
        bundle.putString("method", method);
        bundle.putString("action", action);
        //样式：1 标题栏不背景是蓝色，样式2：标题栏背景是白色
        bundle.putInt("style", 1);
        bundle.putString("brandId", brandId);
        if(!TextUtils.isEmpty(title))
            bundle.putString("callId", title);
        bundle.putString("APPLICATION_ID","com.valvozo.qqa.customer");
        //后台云服接口地址
        bundle.putString("HOST_URL", AppApplication.getServerUrl()+"qqs-client");
        bundle.putString("HOST", AppApplication.getServerUrl());
        //是否是多选
        bundle.putBoolean("multi",true);
        bundle.putString("companyId", SpHelper.getCompanyId());
        bundle.putString("userId", SpHelper.getUserId());
        bundle.putString("username", SpHelper.getString("username"));
        bundle.putString("nickname", SpHelper.getString("nickname"));
        //服务动作 action
        bundle.putString("service_action", RemoteCallService.SERVICE_ACTION);
        //服务动作
        bundle.putString("service_package", "com.valvozo.qqa.customer");
        //客户端access_token
        bundle.putString("im_access_token",  SpHelper.getImAccessToken());
        return bundle;
    }

     /**
      * 开启插件
      */
     public static void startPlugin(Context context,String action,String json,String method,String title,String brandId)
          {
         // Passes isSingle as true and hands everything else to startPluginWithFlag, so that
         // method's error handling applies.
         startPluginWithFlag(context, action, json, method, title, true,brandId);
          }

    /**
      * 开启插件
      * @param action 插件
      * @param json JSON 数据
      */
     public static void startPluginWithFlag(Context context,String action,String json,String method,String title,boolean isSingle,String brandId)
          {
         // Exceptions from building or launching are caught here and shown as a long toast naming
         // the action, so they do not reach callers.
         try
              {
            // Launch app Activity.
            final Intent intent = createLaunchIntent(context, action, method);
             // null means createLaunchIntent already showed a toast about the missing config, so
             // returning quietly avoids a second message.
             if (intent == null)
            	 return;
           
            Bundle ss = buildExtras(action, json, method, title, isSingle,brandId);

			intent.putExtras( ss);

            // EXCLUDE_FROM_RECENTS is added for every context; NEW_TASK repeats what
            // createLaunchIntent already set for non-Activity contexts, which changes nothing
            // because flags are OR-ed.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            }
			// launchIntent reloads the cached Versions for the action to choose between an
			// immediate start and the update presenter.
			launchIntent(context, action, intent);
              }catch (Exception e)
        	  {
        	  e.printStackTrace();
        	  Toast.makeText(context, "插件不可用 action="+action+" : "+e.getMessage(),Toast.LENGTH_LONG).show();
        	  }
          }

    /*
    开启插件，厂商ID使用传入的值
     */
    public static void startPluginWithCamera(Context context,String action,String json,String method,String title,boolean isSingle,
                                             String brandId,String companyId){
        // Same flow as startPluginWithFlag, except that the bundle carries the caller's companyId
        // as cameraCompanyId.
        try
        {
            // Launch app Activity.
            final Intent intent = createLaunchIntent(context, action, method);
            if (intent == null)
                return;

            Bundle ss = buildExtrasWithCamera(action, json, method, title, isSingle,brandId,companyId);

            intent.putExtras( ss);

            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            }
            launchIntent(context, action, intent);
        }catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(context, "插件不可用 action="+action+" : "+e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
    
	/**
	 * Chooses how to start an intent that is already built; the action only selects the cached
	 * Versions entry, and the intent is passed on unchanged.
	 */
	private static void launchIntent(Context context, String action, Intent intent)
		{
		Versions vv = loadVersions(action);
		if (vv != null) //如果有配置则直接启动
			{
			 RePlugin.startActivity(context, intent);
			}
		else //没有配置，先检测插件配置，根据版本信息启动
			{
			// Without a cached entry, the presenter receives the context and intent, and the
			// activity starts only when the presenter calls onUpdateRequest on the listener.
			PluginUpdatePresenter rr= new PluginUpdatePresenter(context, intent);
			rr.setListener(new PluginUpdatePresenter.OnUpdateRequestListener()
				{

				@Override
				public void onUpdateRequest()
					{
					RePlugin.startActivity(context, intent);
					
					}
				});
			// stop() is called right after the listener is set; in this branch the listener is the
			// only code that starts the activity.
			rr. stop();
			}
		
		}
     
     /**
      * Builds the device JSON by string concatenation, inserting values as written; a null
      * argument appears as the text null. The name field takes the third argument, which
      * showVideoWithShare fills with the channel address.
      */
     private static String buildLechengJson(String cid,String channelNo, String title, String keyDefence, String vv,String type,String url,String list,String deviceAlias,String recordId,String startTime,String endTime,long maxTime,String owner){
		// An empty channelNo becomes index "0". An empty recordId selects lc_type lc_play and any
		// other value selects lc_recorde: recordId "" gives lc_play, while "7" gives lc_recorde
		// with the start and end times passed through. maxTime is written as a quoted string.
		StringBuilder sb = new StringBuilder();
		 sb.append("{" +
				 "\"lc_device_list\":{\"code\":1,\"data\":[" +
				  "{" +
		 
		             "\"index\":\""+(TextUtils.isEmpty(channelNo)?"0":channelNo)+"\"," +
		             "\"name\":\""+title+"\"," +
		             "\"deviceCode\":\""+keyDefence+"\"," +
		             "\"channel_id\":\""+cid+"\"," +
		             "\"type\":\""+type+"\"," +
					 "\"shareUrl\":\""+url+"\"," +
					 "\"recordUrl\":\""+list+"\"," +
					 "\"maxTime\":\""+(maxTime)+"\"," +
					 "\"owner\":\""+(owner)+"\"" +
				 "}]},"+
				 "\"lc_token\":\""+vv+"\",\"lc_type\":\""+(TextUtils.isEmpty(recordId)?"lc_play":"lc_recorde")+"\"" +
				 ",\"lc_title_bg\":\"#368ded\",\"lc_upload_url\":\""+"http://app.video-host.example/qqs-client"+"\",\"title\":\"\"" +
				 ",\"recordId\":\""+recordId+"\"" +
				 ",\"play_starttime\":\""+startTime+"\"" +
				 ",\"play_endtime\":\""+endTime+"\"}");
		 
		 return sb.toString();
     }
     
     /**
      * Builds the JSON for the "hh" brand in the same style. type carries the camera flag (1 for
      * sxt, 0 otherwise), and online is written as an unquoted JSON boolean that is true only for
      * online == 1, so online 2 gives false.
      */
     private static String buildHuihaiJson(String cid,String channelNo, String channelAddress, String deviceId,
			String signalServer, String signalPort, String streamServer,
			String streamPort, String deviceType, int online, int type,String url,String title)
		{
    	 StringBuilder sb = new StringBuilder();
		// An empty channelNo becomes nch "0"; the upload URL here ends with a slash, unlike the
		// one in buildLechengJson.
		sb.append("{\"huihai_device_list\":{\"channel_id\":\""+cid+"\",\"type\":\""+type+"\",\"devId\":\""+deviceId+"\",\"location\":\""+channelAddress+"\",\"svrIp\":\""+signalServer+"\",\"svrPort\":\""+signalPort+"\",\"fwdIp\":\""+streamServer+"\",\"fwdPort\":\""+streamPort+"\",\"nch\":\""+(TextUtils.isEmpty(channelNo)?0:channelNo)+"\",\"dev_type\":\""+deviceType+"\",\"online\":"+String.valueOf(online==1)+"},\"lc_title_bg\":\"#368ded\",\"lc_upload_url\":\""+"http://app.video-host.example/qqs-client"+"/\",\"shareUrl\":\""+url+"\",\"title\":\""+title+"\"}");
		return sb.toString();
		}
     
     /**
      * Builds the JSON for the "cdlx" brand; the device login name and password are placed next to
      * the device code, and an empty channelNo becomes "0".
      */
     private static String buildLixiangJson(String cid,String channelNo,String code,String name,String psw,int sxt,String url,String equipmentAlias)
	     {
    	 StringBuilder sb = new StringBuilder();
    	 // The literal begins with a space before the opening brace, which JSON parsers skip as
    	 // whitespace.
    	 sb.append(" {" +
				 "\"lixiang_device_list\":{" +
    			  "\"deviceCode\":\""+code+"\"," +
    			  "\"name\":\""+name+"\"," +
    			  "\"password\":\""+psw+"\"," +
				 "\"channelNo\":\""+(TextUtils.isEmpty(channelNo)?0:channelNo)+"\"," +
				 "\"channel_id\":\""+cid+"\",\"type\":\""+(sxt)+"\"" +
				 "}" +
				",\"lc_title_bg\":\"#368ded\",\"lc_upload_url\":\""+"http://app.video-host.example/qqs-client"+"/\",\"shareUrl\":\""+url+"\",\"title\":\""+equipmentAlias+"\"}");
    	  
    	 return sb.toString();
	     }



	 /**
	  * 把设备信息转换成插件需要的设备结构
	  */
	 public static PluginDevice toPluginDevice(String videoToken,AFNewCustomBean item)
		 {
		 // Always returns a PluginDevice. Any exception while filling it is caught and ignored, so
		 // the result may hold only the fields set before the failure.
		 PluginDevice pp = new PluginDevice();
		 try
			 {
				 // Shared devices get an empty share URL. Otherwise the link uses equipmentId,
				 // falling back to the item's own id when equipmentId is null, and ends with the
				 // channel id.
				 pp.setShareUrl( (item.getIsShare()?"":buildServerUrl("/Mine/shareDevice.html?equipmentId=" + (item.getEquipmentId() == null ? item.getId() : item.getEquipmentId()) + "&uniqueIdentifier=" + item.getUniqueIdentifier() + "&equipmentModel=" + item.getEquipmentModelId())+"&channelId="+item.getId()));
				 // A non-empty device code on the item replaces the passed videoToken, and that
				 // value is reused below as keyDefence in the record URL.
				 if (!TextUtils.isEmpty(item.getDeviceCode()))
					 videoToken = item.getDeviceCode();
				 pp.setDeviceCode(videoToken);//keyDefence
				 pp.setMaxTime(item.getVideoPlayMaxTime());
				 pp.setOwner(String.valueOf(item.getOwner()));
				 // Name and channel_id are set only for models "sxt" and "nvr". sxt uses the alias
				 // and the item id, nvr uses the channel address and the equipment id, and any
				 // other model leaves both unset.
				 if ("sxt".equals(item.getEquipmentModelId()))
					 {
					 pp.setName(item.getEquipmentAlias());
					 pp.setChannel_id( String.valueOf(item.getId()));
					 }
				 else if ("nvr".equals(item.getEquipmentModelId()))
					 {
					 pp.setName(item.getChannelAddress());
					 pp.setChannel_id(String.valueOf(item.getEquipmentId()));
					 }
				// A null channelNo is sent as 0; the channelAddress parameter is empty when the
				// item has no address and otherwise takes item.getChannelNo().
				pp.setRecordUrl(buildServerUrl("/Video/localVideoList.html?videoToken=" + item.getToken() + "&deviceId=" + (item.getEquipmentId() == null ? item.getId() : item.getEquipmentId()) + "&cid="+item.getId()+"&channelNo=" + (item.getChannelNo() == null?0:item.getChannelNo()) + "&channelAddress=" + (TextUtils.isEmpty(item.getChannelAddress()) ? "" : item.getChannelNo()) + "&keyDefence=" + videoToken));
				pp.setIndex(item.getChannelNo());
			 }catch (Exception e){} 
		 return pp;
			 }



	/**
	 * Chooses the plugin action by brand id, builds its JSON and launches through
	 * startPluginWithCamera with method video. In the default branch, isSxt means cc holds the
	 * cameras to show together; otherwise the single video is handled as an nvr channel.
	 */
	public static void startDevicePlayer(Context context, AFNewCustomBean video,boolean isSxt,List<AFNewCustomBean> cc,String cameraCompanyId){
		if(video == null)
			return;

		String json="";
		String action="";
		 // "pw" and "hw" get their own request types; every other brand id, including null, falls
		 // to the default branch.
		 if ("pw".equals(video.getBrandId()))
		 {
			 action="puwei";
             String url = (video.getIsShare()?"":buildServerUrl("/Mine/shareDevice.html?equipmentId=" + (video.getEquipmentId() == null ? video.getId() : video.getEquipmentId()) + "&uniqueIdentifier=" + video.getUniqueIdentifier() + "&equipmentModel=" + video.getEquipmentModelId())+"&channelId="+video.getId()+"&companyId="+cameraCompanyId);
            PuWeiReq req = new PuWeiReq();
            req.setAccount(video.getPwUserName());
            req.setPwd(video.getPwPassword());
            // Integer.valueOf throws NumberFormatException for a null or non-numeric device id,
            // and this method has no catch, so the exception reaches the caller.
            req.setCameraId(Integer.valueOf(video.getDeviceId()));
            req.setShareUrl(url);
            json = JSON.toJSONString(req);
        } else if ("hw".equals(video.getBrandId())) {
			 action="huawei";
			 // The share URL is empty for shared devices and otherwise ends with the channel id
			 // and the caller's company id.
			 String url = (video.getIsShare()?"":buildServerUrl("/Mine/shareDevice.html?equipmentId=" + (video.getEquipmentId() == null ? video.getId() : video.getEquipmentId()) + "&uniqueIdentifier=" + video.getUniqueIdentifier() + "&equipmentModel=" + video.getEquipmentModelId())+"&channelId="+video.getId()+"&companyId="+cameraCompanyId);
			 HwDeviceInfo info = new HwDeviceInfo();
			 info.setDeviceCode(video.getDeviceCode());
			 info.setLiveUrl(video.getLiveUrl());
			 info.setChannelId(video.getDeviceId());
			 info.setChannelNo(video.getChannelNo());
			 info.setMaxTime(video.getVideoPlayMaxTime());
			 info.setOwner(video.getOwner());
			 info.setType(String.valueOf(video.getType()));
			 info.setShareUrl(url);

			 HwPluginReq req = new HwPluginReq();
			 req.setUploadUrl("http://app.video-host.example/qqs-client");
			 req.setItem(info);
			 // Describes a single live stream: multi is false and the play type is "live", unlike
			 // the multi-device default branch.
			 req.setMulti(false);
			 req.setPlayType("live");
			 json = JSON.toJSONString(req);
		 } else
		 {
        	 action="lecheng";
            PluginVideoReq pp = new PluginVideoReq();
             // For an sxt host, each camera in cc with a non-empty token becomes a device entry,
             // while the request token comes only from the first such camera.
             if (isSxt)
                 {
                 // A null or empty list shows a toast and leaves json empty, which makes the check
                 // after the branches return without launching.
                 if (cc == null || cc.size() < 1)
                     {
                     ToastUtils.show("该主机下暂无摄像头");
                     json="";
                     } else
                     {
                     pp.setMulti(true);

                     List<PluginDevice> pdList = new ArrayList<>();
                     int maxCh = 0;
                     // Example: cc holds A without a token, B with token tB and C with token tC. A
                     // is skipped, lc_token becomes tB, and the list holds B then C. If no item
                     // has a token, the list is empty but json is still produced.
                     for (AFNewCustomBean item : cc)
                         {
                         if (!TextUtils.isEmpty(item.getToken()))
                             {
                             if(maxCh ==0)
	                             {//只取第一个
                                 pp.setLc_token(item.getToken());
                                 pp.setLc_type("lc_play");
                                 }
                             // Passes the host's device id as the fallback device code; each
                             // item's own deviceCode takes its place when set.
                             PluginDevice pd = toPluginDevice(video.getDeviceId(), item);
                             pdList.add(pd);
                             maxCh++;
                             }
                         }
                         PluginDevReq ddl = new PluginDevReq();
                         ddl.setData(pdList);
                         pp.setLc_device_list(ddl);
                         json = JSON.toJSONString(pp);

                     }
                 }
            else
                 {//nvr
                 // On the nvr path, the single video supplies both the token and the only device
                 // entry.
                 pp.setMulti(true);
                 List<PluginDevice> pdList =new ArrayList<>();
                 pp.setLc_token(video.getToken());
                 pp.setLc_type("lc_play");
                 PluginDevice pd = toPluginDevice(video.getDeviceId(),video);
                 pdList.add(pd);
                 PluginDevReq ddl= new PluginDevReq();
                 ddl.setData(pdList);
                 pp.setLc_device_list(ddl);
                 json = JSON.toJSONString(pp);
                 }
             }
		// json is empty here only in the empty-camera-list case, because every other branch
		// serializes a request object.
		if(TextUtils.isEmpty(json))
			return;
		// The same check runs again inside launchIntent; with a cached entry the call goes
		// straight through, otherwise a presenter is created first.
		Versions vv = loadVersions(action);
		if (vv != null) //如果有配置则直接启动
			{
			startPluginWithCamera(context,action,json,"video",null, true, video.getBrandId(), cameraCompanyId);
			}
		else
			{//没有配置，先检测插件
			// The presenter gets an empty intent. The real intent is built later inside
			// startPluginWithCamera when the listener fires, and the final copies let the
			// anonymous class capture json and action, which are reassigned above.
			final Intent intent = new Intent();
			String finalJson = json;
			String finalAction = action;
			PluginUpdatePresenter pup = new PluginUpdatePresenter(context, intent);
			pup.setListener(new PluginUpdatePresenter.OnUpdateRequestListener()
				{
				@Override
				public void onUpdateRequest()
					{//启动插件
					// On this later call launchIntent checks the cache again, so if the entry is
					// still missing, a second presenter is created for the real intent.
					startPluginWithCamera(context, finalAction, finalJson,"video",null, true, video.getBrandId(), cameraCompanyId);
					}
				});
			pup.stop();
			}
	}

     /**
      * Same as showVideoWithShare with sharing off, so no share URL is built.
      */
     public static void showVideo(Context context,Video video)
    	{
    	showVideoWithShare( context,video,false);
    	}
    
     /**
      * Prefixes the path with "qqs-client" and lets AppApplication.resolveUrl turn it into a full
      * address; callers here pass paths that begin with a slash.
      */
     private static String buildServerUrl(String afterStr){
         return AppApplication.resolveUrl("qqs-client"+afterStr);
     }

     /**
      * Builds plugin JSON from a Video by brand id and launches through startPlugin, so the bundle
      * comes from buildExtras with the stored cameraCompanyId and failures show its toast.
      */
     public static void showVideoWithShare(Context context,Video video,boolean isShowShare)
		{//创建json参数
    	 // An empty brand id is replaced by "dh" on the passed Video itself, which also keeps a
    	 // null from reaching the string switch, where it would throw NullPointerException; "dh"
    	 // goes to the default branch.
    	 if(TextUtils.isEmpty(video.getBrandId()))
    		 video.setBrandId("dh");
		String title = "";
		String json="";
		String action="";
		 // The share link exists only when isShowShare is true, and the channel id is appended
		 // only when the video has a cid.
		 String url = (isShowShare?buildServerUrl("/Mine/shareDevice.html?equipmentId="+video.getId()+"&uniqueIdentifier="+video.getUniqueIdentifier()+"&equipmentModel="+video.getEquipmentModelId()):"");
		 if(isShowShare && !TextUtils.isEmpty(video.getCid()))
		 	{
			 url+="&channelId="+video.getCid();
		 	 }
		 // The sxt flag becomes type 1 or 0 for the "hh" and "cdlx" builders; cid below falls back
		 // to the video id when it is empty.
		 boolean isSxt =  "sxt".equals(video.getEquipmentModelId());
		 //设备id
		 String cid = TextUtils.isEmpty(video
		 .getCid()) ? video.getId() : video.getCid();

		 String pushUrl = "";
		 if(TextUtils.isEmpty(video.getEquipmentAlias())){
		 	title = "";
		 }else{
		 	title = video.getEquipmentAlias();
		 }
		 switch (video.getBrandId()){
		 	case "hh":
		 		action = "huihai";
		 		json = buildHuihaiJson(cid, video
						 .getChannelNo(), video.getChannelAddress(), video
						 .getDeviceId(), video.getSignalServer(), video
						 .getSignalPort(), video.getStreamServer(), video
						 .getStreamPort(), video.getDeviceType(), video
					.getOnline(),isSxt?1:0,url,title);
		 		break;
			case "cdlx":
				action = "lixiang";
				json = buildLixiangJson(cid, video.getChannelNo(),video.getKeyDefence() , video.getConfigurationName()
						, video.getConfigurationPsd()
						,isSxt?1:0,url,title);
				break;
			case "pw":
				action = "puwei";
				PuWeiReq req = new PuWeiReq();
				req.setAccount(video.getPwUserName());
				req.setPwd(video.getPwPassword());
				req.setCameraId(Integer.valueOf(video.getDeviceId()));
				req.setShareUrl(url);
				json = JSON.toJSONString(req);
				break;
			case "hw":
				action = "huawei";
				HwDeviceInfo info = new HwDeviceInfo();
				info.setDeviceCode(video.getKeyDefence());
				info.setLiveUrl(video.getLiveUrl());
				info.setChannelId(video.getDeviceId());
				// An empty channelNo becomes 0; a non-numeric one makes Integer.parseInt throw,
				// and nothing in this method catches it.
				info.setChannelNo(TextUtils.isEmpty(video.getChannelNo()) ? 0 : Integer.parseInt(video.getChannelNo()));
				info.setMaxTime(video.getMaxTime());
				info.setOwner(video.getOwner());
				info.setType(String.valueOf(video.getType()));
				info.setShareUrl(url);
				HwPluginReq req1 = new HwPluginReq();
				req1.setUploadUrl("http://app.video-host.example/qqs-client");
				req1.setItem(info);
				req1.setMulti(false);
				req1.setPlayType("live");
				json = JSON.toJSONString(req1);
				break;
			default:
				action = "lecheng";
				// The record list URL uses equipmentId as deviceId, or the video id when
				// equipmentId is null, and sends an empty channelNo as 0.
				pushUrl = buildServerUrl("/Video/localVideoList.html?videoToken=" + video.getToken() + "&deviceId=" + (video.getEquipmentId() == null ? video.getId() : video.getEquipmentId()) + "&cid="+cid+"&channelNo=" + (TextUtils.isEmpty(video.getChannelNo())? 0 : video.getChannelNo()) + "&channelAddress=" + (TextUtils.isEmpty(video.getChannelAddress()) ? "" : video
						 .getChannelNo()) + "&keyDefence=" + video.getKeyDefence());
				// Arguments follow buildLechengJson's order: the channel address is passed as its
				// title parameter and so becomes the device name, the title is passed as
				// deviceAlias, and an empty type defaults to "3000".
				json = buildLechengJson(cid,video.getChannelNo(), video
						 .getChannelAddress(), video.getKeyDefence(), video.getToken(),!TextUtils.isEmpty(video.getType())?video.getType():"3000",url,pushUrl,title,video.getRecordId(),video.getPlayStartTime(),video.getPlayEndTime(),video.getMaxTime(),video.getOwner());
				break;
		 }
            // Every branch sets action and json, so startPlugin always runs; it passes no title,
            // so no callId is sent.
            startPlugin(context,action,json,"video",null,video.getBrandId());
    	
		}

	/**
	 * Opens the page with no title and with token passing allowed, still subject to the host check
	 * in openH5Page.
	 */
	public static void openH5( Context context,String url)
		{
		openH5Page(context, url, null, true);
		}

	 public static void openH5Page( Context context,String url,String title,boolean isAddToken)
		{
		 // A null context returns before anything is built.
		 if(null == context)
			 return;
			// The same h5 plugin activity is used for every page; only the extras differ between
			// calls.
			Intent intentM = RePlugin.createIntent("h5",  "com.valvozo.h5.activity.MainActivity");
			
			//回调动作
			intentM.putExtra("logout_action","com.valvozo.qqa.customer.LOGOUT");
			
			//服务动作 action
			intentM.putExtra("service_action",RemoteCallService.SERVICE_ACTION);
			//服务动作
			intentM.putExtra("service_package","com.valvozo.qqa.customer");
			//token
			String it = SpHelper.getImAccessToken();
			intentM.putExtra("im_access_token",it);
			
			//起始地址
			String startUrl = AppApplication.resolveUrl(url);
			int startPos = startUrl.indexOf("://");
			String host = "";
			if(startPos != -1){
			    int endPos = startUrl.length();
			    for (char c : new char[]{'/', '\\', '?', '#'}) {
			        int p = startUrl.indexOf(c, startPos + 3);
			        if (p != -1 && p < endPos)
			            endPos = p;
			    }
			    host = startUrl.substring(startPos+3,endPos);
			    int at = host.lastIndexOf('@');
			    if (at != -1)
			        host = host.substring(at + 1);
			    int colon = host.indexOf(':');
			    if (colon != -1)
			        host = host.substring(0, colon);
			}
			
			//只对这些主机的地址传递 token
			if(isAddToken && isTokenHost(host)){
		   	    // Only a host accepted by isTokenHost receives a token; addresses containing
		   	    // /qqs-im/ get the IM access token, and all others get the regular login token.
		   	    if(startUrl.contains("/qqs-im/")){//IM 的接口使用 IM 的 access token
                    intentM.putExtra("token",SpHelper.getImAccessToken());
                } else {
                    intentM.putExtra("token",SpHelper.getToken());
                }
            }else
            {
                // In every other case the token extra is set to an empty string rather than left
                // out.
                intentM.putExtra("token","");
            }
			
			//url地址
			intentM.putExtra("url", startUrl);
			
			//样式：1 标题栏不背景是蓝色，样式2：标题栏背景是白色
			intentM.putExtra("style",1);
			
			// parentId -1 and the server base URL are passed on every call.
			intentM.putExtra("parentId","-1");
			intentM.putExtra("HOST", AppApplication.getServerUrl());
			
			if(!TextUtils.isEmpty(title))
			    intentM.putExtra("title",title);
			// Same flag rule as the plugin launches: NEW_TASK only when the context is not an
			// Activity, and pages are always kept out of recents.
			if(!(context instanceof Activity)){
			    intentM.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			}else{
			    intentM.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			}
			// The "h5" cached Versions entry decides between starting at once and going through
			// the update presenter.
			launchIntent(context,"h5", intentM);
		}

    /**
     * Decides which page hosts may receive the login token; a null or empty host is always
     * refused.
     */
    private static boolean isTokenHost(String host)
		{
		if (TextUtils.isEmpty(host))
			return false;
		String h = host.toLowerCase(Locale.ROOT);
		// Exact match against the host parsed from the app's own server URL; h is lowercased
		// first, and OkHttp returns hosts in lowercase.
		if (h.equals(okhttp3.HttpUrl.parse(AppApplication.getServerUrl()).host()))//本应用服务器
			return true;
		// A host made only of digits and dots is checked by string prefix against two fixed
		// address prefixes. Any other host must end with one of three fixed domain suffixes, each
		// with its leading dot, so the bare domain itself does not match.
		if (h.matches("[0-9.]+"))
			return h.startsWith("192.168.1") || h.startsWith("203.0.113.13");
		return h.endsWith(".video-host.example") || h.endsWith(".tech-vendor.example") || h.endsWith(".shop-vendor.example");
		}

    /**
     * The caller names the activity class, and the intent is started for a result, with no
     * Versions check before launching and no flags added.
     */
    public static void startPluginForResult(Activity activity, int requestCode, String className, String action, String json,String method,String title,String brandId)
		{
		 try
			{

			Intent intent = RePlugin.createIntent(action, className);
			Bundle ss = buildExtras(action, json, method, title, false,brandId);
			
			intent.putExtras( ss);
			
    	    // Installation is checked through RePlugin. If the plugin is not installed,
    	    // DialogActivity is started with the cached Versions for the action, which is null
    	    // when nothing is cached.
    	    if(RePlugin.isPluginInstalled(action)){
                RePlugin.startActivityForResult(activity, intent, requestCode);
            } else {
                DialogActivity.start(loadVersions(action), null);
            }
			
			}catch (Exception e)
			{
			e.printStackTrace();
			Toast.makeText(activity, "插件不可用 action="+action+" : "+e.getMessage(),Toast.LENGTH_LONG).show();
			}
		}
     }
