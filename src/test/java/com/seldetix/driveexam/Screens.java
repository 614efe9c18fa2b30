package com.seldetix.driveexam;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** Opens the question screen from the main screen, as a user does, and reads what it shows. */
class Screens {

	static final int SELECTED = 0xFF1E88E5;

	static ActivityController<OrderQuestionsActivity> open(boolean four, int type) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		if (four) main.right(null);
		int[] buttons = {R.id.orderButton, R.id.randomButton, R.id.examButton, R.id.errorButton};
		main.findViewById(buttons[type]).performClick();
		ActivityController<OrderQuestionsActivity> screen = Robolectric.buildActivity(
				OrderQuestionsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		idle();
		return screen;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void turnTo(OrderQuestionsActivity screen, int position) {
		screen.viewPager.setCurrentItem(position, false);
		idle();
	}

	/** The page of the pager's current item. */
	static View page(OrderQuestionsActivity screen) {
		String number = (screen.viewPager.getCurrentItem() + 1) + ". ";
		for (int i = 0; i < screen.viewPager.getChildCount(); i++) {
			View page = screen.viewPager.getChildAt(i);
			if (text(page, R.id.qestionTextView).startsWith(number)) return page;
		}
		throw new AssertionError("no page " + number);
	}

	static void tap(View page, int... options) {
		ListView list = (ListView) page.findViewById(R.id.listView);
		for (int option : options) list.performItemClick(null, option, option);
		idle();
	}

	/** The options that answer a question rightly: the answer's key for multiple choice. */
	static int[] rightPicks(Map<String, Integer> answerRule, Map<String, Object> question) {
		int answer = (int) question.get("answer");
		if ((int) question.get("type") != 2) return new int[]{answer - 1};
		for (Map.Entry<String, Integer> rule : answerRule.entrySet()) {
			if (rule.getValue() == answer) return rule.getKey().chars().map(c -> c - '0').toArray();
		}
		throw new AssertionError("no rule for " + answer);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(android.app.Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** An option that alone answers the question wrongly (a single pick never answers multiple choice). */
	static int wrongPick(Map<String, Object> question) {
		return (int) question.get("answer") % ((int) question.get("type") == 0 ? 2 : 4);
	}

	/** The colour at the centre of what an image view shows. */
	static int centre(ImageView image) {
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** The centre colour of an option row's radio or checkbox mark. */
	static int mark(ListView list, int row) {
		return centre((ImageView) list.getChildAt(row).findViewById(R.id.imageView));
	}

	static int mark(View page, int row) {
		return mark((ListView) page.findViewById(R.id.listView), row);
	}
}
