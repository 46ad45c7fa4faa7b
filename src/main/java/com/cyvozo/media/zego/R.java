package com.cyvozo.media.zego;

public final class R {
    private R() {
    }

    public final static class string {
        public static final int app_name = 2131755116;

        private string() {
        }
    }
}
