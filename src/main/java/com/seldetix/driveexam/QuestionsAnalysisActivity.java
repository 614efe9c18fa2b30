/*
 * Shows the stored answer and explanation for one question held in App.item: its text, an optional
 * image, and two or four options in a list whose rows mark the correct ones. onCreate sets the
 * layout, adds a banner ad and preloads an interstitial ad, then reads App.item. The list adapter
 * reads the question type and answer from that same map each time it builds a row. The analysis
 * button shows the interstitial and then a dialog with the explanation, and the back button closes
 * the screen.
 */
package com.seldetix.driveexam;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.seldetix.commons.App;
import com.seldetix.commons.NetworkImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionsAnalysisActivity extends Activity {


    ListView listView;
    TextView userQuestion;


    /**
     * Question map taken from App.item in onCreate. The keys read are "question", "image", "type",
     * "answer", "explain" and "item1" to "item4", and it is shared with the adapter and the
     * analysis click handler.
     */
    Map<String, Object> item;
    /**
     * Maps the zero-based positions of the chosen options, written as a string of ascending
     * digits, to the answer code used for multi-answer questions. For example "02" maps to 8,
     * matching the case 8 branch in getView, which marks positions 0 and 2.
     */
    Map<String, Integer> answerRule = new HashMap<String, Integer>();

    AdView bannerAd;
    InterstitialAd interAd;


    /**
     * Creates the banner and interstitial ads with fixed place ids and starts loading the
     * interstitial so one is ready when the analysis button is pressed. The banner is placed into
     * adContainer.
     */
    void addAd() {
        // 创建广告View
        String adPlaceId = "2409433";
        bannerAd = new AdView(this, adPlaceId);
        String interPlaceId = "2409434";
        interAd = new InterstitialAd(this, interPlaceId);
        interAd.loadAd();
        // 设置广告监听器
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
                // Loads a fresh interstitial after each dismissal, so a later tap on the analysis
                // button has one to show.
                interAd.loadAd();
            }

            @Override
            public void onAdFailed(String reason) {
            }
        });

        // 将adView添加到父控件中
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.adContainer);
        adContainer.addView(bannerAd);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis);

        // addAd must run after setContentView, because it looks up adContainer in the inflated
        // layout. It must also run before any click, because the analysis button uses interAd.
        addAd();

        buildAnswerRules();

        // App.item is filled before this screen opens; without it (a restarted process) the
        // screen closes. A missing "question", "image" or "explain" entry throws
        // NullPointerException on toString.
        item = App.item;
        if (item == null) { finish(); return; }
        listView = (ListView) findViewById(R.id.listView);


        TextView questionTextView = (TextView) this.findViewById(R.id.qestionTextView);
        // The two leading spaces indent the question text.
        questionTextView.setText("  " + item.get("question").toString());

        String imageUrl = item.get("image").toString();
        NetworkImageView image = (NetworkImageView) this.findViewById(R.id.questionImageView);
        if (imageUrl.length() != 0) {
            image.setVisibility(View.VISIBLE);
            image.setImageUri("assets://Images" + File.separator + imageUrl);
        } else {
            image.setVisibility(View.GONE);
        }

        // Unboxed from the map, so it must be stored as an Integer. It picks the row count here
        // and the marking style in getView, and it is final so the anonymous adapter can read it.
        final int questionType = (int) item.get("type");
        final int count;
        final List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
        // Types 1 and 2 give four options, while type 0 and any unknown type give two.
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
            default:
                count = 2;
                break;
        }

        // Row i takes its option text from the key "item" + (i + 1), so four rows read item1 to
        // item4. A missing key only fails later, when getView calls toString on null.
        for (int i = 0; i < count; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("item", item.get("item" + (i + 1)));
            map.put("checked", false);
            datas.add(map);
        }

        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            // Inflates a new row on every call and sets its option text. Types 0 and 1 get radio
            // icons and type 2 gets checkbox icons, while any other type keeps whatever icon the
            // row layout declares.
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                Map<String, Object> map = datas.get(position);
                convertView = getLayoutInflater().inflate(R.layout.listview_item_question, null);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);


                TextView textView = (TextView) convertView.findViewById(R.id.questionTextView);
                textView.setText(map.get("item").toString());
                switch (questionType) {
                    case 0:
                    case 1:
                        // The stored answer is 1-based while position is 0-based. For example,
                        // answer 3 marks the third row, which is position 2.
                        int answer = (int) item.get("answer");
                        imageView.setImageResource(R.drawable.radio_normal);
                        if (position == answer - 1) {
                            imageView.setImageResource(R.drawable.radio_selected);
                        }
                        break;
                    case 2:
                        imageView.setImageResource(R.drawable.checkbox_normal);
                        // Codes 7 to 17 each stand for a set of two to four positions, the same
                        // encoding that answerRule builds. For example, 13 marks positions 0, 1
                        // and 2, and 17 marks all four. Any other code leaves every box unmarked.
                        int asw = (int) item.get("answer");
                        switch (asw) {
                            case 7:
                                if (position == 0 || position == 1)
                                    imageView.setImageResource(R.drawable.checkbox_selected);
                                break;
                            case 8:
                                if (position == 0 || position == 2)
                                    imageView.setImageResource(R.drawable.checkbox_selected);
                                break;
                            case 9:
                                if (position == 0 || position == 3)
                                    imageView.setImageResource(R.drawable.checkbox_selected);
                                break;
                            case 10:
                                if (position == 1 || position == 2)
                                    imageView.setImageResource(R.drawable.checkbox_selected);
                                break;
                            case 11:
                                if (position == 1 || position == 3)
                                    imageView.setImageResource(R.drawable.checkbox_selected);
                                break;
                            case 12:
                                if (position == 2 || position == 3)
                                    imageView.setImageResource(R.drawable.checkbox_selected);
                                break;
                            case 13:
                                if (position == 2 || position == 1 || position == 0)
                                    imageView.setImageResource(R.drawable.checkbox_selected);
                                break;
                            case 14:
                                if (position == 3 || position == 1 || position == 0)
                                    imageView.setImageResource(R.drawable.checkbox_selected);
                                break;
                            case 15:
                                if (position == 3 || position == 2 || position == 0)
                                    imageView.setImageResource(R.drawable.checkbox_selected);
                                break;
                            case 16:
                                if (position == 3 || position == 2 || position == 1)
                                    imageView.setImageResource(R.drawable.checkbox_selected);
                                break;
                            case 17:
                                imageView.setImageResource(R.drawable.checkbox_selected);
                                break;
                        }
                        break;
                }
                return convertView;
            }
        };
        listView.setAdapter(adapter);


        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.analysisBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap asks the interstitial to show and then opens a new explanation dialog.
                // A missing "explain" entry throws here, not in onCreate.
                interAd.showAd(QuestionsAnalysisActivity.this);
                showDialog(item.get("explain").toString());
            }
        });

        userQuestion = (TextView) findViewById(R.id.userQuestion);
    }


    /**
     * Builds a new dialog with the Dialog style on each call and sets the message into its text
     * view. Its disButton dismisses only that dialog instance.
     */
    public void showDialog(String message) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        dialog.setContentView(R.layout.view_dialog);
        TextView text = (TextView) dialog.findViewById(R.id.text);
        text.setText(message);
        dialog.findViewById(R.id.disButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Fills answerRule with all 11 combinations of two or more of the four options: six pairs,
     * four triples and one set of all four. Keys list positions in ascending order, so a lookup
     * key must be sorted the same way, for example positions {2, 0} become "02".
     */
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

    @Override
    protected void onResume() {
        super.onResume();

    }
}
