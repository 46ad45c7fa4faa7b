package com.cyvozo.lib_xiaomipush;

public final class R {


    private R() {

    }

    public static final class string {

        public static final int app_name = 2131755116;

        private string() {

        }
    }
}
