/*
 * Extends IView with callbacks for a UserNewsMsgP result and for a deletion reported by its list
 * position.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.UserNewsMsgP;

public interface IUserNewsEditView extends IView {
    void getCommonWordsSuccess(UserNewsMsgP userNewsMsgP);

    void deleteCommonWordsSuccess(int position);

}
