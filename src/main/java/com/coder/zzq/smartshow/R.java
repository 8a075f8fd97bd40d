package com.coder.zzq.smartshow;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int emotion_toast_enter = 0x7f010025;
        public static final int emotion_toast_exit = 0x7f010026;
        public static final int topbar_swipe = 0x7f01005c;

        private anim() {
        }
    }

    public static final class attr {
        public static final int elevation = 0x7f040159;
        public static final int maxActionInlineWidth = 0x7f040291;

        private attr() {
        }
    }

    public static final class color {
        public static final int colorAccent = 0x7f06006f;
        public static final int colorPrimary = 0x7f060070;
        public static final int colorPrimaryDark = 0x7f060071;
        public static final int default_cancel_btn_color = 0x7f0600b6;
        public static final int default_edt_hint_color = 0x7f0600b7;
        public static final int default_text_color = 0x7f0600b8;
        public static final int smart_show_edt_cursor_color = 0x7f0601d4;
        public static final int smart_show_light_gray = 0x7f0601d5;
        public static final int topbar_background_color = 0x7f0601f2;

        private color() {
        }
    }

    public static final class dimen {
        public static final int topbar_action_inline_max_width = 0x7f0707d2;
        public static final int topbar_background_corner_radius = 0x7f0707d3;
        public static final int topbar_elevation = 0x7f0707d4;
        public static final int topbar_extra_spacing_horizontal = 0x7f0707d5;
        public static final int topbar_max_width = 0x7f0707d6;
        public static final int topbar_min_width = 0x7f0707d7;
        public static final int topbar_padding_horizontal = 0x7f0707d8;
        public static final int topbar_padding_vertical = 0x7f0707d9;
        public static final int topbar_padding_vertical_2lines = 0x7f0707da;
        public static final int topbar_text_size = 0x7f0707db;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int design_snackbar_background = 0x7f080109;
        public static final int emotion_complete = 0x7f0801e7;
        public static final int emotion_error = 0x7f0801e8;
        public static final int emotion_fail = 0x7f0801e9;
        public static final int emotion_forbid = 0x7f0801ea;
        public static final int emotion_info = 0x7f0801eb;
        public static final int emotion_success = 0x7f0801ec;
        public static final int emotion_waiting = 0x7f0801ed;
        public static final int emotion_warning = 0x7f0801ee;
        public static final int smart_show_dialog_btn_bg = 0x7f08032f;
        public static final int smart_show_edt_cursor_drawable = 0x7f080330;
        public static final int smart_show_emotion_toast_bg = 0x7f080331;
        public static final int smart_show_input_clear = 0x7f080332;
        public static final int smart_show_loading_anim = 0x7f080333;
        public static final int smart_show_loading_bg = 0x7f080334;
        public static final int smart_show_loading_img = 0x7f080335;
        public static final int smart_show_multiple_choose = 0x7f080336;
        public static final int smart_show_multiple_unchoose = 0x7f080337;
        public static final int smart_show_round_dialog_bg = 0x7f080338;
        public static final int smart_show_round_edt_bg = 0x7f080339;
        public static final int smart_show_single_choose = 0x7f08033a;
        public static final int smart_show_single_unchoose = 0x7f08033b;

        private drawable() {
        }
    }

    public static final class id {
        public static final int custom_toast_msg = 0x7f0900db;
        public static final int list_item = 0x7f0901f7;
        public static final int separator_between_btn = 0x7f09037c;
        public static final int smart_show_clear_input = 0x7f09038c;
        public static final int smart_show_dialog_body_wrapper = 0x7f09038d;
        public static final int smart_show_dialog_cancel_btn = 0x7f09038e;
        public static final int smart_show_dialog_confirm_btn = 0x7f09038f;
        public static final int smart_show_dialog_foot_wrapper = 0x7f090390;
        public static final int smart_show_dialog_header_wrapper = 0x7f090391;
        public static final int smart_show_dialog_message_view = 0x7f090392;
        public static final int smart_show_dialog_title_view = 0x7f090393;
        public static final int smart_show_error_tip = 0x7f090394;
        public static final int smart_show_error_tip_line = 0x7f090395;
        public static final int smart_show_input_count_mark = 0x7f090396;
        public static final int smart_show_input_edt = 0x7f090397;
        public static final int smart_show_list_view = 0x7f090398;
        public static final int smart_show_loading_message_view = 0x7f090399;
        public static final int smart_show_loading_part = 0x7f09039a;
        public static final int smart_show_loading_progress_bar = 0x7f09039b;
        public static final int smart_show_num_unit = 0x7f09039c;
        public static final int smart_show_top_bar_container = 0x7f09039d;
        public static final int topbar_action = 0x7f0903fc;
        public static final int topbar_text = 0x7f0903fd;
        public static final int type_info_icon = 0x7f09052d;
        public static final int type_info_message = 0x7f09052e;

        private id() {
        }
    }

    public static final class integer {
        public static final int topbar_text_max_lines = 0x7f0a0017;

        private integer() {
        }
    }

    public static final class layout {
        public static final int layout_emotion_toast = 0x7f0c01b3;
        public static final int list_item_click = 0x7f0c01c5;
        public static final int list_item_single_choice = 0x7f0c01c6;
        public static final int smart_show_branch_dialog = 0x7f0c020e;
        public static final int smart_show_click_list_dialog = 0x7f0c020f;
        public static final int smart_show_default_double_btn = 0x7f0c0210;
        public static final int smart_show_default_single_button = 0x7f0c0211;
        public static final int smart_show_input_content = 0x7f0c0212;
        public static final int smart_show_input_num = 0x7f0c0213;
        public static final int smart_show_list_dialog = 0x7f0c0214;
        public static final int smart_show_loading_dialog = 0x7f0c0215;
        public static final int smart_show_message_content = 0x7f0c0216;
        public static final int smart_show_message_title = 0x7f0c0217;
        public static final int topbar = 0x7f0c022b;
        public static final int topbar_include = 0x7f0c022c;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f110091;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Topbar_Message = 0x7f12019a;
        public static final int Widget_Design_Topbar = 0x7f120275;
        public static final int smart_show_dialog = 0x7f1202ed;
        public static final int smart_show_dialog_button = 0x7f1202ee;
        public static final int smart_show_virtual_toast_dialog = 0x7f1202ef;
        public static final int type_info_toast_anim = 0x7f1202f0;

        private style() {
        }
    }

    public static final class styleable {
        public static final int TopbarLayout_android_maxWidth = 0x00000000;
        public static final int TopbarLayout_elevation = 0x00000001;
        public static final int TopbarLayout_maxActionInlineWidth = 0x00000002;
        public static final int[] TopbarLayout = {0x0101011f, 0x7f040159, 0x7f040291};

        private styleable() {
        }
    }
}
