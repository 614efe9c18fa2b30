package com.seldetix.driveexam;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int colorAccent=0x7f060000;
        public static final int colorPrimary=0x7f060001;
        public static final int colorPrimaryDark=0x7f060002;
        public static final int error=0x7f060003;
        public static final int success=0x7f060004;
        public static final int tintColor=0x7f060005;
        public static final int tintColor_=0x7f060006;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int back_normal=0x7f020000;
        public static final int back_press=0x7f020001;
        public static final int backbutton_selector=0x7f020002;
        public static final int border_fill=0x7f020003;
        public static final int border_white=0x7f020004;
        public static final int btn_errorlist_selector=0x7f020005;
        public static final int btn_exam_selector=0x7f020006;
        public static final int btn_left_selector=0x7f020007;
        public static final int btn_order_selector=0x7f020008;
        public static final int btn_random_selector=0x7f020009;
        public static final int btn_right_selector=0x7f02000a;
        public static final int button_selector=0x7f02000b;
        public static final int button_submit=0x7f02000c;
        public static final int buttontextcolor=0x7f02000d;
        public static final int checkbox_normal=0x7f02000e;
        public static final int checkbox_selected=0x7f02000f;
        public static final int corner_button_normal=0x7f020010;
        public static final int corner_button_selected=0x7f020011;
        public static final int errorlist_normal=0x7f020012;
        public static final int errorlist_press=0x7f020013;
        public static final int exam_normal=0x7f020014;
        public static final int exam_press=0x7f020015;
        public static final int left_normal=0x7f020016;
        public static final int left_press=0x7f020017;
        public static final int order_normal=0x7f020018;
        public static final int order_press=0x7f020019;
        public static final int radio_normal=0x7f02001a;
        public static final int radio_selected=0x7f02001b;
        public static final int random_normal=0x7f02001c;
        public static final int random_press=0x7f02001d;
        public static final int right_normal=0x7f02001e;
        public static final int right_press=0x7f02001f;
    }
    public static final class id {
        public static final int adContainer=0x7f090007;
        public static final int analysis=0x7f09001d;
        public static final int analysisBtn=0x7f090002;
        public static final int backButton=0x7f090001;
        public static final int backgroundView=0x7f090018;
        public static final int buttonContainer=0x7f09000c;
        public static final int buttonContainer1=0x7f090011;
        public static final int disButton=0x7f090021;
        public static final int errorButton=0x7f090014;
        public static final int errorRightTextView=0x7f090019;
        public static final int errorTextView=0x7f090015;
        public static final int examButton=0x7f090012;
        public static final int examTextView=0x7f090013;
        public static final int gridView=0x7f09000a;
        public static final int imageView=0x7f09001e;
        public static final int listView=0x7f090005;
        public static final int numberTextView=0x7f09001a;
        public static final int orderButton=0x7f09000d;
        public static final int orderTextView=0x7f09000e;
        public static final int qestionTextView=0x7f090003;
        public static final int questionImageView=0x7f090004;
        public static final int questionTextView=0x7f09001f;
        public static final int randomButton=0x7f09000f;
        public static final int randomTextView=0x7f090010;
        public static final int restartButton=0x7f090016;
        public static final int rightTextView=0x7f09001c;
        public static final int scoerTextView=0x7f090008;
        public static final int submitButton=0x7f09001b;
        public static final int switcher=0x7f09000b;
        public static final int text=0x7f090020;
        public static final int timeTextView=0x7f090009;
        public static final int titleTextView=0x7f090000;
        public static final int userQuestion=0x7f090006;
        public static final int viewPager=0x7f090017;
    }
    public static final class layout {
        public static final int activity_analysis=0x7f040000;
        public static final int activity_examresult=0x7f040001;
        public static final int activity_main=0x7f040002;
        public static final int activity_questions=0x7f040003;
        public static final int item_examresult=0x7f040004;
        public static final int item_question=0x7f040005;
        public static final int listview_item_question=0x7f040006;
        public static final int view_dialog=0x7f040007;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
    }
    public static final class style {
        public static final int Dialog=0x7f080000;
    }
}
