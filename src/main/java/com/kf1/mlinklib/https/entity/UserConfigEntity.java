package com.kf1.mlinklib.https.entity;

/**
 * 获取单个用户配置
 */

public class UserConfigEntity {
  private String accept_push;

    /**
     * 是否支持APP推送
     * @return accept_push 是否支持推送
     */
  public String getAccept_push() {
      return accept_push;
  }

    /**
     * 设置是否支持APP推送
     * @param accept_push 是否支持推送
     */
  public void setAccept_push(String accept_push) {
      this.accept_push = accept_push;
  }
}
