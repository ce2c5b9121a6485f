package com.example.zm_quick;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static final int auth_tip_button = 0x7f01003d;
		public static final int back = 0x7f01003e;
		public static final int bottom_line = 0x7f01003f;
		public static final int close = 0x7f010040;
		public static final int dialog_bg_round = 0x7f010041;
		public static final int ic_launcher = 0x7f020005;
		public static final int qk_game_load01 = 0x7f010043;
		public static final int qk_game_load02 = 0x7f010044;
		public static final int qk_game_load03 = 0x7f010045;
		public static final int qk_game_load04 = 0x7f010046;
		public static final int qk_game_load05 = 0x7f010047;
		public static final int qk_game_load06 = 0x7f010048;
		public static final int qk_game_load07 = 0x7f010049;
		public static final int qk_game_load08 = 0x7f01004a;
		public static final int qk_game_loadbg = 0x7f01004b;
		public static final int qk_game_loading = 0x7f010042;
	}

	public static final class id {
		public static final int bt_guest_tip_enter = 0x7f020011;
		public static final int bt_guest_tip_quit = 0x7f020012;
		public static final int bt_guest_tip_real = 0x7f020010;
		public static final int bt_submit = 0x7f02001a;
		public static final int btn_finish = 0x7f02000a;
		public static final int btn_login = 0x7f020007;
		public static final int btn_logout = 0x7f020009;
		public static final int btn_pay = 0x7f020008;
		public static final int btn_uploadUserInfo = 0x7f020005;
		public static final int et_identify = 0x7f020018;
		public static final int et_name = 0x7f020017;
		public static final int et_phone = 0x7f020019;
		public static final int ib_pop_count_close = 0x7f02001e;
		public static final int iv_auth_back = 0x7f020014;
		public static final int iv_auth_close = 0x7f020016;
		public static final int ll_auth_tip = 0x7f02001b;
		public static final int ll_guest_tip_switch = 0x7f02000e;
		public static final int ll_real_container = 0x7f020013;
		public static final int ll_tip_container = 0x7f02000b;
		public static final int tv_guest_tip_content = 0x7f02000d;
		public static final int tv_guest_tip_title = 0x7f02000c;
		public static final int tv_pop_count_content = 0x7f02001d;
		public static final int qk_img_loading = 0x7f02001f;
		public static final int tool_bar = 0x7f020004;
		public static final int tv_real_tip = 0x7f02001c;
		public static final int tv_real_title = 0x7f020015;
		public static final int tv_switch = 0x7f02000f;
		public static final int tv_userInfo = 0x7f020006;
	}

	public static final class layout {
		public static final int activity_main = 0x7f030001;
		public static final int dialog_limit_tip = 0x7f030003;
		public static final int dialog_real_name = 0x7f030004;
		public static final int pop_count_time_tip = 0x7f030005;
		public static final int qk_game_view_loading = 0x7f030002;
	}

	public static final class string {
		public static final int QUICK_APPID = 0x7f040067;
		public static final int QUICK_APPKEY = 0x7f040068;
		public static final int action_settings = 0x7f040069;
		public static final int app_name = 0x7f050002;
	}

	public static final class style {
		public static final int qk_game_style_loading = 0x7f050002;
		public static final int tipDialog = 0x7f050003;
	}

	public static final class xml {
		public static final int filepaths = 0x7f090001;
	}
}
