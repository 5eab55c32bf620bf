package online.galrozo.messenger;

/** Application resource ids. */
public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static int app_name = 2131689502;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_background = 2131165310;

        public static int ic_launcher_foreground = 2131165311;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131558400;

        public static int ic_launcher_round = 2131558401;
    }
}
