/*
 * Reads and updates the Questions table of a question database that DBMover copies to external
 * storage. The constructor opens the file only when it already exists, and otherwise leaves db
 * null. Both list queries turn each row into a map keyed by column name, the shape
 * ExamResultActivity reads for type and answer.
 */
package com.seldetix.commons;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This wraps one SQLite file under dbPath. Each query closes its cursor once its rows are read.
 */
public class DBHelper {

	/**
	 * The DriveExam directory on external storage, with a trailing separator so a file name can be
	 * appended directly; DBMover writes its copies here too.
	 */
	static final String dbPath = Environment.getExternalStorageDirectory() 
			+ File.separator + "DriveExam" + File.separator;
	
	SQLiteDatabase db;
	/**
	 * Holds the most recent query's cursor so close() can release it.
	 */
	Cursor cursor;

	/**
	 * Skips whichever of db and cursor is null, so it also runs after an open that failed.
	 */
	public void close(){
		if (db != null)db.close();
		if (cursor != null)cursor.close();
	}

	public DBHelper(String dbName) {
		db = openDatabase(dbName);
	}

	public void updateError(int id, int iserror) {
		// Bound values follow the order of the placeholders: iserror first, then id. Setting
		// iserror to 1 makes the row appear in getAllError.
		db.execSQL("update Questions set iserror = ? where id = ?", 
				new Object[]{iserror, id});
	}

	public List<Map<String, Object>> getAllError() {
		List<Map<String, Object>> datas = new ArrayList<Map<String,Object>>();
		cursor = db.rawQuery("select * from Questions where iserror = 1", new String[]{});
		while(cursor.moveToNext()) {
			Map<String, Object> item = new HashMap<String, Object>();
			// getColumnIndex returns -1 for a column that does not exist, and reading index -1
			// throws, so every named column must exist in Questions.
			item.put("id", cursor.getInt(cursor.getColumnIndex("id")));
			item.put("answer", cursor.getInt(cursor.getColumnIndex("answer")));
			item.put("iserror", cursor.getInt(cursor.getColumnIndex("iserror")));
			item.put("type", cursor.getInt(cursor.getColumnIndex("type")));
			item.put("question", cursor.getString(cursor.getColumnIndex("question")));
			item.put("item1", cursor.getString(cursor.getColumnIndex("item1")));
			item.put("item2", cursor.getString(cursor.getColumnIndex("item2")));
			item.put("item3", cursor.getString(cursor.getColumnIndex("item3")));
			item.put("item4", cursor.getString(cursor.getColumnIndex("item4")));
			item.put("explain", cursor.getString(cursor.getColumnIndex("explain")));
			item.put("image", cursor.getString(cursor.getColumnIndex("image")));
			datas.add(item);
		}
		cursor.close();
		return datas;
	}

	public List<Map<String, Object>> getAllQuestions() {
		List<Map<String, Object>> datas = new ArrayList<Map<String,Object>>();
		// There is no ORDER BY, so rows come in the order SQLite returns them.
		cursor = db.rawQuery("select * from Questions", new String[]{});
		while(cursor.moveToNext()) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("id", cursor.getInt(cursor.getColumnIndex("id")));
			item.put("answer", cursor.getInt(cursor.getColumnIndex("answer")));
			item.put("iserror", cursor.getInt(cursor.getColumnIndex("iserror")));
			item.put("type", cursor.getInt(cursor.getColumnIndex("type")));
			item.put("question", cursor.getString(cursor.getColumnIndex("question")));
			item.put("item1", cursor.getString(cursor.getColumnIndex("item1")));
			item.put("item2", cursor.getString(cursor.getColumnIndex("item2")));
			item.put("item3", cursor.getString(cursor.getColumnIndex("item3")));
			item.put("item4", cursor.getString(cursor.getColumnIndex("item4")));
			item.put("explain", cursor.getString(cursor.getColumnIndex("explain")));
			item.put("image", cursor.getString(cursor.getColumnIndex("image")));
			datas.add(item);
		}
		cursor.close();
		return datas;
	}

	private SQLiteDatabase openDatabase(String dbName){
		SQLiteDatabase database = null;
		String filePath = DBHelper.dbPath + dbName;
		try {
			// throws if the database file does not exist yet
			new FileInputStream(new File(filePath)).close();
			// Opens read-write; after the existence check above, this never creates an empty file.
			// Any failure is logged and null is returned.
			database = SQLiteDatabase.openOrCreateDatabase(filePath, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return database;
	}
}
