package com.cyvabex.connectit;

public final class R {

    private R() {}

    public static final class color {
        public static final int black=0x7f050021;
        public static final int blue=0x7f050022;
        public static final int blue_2=0x7f050023;
        public static final int green=0x7f05006d;
        public static final int green2=0x7f05006e;
        public static final int grey=0x7f05006f;
        public static final int purple=0x7f050286;
        public static final int purple_200=0x7f050287;
        public static final int purple_500=0x7f050288;
        public static final int purple_700=0x7f050289;
        public static final int red=0x7f05028a;
        public static final int red2=0x7f05028b;
        public static final int spinner_background_dark_color=0x7f050292;
        public static final int spinner_background_light_color=0x7f050293;
        public static final int teal_200=0x7f05029a;
        public static final int teal_700=0x7f05029b;
        public static final int white=0x7f0502a0;
        public static final int yellow=0x7f0502a1;
        private color() {}
    }

    public static final class dimen {
        public static final int spinner_background_corner_radius=0x7f0602bc;
        private dimen() {}
    }

    public static final class drawable {
        public static final int address_logo=0x7f070078;
        public static final int banner01=0x7f07007b;
        public static final int baseline_call_24=0x7f07007c;
        public static final int baseline_delete=0x7f07007d;
        public static final int baseline_email_24=0x7f07007e;
        public static final int baseline_history_24=0x7f07007f;
        public static final int bg=0x7f070080;
        public static final int bg_home=0x7f070081;
        public static final int bg_second=0x7f070082;
        public static final int birthday1=0x7f070083;
        public static final int birthday11=0x7f070084;
        public static final int birthday111=0x7f070085;
        public static final int birthday_history=0x7f070086;
        public static final int block_sms=0x7f070087;
        public static final int blockcontact11=0x7f070088;
        public static final int blue_border=0x7f070089;
        public static final int border_background=0x7f07008a;
        public static final int businesslink1=0x7f070093;
        public static final int button_bg=0x7f070094;
        public static final int button_design=0x7f070095;
        public static final int call=0x7f070096;
        public static final int clockpicker_logo=0x7f070097;
        public static final int connectit_logo2=0x7f0700ab;
        public static final int connectit_logomain=0x7f0700ac;
        public static final int contact_logo=0x7f0700ad;
        public static final int custome_edittext=0x7f0700ae;
        public static final int dailygreatings=0x7f0700af;
        public static final int date=0x7f0700b0;
        public static final int datepicker_logo=0x7f0700b1;
        public static final int delete=0x7f0700b4;
        public static final int design1=0x7f0700b5;
        public static final int dialog=0x7f0700bb;
        public static final int dialog_bg=0x7f0700bc;
        public static final int digimarketing=0x7f0700bd;
        public static final int done=0x7f0700be;
        public static final int dropdown_logo=0x7f0700bf;
        public static final int edit_note=0x7f0700c0;
        public static final int email=0x7f0700c1;
        public static final int email11=0x7f0700c2;
        public static final int fbicon=0x7f0700c4;
        public static final int first=0x7f0700c5;
        public static final int footerimg=0x7f0700c6;
        public static final int full_logo=0x7f0700c7;
        public static final int full_logo2=0x7f0700c8;
        public static final int home1=0x7f0700cc;
        public static final int home2=0x7f0700cd;
        public static final int home3=0x7f0700ce;
        public static final int home4=0x7f0700cf;
        public static final int home5=0x7f0700d0;
        public static final int home6=0x7f0700d1;
        public static final int home_bg=0x7f0700d2;
        public static final int ic_back=0x7f0700d4;
        public static final int ic_baseline_arrow_back_ios_24=0x7f0700d5;
        public static final int ic_baseline_broken_image_24=0x7f0700d6;
        public static final int ic_baseline_delete_24=0x7f0700d7;
        public static final int ic_baseline_navigate_next_24=0x7f0700d8;
        public static final int ic_baseline_refresh_24=0x7f0700d9;
        public static final int ic_baseline_settings_24=0x7f0700da;
        public static final int ic_baseline_share_24=0x7f0700db;
        public static final int ic_launcher_background=0x7f0700df;
        public static final int ic_launcher_foreground=0x7f0700e0;
        public static final int ic_menu=0x7f0700e4;
        public static final int image_border=0x7f0700ea;
        public static final int incomingcall1=0x7f0700eb;
        public static final int incomingcall_logo=0x7f0700ec;
        public static final int instaicon=0x7f0700ed;
        public static final int key_logo=0x7f0700ee;
        public static final int line=0x7f0700ef;
        public static final int login_header=0x7f0700f1;
        public static final int login_logo=0x7f0700f2;
        public static final int logo=0x7f0700f3;
        public static final int logo2=0x7f0700f4;
        public static final int logo210=0x7f0700f5;
        public static final int logo512=0x7f0700f6;
        public static final int logout=0x7f0700f7;
        public static final int mail_logo=0x7f070103;
        public static final int main_bg=0x7f070104;
        public static final int menubar=0x7f07010f;
        public static final int message111=0x7f070110;
        public static final int message_logo=0x7f070111;
        public static final int mobile_logo=0x7f070112;
        public static final int myaccount=0x7f070138;
        public static final int mydownload1=0x7f070139;
        public static final int no_internet=0x7f07013b;
        public static final int notification=0x7f07013c;
        public static final int oppo=0x7f070149;
        public static final int outgoingcall_logo=0x7f07014a;
        public static final int pdf=0x7f07014b;
        public static final int permission=0x7f07014c;
        public static final int premium=0x7f07014e;
        public static final int premium1=0x7f07014f;
        public static final int premium11=0x7f070150;
        public static final int privacy_icon=0x7f070151;
        public static final int profile_pic=0x7f070152;
        public static final int refer_frnd=0x7f070153;
        public static final int referalid_logo=0x7f070154;
        public static final int referesh=0x7f070155;
        public static final int search_bg=0x7f070156;
        public static final int searchboxdesign=0x7f070157;
        public static final int send=0x7f070158;
        public static final int set_birthday=0x7f070159;
        public static final int settings=0x7f07015a;
        public static final int share=0x7f07015b;
        public static final int signup_header=0x7f07015c;
        public static final int signup_logo=0x7f07015d;
        public static final int sms1=0x7f07015e;
        public static final int sms11=0x7f07015f;
        public static final int sms111=0x7f070160;
        public static final int sms_networking=0x7f070161;
        public static final int smsnetwork1=0x7f070162;
        public static final int smsnetwork2=0x7f070163;
        public static final int smsnetwork3=0x7f070164;
        public static final int smsnetwork4=0x7f070165;
        public static final int spinner_background_dark=0x7f070166;
        public static final int spinner_background_light=0x7f070167;
        public static final int spinner_border=0x7f070168;
        public static final int support=0x7f070169;
        public static final int team=0x7f07016a;
        public static final int temp=0x7f07016b;
        public static final int time=0x7f07016d;
        public static final int user_logo=0x7f070170;
        public static final int verify_logo=0x7f070171;
        public static final int vivo1=0x7f070172;
        public static final int vivo2=0x7f070173;
        public static final int whatsapp=0x7f070174;
        public static final int whatsapp_bulk=0x7f070175;
        public static final int xioami1=0x7f070176;
        public static final int xioami2=0x7f070177;
        public static final int youtube=0x7f070178;
        public static final int ytubeicon=0x7f070179;
        private drawable() {}
    }

    public static final class font {
        public static final int inter_medium=0x7f080000;
        private font() {}
    }

    public static final class id {
        public static final int Block_pick_contact=0x7f090003;
        public static final int CheckBox=0x7f090005;
        public static final int DIGI=0x7f090006;
        public static final int DeleteBtn=0x7f090007;
        public static final int Log=0x7f090009;
        public static final int account=0x7f090035;
        public static final int addToGroupButton=0x7f09004d;
        public static final int animationView=0x7f090057;
        public static final int apiCallCountTextView=0x7f09005a;
        public static final int appmobilesetting=0x7f09005b;
        public static final int appversiontxt=0x7f09005c;
        public static final int blockNRV=0x7f09006a;
        public static final int blockNbtn=0x7f09006b;
        public static final int block_logo=0x7f09006c;
        public static final int block_number_layout=0x7f09006d;
        public static final int blocksms2=0x7f09006f;
        public static final int blocksmsRV=0x7f090070;
        public static final int blocksmscontact=0x7f090071;
        public static final int btn_Business=0x7f09007c;
        public static final int btn_downloads=0x7f09007d;
        public static final int btn_eazypost=0x7f09007e;
        public static final int btn_network_sms=0x7f09007f;
        public static final int btn_premium=0x7f090080;
        public static final int btn_whatsappbulkmsg=0x7f090081;
        public static final int btnretry=0x7f090082;
        public static final int buttonPickDateTime=0x7f090084;
        public static final int call=0x7f090086;
        public static final int call1=0x7f090087;
        public static final int calllayout=0x7f090089;
        public static final int cancelButton=0x7f09008a;
        public static final int cb_terms=0x7f09008d;
        public static final int characterCountTextView=0x7f090096;
        public static final int checkBox=0x7f090097;
        public static final int checksystem=0x7f09009a;
        public static final int confirmButton=0x7f0900a5;
        public static final int confirmationText=0x7f0900a7;
        public static final int connectButton=0x7f0900a8;
        public static final int connectit_logo=0x7f0900a9;
        public static final int contact=0x7f0900ab;
        public static final int contactNameTextView=0x7f0900ac;
        public static final int contactNumberTextView=0x7f0900ad;
        public static final int contactRecyclerView=0x7f0900ae;
        public static final int contactsRecyclerView=0x7f0900af;
        public static final int copyButton=0x7f0900b6;
        public static final int createButton=0x7f0900ba;
        public static final int createGroupButton=0x7f0900bb;
        public static final int dataLayout=0x7f0900c1;
        public static final int deleteButton=0x7f0900c7;
        public static final int deleteImage=0x7f0900c8;
        public static final int deleteImageButton=0x7f0900c9;
        public static final int deviceInfoTextView=0x7f0900d1;
        public static final int doneTextView=0x7f0900da;
        public static final int donebtn=0x7f0900db;
        public static final int drawer_layout=0x7f0900e4;
        public static final int editTextWhatsApp=0x7f0900ea;
        public static final int entermsgET_IN=0x7f0900f2;
        public static final int enterurlET=0x7f0902b5;
        public static final int facebook_link=0x7f0900f6;
        public static final int groupNameEditText=0x7f09010e;
        public static final int groupNameTextView1=0x7f09010f;
        public static final int groupRecyclerView=0x7f090110;
        public static final int groupSpinner=0x7f090111;
        public static final int header_image=0x7f090116;
        public static final int ic_goBack=0x7f09011d;
        public static final int ic_goNext=0x7f09011e;
        public static final int imageView=0x7f090126;
        public static final int imageView2=0x7f090127;
        public static final int imageslider=0x7f090129;
        public static final int incoming_logo=0x7f09012c;
        public static final int incomingbtn=0x7f09012d;
        public static final int instagram_link=0x7f090130;
        public static final int instructionTextView=0x7f090131;
        public static final int list_item_image=0x7f090144;
        public static final int list_item_title=0x7f090145;
        public static final int list_item_video=0x7f090146;
        public static final int logout=0x7f090147;
        public static final int mail=0x7f09014a;
        public static final int mail1=0x7f09014b;
        public static final int main=0x7f09014c;
        public static final int main_input=0x7f09014d;
        public static final int menu_refresh=0x7f090167;
        public static final int message_layout=0x7f090169;
        public static final int name_text_view=0x7f09018c;
        public static final int navigationview=0x7f090194;
        public static final int network_card=0x7f090195;
        public static final int nointernet=0x7f09019b;
        public static final int number_text_view=0x7f0901a2;
        public static final int oneortwoTextView=0x7f0901a6;
        public static final int oppoimage=0x7f0901a7;
        public static final int opposetting=0x7f0901a8;
        public static final int oppotext=0x7f0901a9;
        public static final int permission=0x7f0901b9;
        public static final int permissionCountTextView=0x7f0901ba;
        public static final int pgbr=0x7f0901bb;
        public static final int pgbr1=0x7f0901bc;
        public static final int pgbr2=0x7f0901bd;
        public static final int pgbr5=0x7f0901be;
        public static final int phoneTextView=0x7f0901bf;
        public static final int phoneaccid=0x7f0901c0;
        public static final int privacy=0x7f0901c5;
        public static final int progress=0x7f0901c6;
        public static final int quote=0x7f0901c9;
        public static final int recycler=0x7f0901cd;
        public static final int resetsharedperf=0x7f0901cf;
        public static final int samsungtext=0x7f0901d9;
        public static final int searchView=0x7f0901e4;
        public static final int searchViewSelectedContacts=0x7f0901e5;
        public static final int selectAllCheckBox=0x7f0901fe;
        public static final int selectImage=0x7f0901ff;
        public static final int selectcontacts=0x7f090201;
        public static final int selectedContactsListView=0x7f090203;
        public static final int setbtn_IN=0x7f090205;
        public static final int share=0x7f090206;
        public static final int shareImage=0x7f090207;
        public static final int signin=0x7f09020e;
        public static final int signin_activity=0x7f09020f;
        public static final int signup_activity=0x7f090210;
        public static final int signup_btn=0x7f090211;
        public static final int sim_1=0x7f090212;
        public static final int sim_2=0x7f090213;
        public static final int simple_list_item_1=0x7f090214;
        public static final int sliderr=0x7f090219;
        public static final int smsmanager=0x7f09021a;
        public static final int social_media_links=0x7f09021f;
        public static final int stat=0x7f090232;
        public static final int status=0x7f090235;
        public static final int storeButton=0x7f090237;
        public static final int submitWhatsAppButton=0x7f09023a;
        public static final int subtext1=0x7f09023c;
        public static final int test=0x7f09024c;
        public static final int textView=0x7f090254;
        public static final int textView2=0x7f090255;
        public static final int textViewContact=0x7f090256;
        public static final int textViewD=0x7f090257;
        public static final int textViewDateTime=0x7f090258;
        public static final int textViewEmail=0x7f090259;
        public static final int textViewP=0x7f09025a;
        public static final int textViewPlan=0x7f09025b;
        public static final int textViewU=0x7f09025c;
        public static final int textViewValidKey=0x7f09025d;
        public static final int title=0x7f090269;
        public static final int titleTextView=0x7f09026b;
        public static final int toolbar=0x7f09026e;
        public static final int totalContactsTextView1=0x7f090271;
        public static final int tv1=0x7f09027b;
        public static final int tv2=0x7f09027c;
        public static final int tv21=0x7f09027d;
        public static final int tv3=0x7f09027e;
        public static final int tv31=0x7f09027f;
        public static final int tv4=0x7f090280;
        public static final int tv41=0x7f090281;
        public static final int uploadImage=0x7f090286;
        public static final int uploadSuccessTextView=0x7f090287;
        public static final int uploadingTextView=0x7f090288;
        public static final int userEmailTextView=0x7f09028a;
        public static final int user_email=0x7f09028b;
        public static final int user_mobile=0x7f09028c;
        public static final int user_pass=0x7f09028d;
        public static final int user_refId=0x7f09028e;
        public static final int videoView=0x7f090290;
        public static final int viewGroupsButton=0x7f090291;
        public static final int viewSelectedContactsButton=0x7f090292;
        public static final int view_terms=0x7f090295;
        public static final int vivoimage=0x7f09029d;
        public static final int vivoimage2=0x7f09029e;
        public static final int vivosetting=0x7f09029f;
        public static final int vivosetting2=0x7f0902a0;
        public static final int vivotext=0x7f0902a1;
        public static final int webView=0x7f0902a2;
        public static final int whatsaap_LL=0x7f0902a4;
        public static final int whatsappactivity=0x7f0902a5;
        public static final int whatsappactivityy=0x7f0902a6;
        public static final int xioami2=0x7f0902b0;
        public static final int xiomi1=0x7f0902b1;
        public static final int xiomi2=0x7f0902b2;
        public static final int xiomiimage1=0x7f0902b3;
        public static final int youtube_link=0x7f0902b4;
        private id() {}
    }

    public static final class layout {
        public static final int account_info=0x7f0c001c;
        public static final int account_infowp=0x7f0c001d;
        public static final int account_infowp2=0x7f0c001e;
        public static final int activity_admin=0x7f0c001f;
        public static final int activity_api_calls_report=0x7f0c0020;
        public static final int activity_apppermission=0x7f0c0021;
        public static final int activity_apppermissionsyscheck=0x7f0c0022;
        public static final int activity_blocksms=0x7f0c0023;
        public static final int activity_call_logs=0x7f0c0024;
        public static final int activity_custom_web_view=0x7f0c0025;
        public static final int activity_delete_account_confirmation=0x7f0c0026;
        public static final int activity_group_detail=0x7f0c0027;
        public static final int activity_groups=0x7f0c0028;
        public static final int activity_help=0x7f0c0029;
        public static final int activity_home=0x7f0c002a;
        public static final int activity_image_main=0x7f0c002b;
        public static final int activity_image_viewer=0x7f0c002c;
        public static final int activity_incoming_call=0x7f0c002d;
        public static final int activity_main=0x7f0c002e;
        public static final int activity_main_new=0x7f0c002f;
        public static final int activity_network_smsactivity=0x7f0c0030;
        public static final int activity_permission_count=0x7f0c0031;
        public static final int activity_privacy_policy=0x7f0c0032;
        public static final int activity_privacyandpolicies=0x7f0c0033;
        public static final int activity_selected_contacts_new=0x7f0c0034;
        public static final int activity_signup=0x7f0c0035;
        public static final int activity_terms_conditions=0x7f0c0036;
        public static final int activity_whatsappactivity=0x7f0c0037;
        public static final int activity_whatsappbulk=0x7f0c0038;
        public static final int activity_whatsappbulkstat=0x7f0c0039;
        public static final int blocksmsrecycleview=0x7f0c003a;
        public static final int check_internet=0x7f0c003d;
        public static final int contact_list_item_new=0x7f0c003e;
        public static final int create_group_dialog=0x7f0c003f;
        public static final int custom_dialogbox1=0x7f0c0041;
        public static final int custom_dialogbox2=0x7f0c0042;
        public static final int dialogue_bulkdone=0x7f0c0052;
        public static final int item_contact=0x7f0c0054;
        public static final int item_group=0x7f0c0055;
        public static final int item_list_image=0x7f0c0056;
        public static final int list_item=0x7f0c0057;
        public static final int list_item_contact_new=0x7f0c0058;
        public static final int nav_header=0x7f0c008c;
        public static final int recycler_view_item_contact=0x7f0c0094;
        public static final int slide_item_container=0x7f0c0098;
        public static final int splash_screen=0x7f0c0099;
        public static final int wp_activity_main_new=0x7f0c009b;
        public static final int wp_activity_selected_contacts_new=0x7f0c009c;
        public static final int wp_contact_list_item_new=0x7f0c009d;
        public static final int wp_list_item_contact_new=0x7f0c009e;
        private layout() {}
    }

    public static final class menu {
        public static final int home=0x7f0e0000;
        public static final int refresh_menu=0x7f0e0001;
        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher=0x7f0f0000;
        private mipmap() {}
    }

    public static final class raw {
        public static final int animation=0x7f110000;
        public static final int animation1111=0x7f110001;
        public static final int animation_connectit=0x7f110002;
        public static final int final_animation=0x7f110003;
        public static final int splash=0x7f110005;
        private raw() {}
    }

    public static final class string {
        public static final int TextView1=0x7f120000;
        public static final int TextView10=0x7f120001;
        public static final int TextView11=0x7f120002;
        public static final int TextView12=0x7f120003;
        public static final int TextView13=0x7f120004;
        public static final int TextView14=0x7f120005;
        public static final int TextView15=0x7f120006;
        public static final int TextView16=0x7f120007;
        public static final int TextView17=0x7f120008;
        public static final int TextView18=0x7f120009;
        public static final int TextView19=0x7f12000a;
        public static final int TextView2=0x7f12000b;
        public static final int TextView20=0x7f12000c;
        public static final int TextView21=0x7f12000d;
        public static final int TextView22=0x7f12000e;
        public static final int TextView23=0x7f12000f;
        public static final int TextView24=0x7f120010;
        public static final int TextView25=0x7f120011;
        public static final int TextView26=0x7f120012;
        public static final int TextView27=0x7f120013;
        public static final int TextView28=0x7f120014;
        public static final int TextView29=0x7f120015;
        public static final int TextView3=0x7f120016;
        public static final int TextView30=0x7f120017;
        public static final int TextView4=0x7f120018;
        public static final int TextView5=0x7f120019;
        public static final int TextView6=0x7f12001a;
        public static final int TextView7=0x7f12001b;
        public static final int TextView8=0x7f12001c;
        public static final int TextView9=0x7f12001d;
        public static final int app_name=0x7f12003a;
        public static final int cardview_eight=0x7f120042;
        public static final int cardview_five=0x7f120043;
        public static final int cardview_four=0x7f120044;
        public static final int cardview_one=0x7f120045;
        public static final int cardview_seven=0x7f120046;
        public static final int cardview_six=0x7f120047;
        public static final int cardview_three=0x7f120048;
        public static final int cardview_two=0x7f120049;
        public static final int firebase_database_url=0x7f12006b;
        public static final int gcm_defaultSenderId=0x7f12006c;
        public static final int google_api_key=0x7f12006d;
        public static final int google_app_id=0x7f12006e;
        public static final int google_crash_reporting_api_key=0x7f12006f;
        public static final int google_storage_bucket=0x7f120070;
        public static final int nav_close=0x7f1200dd;
        public static final int nav_open=0x7f1200de;
        public static final int para1=0x7f1200df;
        public static final int para10=0x7f1200e0;
        public static final int para2=0x7f1200e1;
        public static final int para3=0x7f1200e2;
        public static final int para4=0x7f1200e3;
        public static final int para5=0x7f1200e4;
        public static final int para6=0x7f1200e5;
        public static final int para7=0x7f1200e6;
        public static final int para8=0x7f1200e7;
        public static final int para9=0x7f1200e8;
        public static final int permission_count=0x7f1200ee;
        public static final int project_id=0x7f1200ef;
        private string() {}
    }

    public static final class style {
        public static final int AppTheme=0x7f130009;
        public static final int SpinnerTheme=0x7f130185;
        public static final int Theme_ConnectIt=0x7f130214;
        public static final int Theme_ConnectIt_Light=0x7f130215;
        private style() {}
    }

    public static final class xml {
        public static final int backup_rules=0x7f150000;
        public static final int data_extraction_rules=0x7f150001;
        private xml() {}
    }

}
