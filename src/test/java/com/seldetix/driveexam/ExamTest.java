/*
 * Drives the timed mock exam of subject Four: its 50 questions take picks without grading them,
 * hand-in passes the answers to a result screen that scores them and marks each one right or
 * wrong, and a result cell opens that question's analysis. The helpers below step from screen to
 * screen by building the activity the last one started and then draining the main looper. The
 * answers travel through App.temp and the analysed question through App.item, and each of those
 * screens finishes at once when its field is null.
 */
package com.seldetix.driveexam;

import static com.seldetix.driveexam.Screens.SELECTED;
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldetix.commons.App;
import com.seldetix.commons.Banks;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {

	@After
	public void dropBanks() {
		Banks.drop();
	}

	/** The first two exam positions of multiple-choice (true) or other questions. */
	static int[] positions(OrderQuestionsActivity exam, boolean multiple) {
		// Scans only the 50 exam positions and stops after two, with type 2 marking multiple
		// choice; if fewer than two match, the unfilled slots stay 0.
		int[] found = new int[2];
		int count = 0;
		for (int i = 0; i < 50 && count < 2; i++) {
			if (((int) exam.datas.get(i).get("type") == 2) == multiple) found[count++] = i;
		}
		return found;
	}

	static ExamResultActivity handIn(OrderQuestionsActivity exam) {
		// In the exam the restart button hands the paper in; the result screen is then built from
		// the intent that click started.
		exam.findViewById(R.id.restartButton).performClick();
		ExamResultActivity result = Robolectric.buildActivity(ExamResultActivity.class,
				shadowOf(exam).getNextStartedActivity()).setup().get();
		idle();
		return result;
	}

	static QuestionsAnalysisActivity analyse(ExamResultActivity result, int position) {
		GridView grid = (GridView) result.findViewById(R.id.gridView);
		grid.performItemClick(null, position, position);
		QuestionsAnalysisActivity analysis = Robolectric.buildActivity(QuestionsAnalysisActivity.class,
				shadowOf(result).getNextStartedActivity()).setup().get();
		idle();
		return analysis;
	}

	@Test
	public void mockExamTimesRecordsTapsAndHandsIn() throws InterruptedException {
		OrderQuestionsActivity exam = open(true, 2).get();
		assertEquals(50, exam.pagerAdapter.getCount());
		TextView title = (TextView) exam.findViewById(R.id.titleTextView);
		assertEquals("00:00", title.getText().toString());
		View page = page(exam);
		// In the exam a pick is marked but not graded, so the verdict text stays empty, and the
		// stored pick may read as 1 or [1].
		tap(page, 1);
		assertEquals(SELECTED, mark(page, 1));
		assertEquals("", text(page, R.id.rightTextView));
		assertTrue(exam.datas.get(0).get("userQuestion").toString().matches("\\[?1]?"));
		// Lets real time pass and drains the looper between checks, giving the timer up to 50 ×
		// 100 ms = 5 seconds to move off 00:00.
		for (int i = 0; i < 50 && title.getText().toString().equals("00:00"); i++) {
			Thread.sleep(100);
			idle();
		}
		assertTrue(title.getText().toString().matches("00:0[1-9]"));
		int multiple = positions(exam, true)[1];
		// Multiple-choice picks accumulate across pages: option 0 tapped, the pager turned away
		// and back, then option 1 tapped, leaves [0, 1] stored.
		turnTo(exam, multiple);
		tap(page(exam), 0);
		turnTo(exam, (multiple + 3) % 50);
		turnTo(exam, multiple);
		tap(page(exam), 1);
		assertEquals("[0, 1]", exam.datas.get(multiple).get("userQuestion").toString());

		exam.findViewById(R.id.restartButton).performClick();
		Intent handedIn = shadowOf(exam).getNextStartedActivity();
		assertEquals(ExamResultActivity.class.getName(), handedIn.getComponent().getClassName());
		// The elapsed time shown in the title goes along as the time extra, and the exam screen
		// finishes after handing in.
		assertEquals(title.getText().toString(), handedIn.getStringExtra("time"));
		assertSame(exam.datas, App.temp);
		assertTrue(exam.isFinishing());
	}

	@Test
	public void resultScoresEachAnswerAndOpensItsAnalysis() {
		OrderQuestionsActivity exam = open(true, 2).get();
		int[] multiple = positions(exam, true);
		int[] single = positions(exam, false);
		// Right picks go on the first multiple-choice and the first single question, and wrong
		// picks on the second of each; all other questions stay unanswered.
		for (int position : new int[]{multiple[0], single[0]}) {
			turnTo(exam, position);
			tap(page(exam), rightPicks(exam.answerRule, exam.datas.get(position)));
		}
		for (int position : new int[]{multiple[1], single[1]}) {
			turnTo(exam, position);
			tap(page(exam), wrongPick(exam.datas.get(position)));
		}
		String time = ((TextView) exam.findViewById(R.id.titleTextView)).getText().toString();
		ExamResultActivity result = handIn(exam);
		assertEquals("用时: " + time, text(result, R.id.timeTextView));
		// Two right answers give a score of 4, so each right answer counts 2 points.
		assertEquals("得分: 4", text(result, R.id.scoerTextView));

		GridView grid = (GridView) result.findViewById(R.id.gridView);
		assertEquals(50, grid.getAdapter().getCount());
		// Only the two right picks show 正确 in the success colour; the wrong picks and position 49,
		// unanswered unless it is one of them, show 错误 in the error colour.
		for (int position : new int[]{multiple[0], single[0], multiple[1], single[1], 49}) {
			View cell = grid.getAdapter().getView(position, null, grid);
			boolean right = position == multiple[0] || position == single[0];
			assertEquals("第" + (position + 1) + "题", text(cell, R.id.numberTextView));
			assertEquals(right ? "正确" : "错误", text(cell, R.id.errorRightTextView));
			assertEquals(result.getResources().getColor(right ? R.color.success : R.color.error),
					((ColorDrawable) cell.findViewById(R.id.backgroundView).getBackground()).getColor());
		}
		analyse(result, multiple[0]);
		// The analysis receives, through App.item, the very question map held in the exam list.
		assertSame(exam.datas.get(multiple[0]), App.item);
		App.temp = null;
		assertTrue(Robolectric.buildActivity(ExamResultActivity.class).setup().get().isFinishing());
	}

	@Test
	public void analysisMarksTheRightAnswerAndExplains() {
		OrderQuestionsActivity exam = open(true, 2).get();
		int[] multiple = positions(exam, true);
		// The paper is handed in with no picks, so the analysis is checked only for what it shows
		// of each question.
		ExamResultActivity result = handIn(exam);
		for (int position : new int[]{multiple[0], positions(exam, false)[0]}) {
			Map<String, Object> question = exam.datas.get(position);
			QuestionsAnalysisActivity analysis = analyse(result, position);
			// The question text follows two spaces, and the image view is hidden when the image
			// field is empty.
			assertEquals("  " + question.get("question"), text(analysis, R.id.qestionTextView));
			assertEquals(question.get("image").toString().isEmpty() ? View.GONE : View.VISIBLE,
					analysis.findViewById(R.id.questionImageView).getVisibility());
			ListView options = (ListView) analysis.findViewById(R.id.listView);
			List<Integer> right = new ArrayList<>();
			for (int pick : rightPicks(exam.answerRule, question)) right.add(pick);
			// Row n shows the text of item n+1, and only the rows among the right picks carry the
			// SELECTED mark.
			for (int row = 0; row < options.getCount(); row++) {
				assertEquals(question.get("item" + (row + 1)), text(options.getChildAt(row), R.id.questionTextView));
				if (right.contains(row)) assertEquals(SELECTED, mark(options, row));
				else assertNotEquals(SELECTED, mark(options, row));
			}
			analysis.findViewById(R.id.analysisBtn).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals(question.get("explain"), ((TextView) dialog.findViewById(R.id.text)).getText().toString());
		}
		App.item = null;
		assertTrue(Robolectric.buildActivity(QuestionsAnalysisActivity.class).setup().get().isFinishing());
	}
}
