/*
 * Holds 285 int constants, each the ID of one Android dimension resource, gathered in one final
 * class with no methods beyond an empty constructor and no state that can change. The values run
 * one apart, from 0x7f070000 to 0x7f07011c, in the order the fields are declared, so each field's
 * position fixes its value. A caller passes one of these IDs to an Android Resources lookup such
 * as getDimension or getDimensionPixelSize, and the platform returns the actual size, so no size
 * is stored here. Since the class is top-level and its name contains a dollar sign, Java source
 * reaches it as R$dimen, not as a class nested inside R.
 */
package com.vallezo.fate;

/**
 * Every field is a static final int set from a constant expression, so Java treats each as a
 * compile-time constant and copies its value into any class that reads it at compile time; a
 * changed value here reaches those classes only when they are recompiled. The class is final and
 * holds nothing mutable, so reads from any thread see the same fixed values.
 */
public final class R$dimen {
  /**
   * First entry, so its low 16 bits are 0 and its index is 0. In Android's package-type-entry ID
   * layout, every field here shares the upper 16 bits 0x7f07 and differs only in the entry index
   * in the low 16 bits. Each later field is exactly one higher than the one before it; for example
   * N_stretchTextSize, the fourteenth field, holds 0x7f07000d, index 13.
   */
  public static final int N_calendarHeight=0x7f070000;

  public static final int N_checkedCircleRadius=0x7f070001;

  public static final int N_checkedHollowCircleStroke=0x7f070002;

  public static final int N_holidayWorkdayDistance=0x7f070003;

  public static final int N_holidayWorkdayTextSize=0x7f070004;

  public static final int N_lunarDistance=0x7f070005;

  public static final int N_lunarTextSize=0x7f070006;

  public static final int N_numberBackgroundTextSize=0x7f070007;

  /**
   * Two IDs that sit side by side, such as this one at index 8 and N_pointSize at index 9, are
   * adjacent only because their names sort together; nothing else in the code ties the two
   * resources to each other.
   */
  public static final int N_pointDistance=0x7f070008;

  public static final int N_pointSize=0x7f070009;

  public static final int N_solarTextSize=0x7f07000a;

  public static final int N_stretchCalendarHeight=0x7f07000b;

  public static final int N_stretchTextDistance=0x7f07000c;

  public static final int N_stretchTextSize=0x7f07000d;

  /**
   * Up to the last field, declarations run in ASCII name order, which is why the fourteen
   * uppercase N_ names come before any lowercase name: 'N' is 78 and 'a' is 97. This field follows
   * the last N_ entry at index 13 and so takes index 14, value 0x7f07000e.
   */
  public static final int abc_action_bar_content_inset_material=0x7f07000e;

  public static final int abc_action_bar_content_inset_with_nav=0x7f07000f;

  public static final int abc_action_bar_default_height_material=0x7f070010;

  public static final int abc_action_bar_default_padding_end_material=0x7f070011;

  public static final int abc_action_bar_default_padding_start_material=0x7f070012;

  public static final int abc_action_bar_elevation_material=0x7f070013;

  public static final int abc_action_bar_icon_vertical_padding_material=0x7f070014;

  public static final int abc_action_bar_overflow_padding_end_material=0x7f070015;

  public static final int abc_action_bar_overflow_padding_start_material=0x7f070016;

  public static final int abc_action_bar_stacked_max_height=0x7f070017;

  public static final int abc_action_bar_stacked_tab_max_width=0x7f070018;

  public static final int abc_action_bar_subtitle_bottom_margin_material=0x7f070019;

  public static final int abc_action_bar_subtitle_top_margin_material=0x7f07001a;

  public static final int abc_action_button_min_height_material=0x7f07001b;

  public static final int abc_action_button_min_width_material=0x7f07001c;

  public static final int abc_action_button_min_width_overflow_material=0x7f07001d;

  public static final int abc_alert_dialog_button_bar_height=0x7f07001e;

  public static final int abc_alert_dialog_button_dimen=0x7f07001f;

  public static final int abc_button_inset_horizontal_material=0x7f070020;

  public static final int abc_button_inset_vertical_material=0x7f070021;

  public static final int abc_button_padding_horizontal_material=0x7f070022;

  public static final int abc_button_padding_vertical_material=0x7f070023;

  public static final int abc_cascading_menus_min_smallest_width=0x7f070024;

  public static final int abc_config_prefDialogWidth=0x7f070025;

  public static final int abc_control_corner_material=0x7f070026;

  public static final int abc_control_inset_material=0x7f070027;

  public static final int abc_control_padding_material=0x7f070028;

  public static final int abc_dialog_corner_radius_material=0x7f070029;

  public static final int abc_dialog_fixed_height_major=0x7f07002a;

  public static final int abc_dialog_fixed_height_minor=0x7f07002b;

  public static final int abc_dialog_fixed_width_major=0x7f07002c;

  public static final int abc_dialog_fixed_width_minor=0x7f07002d;

  public static final int abc_dialog_list_padding_bottom_no_buttons=0x7f07002e;

  public static final int abc_dialog_list_padding_top_no_title=0x7f07002f;

  public static final int abc_dialog_min_width_major=0x7f070030;

  public static final int abc_dialog_min_width_minor=0x7f070031;

  public static final int abc_dialog_padding_material=0x7f070032;

  public static final int abc_dialog_padding_top_material=0x7f070033;

  public static final int abc_dialog_title_divider_material=0x7f070034;

  /**
   * The alpha-named fields share the same int ID space as the sizes around them; the int type
   * records only an ID, so nothing here says whether the resource holds a fraction, a pixel size
   * or a density-scaled size.
   */
  public static final int abc_disabled_alpha_material_dark=0x7f070035;

  public static final int abc_disabled_alpha_material_light=0x7f070036;

  public static final int abc_dropdownitem_icon_width=0x7f070037;

  public static final int abc_dropdownitem_text_padding_left=0x7f070038;

  public static final int abc_dropdownitem_text_padding_right=0x7f070039;

  public static final int abc_edit_text_inset_bottom_material=0x7f07003a;

  public static final int abc_edit_text_inset_horizontal_material=0x7f07003b;

  public static final int abc_edit_text_inset_top_material=0x7f07003c;

  public static final int abc_floating_window_z=0x7f07003d;

  public static final int abc_list_item_height_large_material=0x7f07003e;

  public static final int abc_list_item_height_material=0x7f07003f;

  public static final int abc_list_item_height_small_material=0x7f070040;

  public static final int abc_list_item_padding_horizontal_material=0x7f070041;

  public static final int abc_panel_menu_list_width=0x7f070042;

  public static final int abc_progress_bar_height_material=0x7f070043;

  public static final int abc_search_view_preferred_height=0x7f070044;

  public static final int abc_search_view_preferred_width=0x7f070045;

  public static final int abc_seekbar_track_background_height_material=0x7f070046;

  public static final int abc_seekbar_track_progress_height_material=0x7f070047;

  public static final int abc_select_dialog_padding_start_material=0x7f070048;

  public static final int abc_switch_padding=0x7f070049;

  public static final int abc_text_size_body_1_material=0x7f07004a;

  public static final int abc_text_size_body_2_material=0x7f07004b;

  public static final int abc_text_size_button_material=0x7f07004c;

  public static final int abc_text_size_caption_material=0x7f07004d;

  public static final int abc_text_size_display_1_material=0x7f07004e;

  public static final int abc_text_size_display_2_material=0x7f07004f;

  public static final int abc_text_size_display_3_material=0x7f070050;

  public static final int abc_text_size_display_4_material=0x7f070051;

  public static final int abc_text_size_headline_material=0x7f070052;

  public static final int abc_text_size_large_material=0x7f070053;

  public static final int abc_text_size_medium_material=0x7f070054;

  public static final int abc_text_size_menu_header_material=0x7f070055;

  public static final int abc_text_size_menu_material=0x7f070056;

  public static final int abc_text_size_small_material=0x7f070057;

  public static final int abc_text_size_subhead_material=0x7f070058;

  public static final int abc_text_size_subtitle_material_toolbar=0x7f070059;

  public static final int abc_text_size_title_material=0x7f07005a;

  public static final int abc_text_size_title_material_toolbar=0x7f07005b;

  /**
   * Index 92, value 0x7f07005c; the lowercase names from here on keep the same one-step numbering
   * without gaps, so the index of any field is its value minus 0x7f070000.
   */
  public static final int activity_horizontal_margin=0x7f07005c;

  public static final int activity_vertical_margin=0x7f07005d;

  public static final int bazipaipan_margin_bottom=0x7f07005e;

  public static final int bn_huawen_margin=0x7f07005f;

  public static final int button_font_size=0x7f070060;

  public static final int button_font_size_18=0x7f070061;

  public static final int button_height=0x7f070062;

  public static final int button_height_new=0x7f070063;

  public static final int button_new_corner=0x7f070064;

  /**
   * The three cardview fields take indices 101 to 103 in a row, and the four compat_button fields
   * that follow continue at 104 to 107, again because of name order alone.
   */
  public static final int cardview_compat_inset_shadow=0x7f070065;

  public static final int cardview_default_elevation=0x7f070066;

  public static final int cardview_default_radius=0x7f070067;

  public static final int compat_button_inset_horizontal_material=0x7f070068;

  public static final int compat_button_inset_vertical_material=0x7f070069;

  public static final int compat_button_padding_horizontal_material=0x7f07006a;

  public static final int compat_button_padding_vertical_material=0x7f07006b;

  public static final int compat_control_corner_material=0x7f07006c;

  public static final int compat_notification_large_icon_max_height=0x7f07006d;

  public static final int compat_notification_large_icon_max_width=0x7f07006e;

  public static final int corner=0x7f07006f;

  public static final int dangzhi_xing_corner=0x7f070070;

  public static final int design_appbar_elevation=0x7f070071;

  public static final int design_bottom_navigation_active_item_max_width=0x7f070072;

  public static final int design_bottom_navigation_active_item_min_width=0x7f070073;

  public static final int design_bottom_navigation_active_text_size=0x7f070074;

  public static final int design_bottom_navigation_elevation=0x7f070075;

  public static final int design_bottom_navigation_height=0x7f070076;

  public static final int design_bottom_navigation_icon_size=0x7f070077;

  public static final int design_bottom_navigation_item_max_width=0x7f070078;

  public static final int design_bottom_navigation_item_min_width=0x7f070079;

  public static final int design_bottom_navigation_margin=0x7f07007a;

  public static final int design_bottom_navigation_shadow_height=0x7f07007b;

  public static final int design_bottom_navigation_text_size=0x7f07007c;

  public static final int design_bottom_sheet_modal_elevation=0x7f07007d;

  public static final int design_bottom_sheet_peek_height_min=0x7f07007e;

  public static final int design_fab_border_width=0x7f07007f;

  public static final int design_fab_elevation=0x7f070080;

  public static final int design_fab_image_size=0x7f070081;

  public static final int design_fab_size_mini=0x7f070082;

  public static final int design_fab_size_normal=0x7f070083;

  public static final int design_fab_translation_z_hovered_focused=0x7f070084;

  public static final int design_fab_translation_z_pressed=0x7f070085;

  public static final int design_navigation_elevation=0x7f070086;

  public static final int design_navigation_icon_padding=0x7f070087;

  public static final int design_navigation_icon_size=0x7f070088;

  public static final int design_navigation_item_horizontal_padding=0x7f070089;

  public static final int design_navigation_item_icon_padding=0x7f07008a;

  public static final int design_navigation_max_width=0x7f07008b;

  public static final int design_navigation_padding_bottom=0x7f07008c;

  public static final int design_navigation_separator_vertical_padding=0x7f07008d;

  public static final int design_snackbar_action_inline_max_width=0x7f07008e;

  public static final int design_snackbar_background_corner_radius=0x7f07008f;

  public static final int design_snackbar_elevation=0x7f070090;

  public static final int design_snackbar_extra_spacing_horizontal=0x7f070091;

  public static final int design_snackbar_max_width=0x7f070092;

  public static final int design_snackbar_min_width=0x7f070093;

  public static final int design_snackbar_padding_horizontal=0x7f070094;

  public static final int design_snackbar_padding_vertical=0x7f070095;

  public static final int design_snackbar_padding_vertical_2lines=0x7f070096;

  public static final int design_snackbar_text_size=0x7f070097;

  public static final int design_tab_max_width=0x7f070098;

  public static final int design_tab_scrollable_min_width=0x7f070099;

  public static final int design_tab_text_size=0x7f07009a;

  public static final int design_tab_text_size_2line=0x7f07009b;

  public static final int design_textinput_caption_translate_y=0x7f07009c;

  public static final int disabled_alpha_material_dark=0x7f07009d;

  public static final int disabled_alpha_material_light=0x7f07009e;

  /**
   * The digits in a name like dp10 are not the value: this field holds 0x7f07009f, index 159, and
   * the size it points to comes from the resource, so the name and the real size can differ
   * without anything here noticing.
   */
  public static final int dp10=0x7f07009f;

  public static final int fab_margin=0x7f0700a0;

  public static final int fastscroll_default_thickness=0x7f0700a1;

  public static final int fastscroll_margin=0x7f0700a2;

  public static final int fastscroll_minimum_range=0x7f0700a3;

  /**
   * font_size_12, font_size_14 and font_size_16 get the consecutive IDs 0x7f0700a4, 0x7f0700a5 and
   * 0x7f0700a6; rising IDs follow the names' sort order and say nothing about whether the sizes
   * behind them also rise.
   */
  public static final int font_size_12=0x7f0700a4;

  public static final int font_size_14=0x7f0700a5;

  public static final int font_size_16=0x7f0700a6;

  /**
   * Name kept as declared; it sorts before hangju_0_8 because '7' comes before '8', giving it
   * index 167 and the next field index 168.
   */
  public static final int hangju_0_7_5=0x7f0700a7;

  public static final int hangju_0_8=0x7f0700a8;

  public static final int highlight_alpha_material_colored=0x7f0700a9;

  public static final int highlight_alpha_material_dark=0x7f0700aa;

  public static final int highlight_alpha_material_light=0x7f0700ab;

  public static final int hint_alpha_material_dark=0x7f0700ac;

  public static final int hint_alpha_material_light=0x7f0700ad;

  public static final int hint_pressed_alpha_material_dark=0x7f0700ae;

  public static final int hint_pressed_alpha_material_light=0x7f0700af;

  public static final int home_content_padding=0x7f0700b0;

  /**
   * The item_touch_helper fields named for scroll and velocity are still dimension IDs like the
   * rest; how a caller turns the resolved size into a scroll amount or a speed is outside this
   * class.
   */
  public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f0700b1;

  public static final int item_touch_helper_swipe_escape_max_velocity=0x7f0700b2;

  public static final int item_touch_helper_swipe_escape_velocity=0x7f0700b3;

  public static final int jiange_1dp=0x7f0700b4;

  public static final int jiange_3dp=0x7f0700b5;

  public static final int jiange_normal=0x7f0700b6;

  public static final int jiange_normal_1=0x7f0700b7;

  public static final int jiange_normal_4=0x7f0700b8;

  public static final int jiange_top=0x7f0700b9;

  /**
   * Shows the ASCII ordering at work inside one prefix: fabOffsetEndMode sorts ahead of
   * fab_cradle_margin because 'O' is 79 and '_' is 95, so this field takes index 186 and the three
   * fab_cradle fields take 187 to 189.
   */
  public static final int mtrl_bottomappbar_fabOffsetEndMode=0x7f0700ba;

  public static final int mtrl_bottomappbar_fab_cradle_margin=0x7f0700bb;

  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius=0x7f0700bc;

  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset=0x7f0700bd;

  public static final int mtrl_bottomappbar_height=0x7f0700be;

  public static final int mtrl_btn_corner_radius=0x7f0700bf;

  public static final int mtrl_btn_dialog_btn_min_width=0x7f0700c0;

  public static final int mtrl_btn_disabled_elevation=0x7f0700c1;

  public static final int mtrl_btn_disabled_z=0x7f0700c2;

  public static final int mtrl_btn_elevation=0x7f0700c3;

  public static final int mtrl_btn_focused_z=0x7f0700c4;

  public static final int mtrl_btn_hovered_z=0x7f0700c5;

  public static final int mtrl_btn_icon_btn_padding_left=0x7f0700c6;

  public static final int mtrl_btn_icon_padding=0x7f0700c7;

  public static final int mtrl_btn_inset=0x7f0700c8;

  public static final int mtrl_btn_letter_spacing=0x7f0700c9;

  public static final int mtrl_btn_padding_bottom=0x7f0700ca;

  public static final int mtrl_btn_padding_left=0x7f0700cb;

  public static final int mtrl_btn_padding_right=0x7f0700cc;

  public static final int mtrl_btn_padding_top=0x7f0700cd;

  public static final int mtrl_btn_pressed_z=0x7f0700ce;

  public static final int mtrl_btn_stroke_size=0x7f0700cf;

  public static final int mtrl_btn_text_btn_icon_padding=0x7f0700d0;

  public static final int mtrl_btn_text_btn_padding_left=0x7f0700d1;

  public static final int mtrl_btn_text_btn_padding_right=0x7f0700d2;

  public static final int mtrl_btn_text_size=0x7f0700d3;

  public static final int mtrl_btn_z=0x7f0700d4;

  public static final int mtrl_card_elevation=0x7f0700d5;

  public static final int mtrl_card_spacing=0x7f0700d6;

  public static final int mtrl_chip_pressed_translation_z=0x7f0700d7;

  public static final int mtrl_chip_text_size=0x7f0700d8;

  public static final int mtrl_fab_elevation=0x7f0700d9;

  public static final int mtrl_fab_translation_z_hovered_focused=0x7f0700da;

  public static final int mtrl_fab_translation_z_pressed=0x7f0700db;

  public static final int mtrl_navigation_elevation=0x7f0700dc;

  public static final int mtrl_navigation_item_horizontal_padding=0x7f0700dd;

  public static final int mtrl_navigation_item_icon_padding=0x7f0700de;

  public static final int mtrl_snackbar_background_corner_radius=0x7f0700df;

  public static final int mtrl_snackbar_margin=0x7f0700e0;

  public static final int mtrl_textinput_box_bottom_offset=0x7f0700e1;

  public static final int mtrl_textinput_box_corner_radius_medium=0x7f0700e2;

  public static final int mtrl_textinput_box_corner_radius_small=0x7f0700e3;

  public static final int mtrl_textinput_box_label_cutout_padding=0x7f0700e4;

  public static final int mtrl_textinput_box_padding_end=0x7f0700e5;

  public static final int mtrl_textinput_box_stroke_width_default=0x7f0700e6;

  public static final int mtrl_textinput_box_stroke_width_focused=0x7f0700e7;

  public static final int mtrl_textinput_outline_box_expanded_padding=0x7f0700e8;

  public static final int mtrl_toolbar_default_height=0x7f0700e9;

  public static final int normal_title_padding=0x7f0700ea;

  /**
   * The notification fields fill indices 235 to 249 in one run; inserting a name anywhere in the
   * sequence would shift the value of every field declared after it by one, so stored copies of a
   * number like 0x7f0700eb match only this exact sequence.
   */
  public static final int notification_action_icon_size=0x7f0700eb;

  public static final int notification_action_text_size=0x7f0700ec;

  public static final int notification_big_circle_margin=0x7f0700ed;

  public static final int notification_content_margin_start=0x7f0700ee;

  public static final int notification_large_icon_height=0x7f0700ef;

  public static final int notification_large_icon_width=0x7f0700f0;

  public static final int notification_main_column_padding_top=0x7f0700f1;

  public static final int notification_media_narrow_margin=0x7f0700f2;

  public static final int notification_right_icon_size=0x7f0700f3;

  public static final int notification_right_side_padding_top=0x7f0700f4;

  public static final int notification_small_icon_background_padding=0x7f0700f5;

  public static final int notification_small_icon_size_as_large=0x7f0700f6;

  public static final int notification_subtext_size=0x7f0700f7;

  public static final int notification_top_pad=0x7f0700f8;

  public static final int notification_top_pad_large_text=0x7f0700f9;

  public static final int oval_bg_size=0x7f0700fa;

  public static final int padding_normal=0x7f0700fb;

  public static final int padding_normal_top=0x7f0700fc;

  /**
   * The five pickerview fields take indices 253 to 257; textsize sorts before topbar_btn_textsize
   * because 'e' comes before 'o' at the first differing character.
   */
  public static final int pickerview_textsize=0x7f0700fd;

  public static final int pickerview_topbar_btn_textsize=0x7f0700fe;

  public static final int pickerview_topbar_height=0x7f0700ff;

  public static final int pickerview_topbar_padding=0x7f070100;

  public static final int pickerview_topbar_title_textsize=0x7f070101;

  public static final int preference_dropdown_padding_start=0x7f070102;

  public static final int preference_icon_minWidth=0x7f070103;

  public static final int preference_seekbar_padding_horizontal=0x7f070104;

  public static final int preference_seekbar_padding_vertical=0x7f070105;

  public static final int preference_seekbar_value_minWidth=0x7f070106;

  public static final int subtitle_corner_radius=0x7f070107;

  public static final int subtitle_outline_width=0x7f070108;

  public static final int subtitle_shadow_offset=0x7f070109;

  public static final int subtitle_shadow_radius=0x7f07010a;

  /**
   * title_date_size sorts before title_size since 'd' is less than 's', giving indices 267 and
   * 268.
   */
  public static final int title_date_size=0x7f07010b;

  public static final int title_size=0x7f07010c;

  public static final int tooltip_corner_radius=0x7f07010d;

  public static final int tooltip_horizontal_padding=0x7f07010e;

  public static final int tooltip_margin=0x7f07010f;

  public static final int tooltip_precise_anchor_extra_offset=0x7f070110;

  public static final int tooltip_precise_anchor_threshold=0x7f070111;

  public static final int tooltip_vertical_padding=0x7f070112;

  public static final int tooltip_y_offset_non_touch=0x7f070113;

  public static final int tooltip_y_offset_touch=0x7f070114;

  public static final int user_item_margin=0x7f070115;

  public static final int user_item_text_size=0x7f070116;

  /**
   * From widget_margin at index 279 through zeri_ll_margin at index 283, the name order still
   * holds, with zeri_button_margin, zeri_label_font_size and zeri_ll_margin ordered by their
   * letters after the shared prefix.
   */
  public static final int widget_margin=0x7f070117;

  public static final int xiangpi_thum_size=0x7f070118;

  public static final int zeri_button_margin=0x7f070119;

  public static final int zeri_label_font_size=0x7f07011a;

  public static final int zeri_ll_margin=0x7f07011b;

  /**
   * Its position, not its name, decides its value: declared after zeri_ll_margin, it takes the
   * next index, 284, value 0x7f07011c, the highest here, rather than a slot among the names
   * starting with e; code that assumes IDs follow name order gets this one field wrong.
   */
  public static final int elrevan_gong_padding=0x7f07011c;

  /**
   * Public and empty; the class has no instance fields, so any instance carries no data, and every
   * constant is read through the class name.
   */
  public R$dimen() {
  }
}
