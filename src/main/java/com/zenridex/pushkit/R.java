package com.zenridex.pushkit;

public final class R {

	public static final class string {
		public static final int hms_abort = 2131230771;
		public static final int hms_abort_message = 2131230772;
		public static final int hms_bindfaildlg_message = 2131230773;
		public static final int hms_cancel = 2131230774;
		public static final int hms_check_failure = 2131230775;
		public static final int hms_check_no_update = 2131230776;
		public static final int hms_checking = 2131230777;
		public static final int hms_confirm = 2131230778;
		public static final int hms_download_failure = 2131230779;
		public static final int hms_download_no_space = 2131230780;
		public static final int hms_download_retry = 2131230781;
		public static final int hms_downloading_loading = 2131230783;
		public static final int hms_downloading_new = 2131230784;
		public static final int hms_install = 2131230787;
		public static final int hms_retry = 2131230790;
		public static final int hms_update_message = 2131230792;
		public static final int hms_update_title = 2131230794;
		public static final int hms_push_channel = 2131230789;
		public static final int hms_downloading = 2131230782;
		public static final int hms_game_login_notice = 2131230785;
		public static final int hms_gamebox_name = 2131230786;
		public static final int hms_install_message = 2131230788;
		public static final int hms_update = 2131230791;
		public static final int hms_update_message_new = 2131230793;
		public static final int c_buoycircle_abort = 2131230742;
		public static final int c_buoycircle_abort_message = 2131230743;
		public static final int c_buoycircle_appmarket_name = 2131230744;
		public static final int c_buoycircle_auto_hide_notice = 2131230745;
		public static final int c_buoycircle_cancel = 2131230746;
		public static final int c_buoycircle_check_failure = 2131230747;
		public static final int c_buoycircle_checking = 2131230748;
		public static final int c_buoycircle_confirm = 2131230749;
		public static final int c_buoycircle_download_failure = 2131230750;
		public static final int c_buoycircle_download_no_space = 2131230751;
		public static final int c_buoycircle_download_retry = 2131230752;
		public static final int c_buoycircle_downloading_loading = 2131230753;
		public static final int c_buoycircle_floatwindow_click_fail_toast = 2131230754;
		public static final int c_buoycircle_hide_guide_btn_cancel = 2131230755;
		public static final int c_buoycircle_hide_guide_btn_confirm = 2131230756;
		public static final int c_buoycircle_hide_guide_content_nosensor = 2131230757;
		public static final int c_buoycircle_hide_guide_content_sensor = 2131230758;
		public static final int c_buoycircle_hide_guide_noremind = 2131230759;
		public static final int c_buoycircle_hide_guide_title = 2131230760;
		public static final int c_buoycircle_install = 2131230761;
		public static final int c_buoycircle_no = 2131230762;
		public static final int c_buoycircle_retry = 2131230763;
		public static final int c_buoycircle_update_message_new = 2131230764;
		public static final int upsdk_app_dl_installing = 2131230809;
		public static final int upsdk_app_download_info_new = 2131230810;
		public static final int upsdk_app_size = 2131230811;
		public static final int upsdk_app_version = 2131230812;
		public static final int upsdk_cancel = 2131230813;
		public static final int upsdk_checking_update_prompt = 2131230814;
		public static final int upsdk_choice_update = 2131230815;
		public static final int upsdk_connect_server_fail_prompt_toast = 2131230816;
		public static final int upsdk_detail = 2131230817;
		public static final int upsdk_getting_message_fail_prompt_toast = 2131230818;
		public static final int upsdk_install = 2131230819;
		public static final int upsdk_no_available_network_prompt_toast = 2131230820;
		public static final int upsdk_ota_app_name = 2131230821;
		public static final int upsdk_ota_cancel = 2131230822;
		public static final int upsdk_ota_force_cancel_new = 2131230823;
		public static final int upsdk_ota_notify_updatebtn = 2131230824;
		public static final int upsdk_ota_title = 2131230825;
		public static final int upsdk_storage_utils = 2131230826;
		public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131230827;
		public static final int upsdk_third_app_dl_install_failed = 2131230828;
		public static final int upsdk_third_app_dl_sure_cancel_download = 2131230829;
		public static final int upsdk_update_check_no_new_version = 2131230830;
		public static final int upsdk_updating = 2131230831;
		public static final int hms_bindfaildlg_title = 2131230869;
	}
	public static final class dimen {
		public static final int emui_master_body_2 = 2131296348;
		public static final int emui_master_subtitle = 2131296349;
		public static final int margin_l = 2131296378;
		public static final int margin_m = 2131296379;
		public static final int margin_xs = 2131296380;
	}
	public static final class color {
		public static final int emui_color_gray_1 = 2131492912;
		public static final int emui_color_gray_10 = 2131492913;
		public static final int emui_color_gray_7 = 2131492914;
		public static final int upsdk_blue_text_007dff = 2131492968;
		public static final int upsdk_category_button_select_pressed = 2131492969;
		public static final int upsdk_white = 2131492970;
	}
	public static final class drawable {
		public static final int c_buoycircle_hide_float_eye_off_gray = 2130837610;
		public static final int c_buoycircle_hide_float_top = 2130837611;
		public static final int c_buoycircle_hide_guide = 2130837612;
		public static final int c_buoycircle_hide_shape = 2130837613;
		public static final int c_buoycircle_hide_shape_red = 2130837614;
		public static final int c_buoycircle_icon = 2130837615;
		public static final int c_buoycircle_icon_normal = 2130837616;
		public static final int c_buoycircle_red_dot = 2130837617;
		public static final int upsdk_btn_emphasis_normal_layer = 2130837778;
		public static final int upsdk_cancel_bg = 2130837779;
		public static final int upsdk_cancel_normal = 2130837780;
		public static final int upsdk_cancel_pressed_bg = 2130837781;
		public static final int upsdk_third_download_bg = 2130837782;
		public static final int upsdk_update_all_button = 2130837783;
	}
	public static final class layout {
		public static final int c_buoycircle_download_progress = 2130968656;
		public static final int c_buoycircle_hide_guide_dialog = 2130968657;
		public static final int c_buoycircle_hide_notice = 2130968658;
		public static final int c_buoycircle_window_small = 2130968659;
		public static final int hms_download_progress = 2130968692;
		public static final int hms_game_top_async_login = 2130968693;
		public static final int hwpush_buttons_layout = 2130968695;
		public static final int hwpush_icons_layout = 2130968696;
		public static final int hwpush_layout2 = 2130968697;
		public static final int hwpush_layout4 = 2130968698;
		public static final int hwpush_layout7 = 2130968699;
		public static final int hwpush_layout8 = 2130968700;
		public static final int upsdk_app_dl_progress_dialog = 2130968764;
		public static final int upsdk_ota_update_view = 2130968765;
	}

	public static final class id {
		public static final int status_bar_latest_event_content = 2131558989;
		public static final int action = 2131559121;
		public static final int half_hide_small_icon = 2131558816;
		public static final int right_btn = 2131558990;
		public static final int third_app_warn_text = 2131559123;
		public static final int cancel_imageview = 2131559125;
		public static final int download_info_progress = 2131558806;
		public static final int size_layout = 2131559133;
		public static final int hms_progress_bar = 2131558984;
		public static final int game_id_buoy_hide_notice_bg = 2131558813;
		public static final int cancel_bg = 2131559124;
		public static final int game_id_buoy_hide_notice_view = 2131558811;
		public static final int big_pic = 2131558993;
        public static final int name_layout = 2131559129;
        public static final int small_icon = 2131558817;
        public static final int scroll_layout = 2131559127;
        public static final int name_textview = 2131559130;
        public static final int game_id_buoy_hide_guide_checklayout = 2131558809;
        public static final int small_btn = 2131558987;
        public static final int game_id_buoy_hide_guide_gif = 2131558808;
        public static final int game_id_buoy_hide_guide_remind = 2131558810;
        public static final int progress_text = 2131558804;
        public static final int line1 = 2131558410;
        public static final int allsize_textview = 2131559135;
        public static final int game_id_buoy_hide_guide_text = 2131558807;
        public static final int line3 = 2131558411;
        public static final int title = 2131558417;
        public static final int progress_bar = 2131558805;
        public static final int hms_message_text = 2131558982;
        public static final int version_layout = 2131559131;
        public static final int version_textview = 2131559132;
        public static final int linear_icons = 2131558991;
        public static final int divider = 2131559128;
        public static final int third_app_dl_progress_text = 2131559122;
        public static final int appsize_textview = 2131559134;
        public static final int third_app_dl_progressbar = 2131559126;
        public static final int login_notice_view = 2131558985;
        public static final int icon = 2131558491;
        public static final int linear_buttons = 2131558992;
        public static final int smallicon = 2131558988;
        public static final int text = 2131558415;
        public static final int small_window_layout = 2131558815;
        public static final int top_notice_bg = 2131558812;
        public static final int top_notice_text = 2131558814;
        public static final int hms_progress_text = 2131558983;
        public static final int message_text = 2131558803;
        public static final int content_textview = 2131559137;
        public static final int content_layout = 2131559136;
	}
	public static final class style {
		public static final int upsdkDlDialog = 2131362176;
		public static final int PermissionDialog = 2131362013;
	}
}
