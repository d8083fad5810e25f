/*
 * Plain mutable holder with no checks: each field stays null, or 0 for dmoney, until set.
 * Platform.pay reads the amount, product id, role id and server id and writes moid.
 * HttpUtils.buildPayUrl reads those plus moid, product name and role name.
 */
package com.aldavio.sdk.msdk.model.pay;

/**
 * One purchase: the product, its amount in yuan, and the role and server that pay. The order id
 * (moid) is set from the SDK server's order.
 */
public class MPayInfo {

    /**
     * Null until an order is made; in that case buildPayUrl sends moid= with an empty value.
     */
    private String moid;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Whole yuan as an int, so fractional prices cannot be held; 6 is sent as money=6.
     */
    private int dmoney;
    private String drid;
    private String drname;
    private String dsid;
    private String dsname;

    public String getMoid() {
        return moid;
    }

    public void setMoid(String moid) {
        this.moid = moid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getDmoney() {
        return dmoney;
    }

    public void setDmoney(int dmoney) {
        this.dmoney = dmoney;
    }

    public String getDrid() {
        return drid;
    }

    public void setDrid(String drid) {
        this.drid = drid;
    }

    public String getDrname() {
        return drname;
    }

    public void setDrname(String drname) {
        this.drname = drname;
    }

    public String getDsid() {
        return dsid;
    }

    public void setDsid(String dsid) {
        this.dsid = dsid;
    }

    public String getDsname() {
        return dsname;
    }

    public void setDsname(String dsname) {
        this.dsname = dsname;
    }
}
