/*
 * Shows the result of a 50-question exam passed in App.temp: the elapsed time from the intent
 * extra "time", a score, and a grid of 50 right-or-wrong cells. Tapping a cell puts that question
 * in App.item and opens QuestionsAnalysisActivity. A banner ad is added on create, and an
 * interstitial is shown on the first resume at which it is ready.
 */
package com.seldetix.driveexam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.seldetix.commons.App;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamResultActivity extends Activity {

	//banner广告
	AdView bannerAd;
	//插屏广告
	InterstitialAd interAd;
	
	/**
	 * Set once the interstitial has been shown, so later resumes do not show it again.
	 */
	boolean loadAded;
	List<Map<String, Object>> datas;
	GridView gridView;
	/**
	 * Maps a key of picked option indexes to the answer code of a multiple-choice question;
	 * buildAnswerRules fills it.
	 */
	Map<String, Integer> answerRule = new HashMap<>();
	int score = 0;

	void addAd() {
		bannerAd = new AdView(this, "YOUR_BANNER_AD_ID");
		interAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_AD_ID");
		interAd.loadAd();
		interAd.setListener(new InterstitialAdListener() {
			@Override
			public void onAdReady() {}
			
			@Override
			public void onAdPresent() {}
			
			@Override
			public void onAdFailed(String message) {}
			
			@Override
			public void onAdDismissed() {
				interAd.loadAd();
			}
			
			@Override
			public void onAdClick(InterstitialAd ad) {}
		});

		LinearLayout adContainer = (LinearLayout) findViewById(R.id.adContainer);
		adContainer.addView(bannerAd);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examresult);

		addAd();

		//获取用时
		String time = getIntent().getStringExtra("time");
		TextView timeTextView = (TextView) findViewById(R.id.timeTextView);
		timeTextView.setText("用时: " + time);

		//得分
		TextView scoreTextView = (TextView) findViewById(R.id.scoerTextView);

		//获取问题列表
		gridView = (GridView) findViewById(R.id.gridView);

		//获取问题
		datas = (List<Map<String, Object>>) App.temp;
		// With no question list there is nothing to grade, so the activity closes before the
		// adapter or the score reads datas.
		if (datas == null) { finish(); return; }

		buildAnswerRules();

		gridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				// Fixed at 50 cells, so datas must hold at least 50 questions or getView throws
				// IndexOutOfBoundsException.
				return 50;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View rootView = getLayoutInflater().inflate(R.layout.item_examresult, null);
				TextView errorRightTextView = (TextView) rootView.findViewById(R.id.errorRightTextView);
				TextView numberTextView = (TextView) rootView.findViewById(R.id.numberTextView);
				FrameLayout backgroundView = (FrameLayout) rootView.findViewById(R.id.backgroundView);

				numberTextView.setText(String.format("第%d题", position + 1));
				if (isRight(datas.get(position))) {
					backgroundView.setBackgroundColor(getResources().getColor(R.color.success));
					errorRightTextView.setText("正确");
				} else {
					backgroundView.setBackgroundColor(getResources().getColor(R.color.error));
					errorRightTextView.setText("错误");
				}
				return rootView;
			}
		});

		scoreTextView.setText(String.format("得分: %d", getScore()));

		//返回按钮
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
				App.item = datas.get(position);
				startActivity(new Intent(ExamResultActivity.this, QuestionsAnalysisActivity.class));
			}
		});
	}

	//获取得分
	int getScore() {
		int score = 0;
		// 50 questions at 2 points each give at most 100; 43 right answers give 86.
		for (int i = 0; i < 50; i++) {
			if (isRight(datas.get(i))) {
				score += 2;
			}
		}
		return score;
	}

	//判断是否正确
	public boolean isRight(Map<String, Object> item) {
		boolean result = false;
		// Types 0 and 1 store one picked index and type 2 stores a list of indexes; any other type
		// counts as right once it has been answered.
		int type = (int) item.get("type");
		Object userQuestionObj = item.get("userQuestion");
		// An unanswered question counts as wrong.
		if (userQuestionObj == null) return result;
		switch (type) {
			case 2:
				int rightAnswer = (int) item.get("answer");
				// The exam stores the ascending picked indexes as a list, whose text "[0, 1]" becomes
				// the key "01" as the submit button builds it. Only the combinations in answerRule
				// can match, so a single option such as "0" is wrong.
				String userAnswer = item.get("userQuestion").toString().replaceAll("\\D", "");
				if (answerRule.containsKey(userAnswer)) {
					// For example, picks [0, 2] give the key "02", which maps to 8, so the
					// question is right only when its stored answer is 8.
					result = answerRule.get(userAnswer) == rightAnswer;
				}
				break;
			case 0:
			case 1:
				int userQuestion = (int) item.get("userQuestion");
				int answer = (int) item.get("answer");
				// userQuestion is zero-based and answer one-based: picking index 2 is right when
				// answer is 3.
				result = (answer == userQuestion + 1);
				break;
			default:
				result = true;
				break;
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (datas == null) finish();
		// Shows the interstitial at most once per activity instance, and only after it has
		// finished loading.
		if (!loadAded && interAd.isAdReady()) {
			interAd.showAd(this);
			loadAded = true;
		}
	}

	void buildAnswerRules() {
		// Keys list the picked indexes in ascending order; codes 7 to 17 cover the pairs, then the
		// triples, then all four options.
		answerRule.put("01", 7);
		answerRule.put("02", 8);
		answerRule.put("03", 9);
		answerRule.put("12", 10);
		answerRule.put("13", 11);
		answerRule.put("23", 12);
		answerRule.put("012", 13);
		answerRule.put("013", 14);
		answerRule.put("023", 15);
		answerRule.put("123", 16);
		answerRule.put("0123", 17);
	}
}
