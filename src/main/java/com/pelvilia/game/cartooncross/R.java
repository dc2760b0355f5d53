package com.pelvilia.game.cartooncross;

public final class R {

    public static final class attr {
    }

    public static final class color {
        public static final int transparent = 2131034112;
    }

    public static final class drawable {
        public static final int button_normal = 2130837504;
        public static final int button_pressed = 2130837505;
        public static final int dialog_bg_bottom = 2130837506;
        public static final int dialog_bg_full = 2130837507;
        public static final int dialog_bg_middle = 2130837508;
        public static final int dialog_bg_top = 2130837509;
        public static final int dialog_button = 2130837510;
        public static final int icon = 2130837511;
    }

    public static final class layout {
        public static final int main = 2130903040;
    }

    public static final class string {
        public static final int app_name = 2131099649;
        public static final int hello = 2131099648;
    }

    public static final class style {
        public static final int AlertDialogTheme = 2131165187;
        public static final int ButtonTextStyle = 2131165185;
        public static final int DialogButton = 2131165186;
        public static final int DialogWindowTitle = 2131165189;
        public static final int Theme = 2131165191;
        public static final int Theme_Dialog = 2131165188;
        public static final int Theme_Dialog_Alert = 2131165190;
        public static final int Transparent = 2131165184;
    }

    public static final class raw {
        public static final int bike_brake_1 = 2130968576;
        public static final int bike_crash_1 = 2130968577;
        public static final int bike_crash_2 = 2130968578;
        public static final int body_fall_1 = 2130968579;
        public static final int body_fall_2 = 2130968580;
        public static final int body_fall_3 = 2130968581;
        public static final int bones_break_2 = 2130968582;
        public static final int click1 = 2130968583;
        public static final int constant_speed1_2 = 2130968584;
        public static final int menu_keyboard = 2130968585;
        public static final int menu_music = 2130968586;
        public static final int pain_1 = 2130968587;
        public static final int pain_2 = 2130968588;
        public static final int pain_3 = 2130968589;
    }
}
