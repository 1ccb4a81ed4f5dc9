/*
 * Serializable slide entry with public String fields for the picture, link, type code, post id,
 * title and texts. toString reflects over the public fields and prints them as name=value lines.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class YytSlideBean implements Serializable {

	public String slideInfoId;/*幻灯片id*/

	public String picPath;/*picPath	图片地址*/

	public String url;/*url	跳转链接*/

	/**
	 * Kept as a raw string code; nothing here checks it against the listed values.
	 */
	public String relatetype;/*类型 1:首页跳转商品 2:链接 7:商家展示 8:跳转资讯 9:跳转帖子*/

	public String postId;/*postId	帖子ID*/

	public String title;/*贴子标题*/
	
	public String postContent;/*贴子内容*/
	
	public String shareContent;/*分享的内容*/
	
	
	@Override
	public String toString() {
		// Entries follow getFields order, which is not guaranteed to match declaration order.
		Field[] declaredFields = this.getClass().getFields();
		Field[] declaredFields2 = this.getClass().getFields();
		String result = "";
		for (Field field : declaredFields2) {
			try {
				result += field.getName() + "=" + field.get(this) + "\n" + ',';
			} catch (Exception e) {
			}
		}
		return this.getClass().getSimpleName()
				+ "["
				+ (declaredFields.length != 0 ? result.substring(0,
				result.length() - 1) : result) + "]";
	}
}
