package com.coder.zzq.smartshow.topbar;

public final class R {
    private R() {
    }

    public static final class anim {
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

        private drawable() {
        }
    }

    public static final class id {
        public static final int smart_show_top_bar_container = 0x7f09039d;
        public static final int topbar_action = 0x7f0903fc;
        public static final int topbar_text = 0x7f0903fd;

        private id() {
        }
    }

    public static final class integer {
        public static final int topbar_text_max_lines = 0x7f0a0017;

        private integer() {
        }
    }

    public static final class layout {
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
