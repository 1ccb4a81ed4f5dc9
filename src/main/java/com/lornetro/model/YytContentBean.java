package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * No serialVersionUID, so the derived UID changes whenever a field is added or renamed.
 */
public class YytContentBean implements Serializable{
	/**
	* 家悦通贴子表
	*/
	 
	public int postId;//	帖子ID
	public int orderId;//	排序号码
	public String postName;//	贴子名称
	public int sectionId;//	栏目ID
	public int readNum;//	阅读量
	public int pointNum;//	赞数量
	public String shareContent;//	分享的内容
	public String postContent;//	贴子内容
	public String msgModetp;//	消息模版1新闻2活动3悬赏
	public String coverId;//	封面图ID
	public String coverPicurl;//	封面图
	public String detailUrl;//	跳转链接
	public String author;//	作者
	public String source;//	来源
	public String postTime;//	发表时间
	/**
	 * The flags are the strings "0" or "1", and isItNew uses "Y" or "N". Compare them with equals.
	 */
	public String isstick;//	是否置顶(0:否 1:是)
	public String pointFlag;//	是否有点过赞(0:否  1:是)
	public String readFlag;//	已已读标示(0:否  1:是)
	public String isItNew;//	是否是最新资讯(Y:是新资讯 N：不是新资讯)
	public String insertTime;//	保存时间
	public String updateTime;//	最后保存时间
	public String lastOperator;//	最后操作人
	public int unreadTotal;//	未读取条数
	/**
	 * Raw List: the element type is unchecked, so each item needs a cast when read.
	 */
	public List outLinkGoods;//	外链商品列表(对应商品实体类

	@Override
	public String toString() {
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
