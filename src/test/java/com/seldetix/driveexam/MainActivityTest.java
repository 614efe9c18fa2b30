/*
 * Checks the main screen's subject switcher and the buttons that open the question screen with the
 * chosen subject and a mode number.
 */
package com.seldetix.driveexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.seldetix.commons.App;
import com.seldetix.commons.Banks;
import com.seldetix.commons.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@After
	public void dropBanks() {
		Banks.drop();
	}

	/**
	 * Robolectric's ShadowViewAnimator keeps the shown child apart from the switcher's own index,
	 * so there every setText writes child 1: the subject last set is read there.
	 */
	static String shown(TextSwitcher switcher) {
		return ((TextView) switcher.getChildAt(1)).getText().toString();
	}

	@Test
	public void switcherChoosesTheSubjectThatTheButtonsOpen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(main.getApplication() instanceof App);
		TextSwitcher switcher = (TextSwitcher) main.findViewById(R.id.switcher);
		ViewGroup bar = (ViewGroup) switcher.getParent();
		// The switcher starts on 科目一; the bar's third child moves it to 科目四, a second click keeps
		// it there, and the first child moves it back.
		assertEquals("科目一", shown(switcher));
		bar.getChildAt(2).performClick();
		assertEquals("科目四", shown(switcher));
		bar.getChildAt(2).performClick();
		assertEquals("科目四", shown(switcher));
		bar.getChildAt(0).performClick();
		assertEquals("科目一", shown(switcher));

		bar.getChildAt(2).performClick();
		// Opening a screen stores the shown subject in Config, both as its bank name and as its
		// Chinese title, before starting the question screen.
		main.findViewById(R.id.orderButton).performClick();
		assertEquals("Four", Config.getInstance().getString("kemu"));
		assertEquals("科目四", Config.getInstance().getString("kemuChina"));
		Intent order = shadowOf(main).getNextStartedActivity();
		assertEquals(OrderQuestionsActivity.class.getName(), order.getComponent().getClassName());
		// The order button passes type 0 and the error button type 3.
		assertEquals(0, order.getIntExtra("type", -1));
		main.findViewById(R.id.errorButton).performClick();
		assertEquals(3, shadowOf(main).getNextStartedActivity().getIntExtra("type", -1));
	}
}
