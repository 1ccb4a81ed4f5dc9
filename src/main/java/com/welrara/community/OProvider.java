/*
 * Serves a local SQLite database named owner.db through Android's ContentProvider interface,
 * exposing eleven tables under one authority. Each public URI path is registered in a static
 * UriMatcher with an int code, and query, insert, delete and update turn that code back into a
 * table name before calling the shared SQLiteDatabase. onCreate builds the nested DatabaseHelper
 * and opens the one writable handle that every data method and applyBatch use, so it must run
 * before any of them. The helper creates the full current schema on a fresh install and adds
 * missing columns step by step when an older file is opened.
 */
package com.welrara.community;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

public class OProvider extends ContentProvider {

	/**
	 * Passed to DatabaseHelper; opening a file stored with a lower version makes onUpgrade run one
	 * loop step per version gap, e.g. from 1 to 3 it runs case 1 then case 2.
	 */
	public static final int DATABASE_VERSION = 3;
	/**
	 * Authority shared by every public URI below and by every UriMatcher entry, so the two must
	 * stay in step.
	 */
	public static final String PROVIDER_NAME = "com.welrara.community.provider.ownerprovider";
	public static final Uri USER_URI = Uri.parse("content://" + PROVIDER_NAME + "/user");
	public static final Uri CONTACT_URI = Uri.parse("content://" + PROVIDER_NAME + "/contact");
	public static final Uri CHAT_URI = Uri.parse("content://" + PROVIDER_NAME + "/chat");
	public static final Uri HOME_SERVICE_URI = Uri.parse("content://" + PROVIDER_NAME + "/home_service");
	public static final Uri ORDER_URI = Uri.parse("content://" + PROVIDER_NAME + "/o_order");
	public static final Uri SHOPPING_CARD_URI = Uri.parse("content://" + PROVIDER_NAME + "/shopping_card");
	public static final Uri ATTACHMENTS_URI = Uri.parse("content://" + PROVIDER_NAME + "/attachments");
	public static final Uri HOME_BUYING_GOODS_URI = Uri.parse("content://" + PROVIDER_NAME + "/home_buying_goods");
	/**
	 * The path segment is team_buying_goods, matching both the matcher entry and the table name,
	 * even though the constant's name differs.
	 */
	public static final Uri HOME_TEAM_BUYING_GOODS_URI = Uri.parse("content://" + PROVIDER_NAME + "/team_buying_goods");
	public static final Uri HOME_BOUTIQUE_GOODS_URI = Uri.parse("content://" + PROVIDER_NAME + "/home_boutique_goods");
	public static final Uri CATEGORY_URI = Uri.parse("content://" + PROVIDER_NAME + "/category");

	/**
	 * Match codes returned by uriMatcher; they are distinct from each other and from
	 * UriMatcher.NO_MATCH, which is -1.
	 */
	private static final int USER = 1;
	private static final int CHAT = 2;
	private static final int CONTACT = 3;
	private static final int HOME_SERVICE = 4;
	private static final int ORDER = 5;
	private static final int SHOPPING_CARD = 6;
	private static final int ATTACHMENTS = 7;
	private static final int HOME_BUYING_GOODS = 8;
	private static final int HOME_BOUTIQUE_GOODS = 9;
	private static final int HOME_TEAMBUYING_GOODS = 10;
	private static final int CATEGORY = 11;

	// 用于匹配URI的类
	private static final UriMatcher uriMatcher;
	// 在静态代码块中执行匹配
	static {
		// Only the exact single-segment paths below match; a URI carrying an appended row id, such
		// as the one insert returns, yields NO_MATCH.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(PROVIDER_NAME, "user", USER);
		uriMatcher.addURI(PROVIDER_NAME, "chat", CHAT);
		uriMatcher.addURI(PROVIDER_NAME, "contact", CONTACT);
		uriMatcher.addURI(PROVIDER_NAME, "home_service", HOME_SERVICE);
		uriMatcher.addURI(PROVIDER_NAME, "o_order", ORDER);
		uriMatcher.addURI(PROVIDER_NAME, "shopping_card", SHOPPING_CARD);
		uriMatcher.addURI(PROVIDER_NAME, "attachments", ATTACHMENTS);
		uriMatcher.addURI(PROVIDER_NAME, "home_buying_goods", HOME_BUYING_GOODS);
		uriMatcher.addURI(PROVIDER_NAME, "team_buying_goods", HOME_TEAMBUYING_GOODS);
		uriMatcher.addURI(PROVIDER_NAME, "home_boutique_goods", HOME_BOUTIQUE_GOODS);
		uriMatcher.addURI(PROVIDER_NAME, "category", CATEGORY);
	}

	/**
	 * The single writable handle opened in onCreate and used by every read, write and batch
	 * transaction in this provider.
	 */
	private SQLiteDatabase qpiDB = null;

	private DatabaseHelper dbHelper = null;


	@Override
	public boolean onCreate() {
		Context context = getContext();
		dbHelper = new DatabaseHelper(context);
		// The first getWritableDatabase call is what runs DatabaseHelper.onCreate or onUpgrade, so
		// the schema is created or migrated when the provider starts, not on first query.
		qpiDB = dbHelper.getWritableDatabase();
		return (qpiDB == null) ? false : true;
	}
	/**
	 * Uses the same file name given to DatabaseHelper, so the two strings must be changed
	 * together.
	 */
	public boolean deleteDatabase (Context context){
		return context.deleteDatabase("owner.db");

	}


	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();

		// Maps each match code to its table name; a URI that matches none of these leaves the
		// builder with no table set.
		if (uriMatcher.match(uri) == USER) {
			sqlBuilder.setTables("user");
		} else if (uriMatcher.match(uri) == CHAT) {
			sqlBuilder.setTables("chat");
		} else if (uriMatcher.match(uri) == CONTACT) {
			sqlBuilder.setTables("contact");
		} else if (uriMatcher.match(uri) == HOME_SERVICE) {
			sqlBuilder.setTables("home_service");
		} else if (uriMatcher.match(uri) == ORDER) {
			sqlBuilder.setTables("o_order");
		} else if (uriMatcher.match(uri) == SHOPPING_CARD) {
			sqlBuilder.setTables("shopping_card");
		} else if (uriMatcher.match(uri) == ATTACHMENTS) {
			sqlBuilder.setTables("attachments");
		} else if (uriMatcher.match(uri) == HOME_BUYING_GOODS) {
			sqlBuilder.setTables("home_buying_goods");
		} else if (uriMatcher.match(uri) == HOME_BOUTIQUE_GOODS) {
			sqlBuilder.setTables("home_boutique_goods");
		} else if (uriMatcher.match(uri) == HOME_TEAMBUYING_GOODS) {
			sqlBuilder.setTables("team_buying_goods");
		} else if (uriMatcher.match(uri) == CATEGORY) {
			sqlBuilder.setTables("category");
		}
		// groupBy and having are always null; selection and sortOrder pass straight through, and
		// the open cursor is handed to the caller, who must close it.
		Cursor c = sqlBuilder.query(qpiDB, projection, selection,
				selectionArgs, null, null, sortOrder);
		return c;
	}

	@Override
	public ContentProviderResult[] applyBatch(
			ArrayList<ContentProviderOperation> operations)
					throws OperationApplicationException {
		ContentProviderResult[] results = null;
		// super.applyBatch calls this provider's insert, update and delete for each operation, and
		// they all use qpiDB, so the whole batch runs inside this one transaction.
		qpiDB.beginTransaction();
		try {
			results = super.applyBatch(operations);
			// Reached only if every operation succeeded; when any throws, this is skipped and
			// endTransaction in finally rolls the batch back.
			qpiDB.setTransactionSuccessful();
		} catch (OperationApplicationException e) {
			// Rethrows unchanged; the finally block still ends the transaction first.
			throw e;
		} finally {
			qpiDB.endTransaction();
		}
		return results;
	}

	@Override
	public Uri insert(Uri uri, ContentValues contentValues) {

		// Starts at 0 so an unmatched URI, which only logs, falls through to the exception below.
		long rowID = 0;
		switch (uriMatcher.match(uri)) {
		case USER:
			rowID = qpiDB.insert("user", null, contentValues);
			break;
		case CONTACT:
			rowID = qpiDB.insert("contact", null, contentValues);
			break;
		case CHAT:
			rowID = qpiDB.insert("chat", null, contentValues);
			break;
		case HOME_SERVICE:
			rowID = qpiDB.insert("home_service", null, contentValues);
			break;
		case ORDER:
			rowID = qpiDB.insert("o_order", null, contentValues);
			break;
		case SHOPPING_CARD:
			rowID = qpiDB.insert("shopping_card", null, contentValues);
			break;
		case ATTACHMENTS:
			rowID = qpiDB.insert("attachments", null, contentValues);
			break;
		case HOME_BUYING_GOODS:
			rowID = qpiDB.insert("home_buying_goods", null, contentValues);
			break;
		case HOME_BOUTIQUE_GOODS:
			rowID = qpiDB.insert("home_boutique_goods", null, contentValues);
			break;
		case HOME_TEAMBUYING_GOODS:
			rowID = qpiDB.insert("team_buying_goods", null, contentValues);
			break;
		case CATEGORY:
			rowID = qpiDB.insert("category", null, contentValues);
			break;
		default:
			Log.e("error","go to default");
		}
		// SQLiteDatabase.insert returns -1 on failure, so this test rejects both a failed insert
		// and an unmatched URI.
		if (rowID > 0) {
			Uri _uri = ContentUris.withAppendedId(uri, rowID);
			getContext().getContentResolver().notifyChange(_uri, null);
			return _uri;
		}
		// android.database.SQLException is unchecked, so callers that do not catch it see it
		// raised from insert.
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		switch (uriMatcher.match(uri)) {
		case USER:
			// A null selection deletes every row in the table, and the returned count is the
			// number of rows removed.
			count = qpiDB.delete("user", selection, selectionArgs);
			break;
		case CHAT:
			count = qpiDB.delete("chat", selection, selectionArgs);
			break;
		case CONTACT:
			count = qpiDB.delete("contact", selection, selectionArgs);
			break;
		case HOME_SERVICE:
			count = qpiDB.delete("home_service", selection, selectionArgs);
			break;
		case ORDER:
			count = qpiDB.delete("o_order", selection, selectionArgs);
			break;
		case SHOPPING_CARD:
			count = qpiDB.delete("shopping_card", selection, selectionArgs);
			break;
		case ATTACHMENTS:
			count = qpiDB.delete("attachments", selection, selectionArgs);
			break;
		case HOME_BUYING_GOODS:
			count = qpiDB.delete("home_buying_goods", selection, selectionArgs);
			break;
		case HOME_BOUTIQUE_GOODS:
			count = qpiDB.delete("home_boutique_goods", selection, selectionArgs);
			break;
		case HOME_TEAMBUYING_GOODS:
			count = qpiDB.delete("team_buying_goods", selection, selectionArgs);
			break;
		case CATEGORY:
			count = qpiDB.delete("category", selection, selectionArgs);
			break;
		default:
			// Unlike insert, which logs and then fails on the row id, an unknown URI here is
			// rejected before touching the database.
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Observers of the table URI are notified even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count = 0;
		switch (uriMatcher.match(uri)) {
		case USER:
			// A null selection updates every row; count is the number of rows changed.
			count = qpiDB.update("user", values, selection, selectionArgs);
			break;
		case CHAT:
			count = qpiDB.update("chat", values, selection, selectionArgs);
			break;
		case CONTACT:
			count = qpiDB.update("contact", values, selection, selectionArgs);
			break;
		case HOME_SERVICE:
			count = qpiDB.update("home_service", values, selection, selectionArgs);
			break;
		case ORDER:
			count = qpiDB.update("o_order", values, selection, selectionArgs);
			break;
		case SHOPPING_CARD:
			count = qpiDB.update("shopping_card", values, selection, selectionArgs);
			break;
		case ATTACHMENTS:
			count = qpiDB.update("attachments", values, selection, selectionArgs);
			break;
		case HOME_BUYING_GOODS:
			count = qpiDB.update("home_buying_goods", values, selection, selectionArgs);
			break;
		case HOME_BOUTIQUE_GOODS:
			count = qpiDB.update("home_boutique_goods", values, selection, selectionArgs);
			break;
		case HOME_TEAMBUYING_GOODS:
			count = qpiDB.update("team_buying_goods", values, selection, selectionArgs);
			break;
		case CATEGORY:
			count = qpiDB.update("category", values, selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	// 执行建表等各种数据库操作的类
	private class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			// File name and version together decide whether onCreate or onUpgrade runs on open.
			super(context, "owner.db", null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when no database file exists, and then onUpgrade is not called, so each
			// table here must already contain every column that the upgrade steps add, such as
			// current_Integral and members_Level.
			db.execSQL("create table user ("
					+ "_id integer primary key autoincrement,"
					+ "user_account TEXT,"
					+ "real_name TEXT,"
					+ "user_nick TEXT,"
					+ "openfireAccount TEXT,"
					+ "user_id TEXT,"
					+ "password TEXT,"
					+ "conPhone TEXT,"
					+ "userPhone TEXT,"
					+ "group_name TEXT,"
					+ "head_iamge_local_path TEXT,"
					+ "area TEXT,"
					+ "gender integer,"
					+ "property_id TEXT,"
					+ "property_name TEXT,"
					+ "current_Integral TEXT," //增 现有积分
					+ "members_Level TEXT," +
					"signature TEXT);");
			db.execSQL("create table contact ("
					+ "_id integer primary key autoincrement,"
					+ "contact_id TEXT," + "contact_name TEXT,"
					+ "user_nick TEXT," + "group_name TEXT,"
					+ "head_iamge_local_path TEXT," + "pin_yin TEXT,"
					+ "friend_status TEXT," + "signature TEXT);");
			db.execSQL("create table chat ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "from_me INTEGER,"
					+ "jid TEXT,"
					+ "message TEXT,"
					+ "type TEXT,"
					+ "status INTEGER,"
					+ "current_account TEXT," + "date TEXT);");
			db.execSQL("create table home_service ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "service_id TEXT," + "service_name TEXT,"
					+ "is_default INTEGER," + "service_code TEXT);");
			// Under SQLite's type-affinity rules the declared type long contains no INT, so stamp
			// gets NUMERIC affinity rather than INTEGER.
			db.execSQL("create table o_order ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "order_id TEXT," + "order_code TEXT,"
					+ "goods_name TEXT," + "state INTEGER,"
					+ "stamp long);");
			// sp_category is declared here for fresh installs and added by the version 2 upgrade
			// step for older files.
			db.execSQL("create table shopping_card ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "order_id TEXT," 
					+ "goods_id TEXT," 
					+ "goods_name TEXT," 
					+ "user_id TEXT," 
					+ "goods_price double," 
					+ "goods_url INTEGER," 
					+ "goods_count INTEGER," 
					+ "goods_type INTEGER," 
					+ "appoint_type TEXT," 
					+ "seller_id TEXT," 
					+ "support_coupons TEXT," 
					+ "seller_name TEXT," 
					+ "delivery_type TEXT," 
					+ "sg_brand TEXT," 
					+ "standard_model TEXT," 
					+ "project_id TEXT," 
					+ "sp_category TEXT," 
					+ "date TEXT);");
			db.execSQL("create table attachments ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "fileId TEXT," 
					+ "order_id TEXT,"
					+ "type TEXT," 
					+ "localPath TEXT,"
							+ "date TEXT);");

			db.execSQL("create table home_buying_goods ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "goods_id TEXT," 
					+ "goods_name TEXT," 
					+ "sale_price TEXT," 
					+ "market_price TEXT,"
					+ "limit_start_time TEXT," 
					+ "limit_end_time TEXT," 
					+ "self INTEGER," 
					+ "goods_url TEXT"
					+ ");");

			// Same columns as home_buying_goods; home_boutique_goods below has the same set
			// without the two limit time columns.
			db.execSQL("create table team_buying_goods ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "goods_id TEXT," 
					+ "goods_name TEXT," 
					+ "sale_price TEXT," 
					+ "market_price TEXT,"
					+ "limit_start_time TEXT," 
					+ "limit_end_time TEXT," 
					+ "self INTEGER," 
					+ "goods_url TEXT"
					+ ");");

			db.execSQL("create table home_boutique_goods ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "goods_id TEXT," 
					+ "goods_name TEXT," 
					+ "sale_price TEXT," 
					+ "market_price TEXT," 
					+ "self INTEGER," 
					+ "goods_url TEXT"
					+ ");");
			
			db.execSQL("create table category ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "category_id TEXT," 
					+ "category_name TEXT," 
					+ "category_flag TEXT," 
					+ "category_parent_id TEXT,"
					+ "category_pic_url TEXT"
					+ ");");

			Log.i("database created", "database created");
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Step i migrates from version i to i+1, so a future version bump needs a new case
			// equal to the old DATABASE_VERSION.
			for (int i = oldVersion; i < newVersion; ++i) {
				switch (i) {
				case 1:
					// add two columns 
					if (!checkIfColumnExist(db, "user", "current_Integral")) {
						String sql = "ALTER TABLE user ADD current_Integral TEXT;";
						db.execSQL(sql);
					}
					if (!checkIfColumnExist(db, "user", "members_Level")) {
						String sql = "ALTER TABLE user ADD members_Level TEXT;";
						db.execSQL(sql);
					}
					break;
				case 2:
					// Step from version 2 to 3.
					if (!checkIfColumnExist(db, "shopping_card", "sp_category")) {
						String sql = "ALTER TABLE shopping_card ADD sp_category TEXT;";
						db.execSQL(sql);
					}
					break;
				}

			}
		}

		/**
		 * 检查数据库表的字段是否存在
		 * */
		private boolean checkIfColumnExist(SQLiteDatabase db, String tableName,
				String columnName) {
			boolean result = false;
			Cursor cursor = null;
			try {
				// Looks up the table's stored CREATE statement and LIKE-matches the column name as
				// a substring; ALTER TABLE ADD rewrites that stored text, so columns added by
				// earlier upgrades are also found.
				cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?",
								new String[] { tableName, "%" + columnName + "%" });
				// A returned row means the name occurs somewhere in that table's SQL text;
				// SQLite's LIKE ignores ASCII case here.
				if (null != cursor && cursor.moveToFirst()) {
					result = true;
				}
			} catch (Exception e) {
				// Any failure is logged and reported as false, which makes the caller try the
				// ALTER.
				Log.e("error","checkIfColumnExist..." + e.getMessage());
			} finally {
				if (null != cursor && !cursor.isClosed()) {
					cursor.close();
				}
			}

			return result;
		}

		/**
		 * 检查数据库表是否存在
		 * */
		private boolean checkIfTableExist(SQLiteDatabase db, String tableName) {
			boolean result = false;
			Cursor cursor = null;
			try {
				// Filters on type='table' so an index or view with the same name is not counted.
				cursor = db.rawQuery("select * from sqlite_master where type='table' and name= ?", new String[] { tableName });
				if (null != cursor && cursor.moveToFirst()) {
					result = true;
				}
			} catch (Exception e) {
				Log.e("error","checkIfColumnExist..." + e.getMessage());
			} finally {
				if (null != cursor && !cursor.isClosed()) {
					cursor.close();
				}
			}
			return result;
		}
	}
}
