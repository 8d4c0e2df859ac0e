package com.app.ssdj;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int icon_check=0x7f020001;
        public static final int icon_check_pre=0x7f020002;
        public static final int icon_pay=0x7f020003;
        public static final int progress_bar_states=0x7f020004;
    }
    public static final class id {
        public static final int action_settings=0x7f080015;
        public static final int appay_btn=0x7f080013;
        public static final int authV2=0x7f080004;
        public static final int btn_pay=0x7f080011;
        public static final int check_pay_btn=0x7f080014;
        public static final int fragment=0x7f080006;
        public static final int h5pay=0x7f080005;
        public static final int howmuch=0x7f080012;
        public static final int line_xiangqing=0x7f080007;
        public static final int payV2=0x7f080003;
        public static final int pb=0x7f080001;
        public static final int radio_weixin=0x7f08000f;
        public static final int radio_zhifu=0x7f080010;
        public static final int rela_weixin=0x7f08000d;
        public static final int text_doctorname=0x7f080008;
        public static final int text_fee=0x7f08000c;
        public static final int text_hospital=0x7f08000a;
        public static final int text_keshi=0x7f08000b;
        public static final int text_zhiwei=0x7f080009;
        public static final int view=0x7f08000e;
        public static final int wv_ssdj=0x7f080002;
        public static final int zhifu=0x7f080000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int ali_pay_external=0x7f030001;
        public static final int ali_pay_main=0x7f030002;
        public static final int lb_pay_detail=0x7f030003;
        public static final int pay=0x7f030004;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050002;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060002;
        public static final int notitle=0x7f060001;
    }
}
