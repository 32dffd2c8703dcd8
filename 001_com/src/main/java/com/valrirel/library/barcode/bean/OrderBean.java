/*
 * Mutable holder for order fields on top of ResultBean: every field is a private String reached
 * through a getter and setter pair that stores and returns the value as given, with no parsing,
 * validation or defaults except payment_code. Nothing here ties fields together, so callers must
 * fill whichever fields a later step reads, and any field not set stays null.
 */
package com.valrirel.library.barcode.bean;

import com.daltalin.client.android.bean.ResultBean;

/**
 * 生成订单bean
 *
 */
public class OrderBean extends ResultBean {

    /**
     * Starts as an empty string rather than null, so getPayment_code returns "" until a value is
     * set.
     */
    private String payment_code = "";

    public String getPayment_code() {
        return payment_code;
    }

    public void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }

    /**
     * These accessors come before the user_login_state declaration further down; Java resolves
     * fields anywhere in the class body, so the order has no effect.
     */
    public String getUser_login_state() {
        return user_login_state;
    }

    public void setUser_login_state(String user_login_state) {
        this.user_login_state = user_login_state;
    }

    /**
     * Fields from here on have no initialiser, so each reads as null until its setter runs; a
     * setter given null simply stores null.
     */
    private String user_login_state;
    private String goods_id;
    private String order_id;
    private String cancel_url;
    private String partner;
    private String rsa_private;
    private String rsa_alipay_public;
    private String seller_email;
    private String order_sn;
    /**
     * Amounts are kept as text: a value such as "12.50" is returned exactly as stored, and any
     * arithmetic needs the caller to parse it first.
     */
    private String order_amount;
    private String notify_url;
    private String call_back_url;
    private String orderTime;
    private String app;
    private String act;
    private String sub_consignee_name;
    private String goods_name;
    private String all_price;
    private String sub_goods_number;
    /**
     * Declared with a capital S, unlike its neighbours; its accessors are still named
     * getSub_consignee_city and setSub_consignee_city.
     */
    private String Sub_consignee_city;
    private String sub_consignee_area;
    private String sub_addrssbox;
    private String sub_phone_numbe;
    private String payment;
    private String sub_l_message;
    private String spec_id;
    private String user_id;

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Getters return the stored reference directly, so a caller sees whatever the most recent
     * setter call stored, including null.
     */
    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCancel_url() {
        return cancel_url;
    }

    public void setCancel_url(String cancel_url) {
        this.cancel_url = cancel_url;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getRsa_private() {
        return rsa_private;
    }

    public void setRsa_private(String rsa_private) {
        this.rsa_private = rsa_private;
    }

    public String getRsa_alipay_public() {
        return rsa_alipay_public;
    }

    public void setRsa_alipay_public(String rsa_alipay_public) {
        this.rsa_alipay_public = rsa_alipay_public;
    }

    public String getSeller_email() {
        return seller_email;
    }

    public void setSeller_email(String seller_email) {
        this.seller_email = seller_email;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getCall_back_url() {
        return call_back_url;
    }

    public void setCall_back_url(String call_back_url) {
        this.call_back_url = call_back_url;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getSub_consignee_name() {
        return sub_consignee_name;
    }

    public void setSub_consignee_name(String sub_consignee_name) {
        this.sub_consignee_name = sub_consignee_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getAll_price() {
        return all_price;
    }

    public void setAll_price(String all_price) {
        this.all_price = all_price;
    }

    /**
     * The quantity is a string too, so "3" and "03" are stored and returned as different values.
     */
    public String getSub_goods_number() {
        return sub_goods_number;
    }

    public void setSub_goods_number(String sub_goods_number) {
        this.sub_goods_number = sub_goods_number;
    }

    public String getSub_consignee_city() {
        return Sub_consignee_city;
    }

    /**
     * The parameter differs only in the case of its first letter, so the unqualified name on the
     * left refers to the field Sub_consignee_city, not to the parameter.
     */
    public void setSub_consignee_city(String sub_consignee_city) {
        Sub_consignee_city = sub_consignee_city;
    }

    public String getSub_consignee_area() {
        return sub_consignee_area;
    }

    public void setSub_consignee_area(String sub_consignee_area) {
        this.sub_consignee_area = sub_consignee_area;
    }

    public String getSub_addrssbox() {
        return sub_addrssbox;
    }

    public void setSub_addrssbox(String sub_addrssbox) {
        this.sub_addrssbox = sub_addrssbox;
    }

    public String getSub_phone_numbe() {
        return sub_phone_numbe;
    }

    public void setSub_phone_numbe(String sub_phone_numbe) {
        this.sub_phone_numbe = sub_phone_numbe;
    }

    /**
     * payment and payment_code are separate fields with separate accessors; setting one does not
     * touch the other.
     */
    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getSub_l_message() {
        return sub_l_message;
    }

    public void setSub_l_message(String sub_l_message) {
        this.sub_l_message = sub_l_message;
    }
}
