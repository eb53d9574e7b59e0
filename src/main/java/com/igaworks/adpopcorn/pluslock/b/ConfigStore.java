/*
 * Stores string key/value settings in a SQLite table named Config, with typed getters and setters
 * that convert ints, longs and booleans to and from their string form. Every read or write opens
 * its own ConfigHelper and database and closes them before it returns, so callers need nothing but
 * a Context. All writes go through insert, which deletes the key when the value is null, updates
 * the key if it already exists, and otherwise inserts a new row. Failures are printed and come
 * back as null or zero rather than thrown.
 */
package com.igaworks.adpopcorn.pluslock.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class ConfigStore{
	public ConfigStore(){

	}

	/**
	 * Returns defaultValue when the key is missing, is stored as an empty string, or is not a
	 * valid int; for example a stored "42" yields 42, while "4x2" is logged and falls back to the
	 * default.
	 */
	public static int getInt(Context context, String key, int defaultValue) {
		String value = getString(context, key);
		if(value != null && !value.isEmpty()) {
			try {
				defaultValue = Integer.parseInt(value);
			} catch(NumberFormatException e) {
				// no problem. use defaultValue.
				Log.i(
					"Tag",
					"NumberFormatException: Property.getInt()"
				);
			}
		}
		return defaultValue;
	}

	/**
	 * Same fallback rules as getInt, but parses with Long.parseLong, so values beyond the int
	 * range such as "3000000000" are accepted.
	 */
	public static long getLong(Context context, String key, long defaultValue) {
		String value = getString(context, key);
		if(value != null && !value.isEmpty()) {
			try {
				defaultValue = Long.parseLong(value);
			} catch(NumberFormatException e) {
				// no problem. use defaultValue.
				Log.i(
					"Tag",
					"NumberFormatException: Property.getLong()"
				);
			}
		}
		return defaultValue;
	}

	/**
	 * Queries the rows whose sKey equals key and reads the second column of the first row only; a
	 * missing key, an empty table or any exception leaves the result null.
	 */
	public static String getString(Context context, String key) {
			ConfigHelper helper = null;
			SQLiteDatabase database = null;
			Cursor cursor = null;
			String ret = null;
			try {
				helper = new ConfigHelper(context);
				database = helper.getWritableDatabase();
				cursor = database.query(
						"Config", 
						null, 
						"sKey=?", 
						new String[] { key }, 
						null, null, null
					);
				
				if(cursor != null && cursor.moveToFirst())
					ret = cursor.getString(1);
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if(cursor != null)
					cursor.close();
				if(helper != null)
					helper.close();
				if(database != null)
					database.close();
			}
			
			return ret;
	}

	/**
	 * An empty stored string counts as absent, so a stored "" returns defaultValue rather than the
	 * empty string.
	 */
	public static String getStringOrDefault(
		Context context, 
		String key, 
		String defaultValue
	) {
		String value = getString(context, key);
		if(value != null && !value.isEmpty()) {
			return value;
		}
		else {
			return defaultValue;
		}
	}

	/**
	 * Boolean.parseBoolean accepts "true" in any letter case and maps every other non-empty text
	 * to false, so defaultValue is returned only for a missing or empty value.
	 */
	public static boolean getBoolean(
		Context context, 
		String key, 
		boolean defaultValue
	) {
		String value = getString(context, key);
		if(value != null && !value.isEmpty()) {
			try {
				defaultValue = Boolean.parseBoolean(value);
			} catch(Exception e) {
				// no problem. use defaultValue.
				Log.i(
					"Tag",
					"Exception: Property.getBoolean()"
				);
			}
		}
		return defaultValue;
	}
	

	/**
	 * Returns the number of rows deleted, which is 0 when the key was absent or the database could
	 * not be opened.
	 */
	public static int remove(Context context, String key) {
		int ret = 0;
		ConfigHelper helper = null;
		SQLiteDatabase database = null;
		
		try {
			helper = new ConfigHelper(context);
			database = helper.getWritableDatabase();
			if(database == null)
				return 0;
			ret = database.delete(
				"Config", 
				"sKey=?", 
				new String[] { key }
			);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(helper != null)
				helper.close();
			if(database != null)
				database.close();
		}
		return ret;
	}

	public static void putInt(Context context, String key, int value) {
		insert(
			context, 
			key, 
			Integer.toString(value)
		);
	}

	public static void putLong(Context context, String key, long value) {
		insert(
			context, 
			key, 
			Long.toString(value)
		);
	}

	public static void putString(Context context, String key, String value) {
		insert(
			context, 
			key, 
			value
		);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		insert(
			context, 
			key, 
			Boolean.toString(value)
		);
	}

	/**
	 * Acts as an upsert: it returns the new row id on insert, the updated row count on update, and
	 * 0 when the value is null (the key is deleted) or on failure. The existence check uses
	 * getString, so a key stored with an empty value is updated rather than duplicated.
	 */
	public static long insert(Context context, String key, String value) {
		long ret = 0;
		if(value == null) {
			remove(context, key);
		}
		else {
			String valueOld = getString(context, key);
			if(valueOld != null) {
				ret = update(
					context, 
					key, 
					value
				);
			}
			else {				
				ConfigHelper helper = null;
				SQLiteDatabase database = null;

				try {
					helper = new ConfigHelper(context);
					database = helper.getWritableDatabase();
					
					if(database == null)
						return 0;

					ContentValues values = new ContentValues();

					if(key != null)
						values.put("sKey", key);
					if(value != null)
						values.put("sValue", value);

					ret = database.insert("Config", null, values);
				} catch(Exception e) {
					e.printStackTrace();
				} finally {
					if(helper != null)
						helper.close();
					if(database != null)
						database.close();
				}
			}
		}

		return ret;
	}

	/**
	 * Sets sValue on every row with this key; a null value deletes the key instead and leaves the
	 * result at 0.
	 */
	public static int update(Context context, String key, String value) {
		int ret = 0;
		ConfigHelper helper = null;
		SQLiteDatabase database = null;

		try {
			helper = new ConfigHelper(context);
			database = helper.getWritableDatabase();

			if(database == null)
				return 0;

			ContentValues values = new ContentValues();

			if(value == null) {
				remove(context, key);
			}
			else {
				values.put("sValue", value);
				ret = database.update(
					"Config", 
					values, 
					"sKey=?", 
					new String[] { key }
				);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(helper != null)
				helper.close();
			if(database != null)
				database.close();
		}
		return ret;
	}

}
