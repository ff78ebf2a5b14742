// Stand-in for MobTech SecVerify (one-click sign-in with the SIM's phone number): not served by any
// registry here, and the operator service it talks to can't be had. The SIM number is the JVM
// system property "secverify.phone"; without it the device acts as one without a SIM card.
package com.mob.secverify.datatype;

/** Settings of the authorisation page; this stand-in shows no page and only keeps them. */
public class UiSettings {

    private UiSettings(Builder b) {
    }

    public static class Builder {
        public Builder setAgreementHidden(boolean hidden) {
            return this;
        }

        public Builder setCheckboxDefaultState(boolean checked) {
            return this;
        }

        public Builder setCheckboxHidden(boolean hidden) {
            return this;
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            return this;
        }

        public Builder setCusAgreementNameId1(String name) {
            return this;
        }

        public Builder setCusAgreementUrl1(String url) {
            return this;
        }

        public UiSettings build() {
            return new UiSettings(this);
        }
    }
}
