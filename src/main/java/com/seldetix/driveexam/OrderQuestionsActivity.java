/*
 * Runs a driving-exam practice screen that shows one question per ViewPager page, loaded from a
 * DBHelper, in one of four modes chosen by the "type" intent extra: 0 walks the stored order and
 * resumes at a saved position, 1 shuffles, 2 is a timed 50-page shuffled mock exam, and 3 walks
 * the stored wrong-answer list. onCreate reads the subject from Config, fills datas and builds the
 * pager adapter. For each page, instantiateItem inflates the view and passes its widgets to
 * bindEvent, which wires the option taps, the multi-choice submit button and the explanation
 * button. Wrong answers are flagged in the database. In the exam, picks are written back into the
 * row maps under "userQuestion", and the list is handed to ExamResultActivity through App.temp.
 */
package com.seldetix.driveexam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.seldetix.commons.App;
import com.seldetix.commons.Config;
import com.seldetix.commons.DBHelper;
import com.seldetix.commons.NetworkImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class OrderQuestionsActivity extends Activity {
    /**
     * 顺序刷题
     * 显示题目，绑定数据
     *
     */
    List<View> views = new ArrayList<>();
    /**
     * Question rows from DBHelper, each keyed by "id", "question", "image", "type", "answer",
     * "explain" and "item1".."item4". The exam also adds "userQuestion" to a row, so a page that
     * is destroyed and rebuilt can recover its picks from the row itself.
     */
    List<Map<String, Object>> datas;

    ViewPager viewPager;
    PagerAdapter pagerAdapter;
    TextView titleView;

    /**
     * Mode from the intent extra, defaulting to 0: 0 ordered, 1 shuffled, 2 mock exam, 3 wrong
     * answers.
     */
    int type;
    DBHelper dbHelper;
    String kemu;
    String kemuChina;
    /**
     * Created only in exam mode, so it stays null in the other modes and onDestroy checks it
     * before cancelling.
     */
    Timer timer;
    /**
     * Epoch milliseconds when onCreate ran; the exam clock subtracts it from the current time.
     */
    long startDate;

    InterstitialAd interAd;
    AdView bannerAd;

    // 初始化广告
    void addAd() {
        // The banner is created here but only becomes visible once it is added to the adContainer
        // layout at the end of this method.
        bannerAd = new AdView(this, "BANNER_AD_PLACEMENT_ID");
        interAd = new InterstitialAd(this,"INTERSTITIAL_AD_PLACEMENT_ID");
        // Loading starts early so an ad can be ready when the explanation button calls showAd.
        interAd.loadAd();

        interAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {

            }

            @Override
            public void onAdPresent() {

            }

            @Override
            public void onAdClick(InterstitialAd interstitialAd) {

            }

            @Override
            public void onAdDismissed() {

                // An interstitial is spent once shown, so a fresh one is loaded on dismissal for
                // the next explanation tap.
                interAd.loadAd();
            }

            @Override
            public void onAdFailed(String s) {

            }
        });

        // This needs setContentView to have run already, which is why onCreate calls addAd only
        // after setting the layout.
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.adContainer);
        linearLayout.addView(bannerAd);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);

        addAd();

        // 获取类型，生成答案映射表
        type = getIntent().getIntExtra("type", 0);
        // Fills answerRule before any page can be bound, because the submit handlers in bindEvent
        // look up picks in that map.
        buildAnswerRules();

        // 初始化题库
        kemu = Config.getInstance().getString("kemu");
        kemuChina = Config.getInstance().getString("kemuChina");

        // The helper is scoped to the current subject and is closed in onDestroy.
        dbHelper = new DBHelper(kemu);

        // 获取错题
        if (type == 3) {
            datas = dbHelper.getAllError();
            // An empty wrong-answer list gives a page count of zero, so only this toast tells the
            // user why the screen is blank.
            if (datas.size() == 0) {
                Toast.makeText(this, "该科目暂无错题", Toast.LENGTH_LONG).show();
            }
        } else {
            datas = dbHelper.getAllQuestions();
        }


        Date date = new Date();
        startDate = date.getTime();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        Button backButton = (Button) findViewById(R.id.backButton);
        Button rightButton = (Button) findViewById(R.id.restartButton);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleView = (TextView) findViewById(R.id.titleTextView);
        titleView.setText(kemuChina);

        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // The exam always reports 50 pages whatever the size of datas, so it shows the
                // first 50 rows of the shuffled list.
                if (type == 2) {
                    return 50;
                }
                return datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a freshly inflated view, and that view also serves as the page
                // key that isViewFromObject compares against.
                View v = getLayoutInflater().inflate(R.layout.item_question, null);
                Map<String, Object> item = datas.get(position);
                ListView listView = (ListView) v.findViewById(R.id.listView);

                TextView questionTextView = (TextView) v.findViewById(R.id.qestionTextView);
                TextView rightTextView = (TextView) v.findViewById(R.id.rightTextView);
                Button analysisButton = (Button) v.findViewById(R.id.analysis);

                // Numbering is 1-based and follows the current order of datas, so in the shuffled
                // modes it does not match the database order.
                questionTextView.setText((position + 1) + ". " + item.get("question").toString());

                // 图片手动显示
                String imageUrl = item.get("image").toString();
                NetworkImageView image = (NetworkImageView) v.findViewById(R.id.questionImageView);

                if(imageUrl.length() != 0) {
                    image.setVisibility(View.VISIBLE);
                    image.setImageUri("assets://Images" + File.separator + imageUrl);
                } else {
                    image.setVisibility(View.GONE);
                }

                // 如果是多选显示隐藏，显示提交按钮
                int questionType = (int) item.get("type");
                final Button submitButton = (Button) v.findViewById(R.id.submitButton);

                // This empty listener is replaced by the one bindEvent sets on the same button a
                // few lines later.
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                // Only multi-choice questions outside the exam need an explicit submit. In the
                // exam, each tap on an option is recorded straight away.
                if (questionType == 2 && type != 2) {
                    submitButton.setVisibility(View.VISIBLE);
                } else {
                    submitButton.setVisibility(View.GONE);
                }

                // The view is attached before bindEvent runs, and the same view is returned as the
                // page key.
                container.addView(v);
                bindEvent(item, listView, rightTextView, analysisButton, submitButton);
                return v;
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager)container).removeView((View)object);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View)object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and rebuild every live page.
                // Deleting a wrong answer relies on this so the pages after the removed row show
                // their new rows.
                return POSITION_NONE;
            }

        };

        viewPager.setAdapter(pagerAdapter);

        // 顺序刷题，重新从第一题开始
        if (type == 0) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In ordered mode the right-hand button restarts from the first question. The
                    // saved index is then overwritten by onPause.
                    viewPager.setCurrentItem(0);
                }
            });
        }

        // 乱序刷题，模拟考试
        if (type == 1 || type == 2) {
            // 洗牌
            Collections.shuffle(datas);

            // In shuffled practice the button has no action, so it is hidden. The exam branch
            // below shows it again as the hand-in button.
            rightButton.setVisibility(View.GONE);
        }

        // 模拟考试
        if (type == 2) {
            titleView.setText("00:00");
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("交券");
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timer.cancel(); // 关闭计时器
                    // 保存结果
                    App.temp = datas;
                    startActivity(new Intent(OrderQuestionsActivity.this, ExamResultActivity.class).putExtra("time", titleView.getText().toString()));
                    finish();
                }
            });

            // 定时器
            timer = new Timer();
            // The first tick comes after one second and then every second after that. TimerTask
            // runs on the timer's own thread, so the title update is posted to the UI thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {  // UI thread
                        @Override
                        public void run() {
                            Date nowDate  = new Date();
                            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                            // Elapsed milliseconds are formatted as a UTC Date with mm:ss, so only
                            // minutes and seconds show and the minutes wrap after an hour. For
                            // example, 125000 ms shows "02:05".
                            Date date = new Date(nowDate.getTime() - startDate);
                            String time = formatter.format(date);

                            titleView.setText(time);
                        }
                    });
                }
            }, 1000, 1000);
        }

        // 错题刷题
        if (type == 3) {
            // In wrong-answer mode the button removes the current question from the list and
            // clears its error flag.
            rightButton.setText("删除该题");
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The size check stops get(0) from throwing on an empty list. The current item
                    // is then read before the removal shifts the later rows down by one.
                    if (datas.size() != 0) {
                        int index = viewPager.getCurrentItem(); // 索引
                        Map<String, Object> item = datas.get(index);
                        datas.remove(index);
                        // Passing 0 unflags the question, while answer checks pass 1 to flag it.
                        // The row's "id" identifies it in the database.
                        dbHelper.updateError((int)item.get("id"), 0);
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * 对话框
     */
    public void showDialog(String text) {
        // The dialog uses the app's Dialog style and a custom layout, so both the text and the
        // dismiss button are looked up inside it.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        dialog.setContentView(R.layout.view_dialog);

        TextView textView = (TextView) dialog.findViewById(R.id.text);
        textView.setText(text);

        Button disButton = (Button) dialog.findViewById(R.id.disButton);
        disButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 多选题答案匹配规则
     */
    Map<String, Integer> answerRule = new HashMap<>();
    void buildAnswerRules() {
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

    /**
     * 绑定题目事件
     */
    Map<Integer, Object> answerMap = new HashMap<>();
    /**
     * Wires one question page. It builds the option list, renders radio or checkbox icons, grades
     * taps or submits outside the exam, and records picks inside it. Its state lives in a local
     * options list captured by the listeners, so every rebuild of a page starts from fresh state.
     */
    public void bindEvent(final Map<String, Object> item, final ListView listview, final TextView rightTextView, final Button analysisButton, final Button submitButton) {

        // type = 0 判断， 1 单选， 2 多选

        final int questionType = (int) item.get("type");

        // This per-page option list is built each time the page is. Its "checked" flags start
        // false, but in the exam they start from the multiple-choice picks already recorded.
        final List<Map<String, Object>> options = new ArrayList<>();
        // True/false questions get two options and single or multi-choice questions get four. Any
        // other type value keeps the default of two.
        int count = 2;
        switch (questionType) {
            case 0:
                count = 2;
                break;
            case 1:
                count = 4;
                break;
            case 2:
                count = 4;
                break;
        }

        for (int i = 0; i < count; i++) {
            Map<String, Object> map = new HashMap<>();
            // Option text comes from the 1-based keys "item1".."itemN".
            map.put("item", item.get("item" + (i + 1)));
            // Outside the exam this is always false. In the exam it restores the multi-choice
            // picks saved on the row, for example a "userQuestion" of [0,2] checks options 0 and
            // 2.
            map.put("checked", type == 2 && item.get("userQuestion") instanceof List && ((List<Integer>) item.get("userQuestion")).contains(i));

            options.add(map);
        }

        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return options.size();
            }

            @Override
            public Object getItem(int i) {
                return i;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                Map<String, Object> map = options.get(i);
                View v = getLayoutInflater().inflate(R.layout.listview_item_question, null);
                ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
                TextView textView = (TextView) v.findViewById(R.id.questionTextView);
                textView.setText(map.get("item").toString());

                switch (questionType) {
                    case 0:
                    case 1:
                        imageView.setImageResource(R.drawable.radio_normal);
                        // In the exam the radio state is taken from the Integer saved on the row,
                        // not from the options' "checked" flag.
                        if (type == 2) {
                            if (item.get("userQuestion") != null) {
                                Object userAnswer = item.get("userQuestion");
                                if (userAnswer instanceof Integer) {
                                    int selected = ((Integer) userAnswer).intValue();
                                    if (selected == i) {
                                        imageView.setImageResource(R.drawable.radio_selected);
                                    }
                                }
                            }
                        } else {
                            if (Boolean.parseBoolean(map.get("checked").toString())) {
                                imageView.setImageResource(R.drawable.radio_selected);
                            }
                        }
                        break;
                    case 2:
                        imageView.setImageResource(R.drawable.checkbox_normal);

                        if (type == 2) {
                            if (item.get("userQuestion") != null) {
                                Object userAnswer = item.get("userQuestion");
                                // A multi-choice pick is stored as a list of option indices; an
                                // option is drawn selected if its index appears anywhere in that
                                // list.
                                if (userAnswer instanceof List) {
                                    List<Integer> selected = (List<Integer>) userAnswer;
                                    for (int index = 0; index < selected.size(); index++) {
                                        if (selected.get(index).intValue() == i) {
                                            imageView.setImageResource(R.drawable.checkbox_selected);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (Boolean.parseBoolean(map.get("checked").toString())) {
                                imageView.setImageResource(R.drawable.checkbox_selected);
                            }
                        }

                        break;
                }

                return v;

            }
        };

        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                switch (questionType) {
                    // True/false falls through to the single-choice handling, since both allow
                    // exactly one option.
                    case 0:

                    case 1:
                        // Clearing every other option keeps the radio rule that only one option is
                        // checked at a time.
                        for(int j = 0; j < options.size(); j++) {
                            Map<String, Object> map = options.get(j);

                            if (j != i) {
                                map.put("checked", false);
                            } else {
                                map.put("checked", true);
                            }
                        }

                        int answer = (int) item.get("answer");
                        // In the exam a tap is recorded without grading. Grading happens later, on
                        // the results screen, from the rows passed through App.temp.
                        if (type == 2) {
                             adapter.notifyDataSetChanged();
                            item.put("userQuestion", i);
                            answerMap.put(viewPager.getCurrentItem(), i);
                        } else {
                            // Stored single-choice answers are 1-based while list positions are
                            // 0-based, for example a tap on the third option (i = 2) is correct
                            // when "answer" is 3.
                            if (answer == i + 1) {
                                rightTextView.setText("回答正确");
                                rightTextView.setTextColor(getResources().getColor(R.color.success));
                            } else {
                                rightTextView.setText("回答错误");
                                rightTextView.setTextColor(getResources().getColor(R.color.error));

                                // A wrong pick flags the question in the wrong-answer table. A
                                // later correct pick does not unflag it here.
                                dbHelper.updateError((int)item.get("id"), 1);
                            }
                            analysisButton.setVisibility(View.VISIBLE);

                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case 2:
                        Map<String, Object> map1 = options.get(i);

                        // A tap toggles just this option; the other options keep their state.
                        map1.put("checked", !Boolean.parseBoolean(map1.get("checked").toString()));

                        // The selected indices are rebuilt from every option's flag, so they come
                        // out in ascending order whatever order the taps came in.
                        List<Integer> tempLists = new ArrayList<>();
                        for (int a=0; a<options.size(); a++) {
                            boolean b = Boolean.parseBoolean(options.get(a).get("checked").toString());
                            if (b) {
                                tempLists.add(a);
                            }
                        }

                        item.put("userQuestion", tempLists);
                        answerMap.put(viewPager.getCurrentItem(), tempLists);
                        adapter.notifyDataSetChanged();
                    // Case 2 has no break, but it only falls into this empty default, so nothing
                    // else runs.
                    default:
                }

            }
        });

        analysisButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interstitial is shown before the explanation dialog each time the button is
                // tapped.
                interAd.showAd(OrderQuestionsActivity.this);
                showDialog(item.get("explain").toString());
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the answerRule key from the checked indices in ascending order, for
                // example options 1, 2 and 3 checked gives "123", which maps to 16.
                StringBuffer keyBuffer = new StringBuffer();

                for (int i=0; i<options.size(); i++) {
                    Map<String, Object> map = options.get(i);
                    boolean b = Boolean.parseBoolean(map.get("checked").toString());

                    if (b) {
                        keyBuffer.append(String.valueOf(i));
                    }
                }

                int rightAnswer = (int) item.get("answer");

                // 显示解析按钮
                analysisButton.setVisibility(View.VISIBLE);

                // 获取答案位号，匹配答案
                if (answerRule.containsKey(keyBuffer.toString())) {
                    int answer = answerRule.get(keyBuffer.toString());
                    if (answer == rightAnswer) {
                        rightTextView.setText("回答正确");
                        rightTextView.setTextColor(getResources().getColor(R.color.success));

                    } else {
                        rightTextView.setText("回答错误");
                        rightTextView.setTextColor(getResources().getColor(R.color.error));

                        // 更新错题库
                        dbHelper.updateError((int)item.get("id"), 1);
                    }
                } else {
                    rightTextView.setText("回答错误");
                    rightTextView.setTextColor(getResources().getColor(R.color.error));

                    // 更新错题库
                    dbHelper.updateError((int)item.get("id"), 1);
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only ordered mode remembers its place. The index is saved per subject as a string in
        // Config.
        if (type == 0) {
            Config.getInstance().setString(kemu + "orderIndex", viewPager.getCurrentItem() + "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (type == 0) {
            // 顺序刷题定位
            String orderIndex = Config.getInstance().getString(kemu + "orderIndex");

            if (orderIndex != null && orderIndex.length() != 0) {
                // onResume also runs right after onCreate, so ordered mode reopens at the saved
                // question. The saved index is a position in the same stored order.
                viewPager.setCurrentItem(Integer.parseInt(orderIndex));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the helper opened in onCreate and stops the exam clock so no ticks are posted
        // after the activity is gone.
        dbHelper.close();
        if (timer != null) {
            timer.cancel();
        }
    }
}
