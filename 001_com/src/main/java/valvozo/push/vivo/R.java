package valvozo.push.vivo;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f100058;
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f08096e;
        public static final int ic_logo = 0x7f080970;
    }
}
