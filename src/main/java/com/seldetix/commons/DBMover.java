package com.seldetix.commons;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DBMover {
	private Context context;
	
	public DBMover(Context context) {
		this.context = context;
	}
	
	/**
	 * Each asset is copied only when absent, so a file already on storage is never replaced.
	 */
	public void moveDB() {
		if (!fileExists("One"))write("One");
		if (!fileExists("Four"))write("Four");
	}
	
	private void write(String fileName) {
		// getResourceAsStream returns null for a missing asset. The first read then throws, and
		// the catch below logs it.
		InputStream input = context.getClass().getClassLoader().
				getResourceAsStream("assets/" + fileName);
		
		File dirs = new File(DBHelper.dbPath);
		try {
			if (!dirs.exists())dirs.mkdirs();
			FileOutputStream output = new FileOutputStream(DBHelper.dbPath + fileName);
			byte[] data = new byte[1024];
			int i;
			// This copies in 1 KB chunks until read returns -1 at end of stream.
			while ((i = input.read(data)) > 0) {
				output.write(data, 0, i);
			}
			output.flush();
			output.close();
			input.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			// A copy that fails midway leaves no partial file, so the next start copies again.
			new File(DBHelper.dbPath + fileName).delete();
		}
	}
	
	private boolean fileExists(String fileName) {
		File file = new File(DBHelper.dbPath + fileName);
		return file.exists();
	}
}
