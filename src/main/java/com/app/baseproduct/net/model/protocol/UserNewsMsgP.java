/*
 * Extends GeneralResultP with a list of Datas entries. Each entry holds an id, an int type, a
 * words string and a boolean selection flag; the flag can be changed on an entry after it is
 * built.
 */
package com.app.baseproduct.net.model.protocol;

import java.util.List;

public class UserNewsMsgP extends GeneralResultP {

    private List<Datas> list;

    /**
     * Declared non-static, so every Datas instance is bound to an enclosing UserNewsMsgP and can
     * only be created through one, e.g. outer.new Datas().
     */
    public class Datas {
        private String id;
        private int type;
        private String words;
        /**
         * Exposed as the boolean property select via isSelect and setSelect. It is false until
         * set.
         */
        private boolean isSelect;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getWords() {
            return words;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWords(String words) {
            this.words = words;
        }
    }

    public List<Datas> getList() {
        return list;
    }

    public void setList(List<Datas> list) {
        this.list = list;
    }
}
