/*
 * Gathers the database file name, the table names and two trigger names used to refer to the local
 * SQLite database.
 */
package com.welrara.community;

/**
 * 数据表名称和数据库名称
 * 
 */
public class TableNames {

	/**
	 * The database file name, separate from the table names below.
	 */
	public static final String DATABASE_NAME = "owner.db";

	public static final String CONTACT = "contact";

	public static final String SHOPPING_CARD = "shopping_card";

	public static final String CATEGORY = "category";

	public static final String CHAT = "chat";

	public static final String HOME_BOUTIQUE_GOODS = "home_boutique_goods";
	
	public static final String HOME_SERVICE = "home_service";

	/**
	 * This and the next constant name triggers, not tables.
	 */
	public static final String TASK_TRIGGER_NAME = "task_deleted";

	public static final String TASK_DETAIL_TRIGGER_NAME = "task_detail_deleted";

	/**
	 * Must equal the table name created by HOME_TEAM_BUYING_GOODS_URI in TableCreationScript.
	 */
	public static final String HOME_TEAM_GOODS_URI = "team_buying_goods";

	public static final String HOME_BUYING_GOODS = "home_buying_goods";

	/**
	 * ORDER is an SQL keyword, so the table is named o_order.
	 */
	public static final String ORDER = "o_order";

	public static final String USER = "user";

	public static final String ATTACHMENTS = "attachments";

}
