package com.dormevio.zhiyue.android.utils.route;

/** Where a sign-in was asked from, so it can be told apart. */
public final class LoginRouteBuilder {
    private LoginRouteBuilder() {
    }

    public enum BlacklistSource {
        BLACKLIST("blacklist"), MESSAGE("message");

        private final String value;

        BlacklistSource(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
