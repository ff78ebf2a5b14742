/*
 * Extends IView with one callback, writeSuccess, that receives a long id.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;

public interface IWriteWorldView extends IView {

    void writeSuccess(long id);

}
