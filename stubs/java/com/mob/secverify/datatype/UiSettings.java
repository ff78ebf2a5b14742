// Stand-in for MobTech SecVerify (one-click sign-in with the SIM's phone number): not served by any
// registry here, and the operator service it talks to can't be had. The SIM number is the JVM
// system property "secverify.phone"; without it the device acts as one without a SIM card.
package com.mob.secverify.datatype;

/** Settings of the authorisation page; this stand-in shows no page and only keeps them. */
public class UiSettings {

    private final boolean agreementHidden;
    private final boolean checkboxDefaultState;
    private final boolean checkboxHidden;
    private final boolean switchAccHidden;
    private final String cusAgreementName1;
    private final String cusAgreementUrl1;

    private UiSettings(Builder b) {
        agreementHidden = b.agreementHidden;
        checkboxDefaultState = b.checkboxDefaultState;
        checkboxHidden = b.checkboxHidden;
        switchAccHidden = b.switchAccHidden;
        cusAgreementName1 = b.cusAgreementName1;
        cusAgreementUrl1 = b.cusAgreementUrl1;
    }

    public boolean isAgreementHidden() {
        return agreementHidden;
    }

    public boolean getCheckboxDefaultState() {
        return checkboxDefaultState;
    }

    public boolean isCheckboxHidden() {
        return checkboxHidden;
    }

    public boolean isSwitchAccHidden() {
        return switchAccHidden;
    }

    public String getCusAgreementName1() {
        return cusAgreementName1;
    }

    public String getCusAgreementUrl1() {
        return cusAgreementUrl1;
    }

    public static class Builder {
        private boolean agreementHidden;
        private boolean checkboxDefaultState;
        private boolean checkboxHidden;
        private boolean switchAccHidden;
        private String cusAgreementName1;
        private String cusAgreementUrl1;

        public Builder setAgreementHidden(boolean hidden) {
            agreementHidden = hidden;
            return this;
        }

        public Builder setCheckboxDefaultState(boolean checked) {
            checkboxDefaultState = checked;
            return this;
        }

        public Builder setCheckboxHidden(boolean hidden) {
            checkboxHidden = hidden;
            return this;
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            switchAccHidden = hidden;
            return this;
        }

        public Builder setCusAgreementNameId1(String name) {
            cusAgreementName1 = name;
            return this;
        }

        public Builder setCusAgreementUrl1(String url) {
            cusAgreementUrl1 = url;
            return this;
        }

        public UiSettings build() {
            return new UiSettings(this);
        }
    }
}
