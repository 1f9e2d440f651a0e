/*
 * Plain data model for a home-page payload: a shop name and id, a not-bound flag, a welcome text,
 * five lists of ShareZjGroupListBean and one list of FunctionListBean. Each group holds a ZjBean
 * plus lists of ChannelListBean and CameraListBean, so one group carries a host together with its
 * channels and cameras. The fastjson JSONField annotation maps the JSON key videoPlayMaxTime onto
 * the maxTime field of the host, channel and camera beans. Apart from getShopName, every accessor
 * reads or writes one field directly.
 */
package com.valvozo.qqa.anfang.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AFNewBean {

    /**
     * shopName is read back through getShopName, which replaces a missing value; the field itself
     * keeps whatever was set.
     */
    private String shopName;
    private String shopId;
    /**
     * Defaults to false when never set.
     */
    private boolean notBind;//未绑定设备


    private String welcome;
    /**
     * All five group lists share the ShareZjGroupListBean element type and stay null until their
     * setters run, so callers must check before iterating.
     */
    private List<ShareZjGroupListBean> shareZjGroupList;
    private List<ShareZjGroupListBean> otherGroupList;
    private List<ShareZjGroupListBean> sharevideoGroupList;
    private List<ShareZjGroupListBean> videoGroupList;
    private List<ShareZjGroupListBean> zjGroupList;
    private List<FunctionListBean> functionList;

    public boolean isNotBind() {
        return notBind;
    }

    public void setNotBind(boolean notBind) {
        this.notBind = notBind;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show up in this bean.
     */
    public List<ShareZjGroupListBean> getShareZjGroupList() {
        return shareZjGroupList;
    }

    public void setShareZjGroupList(List<ShareZjGroupListBean> shareZjGroupList) {
        this.shareZjGroupList = shareZjGroupList;
    }

    public List<ShareZjGroupListBean> getZjGroupList() {
        return zjGroupList;
    }

    public void setZjGroupList(List<ShareZjGroupListBean> zjGroupList) {
        this.zjGroupList = zjGroupList;
    }

    public List<FunctionListBean> getFunctionList() {
        return functionList;
    }

    public void setFunctionList(List<FunctionListBean> functionList) {
        this.functionList = functionList;
    }

    public List<ShareZjGroupListBean> getSharevideoGroupList() {
        return sharevideoGroupList;
    }

    public void setSharevideoGroupList(List<ShareZjGroupListBean> sharevideoGroupList) {
        this.sharevideoGroupList = sharevideoGroupList;
    }

    public List<ShareZjGroupListBean> getVideoGroupList() {
        return videoGroupList;
    }

    public void setVideoGroupList(List<ShareZjGroupListBean> videoGroupList) {
        this.videoGroupList = videoGroupList;
    }

    public List<ShareZjGroupListBean> getOtherGroupList() {
        return otherGroupList;
    }

    public void setOtherGroupList(List<ShareZjGroupListBean> otherGroupList) {
        this.otherGroupList = otherGroupList;
    }

    public String getShopName() {
        // A null or empty shop name reads back as "暂无连锁店"; getShopId has no such fallback and may
        // return null.
        return TextUtils.isEmpty(shopName) ? "暂无连锁店" : shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }


    /**
     * One group: the host in zj, its channel and camera lists, and group-level name, own-host
     * flag, brand, status and device id.
     */
    public static class ShareZjGroupListBean {

        private ZjBean zj;
        private List<ChannelListBean> channelList;
        private List<CameraListBean> cameraList;
        private String zjName;
        /**
         * Primitive flag, so it reads false when never set.
         */
        private boolean selfZj;
        private String brandId;
        /**
         * Boxed Integer, so an absent equipment id stays null rather than 0; unboxing it into an
         * int would throw a NullPointerException.
         */
        private Integer equipmentId;
        /**
         * Kept as a raw String; no status codes are parsed here.
         */
        private String currentStatus;
        private String deviceId;

        public String getCurrentStatus() {
            return currentStatus;
        }

        public void setCurrentStatus(String currentStatus) {
            this.currentStatus = currentStatus;
        }

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public boolean isSelfZj() {
            return selfZj;
        }

        public void setSelfZj(boolean selfZj) {
            this.selfZj = selfZj;
        }

        public String getZjName() {
            return zjName;
        }

        public void setZjName(String zjName) {
            this.zjName = zjName;
        }

        public ZjBean getZj() {
            return zj;
        }

        public void setZj(ZjBean zj) {
            this.zj = zj;
        }

        public List<CameraListBean> getCameraList() {
            return cameraList;
        }

        public void setCameraList(List<CameraListBean> cameraList) {
            this.cameraList = cameraList;
        }

        public List<ChannelListBean> getChannelList() {
            return channelList;
        }

        public void setChannelList(List<ChannelListBean> channelList) {
            this.channelList = channelList;
        }

        public Integer getEquipmentId() {
            return equipmentId;
        }

        public void setEquipmentId(Integer equipmentId) {
            this.equipmentId = equipmentId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * Host record. isShare has two accessor pairs, isShare/setShare and getIsShare/setIsShare,
         * and both read and write the same field.
         */
        public static class ZjBean {

            private int id;
            private String uniqueIdentifier;
            private String equipmentAlias;
            private boolean isShare;
            private String brandId;
            /**
             * fastjson reads and writes this field under the JSON key videoPlayMaxTime, while the
             * Java accessors stay getMaxTime and setMaxTime.
             */
            @JSONField(name = "videoPlayMaxTime")
            private long maxTime;
            private String owner;
            private String deviceCode;
            private String equipmentModelId;
            private String deviceId;
            /**
             * id and appUserId are primitives, so they read 0 when never set.
             */
            private int appUserId;

            public boolean isShare() {
                return isShare;
            }

            public void setShare(boolean share) {
                isShare = share;
            }

            public String getDeviceCode() {
                return deviceCode;
            }

            public void setDeviceCode(String deviceCode) {
                this.deviceCode = deviceCode;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getEquipmentAlias() {
                return equipmentAlias;
            }

            public void setEquipmentAlias(String equipmentAlias) {
                this.equipmentAlias = equipmentAlias;
            }

            public String getUniqueIdentifier() {
                return uniqueIdentifier;
            }

            public void setUniqueIdentifier(String uniqueIdentifier) {
                this.uniqueIdentifier = uniqueIdentifier;
            }

            public String getOwner() {
                return owner;
            }

            public void setOwner(String owner) {
                this.owner = owner;
            }

            public long getMaxTime() {
                return maxTime;
            }

            public void setMaxTime(long maxTime) {
                this.maxTime = maxTime;
            }

            public boolean getIsShare() {
                return isShare;
            }

            public void setIsShare(boolean share) {
                isShare = share;
            }

            public String getEquipmentModelId() {
                return equipmentModelId;
            }

            public void setEquipmentModelId(String equipmentModelId) {
                this.equipmentModelId = equipmentModelId;
            }

            public String getBrandId() {
                return brandId;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public int getAppUserId() {
                return appUserId;
            }

            public void setAppUserId(int appUserId) {
                this.appUserId = appUserId;
            }
        }

        /**
         * Channel record with the same two isShare accessor pairs as ZjBean; its equipmentId is a
         * primitive int, unlike the boxed Integer in the group and camera beans, so it reads 0
         * when absent.
         */
        public static class ChannelListBean {

            private int id;
            private int equipmentId;
            private int channelNo;
            private String uniqueIdentifier;
            private String owner;
            private String token;
            private String equipmentModelId;
            private boolean isShare;
            private String brandId;
            private String channelAddress;
            private String deviceCode;
            /**
             * Same videoPlayMaxTime key mapping as in ZjBean.
             */
            @JSONField(name = "videoPlayMaxTime")
            private long maxTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getToken() {
                return token;
            }

            /**
             * The token is stored and returned exactly as received.
             */
            public void setToken(String token) {
                this.token = token;
            }

            public String getUniqueIdentifier() {
                return uniqueIdentifier;
            }

            public void setUniqueIdentifier(String uniqueIdentifier) {
                this.uniqueIdentifier = uniqueIdentifier;
            }

            public int getEquipmentId() {
                return equipmentId;
            }

            public void setEquipmentId(int equipmentId) {
                this.equipmentId = equipmentId;
            }

            /**
             * getIsShare here and isShare further down both return this one field.
             */
            public boolean getIsShare() {
                return isShare;
            }

            public void setIsShare(boolean share) {
                isShare = share;
            }

            public int getChannelNo() {
                return channelNo;
            }

            public void setChannelNo(int channelNo) {
                this.channelNo = channelNo;
            }

            public String getBrandId() {
                return brandId;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public String getEquipmentModelId() {
                return equipmentModelId;
            }

            public void setEquipmentModelId(String equipmentModelId) {
                this.equipmentModelId = equipmentModelId;
            }

            public String getChannelAddress() {
                return channelAddress;
            }

            public void setChannelAddress(String channelAddress) {
                this.channelAddress = channelAddress;
            }

            public String getDeviceCode() {
                return deviceCode;
            }

            public void setDeviceCode(String deviceCode) {
                this.deviceCode = deviceCode;
            }

            public String getOwner() {
                return owner;
            }

            public void setOwner(String owner) {
                this.owner = owner;
            }

            public boolean isShare() {
                return isShare;
            }

            public void setShare(boolean share) {
                isShare = share;
            }

            public long getMaxTime() {
                return maxTime;
            }

            public void setMaxTime(long maxTime) {
                this.maxTime = maxTime;
            }
        }

        /**
         * Camera record carrying the channel identity fields plus an alias, a device id and a
         * username and password pair held as plain strings.
         */
        public static class CameraListBean {

            private int id;
            /**
             * Boxed, like the group's equipmentId, so it can be null when the payload omits it.
             */
            private Integer equipmentId;
            private int channelNo;
            private String deviceCode;
            private String equipmentAlias;
            private String uniqueIdentifier;
            private String owner;
            private String token;
            private String pwUsername;
            private String pwPassword;
            private String equipmentModelId;
            private boolean isShare;
            private String brandId;
            private String deviceId;
            /**
             * Mapped from the videoPlayMaxTime key, as in the host and channel beans.
             */
            @JSONField(name = "videoPlayMaxTime")
            private long maxTime;

            public Integer getEquipmentId() {
                return equipmentId;
            }

            public void setEquipmentId(Integer equipmentId) {
                this.equipmentId = equipmentId;
            }

            public int getChannelNo() {
                return channelNo;
            }

            public void setChannelNo(int channelNo) {
                this.channelNo = channelNo;
            }

            public String getDeviceCode() {
                return deviceCode;
            }

            public void setDeviceCode(String deviceCode) {
                this.deviceCode = deviceCode;
            }

            public String getEquipmentAlias() {
                return equipmentAlias;
            }

            public void setEquipmentAlias(String equipmentAlias) {
                this.equipmentAlias = equipmentAlias;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            /**
             * Returns the stored password unchanged; this bean does no masking or encoding.
             */
            public String getPwPassword() {
                return pwPassword;
            }

            public void setPwPassword(String pwPassword) {
                this.pwPassword = pwPassword;
            }

            public String getUniqueIdentifier() {
                return uniqueIdentifier;
            }

            public void setUniqueIdentifier(String uniqueIdentifier) {
                this.uniqueIdentifier = uniqueIdentifier;
            }

            public String getPwUsername() {
                return pwUsername;
            }

            public void setPwUsername(String pwUsername) {
                this.pwUsername = pwUsername;
            }

            /**
             * Both getIsShare and isShare return the one isShare field, so a value set through
             * either setter shows through both getters.
             */
            public boolean getIsShare() {
                return isShare;
            }

            public void setIsShare(boolean share) {
                isShare = share;
            }

            public String getBrandId() {
                return brandId;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public String getEquipmentModelId() {
                return equipmentModelId;
            }

            public void setEquipmentModelId(String equipmentModelId) {
                this.equipmentModelId = equipmentModelId;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public String getOwner() {
                return owner;
            }

            public void setOwner(String owner) {
                this.owner = owner;
            }

            public boolean isShare() {
                return isShare;
            }

            public void setShare(boolean share) {
                isShare = share;
            }

            public long getMaxTime() {
                return maxTime;
            }

            public void setMaxTime(long maxTime) {
                this.maxTime = maxTime;
            }
        }
    }

    /**
     * One function-list entry with a title, icon and url; unlike the icon getters of
     * AFEquipmentBean and AFFunctionBean, getIcon here returns the stored value with no fallback.
     */
    public static class FunctionListBean {

        private String title;
        private String icon;
        private String url;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returned as stored; nothing here checks or builds the url.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
