package com.lornetro.owner.ui.yiShare.yibean;

/**
 * 易物换物bean
 *
 */
public class TiaoZaoYiwuhuanwuBean {

}
