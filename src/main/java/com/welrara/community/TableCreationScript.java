/*
 * Holds the SQLite CREATE TABLE statements for the app's local database, one string constant per
 * table, visible only within this package and to subclasses. Each table name written here matches
 * a constant in TableNames, so code that runs these statements and code that queries by name must
 * be changed together. Every table begins with an autoincrementing integer _id key, and most other
 * columns are TEXT.
 */
package com.welrara.community;

/**
 * 建表语句
 * 
 */
public class TableCreationScript {

	/**
	 * Apart from _id, every contact column is TEXT, including friend_status.
	 */
	protected static final String CONTACT_TABLE_CREATE = "create table contact (_id integer primary key autoincrement,contact_id TEXT,contact_name TEXT,user_nick TEXT,group_name TEXT,head_iamge_local_path TEXT,pin_yin TEXT,friend_status TEXT,signature TEXT);";

	// 商品数据
	protected static final String HOME_SERVICE_TABLE_CREATE = "create table home_service (_id INTEGER PRIMARY KEY AUTOINCREMENT,service_id TEXT,service_name TEXT,is_default INTEGER,service_code TEXT);";
	
    /**
     * category_parent_id is plain TEXT with no foreign-key constraint, so parent links between
     * rows are kept only by the code that writes them.
     */
    protected static final String CATEGORY_TABLE_CREATE = "create table category (_id INTEGER PRIMARY KEY AUTOINCREMENT,category_id TEXT,category_name TEXT,category_flag TEXT,category_parent_id TEXT,category_pic_url TEXT);";
	
	/**
	 * Unlike home_boutique_goods, this table has limit_start_time and limit_end_time, both stored
	 * as TEXT.
	 */
	protected static final String HOME_BUYING_GOODS_TABLE_CREATE = "create table home_buying_goods (_id INTEGER PRIMARY KEY AUTOINCREMENT,goods_id TEXT,goods_name TEXT,sale_price TEXT,market_price TEXT,limit_start_time TEXT,limit_end_time TEXT,self INTEGER,goods_url TEXT);";
	
	protected static final String HOME_BOUTIQUE_GOODS_TABLE_CREATE = "create table home_boutique_goods (_id INTEGER PRIMARY KEY AUTOINCREMENT,goods_id TEXT,goods_name TEXT,sale_price TEXT,market_price TEXT,self INTEGER,goods_url TEXT);";

	/**
	 * Despite the _URI suffix, this constant holds a CREATE statement; its columns are identical
	 * to home_buying_goods.
	 */
	protected static final String HOME_TEAM_BUYING_GOODS_URI = "create table team_buying_goods (_id INTEGER PRIMARY KEY AUTOINCREMENT,goods_id TEXT,goods_name TEXT,sale_price TEXT,market_price TEXT,limit_start_time TEXT,limit_end_time TEXT,self INTEGER,goods_url TEXT);";

	/**
	 * goods_price is declared double, which SQLite gives REAL affinity, while goods_count and
	 * goods_type are INTEGER. Every other column except _id is TEXT or INTEGER as written, so
	 * prices are the only floating-point values here.
	 */
	protected static final String SHOPPING_CARD_TABLE_CREATE = "create table shopping_card (_id INTEGER PRIMARY KEY AUTOINCREMENT,order_id TEXT,goods_id TEXT,goods_name TEXT,user_id TEXT,goods_price double,goods_url INTEGER,goods_count INTEGER,goods_type INTEGER,appoint_type TEXT,seller_id TEXT,support_coupons TEXT,seller_name TEXT,delivery_type TEXT,sg_brand TEXT,standard_model TEXT,project_id TEXT,sp_category TEXT,date TEXT);";

	// 聊天消息表
	protected static final String CHAT_TABLE_CREATE = "create table chat (_id INTEGER PRIMARY KEY AUTOINCREMENT,from_me INTEGER,jid TEXT,message TEXT,type TEXT,status INTEGER,current_account TEXT,date TEXT);";

	// 订单消息
	protected static final String ORDER_TABLE_CREATE = "create table o_order (_id INTEGER PRIMARY KEY AUTOINCREMENT,order_id TEXT,order_code TEXT,goods_name TEXT,state INTEGER,stamp long);";

	// 用户信息表
	protected static final String USER_TABLE_CREATE = "create table user (_id integer primary key autoincrement,user_account TEXT,real_name TEXT,user_nick TEXT,openfireAccount TEXT,user_id TEXT,password TEXT,conPhone TEXT,userPhone TEXT,group_name TEXT,head_iamge_local_path TEXT,area TEXT,gender integer,property_id TEXT,property_name TEXT,current_Integral TEXT,members_Level TEXT,signature TEXT);";

	// 附件表
	protected static final String ATTACHMENTS_TABLE_CREATE = "create table attachments (_id INTEGER PRIMARY KEY AUTOINCREMENT,fileId TEXT,order_id TEXT,type TEXT,localPath TEXT,date TEXT);";
}
