/*
 * Request parameters sent to the server: every instance gets a timestamp and the user's token when
 * it is built, and the other fields are filled through setters as each request needs. data carries
 * the payload as a string, made from an object by setData or given directly through setStrData.
 * Many fields have setters but no getters.
 */
package com.dravelix.alsd.main.bean.params;

import com.dravelix.alsd.common.util.BasePresenter;
import com.dravelix.alsd.common.util.DateUtil;
import com.dravelix.alsd.main.context.AppContext;

import java.io.Serializable;

public class BaseParams implements Serializable {
    private String  method; //业务逻辑
    /**
     * Taken once, to the millisecond, when the object is built, so reusing an instance for a later
     * request keeps the old time.
     */
    private String  timestamp = DateUtil.format("yyyy-MM-dd HH:mm:ss.SSS");
    private String data; // 业务逻辑
    /**
     * Read from stored preferences through AppContext.getInstance when the object is built, so the
     * application must have run onCreate first. A token saved afterwards is not seen by this
     * instance, and the value is "" when no token was ever saved.
     */
    private String  token = AppContext.getInstance().getToken(); //用户令牌


    private String deviceId;
    private String appType;//手机类型 ios/android

    private String latitude;// 纬度
    private String longitude; // 经度

    private int offSet;
    private int type;

    private String id;
    private String qrCoderesult;
    private String  uuid;


    private String mobile;

    /**
     * 支付方式
     */
    private String payType;


    private String pcId;
    private String name;
    private String idNum;
    private String smsCode;
    private String image;

    public String getAppType() {
        return appType;
    }

    public String getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getMethod() {
        return method;
    }

    public int getOffSet() {
        return offSet;
    }

    public String getPayType() {
        return payType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * Serialises obj to JSON through BasePresenter and keeps the resulting string; setStrData
     * stores a ready string as it is.
     */
    public void setData(Object obj) {
        this.data = BasePresenter.getInstance().toJson(obj);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffSet(int offSet) {
        this.offSet = offSet;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPcId(String pcId) {
        this.pcId = pcId;
    }

    public void setQrCoderesult(String qrCoderesult) {
        this.qrCoderesult = qrCoderesult;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setStrData(String data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
