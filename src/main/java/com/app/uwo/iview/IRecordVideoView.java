/*
 * Declares no methods beyond those it inherits from IView.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;

public interface IRecordVideoView extends IView {

}
