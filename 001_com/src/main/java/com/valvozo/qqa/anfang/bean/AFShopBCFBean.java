/*
 * Groups a mutable record of one ShopInfoBean, one boolean flag and four lists: two hold
 * CustEquipmentListBean elements and two hold ChannelListBean elements. The three element types
 * are static nested classes, so they can be built without an outer instance. Every method is a
 * plain getter or setter over a private field, so no call order is required and nothing is checked
 * or derived. Data goes in through the setters and comes back out through the getters as the very
 * same references, so the outer object and its nested beans share state with whoever holds those
 * lists.
 */
package com.valvozo.qqa.anfang.bean;

import java.util.List;

public class AFShopBCFBean {

    /**
     * Stays null until setShopInfo is called, so a chained call such as getShopInfo().getShopId()
     * throws NullPointerException on an unset bean.
     */
    private ShopInfoBean shopInfo;
    /**
     * Defaults to false when setNotBind is never called, so an unset value reads the same as an
     * explicit false.
     */
    private boolean notBind;
    private List<CustEquipmentListBean> custEquipmentList;
    private List<CustEquipmentListBean> custSharedEquipmentList;
    /**
     * cameraList and channelList share the element type ChannelListBean, so items from one list
     * can be added to the other without conversion.
     */
    private List<ChannelListBean> cameraList;
    private List<ChannelListBean> channelList;


    /**
     * If setCameraList was never called this returns null, not an empty list, so a caller looping
     * over the result must check for null first.
     */
    public List<ChannelListBean> getCameraList() {
        return cameraList;
    }

    public void setCameraList(List<ChannelListBean> cameraList) {
        this.cameraList = cameraList;
    }

    public ShopInfoBean getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfoBean shopInfo) {
        this.shopInfo = shopInfo;
    }

    public boolean isNotBind() {
        return notBind;
    }

    public void setNotBind(boolean notBind) {
        this.notBind = notBind;
    }

    public List<CustEquipmentListBean> getCustEquipmentList() {
        return custEquipmentList;
    }

    public void setCustEquipmentList(List<CustEquipmentListBean> custEquipmentList) {
        this.custEquipmentList = custEquipmentList;
    }

    public List<CustEquipmentListBean> getCustSharedEquipmentList() {
        return custSharedEquipmentList;
    }

    public void setCustSharedEquipmentList(List<CustEquipmentListBean> custSharedEquipmentList) {
        this.custSharedEquipmentList = custSharedEquipmentList;
    }

    public List<ChannelListBean> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<ChannelListBean> channelList) {
        this.channelList = channelList;
    }



    public static class CustEquipmentListBean {

        private String equipmentAlias;
        /**
         * id is an int here, while Equipment stores its id as a String, so copying between them
         * needs a conversion such as String.valueOf(getId()).
         */
        private int id;

        private String equipmentModelId;
        private String brandId;
        /**
         * currentStatus is a String here but an int in Equipment, so a value moved between the two
         * has to be parsed or formatted on the way.
         */
        private String currentStatus;
        private String uniqueIdentifier;
        private String owner;
        private boolean isShare;
        /**
         * videoPlayMaxTime is an int here but a long in AlarmMessageBean, so copying from this
         * bean into that one widens without a cast.
         */
        private int videoPlayMaxTime;

        private int shopId;
        private String zjName;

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

        public String getZjName() {
            return zjName;
        }

        public void setZjName(String zjName) {
            this.zjName = zjName;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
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

        /**
         * Named getIsShare rather than isShare, so under JavaBeans naming the property is isShare;
         * the field keeps false until setIsShare(true) is called.
         */
        public boolean getIsShare() {
            return isShare;
        }

        public void setIsShare(boolean isShare) {
            this.isShare = isShare;
        }

        public int getVideoPlayMaxTime() {
            return videoPlayMaxTime;
        }

        public void setVideoPlayMaxTime(int videoPlayMaxTime) {
            this.videoPlayMaxTime = videoPlayMaxTime;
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

        public String getCurrentStatus() {
            return currentStatus;
        }

        public void setCurrentStatus(String currentStatus) {
            this.currentStatus = currentStatus;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * Declared after its accessors; field order in the class body does not change behavior,
         * and the value stays null until setDeviceId is called.
         */
        private String deviceId;
    }

    /**
     * Has a different field set from CustEquipmentListBean: it adds channelNo, deviceCode,
     * equipmentId, token and channelAddress, and lacks currentStatus, shopId, zjName and deviceId.
     */
    public static class ChannelListBean {

        private String equipmentAlias;
        private int channelNo;
        /**
         * id and equipmentId are separate ints that both default to 0, so an unset value cannot be
         * told apart from a real 0.
         */
        private int id;
        private String deviceCode;
        private int equipmentId;
        private String token;

        public String getChannelAddress() {
            return channelAddress;
        }

        public void setChannelAddress(String channelAddress) {
            this.channelAddress = channelAddress;
        }

        private String channelAddress;
        private String equipmentModelId;
        private String brandId;
        private String uniqueIdentifier;
        private String owner;
        private boolean isShare;
        private int videoPlayMaxTime;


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

        public String getUniqueIdentifier() {
            return uniqueIdentifier;
        }

        public void setUniqueIdentifier(String uniqueIdentifier) {
            this.uniqueIdentifier = uniqueIdentifier;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public int getEquipmentId() {
            return equipmentId;
        }

        public void setEquipmentId(int equipmentId) {
            this.equipmentId = equipmentId;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public boolean getIsShare() {
            return isShare;
        }

        public void setIsShare(boolean isShare) {
            this.isShare = isShare;
        }

        public int getChannelNo() {
            return channelNo;
        }

        public void setChannelNo(int channelNo) {
            this.channelNo = channelNo;
        }

        public int getVideoPlayMaxTime() {
            return videoPlayMaxTime;
        }

        public void setVideoPlayMaxTime(int videoPlayMaxTime) {
            this.videoPlayMaxTime = videoPlayMaxTime;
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
    }

    /**
     * shopId is an int, as is CustEquipmentListBean.shopId, so the two can be compared with ==
     * without unboxing.
     */
    public static class ShopInfoBean {

        private int shopId;
        private String shopName;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }
    }

}
