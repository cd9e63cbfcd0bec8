package com.bravatix.dinodinosauradventure;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f060000;
        public static final int ga_reportUncaughtExceptions=0x7f060001;
    }
    public static final class drawable {
        public static final int ic_header=0x7f020000;
        public static final int ic_launcher=0x7f020001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int bgm=0x7f040000;
        public static final int bird0=0x7f040001;
        public static final int bird1=0x7f040002;
        public static final int bird2=0x7f040003;
        public static final int bird3=0x7f040004;
        public static final int bird4=0x7f040005;
        public static final int button=0x7f040006;
        public static final int end=0x7f040007;
        public static final int good=0x7f040008;
        public static final int math=0x7f040009;
        public static final int open=0x7f04000a;
        public static final int over=0x7f04000b;
        public static final int stand=0x7f04000c;
        public static final int title=0x7f04000d;
        public static final int up=0x7f04000e;
        public static final int yellow=0x7f04000f;
    }
    public static final class string {
        public static final int admob_id=0x7f050003;
        public static final int app_name=0x7f050002;
        public static final int ga_trackingId=0x7f050000;
        public static final int hello=0x7f050001;
    }
}
