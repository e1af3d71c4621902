package com.google.android.gms.base;

public final class R {

    /**
     * Fields assigned in the static block are not compile-time constants, so other classes read
     * them at run time. Fields with initializers, like the last two, are copied into calling code
     * when it is compiled, so changing those values needs callers rebuilt too.
     */
    public static final class string {
        /**
         * A final field without an initializer must be assigned exactly once in the static block,
         * or compilation fails.
         */
        public static final int common_google_play_services_enable_button;
        public static final int common_google_play_services_enable_text;
        public static final int common_google_play_services_enable_title;
        public static final int common_google_play_services_install_button;
        public static final int common_google_play_services_install_text;
        public static final int common_google_play_services_install_title;
        public static final int common_google_play_services_notification_channel_name;
        public static final int common_google_play_services_notification_ticker;
        public static final int common_google_play_services_unsupported_text;
        public static final int common_google_play_services_update_button;
        public static final int common_google_play_services_update_text;
        public static final int common_google_play_services_update_title;
        public static final int common_google_play_services_updating_text;
        public static final int common_google_play_services_wear_update_text;
        public static final int common_open_on_phone;
        public static final int common_signin_button_text = 2131558525;
        public static final int common_signin_button_text_long = 2131558526;

        static {
            common_google_play_services_enable_button = 2131558509;
            common_google_play_services_enable_text = 2131558510;
            common_google_play_services_enable_title = 2131558511;
            common_google_play_services_install_button = 2131558512;
            common_google_play_services_install_text = 2131558513;
            common_google_play_services_install_title = 2131558514;
            common_google_play_services_notification_channel_name = 2131558515;
            common_google_play_services_notification_ticker = 2131558516;
            common_google_play_services_unsupported_text = 2131558518;
            common_google_play_services_update_button = 2131558519;
            common_google_play_services_update_text = 2131558520;
            common_google_play_services_update_title = 2131558521;
            common_google_play_services_updating_text = 2131558522;
            common_google_play_services_wear_update_text = 2131558523;
            common_open_on_phone = 2131558524;
        }
    }
    /**
     * Same split as string: only common_full_open_on_phone is set at class initialization. The rest are
     * compile-time constants copied into any code that uses them.
     */
    public static final class drawable {
        public static final int common_full_open_on_phone;
        public static final int common_google_signin_btn_icon_dark = 2131230821;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230822;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230823;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131230824;
        public static final int common_google_signin_btn_icon_disabled = 2131230825;
        public static final int common_google_signin_btn_icon_light = 2131230826;
        public static final int common_google_signin_btn_icon_light_focused = 2131230827;
        public static final int common_google_signin_btn_icon_light_normal = 2131230828;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131230829;
        public static final int common_google_signin_btn_text_dark = 2131230830;
        public static final int common_google_signin_btn_text_dark_focused = 2131230831;
        public static final int common_google_signin_btn_text_dark_normal = 2131230832;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131230833;
        public static final int common_google_signin_btn_text_disabled = 2131230834;
        public static final int common_google_signin_btn_text_light = 2131230835;
        public static final int common_google_signin_btn_text_light_focused = 2131230836;
        public static final int common_google_signin_btn_text_light_normal = 2131230837;
        public static final int common_google_signin_btn_text_light_normal_background = 2131230838;
        public static final int googleg_disabled_color_18 = 2131230848;
        public static final int googleg_standard_color_18 = 2131230849;

        static {
            // Assigning this value in the declaration instead would make it a compile-time
            // constant that callers inline.
            common_full_open_on_phone = 2131230820;
        }
    }
}
