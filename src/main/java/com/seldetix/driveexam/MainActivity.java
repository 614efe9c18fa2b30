/*
 * Home screen of a driving-exam practice app. It sizes two button rows from the screen width and
 * plays a one-time entrance animation on four practice buttons and their labels. A TextSwitcher
 * lets the user toggle between two subjects. The current subject's code and Chinese label live in
 * kemu and kemuChina, and only the left and right handlers change them. Every practice button
 * copies both values into the Config singleton, then opens OrderQuestionsActivity with an integer
 * "type" extra that picks the practice mode.
 */
package com.seldetix.driveexam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.seldetix.commons.Config;

public class MainActivity extends Activity {
	LinearLayout buttonContainer, buttonContainer1;
	ImageButton orderButton, randomButton, examButton, errorButton;
	TextView orderTextView, randomTextView, examTextView, errorTextView;
	DisplayMetrics dm;
	/**
	 * Stays false until the first onResume, so the entrance animation plays only once per activity
	 * instance. A recreated instance starts at false again and replays it.
	 */
	boolean animated;
	/**
	 * Starts as the first subject. left and right test it against the literals "One" and "Four",
	 * so those literals must stay in step with the entries of kemus.
	 */
	String kemu = "One";
	String kemuChina = "科目一";
	/**
	 * kemus and kemusChina are parallel arrays: index 0 pairs the code "One" with its label, and
	 * index 1 pairs "Four" with its label.
	 */
	String [] kemus = new String[]{"One","Four"}; 
	String [] kemusChina = new String[]{"科目一","科目四"}; 
	
    TextSwitcher switcher;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		buttonContainer = (LinearLayout) findViewById(R.id.buttonContainer);
		buttonContainer1 = (LinearLayout) findViewById(R.id.buttonContainer1);
		orderButton = (ImageButton) findViewById(R.id.orderButton);
		randomButton = (ImageButton) findViewById(R.id.randomButton);
		examButton = (ImageButton) findViewById(R.id.examButton);
		errorButton = (ImageButton) findViewById(R.id.errorButton);
		orderTextView = (TextView) findViewById(R.id.orderTextView);
		randomTextView = (TextView) findViewById(R.id.randomTextView);
		examTextView = (TextView) findViewById(R.id.examTextView);
		errorTextView = (TextView) findViewById(R.id.errorTextView);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each row is as tall as half the screen width, so a 1080-pixel-wide screen gives 1080 x
		// 540 rows. Both containers share this one params object, including its 10-pixel top
		// margin.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				dm.widthPixels, dm.widthPixels / 2);
		params.setMargins(0, 10, 0, 0);
		buttonContainer.setLayoutParams(params);
		buttonContainer1.setLayoutParams(params);
		
		switcher = (TextSwitcher) findViewById(R.id.switcher);  
        // The switcher calls this factory for the two child views it alternates between. Each
        // child is a centered, white, size-20 TextView that fills the switcher.
        switcher.setFactory(new ViewSwitcher.ViewFactory(){  //switcher默认显示第一个TextView
                @Override
                public View makeView() {
                        TextView tv = new TextView(MainActivity.this);
                        tv.setGravity(Gravity.CENTER);
                        tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
                        tv.setTextSize(20);
                        tv.setTextColor(Color.WHITE);
                        return tv;
                }
        });
        // No in or out animation is set yet, so the initial label appears without animating.
        switcher.setText(kemuChina);
        
		orderButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The subject is written to Config at tap time, so the question screen reads
				// whichever subject is selected then. The four buttons differ only in the extra:
				// order 0, random 1, exam 2, error 3.
				Config.getInstance().setString("kemu", kemu);
				Config.getInstance().setString("kemuChina", kemuChina);
				startActivity(new Intent(MainActivity.this,
						OrderQuestionsActivity.class).putExtra("type", 0));
			}
		});
		randomButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Config.getInstance().setString("kemu", kemu);
				Config.getInstance().setString("kemuChina", kemuChina);
				startActivity(new Intent(MainActivity.this,
						OrderQuestionsActivity.class).putExtra("type", 1));
			}
		});
		examButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Config.getInstance().setString("kemu", kemu);
				Config.getInstance().setString("kemuChina", kemuChina);
				startActivity(new Intent(MainActivity.this,
						OrderQuestionsActivity.class).putExtra("type", 2));
			}
		});
		errorButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Config.getInstance().setString("kemu", kemu);
				Config.getInstance().setString("kemuChina", kemuChina);
				startActivity(new Intent(MainActivity.this,
						OrderQuestionsActivity.class).putExtra("type", 3));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!animated) {
			startButtonAnim();
			animated = true;
		}
	}

	/**
	 * Each button starts a quarter of the screen width away and slides back while fading in over
	 * 800 ms. On a 1080-pixel-wide screen that offset is 270 pixels.
	 */
	public void startButtonAnim() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		// The order button comes in from above, because the start y is negative.
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0f,
				0.0f, -dm.widthPixels / 4, 0.0f);
		// Passing false lets each child keep its own interpolator. setDuration on the set still
		// gives both children the 800 ms length.
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(alphaAnimation);
		set.addAnimation(translateAnimation);
		set.setDuration(800L);
		orderButton.startAnimation(set);

		alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		translateAnimation = new TranslateAnimation(dm.widthPixels / 4, 0.0f,
				0.0f, 0.0f);
		set = new AnimationSet(false);
		set.addAnimation(alphaAnimation);
		set.addAnimation(translateAnimation);
		set.setDuration(800L);
		randomButton.startAnimation(set);
		// The same set instance drives both views, so they slide in from the right together. The
		// two sets below are shared the same way.
		examTextView.startAnimation(set);

		alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		// The exam button slides in from the left.
		translateAnimation = new TranslateAnimation(-dm.widthPixels / 4, 0.0f,
				0.0f, 0.0f);
		set = new AnimationSet(false);
		set.addAnimation(alphaAnimation);
		set.addAnimation(translateAnimation);
		set.setDuration(800L);
		examButton.startAnimation(set);
		randomTextView.startAnimation(set);
		errorTextView.startAnimation(set);

		alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		// The error button rises from below, because the start y is positive.
		translateAnimation = new TranslateAnimation(0.0f, 0.0f,
				dm.widthPixels / 4, 0.0f);
		set = new AnimationSet(false);
		set.addAnimation(alphaAnimation);
		set.addAnimation(translateAnimation);
		set.setDuration(800L);
		errorButton.startAnimation(set);
		orderTextView.startAnimation(set);
	}

	/**
	 * Selects subject One. If it is already selected, nothing happens, so no animation replays.
	 */
	public void left(View v){
		if(!kemu.equals("One")){
			AnimationSet set = new AnimationSet(false);
			// 从右侧飞入
			Animation leftin = new TranslateAnimation(100.0f, 0.0f, 0.0f, 0.0f);
			Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
			set.addAnimation(leftin);
			set.addAnimation(alphaAnimation);
			set.setDuration(300L);
			switcher.setInAnimation(set); 


			
			// 淡出
			AnimationSet outSet = new AnimationSet(false);
			Animation alphaAnimationOut = new AlphaAnimation(1.0f, 0.0f);
			outSet.addAnimation(alphaAnimationOut);
			switcher.setOutAnimation(outSet);
					
			
			// Assigning from index 0 of both arrays keeps the code and label paired.
			kemu = kemus[0];
			kemuChina = kemusChina[0];
			switcher.setText(kemuChina);
		}

	}
	/**
	 * Mirror of left: selects subject Four, and does nothing if it is already current.
	 */
	public void right(View v){
		if(!kemu.equals("Four")){
			AnimationSet set = new AnimationSet(false);
			// 左侧飞入
			Animation leftin = new TranslateAnimation(-100.0f, 0.0f, 0.0f, 0.0f);
			Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
			set.addAnimation(leftin);
			set.addAnimation(alphaAnimation);
			set.setDuration(300L); // 动画时间轴
			switcher.setInAnimation(set); // 设置进入的动画

			// 淡出
			AnimationSet outSet = new AnimationSet(false);

			Animation alphaAnimationOut = new AlphaAnimation(1.0f, 0.0f);
			outSet.addAnimation(alphaAnimationOut);
			switcher.setOutAnimation(outSet); 

			
			// Index 1 of both arrays is read, so the code and label change together before setText
			// triggers the animations.
			kemu = kemus[1];
			kemuChina = kemusChina[1];
			switcher.setText(kemuChina);
		}


	}
}
