/*
 * Exercises the question screen in its practice and review modes through the main screen's
 * buttons, using Screens to open, turn and tap, and DBHelper to read the bank and the error table
 * that the screen writes. Practice grades each pick at once, records wrong answers and keeps its
 * sequential position per subject. Shuffled practice shows the whole bank in another order, review
 * lists the recorded errors and deletes them, and question images load from assets or stay hidden.
 */
package com.seldetix.driveexam;

import static com.seldetix.driveexam.Screens.SELECTED;
import static com.seldetix.driveexam.Screens.centre;
import static com.seldetix.driveexam.Screens.idle;
import static com.seldetix.driveexam.Screens.mark;
import static com.seldetix.driveexam.Screens.open;
import static com.seldetix.driveexam.Screens.page;
import static com.seldetix.driveexam.Screens.rightPicks;
import static com.seldetix.driveexam.Screens.tap;
import static com.seldetix.driveexam.Screens.text;
import static com.seldetix.driveexam.Screens.turnTo;
import static com.seldetix.driveexam.Screens.wrongPick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldetix.commons.Banks;
import com.seldetix.commons.DBHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

	@After
	public void dropBanks() {
		Banks.drop();
	}

	/**
	 * Keeps only the ids, in order, so lists can be compared by question identity and order.
	 */
	static List<Object> ids(List<Map<String, Object>> questions) {
		List<Object> ids = new ArrayList<>();
		for (Map<String, Object> question : questions) ids.add(question.get("id"));
		return ids;
	}

	@Test
	public void sequentialPracticeGradesJudgeAndSingleChoice() {
		OrderQuestionsActivity screen = open(false, 0).get();
		List<Map<String, Object>> bank = new DBHelper("One").getAllQuestions();
		View page = page(screen);
		assertEquals("1. " + bank.get(0).get("question"), text(page, R.id.qestionTextView));
		// The analysis entry stays hidden until a pick is made; a right pick shows 回答正确 in the
		// success colour and reveals it.
		assertEquals(View.GONE, page.findViewById(R.id.analysis).getVisibility());
		tap(page, rightPicks(screen.answerRule, bank.get(0)));
		TextView right = (TextView) page.findViewById(R.id.rightTextView);
		assertEquals("回答正确", right.getText().toString());
		assertEquals(screen.getResources().getColor(R.color.success), right.getCurrentTextColor());
		assertEquals(View.VISIBLE, page.findViewById(R.id.analysis).getVisibility());
		assertEquals(SELECTED, mark(page, rightPicks(screen.answerRule, bank.get(0))[0]));

		turnTo(screen, 1);
		page = page(screen);
		tap(page, wrongPick(bank.get(1)));
		right = (TextView) page.findViewById(R.id.rightTextView);
		assertEquals("回答错误", right.getText().toString());
		assertEquals(screen.getResources().getColor(R.color.error), right.getCurrentTextColor());
		// Only the wrong answer, on the second question, lands in the error table.
		assertEquals(ids(bank.subList(1, 2)), ids(new DBHelper("One").getAllError()));

		// The restart button sends the pager back to the first question.
		screen.findViewById(R.id.restartButton).performClick();
		idle();
		assertEquals(0, screen.viewPager.getCurrentItem());
	}

	@Test
	public void sequentialPracticeResumesWherePausedPerSubject() {
		ActivityController<OrderQuestionsActivity> first = open(false, 0);
		turnTo(first.get(), 4);
		// Leaving sequential practice at the fifth question and reopening the same subject resumes
		// there, while subject Four starts at 0, so the position is kept per subject.
		first.pause().stop().destroy();
		OrderQuestionsActivity again = open(false, 0).get();
		assertEquals(4, again.viewPager.getCurrentItem());
		assertTrue(text(page(again), R.id.qestionTextView).startsWith("5. "));
		assertEquals(0, open(true, 0).get().viewPager.getCurrentItem());
	}

	@Test
	public void shuffledPracticeShowsTheWholeBankWithoutRestart() {
		OrderQuestionsActivity screen = open(true, 1).get();
		List<Object> bank = ids(new DBHelper("Four").getAllQuestions());
		assertEquals(View.GONE, screen.findViewById(R.id.restartButton).getVisibility());
		assertEquals(bank.size(), screen.pagerAdapter.getCount());
		// The same ids in a different order show that the whole bank is shuffled.
		assertEquals(new HashSet<>(bank), new HashSet<>(ids(screen.datas)));
		assertNotEquals(bank, ids(screen.datas));
	}

	@Test
	public void multipleChoiceSubmitGradesTheAscendingPicks() {
		OrderQuestionsActivity screen = open(true, 0).get();
		List<Map<String, Object>> bank = new DBHelper("Four").getAllQuestions();
		assertEquals(View.GONE, page(screen).findViewById(R.id.submitButton).getVisibility());
		List<Integer> multiple = new ArrayList<>();
		for (int i = 0; i < bank.size(); i++) if ((int) bank.get(i).get("type") == 2) multiple.add(i);

		turnTo(screen, multiple.get(0));
		View page = page(screen);
		// Tapping an option twice clears its mark, so a pick toggles.
		tap(page, 0, 0);
		assertNotEquals(SELECTED, mark(page, 0));
		int[] picks = rightPicks(screen.answerRule, bank.get(multiple.get(0)));
		// Right picks tapped from last to first still grade as right, so the tap order does not
		// matter to the grading.
		for (int i = picks.length - 1; i >= 0; i--) tap(page, picks[i]);
		assertEquals(SELECTED, mark(page, picks[0]));
		page.findViewById(R.id.submitButton).performClick();
		assertEquals("回答正确", text(page, R.id.rightTextView));
		// A right multiple-choice answer writes nothing to the error table.
		assertEquals(0, new DBHelper("Four").getAllError().size());

		turnTo(screen, multiple.get(1));
		page = page(screen);
		// Picking only some of the right options, here the first, grades as wrong.
		tap(page, rightPicks(screen.answerRule, bank.get(multiple.get(1)))[0]);
		page.findViewById(R.id.submitButton).performClick();
		assertEquals("回答错误", text(page, R.id.rightTextView));

		turnTo(screen, multiple.get(2));
		page = page(screen);
		// Tapping all four options is wrong unless the answer is the one the test calls allFour,
		// in which case two options are tapped instead.
		boolean allFour = (int) bank.get(multiple.get(2)).get("answer") == 17;
		tap(page, allFour ? new int[]{0, 1} : new int[]{0, 1, 2, 3});
		page.findViewById(R.id.submitButton).performClick();
		assertEquals("回答错误", text(page, R.id.rightTextView));
		assertEquals(ids(List.of(bank.get(multiple.get(1)), bank.get(multiple.get(2)))),
				ids(new DBHelper("Four").getAllError()));
	}

	@Test
	public void analysisButtonOpensTheExplanation() {
		OrderQuestionsActivity screen = open(false, 0).get();
		Map<String, Object> first = new DBHelper("One").getAllQuestions().get(0);
		View page = page(screen);
		// A pick comes first because the analysis entry is hidden until the question is answered;
		// the dialog shows the explain text, and disButton dismisses it.
		tap(page, wrongPick(first));
		page.findViewById(R.id.analysis).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(first.get("explain"), ((TextView) dialog.findViewById(R.id.text)).getText().toString());
		dialog.findViewById(R.id.disButton).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void reviewShowsWrongQuestionsAndDeletesThem() {
		// With no errors recorded for subject Four, review shows a toast instead of questions.
		open(true, 3);
		assertEquals("该科目暂无错题", ShadowToast.getTextOfLatestToast());

		OrderQuestionsActivity practice = open(true, 0).get();
		List<Map<String, Object>> bank = new DBHelper("Four").getAllQuestions();
		// Wrong picks on the first two questions fill the error table that review reads.
		tap(page(practice), wrongPick(bank.get(0)));
		turnTo(practice, 1);
		tap(page(practice), wrongPick(bank.get(1)));

		OrderQuestionsActivity review = open(true, 3).get();
		assertEquals(2, review.pagerAdapter.getCount());
		assertEquals("1. " + bank.get(0).get("question"), text(page(review), R.id.qestionTextView));
		Button delete = (Button) review.findViewById(R.id.restartButton);
		assertEquals("删除该题", delete.getText().toString());
		// In review the restart button deletes the shown question from the pager and the error
		// table, and the next error becomes page 1.
		delete.performClick();
		idle();
		assertEquals(1, review.pagerAdapter.getCount());
		assertEquals("1. " + bank.get(1).get("question"), text(page(review), R.id.qestionTextView));
		assertEquals(ids(bank.subList(1, 2)), ids(new DBHelper("Four").getAllError()));
	}

	@Test
	public void questionImageLoadsFromAssetsOrHides() throws InterruptedException {
		OrderQuestionsActivity screen = open(false, 0).get();
		List<Map<String, Object>> bank = new DBHelper("One").getAllQuestions();
		assertEquals(View.GONE, page(screen).findViewById(R.id.questionImageView).getVisibility());
		// Finds the first question of bank One that names an image.
		int withImage = 0;
		while (bank.get(withImage).get("image").toString().isEmpty()) withImage++;
		turnTo(screen, withImage);
		ImageView image = (ImageView) page(screen).findViewById(R.id.questionImageView);
		assertEquals(View.VISIBLE, image.getVisibility());
		// The image loads after the page is shown, so real time passes and the looper drains
		// between checks, for up to 100 × 50 ms = 5 seconds.
		for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
			Thread.sleep(50);
			idle();
		}
		assertNotNull(image.getDrawable());
		int centre = centre(image);
		assertTrue(Color.red(centre) > 150 && Color.blue(centre) < 100);
	}
}
