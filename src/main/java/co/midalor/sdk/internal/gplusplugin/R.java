package co.midalor.sdk.internal.gplusplugin;

public final class R {
    public static final class style {
        public static final int AppBaseTheme = 0x7f0a000c;
        public static final int AppTheme = 0x7f0a00ad;
        public static final int GGTheme = 0x7f0a00df;
    }
    public static final class string {
        public static final int app_name = 0x7f0800b3;
        public static final int common_google_play_services_enable_button = 0x7f080024;
        public static final int common_google_play_services_enable_text = 0x7f080025;
        public static final int common_google_play_services_enable_title = 0x7f080026;
        public static final int common_google_play_services_install_button = 0x7f080027;
        public static final int common_google_play_services_install_text = 0x7f080028;
        public static final int common_google_play_services_install_title = 0x7f080029;
        public static final int common_google_play_services_notification_ticker = 0x7f08002a;
        public static final int common_google_play_services_unknown_issue = 0x7f08002b;
        public static final int common_google_play_services_unsupported_text = 0x7f08002c;
        public static final int common_google_play_services_update_button = 0x7f08002d;
        public static final int common_google_play_services_update_text = 0x7f08002e;
        public static final int common_google_play_services_update_title = 0x7f08002f;
        public static final int common_google_play_services_updating_text = 0x7f080030;
        public static final int common_google_play_services_wear_update_text = 0x7f080031;
        public static final int common_open_on_phone = 0x7f080032;
        public static final int common_signin_button_text = 0x7f080033;
        public static final int common_signin_button_text_long = 0x7f080034;
        public static final int downloading_new_skin_for_application = 0x7f0800c7;
        public static final int error_no_network_dialog_message = 0x7f0800c8;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f0c0006;
    }
    public static final class id {
        public static final int adjust_height = 0x7f0f0047;
        public static final int adjust_width = 0x7f0f0048;
        public static final int auto = 0x7f0f0033;
        public static final int css_attribute = 0x7f0f0004;
        public static final int dark = 0x7f0f0051;
        public static final int icon_only = 0x7f0f004e;
        public static final int light = 0x7f0f0052;
        public static final int none = 0x7f0f001d;
        public static final int scene_fragment_content = 0x7f0f000d;
        public static final int standard = 0x7f0f004f;
        public static final int wide = 0x7f0f0050;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone = 0x7f020075;
        public static final int common_google_signin_btn_icon_dark = 0x7f020076;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f020077;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f020078;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f020079;
        public static final int common_google_signin_btn_icon_disabled = 0x7f02007a;
        public static final int common_google_signin_btn_icon_light = 0x7f02007b;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f02007c;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f02007d;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f02007e;
        public static final int common_google_signin_btn_text_dark = 0x7f02007f;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f020080;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f020081;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f020082;
        public static final int common_google_signin_btn_text_disabled = 0x7f020083;
        public static final int common_google_signin_btn_text_light = 0x7f020084;
        public static final int common_google_signin_btn_text_light_focused = 0x7f020085;
        public static final int common_google_signin_btn_text_light_normal = 0x7f020086;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f020087;
        public static final int googleg_disabled_color_18 = 0x7f020095;
        public static final int googleg_standard_color_18 = 0x7f020096;
        public static final int ic_launcher = 0x7f0200ad;
        public static final int ic_plusone_medium_off_client = 0x7f0200b1;
        public static final int ic_plusone_small_off_client = 0x7f0200b2;
        public static final int ic_plusone_standard_off_client = 0x7f0200b3;
        public static final int ic_plusone_tall_off_client = 0x7f0200b4;
    }
    public static final class color {
        public static final int common_google_signin_btn_text_dark = 0x7f0d00cc;
        public static final int common_google_signin_btn_text_dark_default = 0x7f0d0001;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f0d0002;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f0d0003;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f0d0004;
        public static final int common_google_signin_btn_text_light = 0x7f0d00cd;
        public static final int common_google_signin_btn_text_light_default = 0x7f0d0005;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f0d0006;
        public static final int common_google_signin_btn_text_light_focused = 0x7f0d0007;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f0d0008;
        public static final int common_google_signin_btn_tint = 0x7f0d00ce;
    }
    public static final class attr {
        public static final int buttonSize = 0x7f010135;
        public static final int circleCrop = 0x7f010111;
        public static final int colorScheme = 0x7f010136;
        public static final int imageAspectRatio = 0x7f010110;
        public static final int imageAspectRatioAdjust = 0x7f01010f;
        public static final int scopeUris = 0x7f010137;
    }
    public static final class styleable {
        public static final int LoadingImageView_circleCrop = 0x00000002;
        public static final int LoadingImageView_imageAspectRatio = 0x00000001;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0x00000000;
        public static final int SignInButton_buttonSize = 0x00000000;
        public static final int SignInButton_colorScheme = 0x00000001;
        public static final int SignInButton_scopeUris = 0x00000002;
        public static final int[] LoadingImageView = {
            0x7f01010f, 0x7f010110, 0x7f010111
        };
        public static final int[] SignInButton = {
            0x7f010135, 0x7f010136, 0x7f010137
        };
    }
}
