package com.seldetix.commons;

import java.io.File;

/**
 * The banks' folder is fixed when DBHelper is first loaded, so it outlives one test: dropping the
 * copies after each test lets the next test's App start copy them afresh.
 */
public class Banks {

	public static void drop() {
		new File(DBHelper.dbPath + "One").delete();
		new File(DBHelper.dbPath + "Four").delete();
	}
}
