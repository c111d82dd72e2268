/*
 * Maps 209 names to fixed int ids that run without a gap from 2131755008 to 2131755216 in
 * declaration order. Each field's value is exactly one more than the field above it, so no two
 * names share a value. Every field is a public static final int set from a literal, which makes it
 * a compile-time constant. javac copies the number into each class that reads it, so a reader
 * compiled against these values keeps them until it is itself recompiled. Nothing here changes at
 * run time.
 */
package com.vallezo.fate;

/**
 * Declared final, so it cannot be subclassed. With no constructor written, Java supplies a public
 * no-argument one, but an instance would carry nothing since every member is static.
 */
public final class R$string {
    /**
     * The seventeen N_ entries open the range, taking 2131755008 through 2131755024. As with every
     * field below, the id is the first value plus the field's position, so the fourth one,
     * N_calendarState_illegal, is 2131755008 + 3 = 2131755011.
     */
    public static final int N_NCalendar_calendar_background_illegal = 2131755008;
    public static final int N_NCalendar_child_num = 2131755009;
    public static final int N_NCalendar_set_calendar_background_illegal = 2131755010;
    public static final int N_calendarState_illegal = 2131755011;
    public static final int N_date_format_illegal = 2131755012;
    public static final int N_date_format_jump = 2131755013;
    public static final int N_disabledString = 2131755014;
    public static final int N_end_after_20991231 = 2131755015;
    public static final int N_factual_scroll_view = 2131755016;
    public static final int N_holidayText = 2131755017;
    public static final int N_initialize_date_illegal = 2131755018;
    public static final int N_set_checked_dates_count_illegal = 2131755019;
    public static final int N_set_checked_dates_illegal = 2131755020;
    public static final int N_start_after_end = 2131755021;
    public static final int N_start_before_19010101 = 2131755022;
    public static final int N_stretch_month_height = 2131755023;
    public static final int N_workdayText = 2131755024;
    /**
     * The twenty-seven abc_ entries are contiguous, holding 2131755025 through 2131755051,
     * directly after the last N_ id.
     */
    public static final int abc_action_bar_home_description = 2131755025;
    public static final int abc_action_bar_up_description = 2131755026;
    public static final int abc_action_menu_overflow_description = 2131755027;
    public static final int abc_action_mode_done = 2131755028;
    public static final int abc_activity_chooser_view_see_all = 2131755029;
    public static final int abc_activitychooserview_choose_application = 2131755030;
    public static final int abc_capital_off = 2131755031;
    public static final int abc_capital_on = 2131755032;
    public static final int abc_menu_alt_shortcut_label = 2131755033;
    public static final int abc_menu_ctrl_shortcut_label = 2131755034;
    public static final int abc_menu_delete_shortcut_label = 2131755035;
    public static final int abc_menu_enter_shortcut_label = 2131755036;
    public static final int abc_menu_function_shortcut_label = 2131755037;
    public static final int abc_menu_meta_shortcut_label = 2131755038;
    public static final int abc_menu_shift_shortcut_label = 2131755039;
    public static final int abc_menu_space_shortcut_label = 2131755040;
    public static final int abc_menu_sym_shortcut_label = 2131755041;
    public static final int abc_prepend_shortcut_label = 2131755042;
    public static final int abc_search_hint = 2131755043;
    public static final int abc_searchview_description_clear = 2131755044;
    public static final int abc_searchview_description_query = 2131755045;
    public static final int abc_searchview_description_search = 2131755046;
    public static final int abc_searchview_description_submit = 2131755047;
    public static final int abc_searchview_description_voice = 2131755048;
    public static final int abc_shareactionprovider_share_with = 2131755049;
    public static final int abc_shareactionprovider_share_with_application = 2131755050;
    public static final int abc_toolbar_collapse_description = 2131755051;
    public static final int action_sign_in = 2131755052;
    public static final int action_sign_in_short = 2131755053;
    public static final int add_widget = 2131755054;
    /**
     * The four app_name fields each get their own id, 2131755055 through 2131755058, so selecting
     * one of them by name yields a different number for each.
     */
    public static final int app_name = 2131755055;
    public static final int app_name_debug = 2131755056;
    public static final int app_name_release = 2131755057;
    public static final int app_name_release_oppo = 2131755058;
    public static final int appbar_scrolling_view_behavior = 2131755059;
    public static final int appwidget_text = 2131755060;
    /**
     * attachment_summary_off, attachment_summary_on and attachment_title take the three
     * consecutive ids 2131755061 to 2131755063.
     */
    public static final int attachment_summary_off = 2131755061;
    public static final int attachment_summary_on = 2131755062;
    public static final int attachment_title = 2131755063;
    public static final int authorities = 2131755064;
    public static final int background_downloading = 2131755065;
    /**
     * The seven bottom_label_ ids run from 2131755066 to 2131755072. bottom_label_elrevan holds
     * the last of them, one above bottom_label_tool, even though its name would sort earlier, so
     * the values follow declaration order rather than name order.
     */
    public static final int bottom_label_calendar = 2131755066;
    public static final int bottom_label_jiheng = 2131755067;
    public static final int bottom_label_mine = 2131755068;
    public static final int bottom_label_mingpan = 2131755069;
    public static final int bottom_label_pai = 2131755070;
    public static final int bottom_label_tool = 2131755071;
    public static final int bottom_label_elrevan = 2131755072;
    public static final int bottom_sheet_behavior = 2131755073;
    public static final int character_counter_content_description = 2131755074;
    public static final int character_counter_pattern = 2131755075;
    public static final int chonghai_no = 2131755076;
    public static final int click_hint = 2131755077;
    public static final int continue_downloading = 2131755078;
    public static final int copy = 2131755079;
    public static final int date_default_str = 2131755080;
    public static final int dialog_new = 2131755081;
    public static final int dialog_new_size = 2131755082;
    public static final int download_completed = 2131755083;
    public static final int download_error = 2131755084;
    public static final int empty = 2131755085;
    /**
     * Four error_ ids occupy 2131755086 through 2131755089, with expand_button_title and the two
     * fab_ entries between them and the fail_ group.
     */
    public static final int error_config = 2131755086;
    public static final int error_create_order = 2131755087;
    public static final int error_login = 2131755088;
    public static final int error_update_mobile = 2131755089;
    public static final int expand_button_title = 2131755090;
    public static final int fab_transformation_scrim_behavior = 2131755091;
    public static final int fab_transformation_sheet_behavior = 2131755092;
    /**
     * The ten fail_ entries take 2131755093 through 2131755102 and come in five pairs: a base name
     * followed by the same name with a further suffix. Each pair therefore holds adjacent ids, for
     * example fail_login at 2131755095 and fail_login_checknet at 2131755096.
     */
    public static final int fail_create_order = 2131755093;
    public static final int fail_create_order_checket = 2131755094;
    public static final int fail_login = 2131755095;
    public static final int fail_login_checknet = 2131755096;
    public static final int fail_update_mobile = 2131755097;
    public static final int fail_update_mobile_checknet = 2131755098;
    public static final int fail_update_order = 2131755099;
    public static final int fail_update_order_checket = 2131755100;
    public static final int fail_update_pan = 2131755101;
    public static final int fail_update_pan_checknet = 2131755102;
    public static final int font1_path = 2131755103;
    public static final int gt_one_login_description_number = 2131755104;
    public static final int gt_one_login_switch_tv = 2131755105;
    public static final int hello_blank_fragment = 2131755106;
    public static final int help = 2131755107;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755108;
    public static final int invalid_password = 2131755109;
    public static final int invalid_username = 2131755110;
    public static final int is_syncing = 2131755111;
    public static final int item_01 = 2131755112;
    public static final int item_02 = 2131755113;
    public static final int label_add = 2131755114;
    public static final int label_back = 2131755115;
    public static final int label_cancel = 2131755116;
    public static final int label_edit = 2131755117;
    public static final int latest_version = 2131755118;
    /**
     * load_failed and load_failed_no_network are adjacent at 2131755119 and 2131755120, and
     * loading follows at 2131755121.
     */
    public static final int load_failed = 2131755119;
    public static final int load_failed_no_network = 2131755120;
    public static final int loading = 2131755121;
    public static final int login_failed = 2131755122;
    public static final int menu_notifications = 2131755123;
    public static final int menu_search = 2131755124;
    public static final int messages_header = 2131755125;
    public static final int mtrl_chip_close_icon_content_description = 2131755126;
    public static final int nav_app_bar_navigate_up_description = 2131755127;
    public static final int nav_app_bar_open_drawer_description = 2131755128;
    public static final int no_haoma_tip = 2131755129;
    public static final int not_set = 2131755130;
    public static final int password_toggle_content_description = 2131755131;
    /**
     * The four path_password_ entries sit at 2131755132 through 2131755135, immediately before pay
     * at 2131755136.
     */
    public static final int path_password_eye = 2131755132;
    public static final int path_password_eye_mask_strike_through = 2131755133;
    public static final int path_password_eye_mask_visible = 2131755134;
    public static final int path_password_strike_through = 2131755135;
    /**
     * pay, pay_cancel, pay_failed, pay_failed_unknow and paying are five consecutive ids, from
     * 2131755136 to 2131755140.
     */
    public static final int pay = 2131755136;
    public static final int pay_cancel = 2131755137;
    public static final int pay_failed = 2131755138;
    public static final int pay_failed_unknow = 2131755139;
    public static final int paying = 2131755140;
    /**
     * The eight pickerview_ entries hold 2131755141 through 2131755148 in name order, from cancel
     * first to year last.
     */
    public static final int pickerview_cancel = 2131755141;
    public static final int pickerview_day = 2131755142;
    public static final int pickerview_hours = 2131755143;
    public static final int pickerview_minutes = 2131755144;
    public static final int pickerview_month = 2131755145;
    public static final int pickerview_seconds = 2131755146;
    public static final int pickerview_submit = 2131755147;
    public static final int pickerview_year = 2131755148;
    public static final int preference_copied = 2131755149;
    public static final int privcay_tips = 2131755150;
    public static final int prompt_email = 2131755151;
    public static final int prompt_password = 2131755152;
    public static final int prompt_phone = 2131755153;
    /**
     * The six qp_ ids run from 2131755154 to 2131755159. qp_get_verification and
     * qp_get_verification_count_down are adjacent at 2131755154 and 2131755155.
     */
    public static final int qp_get_verification = 2131755154;
    public static final int qp_get_verification_count_down = 2131755155;
    public static final int qp_hint_input_phone = 2131755156;
    public static final int qp_hint_input_verification = 2131755157;
    public static final int qp_ok = 2131755158;
    public static final int qp_sms_verification_title = 2131755159;
    public static final int quit = 2131755160;
    public static final int rationale_ask = 2131755161;
    public static final int rationale_ask_again = 2131755162;
    public static final int read_readme = 2131755163;
    public static final int reply_title = 2131755164;
    public static final int search_menu_title = 2131755165;
    public static final int settings = 2131755166;
    public static final int signature_title = 2131755167;
    /**
     * The seventeen srl_ ids cover 2131755168 through 2131755184. Two single entries come first,
     * then seven srl_footer_ ids from 2131755170 to 2131755176 and eight srl_header_ ids from
     * 2131755177 to 2131755184.
     */
    public static final int srl_component_falsify = 2131755168;
    public static final int srl_content_empty = 2131755169;
    public static final int srl_footer_failed = 2131755170;
    public static final int srl_footer_finish = 2131755171;
    public static final int srl_footer_loading = 2131755172;
    public static final int srl_footer_nothing = 2131755173;
    public static final int srl_footer_pulling = 2131755174;
    public static final int srl_footer_refreshing = 2131755175;
    public static final int srl_footer_release = 2131755176;
    public static final int srl_header_failed = 2131755177;
    public static final int srl_header_finish = 2131755178;
    public static final int srl_header_loading = 2131755179;
    public static final int srl_header_pulling = 2131755180;
    public static final int srl_header_refreshing = 2131755181;
    public static final int srl_header_release = 2131755182;
    public static final int srl_header_secondary = 2131755183;
    public static final int srl_header_update = 2131755184;
    /**
     * start_download, start_download_hint and start_downloading occupy 2131755185 to 2131755187.
     * continue_downloading and background_downloading are declared elsewhere and are not part of
     * this run.
     */
    public static final int start_download = 2131755185;
    public static final int start_download_hint = 2131755186;
    public static final int start_downloading = 2131755187;
    public static final int status_bar_notification_info_overflow = 2131755188;
    public static final int str_none = 2131755189;
    public static final int string_help_text = 2131755190;
    public static final int success_login = 2131755191;
    public static final int summary_collapsed_preference_list = 2131755192;
    public static final int sync_header = 2131755193;
    public static final int sync_title = 2131755194;
    /**
     * The twelve title_ ids span 2131755195 to 2131755206. title_activity_elrevan_jiepan at
     * 2131755199 and title_elrevan at 2131755206 each sit after names that would sort later, so
     * again declaration order sets the numbering.
     */
    public static final int title_activity_login = 2131755195;
    public static final int title_activity_me = 2131755196;
    public static final int title_activity_settings = 2131755197;
    public static final int title_activity_test = 2131755198;
    public static final int title_activity_elrevan_jiepan = 2131755199;
    public static final int title_bazi = 2131755200;
    public static final int title_dashboard = 2131755201;
    public static final int title_home = 2131755202;
    public static final int title_mingpan = 2131755203;
    public static final int title_notifications = 2131755204;
    public static final int title_settings_dialog = 2131755205;
    public static final int title_elrevan = 2131755206;
    public static final int todo = 2131755207;
    public static final int todo1 = 2131755208;
    public static final int todo2 = 2131755209;
    public static final int update = 2131755210;
    public static final int update_title = 2131755211;
    public static final int updatecontent = 2131755212;
    /**
     * v7_preference_off precedes v7_preference_on, at 2131755213 and then 2131755214.
     */
    public static final int v7_preference_off = 2131755213;
    public static final int v7_preference_on = 2131755214;
    public static final int weather = 2131755215;
    /**
     * welcome closes the range at 2131755216, the largest id here. Every value is positive and
     * below Integer.MAX_VALUE, 2147483647, so each literal fits an int.
     */
    public static final int welcome = 2131755216;
}
