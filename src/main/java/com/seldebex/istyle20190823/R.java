package com.seldebex.istyle20190823;

public final class R {
    public static final class style {
        public static final int AppBaseTheme = 2131755015;
        public static final int CustomRightRadioBtn = 2131755190;
        public static final int SPAppTheme = 2131755225;
    }

    public static final class string {
        public static final int add_comment_error = 2131689504;
        public static final int app_name = 2131689511;
        public static final int btn_color_picker = 2131689524;
        public static final int cancel = 2131689527;
        public static final int cert_date = 2131689530;
        public static final int cert_issuer = 2131689531;
        public static final int clear = 2131689534;
        public static final int color = 2131689536;
        public static final int comment = 2131689537;
        public static final int comment_pos = 2131689538;
        public static final int comment_tip = 2131689539;
        public static final int commentstip = 2131689540;
        public static final int delete = 2131689569;
        public static final int doc_no_bookmark = 2131689572;
        public static final int edit = 2131689577;
        public static final int enter_cert_pwd = 2131689580;
        public static final int enter_password = 2131689581;
        public static final int error_file = 2131689584;
        public static final int font_size = 2131689593;
        public static final int fontsize = 2131689594;
        public static final int local = 2131689634;
        public static final int ok = 2131689662;
        public static final int okay = 2131689663;
        public static final int out_of_memory = 2131689668;
        public static final int password_error = 2131689669;
        public static final int penwidth = 2131689676;
        public static final int postil = 2131689729;
        public static final int recent = 2131689735;
        public static final int redo = 2131689736;
        public static final int save = 2131689741;
        public static final int save_file = 2131689742;
        public static final int select_font = 2131689825;
        public static final int sign_d = 2131689838;
        public static final int sign_date = 2131689839;
        public static final int sign_rect_sel = 2131689841;
        public static final int sign_rect_small = 2131689842;
        public static final int sign_rect_tip = 2131689843;
        public static final int sign_saving = 2131689844;
        public static final int sign_v = 2131689846;
        public static final int sign_verify_1 = 2131689847;
        public static final int sign_verify_2 = 2131689848;
        public static final int sign_verify_3 = 2131689849;
        public static final int sign_verify_4 = 2131689850;
        public static final int sign_verify_5 = 2131689851;
        public static final int sign_verify_info = 2131689852;
        public static final int sign_verifying = 2131689853;
        public static final int signbtn = 2131689854;
        public static final int switch_font = 2131689963;
        public static final int test = 2131689974;
        public static final int text_comment_pos = 2131689975;
        public static final int undo = 2131690019;
    }

    public static final class layout {
        public static final int file_browser = 2131427451;
        public static final int file_browser_item = 2131427452;
        public static final int sp_bookmark_item = 2131427573;
        public static final int sp_bookmark_view = 2131427574;
        public static final int sp_border_width = 2131427575;
        public static final int sp_cert_msg_dialog = 2131427576;
        public static final int sp_combobox_item = 2131427577;
        public static final int sp_combobox_listview = 2131427578;
        public static final int sp_fieldform_view = 2131427579;
        public static final int sp_file_browser = 2131427580;
        public static final int sp_file_browseritem = 2131427581;
        public static final int sp_graphic_annot = 2131427582;
        public static final int sp_handwriting_annot = 2131427583;
        public static final int sp_popup_view = 2131427584;
        public static final int sp_reader_activity = 2131427585;
        public static final int sp_reader_views = 2131427586;
        public static final int sp_search_text_view = 2131427587;
        public static final int sp_sign_menu = 2131427588;
        public static final int sp_sign_views = 2131427589;
    }

    public static final class id {
        public static final int backRepeatBtn = 2131296306;
        public static final int bookMarkBtn = 2131296314;
        public static final int browserItemIcon = 2131296316;
        public static final int browserItemText = 2131296317;
        public static final int browserTabHost = 2131296318;
        public static final int brushesLayout = 2131296319;
        public static final int cancelBtn = 2131296370;
        public static final int card_num_text = 2131296374;
        public static final int card_type = 2131296375;
        public static final int circleBtn = 2131296387;
        public static final int color = 2131296391;
        public static final int colorBtn = 2131296392;
        public static final int confirm = 2131296394;
        public static final int confirmBtn = 2131296395;
        public static final int container = 2131296401;
        public static final int delBtn = 2131296420;
        public static final int delete = 2131296421;
        public static final int deleteBtn = 2131296422;
        public static final int dialog = 2131296434;
        public static final int editContent = 2131296441;
        public static final int fieldFormEdit = 2131296494;
        public static final int file_root = 2131296495;
        public static final int font = 2131296506;
        public static final int fontBtn = 2131296507;
        public static final int fontSizeBtn = 2131296508;
        public static final int fragment1 = 2131296510;
        public static final int freetextAnnot = 2131296514;
        public static final int freetextToolbar = 2131296515;
        public static final int id_listview = 2131296532;
        public static final int id_tree = 2131296536;
        public static final int id_treenode_icon = 2131296537;
        public static final int id_treenode_label = 2131296538;
        public static final int left_layout = 2131296613;
        public static final int line = 2131296614;
        public static final int lineBtn = 2131296617;
        public static final int listRadioButton = 2131296621;
        public static final int listTextView = 2131296622;
        public static final int list_view = 2131296624;
        public static final int lowerButtons = 2131296669;
        public static final int lowerLinear = 2131296670;
        public static final int lowerSwitcher = 2131296671;
        public static final int name_text = 2131296690;
        public static final int next_button = 2131296695;
        public static final int ok_btn = 2131296702;
        public static final int pageNumber = 2131296716;
        public static final int pageSlider = 2131296717;
        public static final int pdf_create_time = 2131296726;
        public static final int pdf_icon = 2131296727;
        public static final int pdf_name = 2131296728;
        public static final int pdf_size = 2131296729;
        public static final int previous_button = 2131296752;
        public static final int rectBtn = 2131296776;
        public static final int repeatBtn = 2131296781;
        public static final int right_layout = 2131296786;
        public static final int saveBtn = 2131296799;
        public static final int searchButton = 2131296885;
        public static final int search_view = 2131296897;
        public static final int seekBar = 2131296900;
        public static final int showFont = 2131296909;
        public static final int sigTag = 2131296912;
        public static final int signButton = 2131296913;
        public static final int sign_fn = 2131296914;
        public static final int switcher = 2131296941;
        public static final int textAnnot = 2131296955;
        public static final int titleImage = 2131296977;
        public static final int topBarHandwriting = 2131296988;
        public static final int topBarSign = 2131296989;
        public static final int topBarSwitch = 2131296990;
        public static final int writeAnnot = 2131297133;
    }

    public static final class drawable {
        public static final int a12_uplevel = 2131230726;
        public static final int arrowup = 2131230822;
        public static final int bg_edittext = 2131230828;
        public static final int bg_edittext_focused = 2131230829;
        public static final int bg_edittext_normal = 2131230830;
        public static final int book_marker = 2131230834;
        public static final int bottom_action_background = 2131230835;
        public static final int button = 2131230859;
        public static final int c_brushescheckmark = 2131230861;
        public static final int c_brushescheckmark_disabled = 2131230862;
        public static final int c_redo = 2131230863;
        public static final int c_redo_disabled = 2131230864;
        public static final int c_undo = 2131230865;
        public static final int c_undo_disabled = 2131230866;
        public static final int combobox_radio = 2131230877;
        public static final int combobox_radio_onfocus = 2131230878;
        public static final int combobox_radio_onfocus_sel = 2131230879;
        public static final int combobox_radio_sel = 2131230880;
        public static final int combobox_radiobutton = 2131230881;
        public static final int darkdenim3 = 2131230942;
        public static final int file = 2131230960;
        public static final int folder = 2131230962;
        public static final int graphic_circle = 2131230967;
        public static final int graphic_circle_b = 2131230968;
        public static final int graphic_line = 2131230969;
        public static final int graphic_line_b = 2131230970;
        public static final int graphic_rect = 2131230971;
        public static final int graphic_rect_b = 2131230972;
        public static final int h_folder_small = 2131230979;
        public static final int home_logo = 2131230983;
        public static final int ic_launcher = 2131230992;
        public static final int icon_color = 2131231011;
        public static final int icon_confirm = 2131231012;
        public static final int icon_delete = 2131231014;
        public static final int icon_font = 2131231015;
        public static final int layout_border = 2131231053;
        public static final int next = 2131231084;
        public static final int page_num = 2131231101;
        public static final int previous = 2131231117;
        public static final int round_button = 2131231124;
        public static final int seek_progress = 2131231229;
        public static final int seek_thumb = 2131231230;
        public static final int siginvalid = 2131231239;
        public static final int sigvalid = 2131231241;
        public static final int sp_ic_launcher = 2131231245;
        public static final int textview_border = 2131231255;
        public static final int tool_addtext = 2131231259;
        public static final int tool_commenting = 2131231260;
        public static final int tool_fillsign = 2131231261;
        public static final int tool_graphic = 2131231262;
        public static final int tool_handwriting = 2131231263;
        public static final int tool_search = 2131231264;
        public static final int top_switcher_background = 2131231267;
        public static final int tree_ec = 2131231268;
        public static final int tree_ex = 2131231269;
    }

    public static final class color {
        public static final int busy_indicator = 2131099690;
        public static final int button_normal = 2131099693;
        public static final int button_pressed = 2131099694;
        public static final int canvas = 2131099695;
        public static final int menu_background = 2131099779;
        public static final int page_indicator = 2131099795;
        public static final int seek_progress = 2131099861;
        public static final int seek_thumb = 2131099862;
        public static final int text_border_focused = 2131099873;
        public static final int text_border_normal = 2131099874;
        public static final int text_border_pressed = 2131099875;
        public static final int text_normal = 2131099877;
        public static final int text_pressed = 2131099878;
        public static final int toolbar = 2131099880;
    }

    public static final class array {
        public static final int cardtype = 2130903042;
    }
}
