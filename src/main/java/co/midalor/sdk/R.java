package co.midalor.sdk;

public final class R {
	
    public static final class string {
        public static final int app_name = 0x7f0800b3;
		public static final int downloading_new_skin_for_application = 0x7f0800c7;
		public static final int error_no_network_dialog_message = 0x7f0800c8;
    }
    public static final class id {
        public static final int css_attribute = 0x7f0f0004;
        public static final int scene_fragment_content = 0x7f0f000d;
		
    }
	
    public static final class drawable {
        public static final int ic_launcher = 0x7f0200ad;
    }
	
    public static final class style {
        public static final int AppBaseTheme = 0x7f0a000c;
        public static final int AppTheme = 0x7f0a00ad;
        public static final int GGTheme = 0x7f0a00df;
		
    }
}
