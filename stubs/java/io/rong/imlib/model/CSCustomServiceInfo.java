// Stand-in for RongCloud IMLib's CSCustomServiceInfo: what the customer-service chat is told about
// the user; the stand-in chat reads none of it, so nothing is kept.
package io.rong.imlib.model;

public class CSCustomServiceInfo {
    public static class Builder {
        public Builder nickName(String nickName) {
            return this;
        }

        public CSCustomServiceInfo build() {
            return new CSCustomServiceInfo();
        }
    }
}
