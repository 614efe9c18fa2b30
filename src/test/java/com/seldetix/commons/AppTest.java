/*
 * Checks that the app's start copies the question banks One and Four into the folder DBHelper
 * reads, and that Config reads back what is set and falls back when a value is missing. Each test
 * starts with the copies dropped, so the App's start copies them afresh from the assets.
 */
package com.seldetix.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@After
	public void dropBanks() {
		Banks.drop();
	}

	@Test
	public void startCopiesBothBanksOnlyWhenAbsent() throws Exception {
		App app = (App) RuntimeEnvironment.getApplication();
		for (String bank : new String[]{"One", "Four"}) {
			assertTrue(new File(DBHelper.dbPath + bank).isFile());
			assertTrue(new DBHelper(bank).getAllQuestions().size() >= 50);
		}
		// An error recorded in the copied bank must survive a second onCreate, which shows the
		// start copies a bank only when its file is absent.
		new DBHelper("Four").updateError(1, 1);
		app.onCreate();
		assertEquals(1, new DBHelper("Four").getAllError().size());

		// The asset is reached as a classpath file and hidden by renaming it, and the finally
		// restores its name even if moveDB throws, so later tests still find it.
		File asset = new File(DBMover.class.getClassLoader().getResource("assets/Four").toURI());
		File hidden = new File(asset + ".hidden");
		Banks.drop();
		assertTrue(asset.renameTo(hidden));
		try {
			new DBMover(app).moveDB();
		} finally {
			assertTrue(hidden.renameTo(asset));
		}
		// With the asset hidden, moveDB leaves no Four file behind; the next call, with the asset
		// back, copies it.
		assertFalse(new File(DBHelper.dbPath + "Four").exists());
		new DBMover(app).moveDB();
		assertTrue(new DBHelper("Four").getAllQuestions().size() >= 50);
	}

	@Test
	public void configReadsBackWhatIsSetWithItsFallbacks() throws Exception {
		Config config = Config.getInstance();
		assertEquals("", config.getString("kemu"));
		assertEquals("成都", config.getCity());
		assertTrue(config.getIsLogined());
		config.setString("kemu", "Four");
		config.setCity("北京");
		config.setIsLogined(false);
		// The second argument of setLocation is the one that reads back as lon.
		config.setLocation(30.5, 104.25);
		config.setUserInfo(new JSONObject().put("name", "张三"));
		config.setJSONArray(new JSONArray().put(3), "list");
		assertEquals("Four", config.getString("kemu"));
		assertEquals("北京", config.getCity());
		assertFalse(config.getIsLogined());
		assertEquals(104.25, config.getLocation().getDouble("lon"), 0);
		assertEquals("张三", config.getUserInfo().getString("name"));
		assertEquals(3, config.getJSONArray("list").getInt(0));
	}

	@Test
	public void configJsonGettersOnMissingOrUnparsableText() {
		Config config = Config.getInstance();
		// With nothing stored, each JSON getter returns an empty value rather than null.
		assertEquals(0, config.getLocation().length());
		assertEquals(0, config.getUserInfo().length());
		assertEquals(0, config.getJSON("none").length());
		assertEquals(0, config.getJSONArray("none").length());
		for (String key : new String[]{"location", "userInfo", "object", "array"}) {
			config.setString(key, "{[");
		}
		// With unparsable text, the location and user info getters still fall back to empty
		// objects, while getJSON and getJSONArray return null.
		assertEquals(0, config.getLocation().length());
		assertEquals(0, config.getUserInfo().length());
		assertNull(config.getJSON("object"));
		assertNull(config.getJSONArray("array"));
	}
}
