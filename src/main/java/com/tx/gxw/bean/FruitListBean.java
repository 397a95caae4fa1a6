package com.tx.gxw.bean;

/**
 * 水果商城列表项，字段与牛肉列表项相同
 */
public class FruitListBean extends BeefListBean {
}
